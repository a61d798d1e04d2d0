/*
 * Shows a paged news list with pull-to-refresh and load-more, with a horizontal strip of hot news
 * above it. initialize wires the refresh layout and builds a pager whose load callback fills the
 * shared request and runs it through the use-case executor. It then asks for the first page and,
 * separately, fetches the hot strip once. Each page result reaches UseCaseSubscriber, which
 * replaces or appends adapter data according to isRefresh, updates canLoadMore and reports success
 * or failure to the pager. Tapping a row in either list opens the detail screen with that item's
 * newsId.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.pager.IndexAndSizePager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.HotNewsAdapter;
import com.garteno.hdcCustomer.model.HotNewsList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import java.util.List;

public class ZiXunListActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_hot)
    RecyclerView recyclerView_hot; //热门新闻的列表
    @BindView(R.id.iv_zixun_search)
    ImageView iv_zixun_search;
    private BGARecyclerViewAdapter<HotNewsList.HotNewsListInfo> mAdapter;
    private HttpRepository mHttpRepository;
    /**
     * One object serves every page request, and the pager's load overwrites all of its fields each
     * time.
     */
    private GetCourseListRequest mRequest; //资讯列表的分页请求实体
    private IndexAndSizePager pager;
    /**
     * Starts false and becomes true only after a non-empty page whose isLastPage is false, so
     * load-more is refused until a first page has arrived.
     */
    private boolean canLoadMore; //是否还能加载更多
    /**
     * UseCaseSubscriber reads this to choose setData over addMoreData. It is still false for the
     * first load from initialize, so that page is appended to the empty adapter.
     */
    private boolean isRefresh;//是否刷新的标识
    private String newsId1;
    private String newsId2;
    private String newsId3;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zixunlist);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("资讯");

        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);


        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();

        // The repository, request and pager must exist before loadPage, because loading reaches
        // the pager's load, which fills mRequest and calls mHttpRepository. The adapter must exist
        // before any result reaches UseCaseSubscriber.
        initPager();
        initRecyclerView();
        pager.loadPage(true);

        getHotNewsList();
    }


    @OnClick({R.id.iv_title_back, R.id.iv_zixun_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_title_back:
                finish();
                break;

            case R.id.iv_zixun_search:
                Intent intent=new Intent(this,SearchHistoryActivity.class);
                // The search screen gets type "6" and this section's display name.
                intent.putExtra("type","6");
                intent.putExtra("typeName","资讯");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Marks the coming result to replace the whole list rather than extend it.
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load started, so once a page reports
        // isLastPage no further page requests go out.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        } else {
            return false;
        }
    }

    //Item的Listener
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes the adapter's current data, so it matches the row as last set or
        // appended.
        HotNewsList.HotNewsListInfo model = mAdapter.getData().get(position);
        String newsId = model.getNewsId();
        Intent intent = new Intent(this, ZiXunDetailActivity.class);
        intent.putExtra("newsId", newsId);
        startActivity(intent);

    }

    /**
     * 初始化pager
     */
    private void initPager() {
        // The pager is built only once, and later calls keep the existing pager and its state.
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    // Each field is rewritten on every load, so nothing from an earlier request
                    // carries over. hotFlag "0" is the non-hot counterpart of the request in
                    // getHotNewsList and, unlike it, carries nationId.
                    mRequest.current = current;
                    mRequest.pageSize = pageSize;
                    mRequest.userId = Constant.userId;
                    mRequest.keyWord = "";
                    mRequest.hotFlag = "0";
                    mRequest.nationId = Constant.nationId;
                    getUseCaseExecutor().setObservable(mHttpRepository.getHotNewsList(mRequest)).execute(new UseCaseSubscriber());
                }
            };
        }
    }

    /**
     * 初始化资讯列表
     */
    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<HotNewsList.HotNewsListInfo>(mRecyclerView, R.layout.item_zixun) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, HotNewsList.HotNewsListInfo model) {
                // The cover URL is the server prefix joined to getCoverList(), and the noimage
                // drawable shows while loading and when loading fails.
                GlideApp.with(ZiXunListActivity.this).load(Constant.SERVERURL+model.getCoverList()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(helper.getImageView(R.id.iv_kecheng_image));
                helper.setText(R.id.tv_zixun_name, model.getTitle()); //资讯标题

                // Keeps characters 0 through 10 of the publish time, so a 19-character value shows
                // only its first 11 characters.
                helper.setText(R.id.tv_zixun_time, model.getPublishTime().substring(0,11));//发布时间
                helper.setText(R.id.tv_zixun_origin, model.getOrigin());
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 停止加载提示
     */
    public void stopRefresh() {
        // Only one indicator is ended: the load-more one if it is running, otherwise the
        // pull-to-refresh one.
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<HotNewsList> {
        @Override
        public void onNext(HotNewsList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {//如果当页请求到相关数据
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                // canLoadMore changes only on a non-empty page, so an empty page leaves its
                // earlier value in place.
                canLoadMore = !response.isLastPage();
                // The pager is told true only when rows arrived, and empty pages and errors pass
                // false.
                pager.finishLoad(true);
            } else {//没有当页数据
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // The spinner is stopped on completion and on error, not in onNext.
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            pager.finishLoad(false);
            stopRefresh();
        }
    }


    private void getHotNewsList() {
        // A separate request keeps this query from touching the paging state in mRequest. It
        // always asks for page 1 with 10 items.
        GetCourseListRequest request = new GetCourseListRequest();
        request.current = 1;
        request.pageSize = 10;
        request.userId = Constant.userId;
        request.keyWord = "";
        request.hotFlag = "1"; //热门的请求，hotFlag 设置1 不需要nationID
        getUseCaseExecutor().setObservable(mHttpRepository.getHotNewsList(request)).execute(new DefaultSubscriber<HotNewsList>() {
            @Override
            public void onNext(HotNewsList hotNewsList) {
                super.onNext(hotNewsList);
                // The horizontal list gets an adapter only when the response has rows, and
                // otherwise the strip is left without one.
                if (hotNewsList != null && hotNewsList.getList() != null && hotNewsList.getList().size()>0){
                    final List<HotNewsList.HotNewsListInfo> list=hotNewsList.getList();
                    final HotNewsAdapter adapter=new HotNewsAdapter(list,ZiXunListActivity.this);
                    recyclerView_hot.setLayoutManager(new LinearLayoutManager(ZiXunListActivity.this,LinearLayoutManager.HORIZONTAL,false));
                    recyclerView_hot.setAdapter(adapter);
                    adapter.setOnItemClickListener(new HotNewsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent=new Intent(ZiXunListActivity.this,ZiXunDetailActivity.class);
                            // Reads from the captured list, the same one given to HotNewsAdapter,
                            // so the position maps to the tapped card.
                            intent.putExtra("newsId",list.get(position).getNewsId());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

}
