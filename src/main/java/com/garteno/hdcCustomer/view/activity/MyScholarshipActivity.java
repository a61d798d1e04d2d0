/*
 * Lists the user's scholarships in a paged pull-to-refresh list and opens a detail screen when a
 * row is tapped. initialize sets up the refresh layout, a pager whose load callback fills a shared
 * GetCourseListRequest and runs the scholarship-list call, and the adapter, then it requests the
 * first page. The refresh callbacks set isRefresh before calling the pager. UseCaseSubscriber uses
 * that flag to replace or append rows, updates canLoadMore from isLastPage and ends the animation
 * when the call finishes.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 我的奖学金界面
 */

public class MyScholarshipActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    private IndexAndSizePager pager;
    /**
     * Selects replace or append in onNext. It starts false and is set by the two refresh
     * callbacks.
     */
    private boolean isRefresh;
    /**
     * Changes only when a page with rows arrives, so after an empty page it keeps its last value.
     */
    private boolean canLoadMore;
    private HttpRepository mHttpRepository;
    private GetCourseListRequest mRequest;
    private BGARecyclerViewAdapter<ScholarList.ScholarListInfo> mAdapter;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myscholarship);
    }

    @Override
    protected void initialize(final Bundle savedInstanceState) {
        // Runs after the views are bound, because the lines below use tvTitle and mRefreshLayout.
        super.initialize(savedInstanceState);
        tvTitle.setText("我的奖学金");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();
        initPager();
        initRecyclerView();
        // isRefresh is false on this first call, so the first page is appended to the empty
        // adapter.
        pager.loadPage(true);

    }


    @OnClick({R.id.iv_title_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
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
        // Pull-up starts a load only after a page that was not the last has arrived. Otherwise it
        // returns false, which tells the layout that nothing began.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes the adapter's current data, which is the list that onNext set or
        // extended, so the tapped row and the model line up.
        ScholarList.ScholarListInfo model = mAdapter.getData().get(position);
        String scholarshipId = model.getScholarshipId();
        Intent intent = new Intent(this, JiangXueJinDetailActivity.class);
        intent.putExtra("scholarshipId",scholarshipId);
        startActivity(intent);

    }

    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int index, int size) {
                    // The request object is reused. current, pageSize and userId are overwritten
                    // before each call, so those fields never carry values over from a previous
                    // page.
                    mRequest.current = index;
                    mRequest.pageSize = size;
                    mRequest.userId = Constant.userId;
                    // Each page gets a new subscriber, and all of them share isRefresh,
                    // canLoadMore and mAdapter with the activity.
                    getUseCaseExecutor().setObservable(mHttpRepository.getMyScholarshipList(mRequest))
                            .execute(new UseCaseSubscriber());
                }

            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<ScholarList.ScholarListInfo>(mRecyclerView, R.layout.item_jiangxuejin) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, ScholarList.ScholarListInfo model) {
                // The model's cover path is appended to Constant.SERVERURL to form the image URL.
                // The noimage drawable shows until the image has loaded.
                GlideApp.with(MyScholarshipActivity.this)
                        .load(Constant.SERVERURL + model.getCoverImage())
                        .placeholder(R.drawable.noimage)
                        .placeholder(R.drawable.noimage)
                        .into(helper.getImageView(R.id.iv_kecheng_image));
                helper.setText(R.id.tv_jiangxuejin_name, model.getTitle());
                // A null or empty sold count shows as 0人. Any other value gets the 人 suffix, so
                // "12" becomes "12人".
                helper.setText(R.id.tv_count, TextUtils.isEmpty(model.getSoldCount()) ? "0人" : model.getSoldCount() + "人");
                helper.setText(R.id.tv_useState, model.getUseStatus());

            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Ends the footer animation if a load-more is active, otherwise the header one. It is called
     * from both terminal callbacks.
     */
    public void stopRefresh() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<ScholarList> {

        @Override
        public void onNext(ScholarList response) {
            super.onNext(response);
            // Example: a pull-down that returns 8 rows with isLastPage false replaces the list and
            // lets pull-up run. A pull-up that returns 8 more with isLastPage true appends them,
            // giving 16, and stops further pull-ups.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                canLoadMore = !response.isLastPage();
                pager.finishLoad(true);
            } else {
                // A null or empty page leaves the shown rows and canLoadMore unchanged. The pager
                // is told the load did not succeed and the no-more-data message appears.
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Rows are applied in onNext, and the spinner stops only when the stream completes.
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the rows stay as they were. Only the pager and the animation are updated.
            pager.finishLoad(false);
            stopRefresh();
        }
    }
}
