/*
 * Shows a paged, pull-to-refresh list of scholarship entries fetched by
 * HttpRepository.getScholarList, and opens JiangXueJinDetailActivity for a tapped entry. The
 * refresh layout delegates to this activity, which sets isRefresh and asks the IndexAndSizePager
 * for a page. The pager's load fills the shared GetCourseListRequest and runs it through the use
 * case executor with a UseCaseSubscriber. That subscriber replaces or appends adapter data
 * depending on isRefresh, updates canLoadMore, reports the outcome to the pager and ends whichever
 * refresh animation is running. initPager and initRecyclerView must run before the first loadPage,
 * because the callbacks use pager and mAdapter.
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
import com.garteno.hdcCustomer.model.ScholarList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 热门活动
 */

public class HuoDongListActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    @BindView(R.id.iv_title_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bga_huodong_list)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_huodong_list)
    RecyclerView mRecycler;
    /**
     * It is left false for the initial load in initialize, so that first page is appended to the
     * empty adapter rather than set.
     */
    private boolean isRefresh;
    /**
     * Starts false, so load-more gestures are refused until a page has arrived; afterwards it
     * mirrors the last non-empty page's isLastPage flag.
     */
    private boolean canLoadMore;
    private IndexAndSizePager pager;
    private BGARecyclerViewAdapter<ScholarList.ScholarListInfo> mAdapter;
    private HttpRepository mHttpRepository;
    /**
     * One request object is reused for every page; load overwrites its fields before each call.
     */
    private GetCourseListRequest mRequest;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_huodonglist);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tv_title.setText("热门活动");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();
        initPager();
        initRecyclerView();
        pager.loadPage(true);
    }


    @OnClick(R.id.iv_title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }


    private void initPager() {
        // The null check keeps an existing pager, and its page state, if initPager runs again.
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    // timeFlag "0" and type "1" are fixed for this screen; only current and
                    // pageSize vary, and both come from the pager.
                    mRequest.userId = Constant.userId;
                    mRequest.timeFlag = "0";
                    mRequest.current = current;
                    mRequest.pageSize = pageSize;
                    mRequest.type = "1";
                    getUseCaseExecutor()
                            .setObservable(mHttpRepository.getScholarList(mRequest))
                            .execute(new UseCaseSubscriber());
                }
            };
        }
    }


    private class UseCaseSubscriber extends DefaultSubscriber<ScholarList> {
        @Override
        public void onNext(ScholarList response) {
            super.onNext(response);
            // A null or empty list counts as a failed load for the pager and shows the
            // no-more-data message. Rows already shown are left as they are.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                // This is the only place canLoadMore changes, so after an empty response it keeps
                // its earlier value.
                canLoadMore = !response.isLastPage();
                pager.finishLoad(true);
            } else {
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            }

        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // onCompleted and onError both end the refresh UI, so the animation stops whichever
            // way the request finishes.
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            pager.finishLoad(false);
            stopRefresh();
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<ScholarList.ScholarListInfo>(mRecycler) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, ScholarList.ScholarListInfo model) {
                // Position 0 is drawn as a banner showing only the cover image. Every other
                // position shows image, title and detail text.
                if (position == 0) {
                    GlideApp.with(HuoDongListActivity.this).load(Constant.SERVERURL + model.getCoverImage())
                            .error(R.drawable.noimage)
                            .placeholder(R.drawable.noimage)
                            .into(helper.getImageView(R.id.iv_banner));
                } else {
                    GlideApp.with(HuoDongListActivity.this).load(Constant.SERVERURL + model.getCoverImage())
                            .error(R.drawable.noimage)
                            .placeholder(R.drawable.noimage)
                            .into(helper.getImageView(R.id.iv_huodong_image));
                    helper.setText(R.id.tv_huodong_title, model.getTitle());
                    helper.setText(R.id.tv_huodong_content, model.getDetail());
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the two layout ids as view types keeps banner and regular rows in
                // separate view holder pools.
                return (position == 0) ? R.layout.item_banner_huodong : R.layout.item_huodong;
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Setting isRefresh to true makes onNext replace the rows with the returned page instead
        // of appending.
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // When no further page is expected, returning false refuses the load-more request without
        // calling the pager.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent = new Intent(this, JiangXueJinDetailActivity.class);
        intent.putExtra("scholarshipId", mAdapter.getData().get(position).getScholarshipId());
        // The "title" extra is the fixed value "1" for every entry opened from this screen.
        intent.putExtra("title", "1");
        startActivity(intent);
    }

    public void stopRefresh() {
        // Only the animation that is active gets ended: load-more if it is running, otherwise the
        // pull-down refresh.
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }
}
