/*
 * Shows the purchased live sessions of the user in Constant.userId as a paged, pull-to-refresh
 * list, and opens a session's detail screen on tap. initView wires up the refresh layout, the
 * request object, the pager and the adapter. onLazyLoad and the refresh and load-more callbacks
 * then ask the pager for a page, and its load override sends the request through the use-case
 * executor. UseCaseSubscriber gets each page and either replaces or appends the adapter data,
 * depending on isRefresh. It also updates canLoadMore from the last-page flag and ends the refresh
 * or load-more indicator, so isRefresh and canLoadMore are the state shared between the callbacks
 * and that subscriber.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.contract.CommonTaskView;
import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.framework.view.pager.IndexAndSizePager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.AlreadyBuyLiveList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.ZhiBoDetailActivity;

/**
 * 已购直播
 */

public class YiGouZhiBoFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;


    /**
     * Rows are AlreadyBuyLiveListInfo items, and onRVItemClick reads the tapped row by position
     * from this adapter's data.
     */
    private BGARecyclerViewAdapter<AlreadyBuyLiveList.AlreadyBuyLiveListInfo> mAdapter;
    private HttpRepository mHttpRepository;
    private CommonTaskView mCommonTaskView;
    private IndexAndSizePager pager;
    /**
     * True means the next non-empty page replaces the list and false means it is appended; it
     * starts false, so the first lazy load appends to the still empty adapter.
     */
    private boolean isRefresh;
    /**
     * Starts false and is set only after a non-empty page, as the inverse of isLastPage; an empty
     * or failed page leaves it unchanged.
     */
    private boolean canLoadMore;
    /**
     * One request object is reused for every page, and load overwrites its paging and user fields
     * before each call.
     */
    private GetCourseListRequest mRequest;

    public static YiGouZhiBoFragment newInstance(Intent intent) {
        return new YiGouZhiBoFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_already_buy, container, false);

    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();
        mCommonTaskView = getCommonTaskView();
        initPager();
        initRecyclerView();
    }

    @Override
    protected void onLazyLoad() {
        pager.loadPage(true);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down marks the result as a replacement before asking the pager for the start of
        // the list again.
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load-more was started; for example,
        // after a page with isLastPage true, canLoadMore is false and pulling up fetches nothing.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // ZhiBoDetailActivity receives only the live id, under the key liveId.
        String liveId = mAdapter.getData().get(position).getLiveId();
        Intent intent = new Intent(getActivity(), ZhiBoDetailActivity.class);
        intent.putExtra("liveId", liveId);
        startActivity(intent);
    }

    private void initPager() {
        // The null check keeps one pager per fragment instance even if initView runs again for a
        // new view.
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    // current and pageSize come from the pager, and the user id is read at each
                    // load, so a changed Constant.userId applies from the next page.
                    mRequest.current = current;
                    mRequest.pageSize = pageSize;
                    mRequest.userId = Constant.userId;
                    // Each page gets a new UseCaseSubscriber, but all of them share the fragment's
                    // isRefresh and canLoadMore fields.
                    getUseCaseExecutor().setObservable(mHttpRepository.getAlreadyBuyLiveList(mRequest))
                            .execute(new UseCaseSubscriber());
                }
            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<AlreadyBuyLiveList.AlreadyBuyLiveListInfo>(mRecyclerView, R.layout.item_zhibo) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, AlreadyBuyLiveList.AlreadyBuyLiveListInfo model) {
                // Image paths are relative and joined onto Constant.SERVERURL; noimage shows while
                // loading and when the load fails.
                GlideApp.with(getActivity()).load(Constant.SERVERURL + model.getImage())
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage).into(helper.getImageView(R.id.iv_zhibo_image));

                // INVISIBLE hides tv_fufei but keeps its space, so the item_zhibo row keeps the
                // same layout.
                helper.getView(R.id.tv_fufei).setVisibility(View.INVISIBLE);
                helper.setText(R.id.tv_zhibo_name, model.getTitle());
                helper.setText(R.id.tv_time, model.getEnrollTime());
                helper.setText(R.id.tv_content, model.getNationName());
                helper.setText(R.id.tv_userName, model.getUserName());
                helper.setText(R.id.tv_watch_count, model.getViewerCount());
                helper.setText(R.id.tv_like_count, model.getViewerCount());

            }
        };

        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void stopRefresh() {
        // Ends whichever indicator is active: the load-more footer while loading more, otherwise
        // the pull-down header.
        if (mRefreshLayout.isLoadingMore())
            mRefreshLayout.endLoadingMore();
        else
            mRefreshLayout.endRefreshing();
    }

    private class UseCaseSubscriber extends DefaultSubscriber<AlreadyBuyLiveList> {
        @Override
        public void onNext(AlreadyBuyLiveList response) {
            super.onNext(response);
            // A page counts only when it is non-null and has at least one entry; for example, an
            // empty list on a load-more keeps the rows already shown, calls finishLoad(false) and
            // shows a no-more-data message.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                canLoadMore = !response.isLastPage();
                pager.finishLoad(true);
            } else {
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            }
        }

        @Override
        public void onCompleted() {
            // An RxJava stream ends with either onCompleted or onError, so both of them stop the
            // indicator.
            super.onCompleted();
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed request is reported to the pager as an unsuccessful load, the same as an
            // empty page.
            pager.finishLoad(false);
            stopRefresh();
        }
    }
}
