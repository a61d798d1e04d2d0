/*
 * Shows a pull-to-refresh, load-more list of plan entries fetched with
 * HttpRepository.getMyPlanList, either for every user or only the current user, chosen by the
 * "flag" intent extra. initialize sets up the refresh layout, pager and adapter, then requests the
 * first page. The refresh and load-more callbacks set isRefresh and call pager.loadPage. The
 * pager's load fills the shared mRequest and runs the call with a UseCaseSubscriber, whose onNext
 * replaces or appends rows and updates canLoadMore. onCompleted and onError stop the active
 * animation, and tapping a row opens a detail screen with its planningId.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.garteno.hdcCustomer.model.MyPlanList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

public class LiuXueGuiHuaActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.myguihua)
    TextView guihuaText;
    @BindView(R.id.btn_quTianBiao)
    Button btn_quTianBiao;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private BGARecyclerViewAdapter<MyPlanList.MyPlanListInfo> mAdapter;
    private boolean canLoadMore;
    private HttpRepository mHttpRepository;
    private GetCourseListRequest mRequest;
    private IndexAndSizePager pager;
    /**
     * "all" lists every user's plans with an empty userId. Any other value, including null when
     * the extra is absent, lists the current user's plans and hides the add button and the
     * myguihua link.
     */
    private String flag;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liuxueguihua);
        // initialize and the pager's load both branch on the flag read here.
        flag = getIntent().getStringExtra("flag");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // Calling equals on the literal keeps a null flag from throwing and sends it to the else
        // branch.
        if ("all".equals(flag)) {
            tvTitle.setText("规划列表");
        } else {
            tvTitle.setText("我的规划");
            btn_quTianBiao.setVisibility(View.GONE);
            guihuaText.setVisibility(View.GONE);
        }

        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        // 设置下拉刷新和上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        mRefreshLayout.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();

        initPager();
        initRecyclerView();
        // isRefresh still holds its default false here, so the first response goes through
        // addMoreData rather than setData. The adapter is empty at that point, so appending yields
        // the same rows as replacing.
        pager.loadPage(true);
    }

    /**
     * Tells UseCaseSubscriber whether to replace or append rows. It is set just before each
     * loadPage call, so it reflects the most recent request.
     */
    private boolean isRefresh;

    /**
     * tv_title is bound to this handler but has no case in the switch, so taps on it do nothing.
     */
    @OnClick({R.id.iv_title_back, R.id.myguihua, R.id.btn_quTianBiao, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.myguihua:
                // The new instance gets no "flag" extra, so it shows only the current user's
                // plans.
                startActivity(new Intent(this, LiuXueGuiHuaActivity.class));
                break;
            case R.id.btn_quTianBiao:
                startActivity(new Intent(this, AddLiuXueGuiHuaActivity.class));
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // When the last response reported the last page or returned no rows, returning false
        // declines the load-more and no request is sent.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The position indexes the adapter's own data list, which onNext fills in display order.
        MyPlanList.MyPlanListInfo model = mAdapter.getData().get(position);
        String planningId = model.getPlanningId();
        Intent intent = new Intent(this, GuiHuaDetailActivity.class);
        intent.putExtra("planningId", planningId);
        startActivity(intent);
    }

    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int pageIndex, int pageSize) {
                    // mRequest is reused across loads, so every field is rewritten on each call.
                    mRequest.current = pageIndex;
                    mRequest.pageSize = pageSize;
                    if ("all".equals(flag)) {
                        mRequest.userId = "";
                    } else {
                        mRequest.userId = Constant.userId;
                    }


                    // Each page request gets a fresh UseCaseSubscriber, which reads isRefresh when
                    // the response arrives.
                    getUseCaseExecutor().setObservable(mHttpRepository.getMyPlanList(mRequest)).execute(new UseCaseSubscriber());
                }
            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<MyPlanList.MyPlanListInfo>(mRecyclerView, R.layout.item_mine_liuxueguihua) {

            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, MyPlanList.MyPlanListInfo model) {
                String name = model.getName();
                if (!TextUtils.isEmpty(name)) {
                    // Shows only the first character followed by "同学", so a name starting with 李
                    // is shown as "李同学". A null or empty name leaves tv_name untouched.
                    helper.setText(R.id.tv_name, model.getName().substring(0, 1) + "同学");
                }

                // Only "0" and "1" are handled. Any other status leaves the status text and both
                // icons as they were.
                switch (model.getStatus()) {
                    case "0":
                        helper.setText(R.id.item_guihua_status,"规划中");
                        helper.getImageView(R.id.guihuaing).setVisibility(View.VISIBLE);
                        helper.getImageView(R.id.guihuaed).setVisibility(View.GONE);
                        break;
                    case "1"://已规划
                        helper.setText(R.id.item_guihua_status,"已规划");
                        helper.getImageView(R.id.guihuaing).setVisibility(View.GONE);
                        helper.getImageView(R.id.guihuaed).setVisibility(View.VISIBLE);
                        break;
                }

                // The image path from the model is appended to Constant.SERVERURL. The default
                // avatar shows while the image loads and also if loading fails.
                GlideApp.with(LiuXueGuiHuaActivity.this.getContext())
                        .load(Constant.SERVERURL + model.getImage())
                        .placeholder(R.drawable.denglutouxiang)
                        .error(R.drawable.denglutouxiang)
                        .into(helper.getImageView(R.id.guihua_liebiao_icon));
                helper.setText(R.id.tv_age, model.getAge());
                helper.setText(R.id.tv_time, model.getRequireTime());
                helper.setText(R.id.tv_content, model.getPlanRequire());
                helper.setText(R.id.tv_nationName, model.getNationName());
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * As an inner class, it reads and writes the activity's adapter, pager, isRefresh and
     * canLoadMore.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<MyPlanList> {
        @Override
        public void onNext(MyPlanList response) {
            super.onNext(response);
            // A null or empty list counts as "no more data": canLoadMore turns false, and on a
            // refresh the old rows are cleared.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                // A non-empty page that is not the last one keeps load-more enabled for the next
                // pull-up.
                canLoadMore = !response.isLastPage();
                // Tells the pager whether this page produced rows.
                pager.finishLoad(true);
            } else {
                if (isRefresh) {
                    mAdapter.clear();
                }
                canLoadMore = false;
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // canLoadMore keeps its previous value after an error, so a later pull-up can retry.
            pager.finishLoad(false);
            stopRefresh();
        }
    }

    /**
     * Only one of the two animations is expected to be running, so this checks for load-more first
     * and otherwise ends the pull-down refresh. Both onCompleted and onError call it.
     */
    public void stopRefresh() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }
}
