/*
 * Shows a paged, pull-to-refresh list of live announcements with a search button and an
 * empty-state image, and opens a live's detail screen on tap. initView sets up the refresh layout,
 * the request, the pager and the adapter. Lazy load, pull-down, pull-up and onResume then ask the
 * pager for pages, and its load override sends the request through the use-case executor.
 * UseCaseSubscriber replaces or appends rows depending on isRefresh, switches between the list and
 * iv_noResult, updates canLoadMore and ends the active indicator. After the first completed
 * request, isFirstIn makes each later onResume reload the list.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.garteno.hdcCustomer.model.LiveAnnoucList;
import com.garteno.hdcCustomer.model.request.GetLiveAnnoucListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.SearchHistoryActivity;
import com.garteno.hdcCustomer.view.activity.ZhiBoDetailActivity;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

public class ZhiBoFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {


    @BindView(R.id.iv_zhibo_search)
    ImageView iv_zhibo_search;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Shown instead of mRecyclerView when a first or refreshed load returns no rows.
     */
    @BindView(R.id.iv_noResult)
    ImageView iv_noResult;

    private BGARecyclerViewAdapter<LiveAnnoucList.LiveAnnoucInfo> mAdapter;
    private HttpRepository mHttpRepository;
    private CommonTaskView mCommonTaskView;
    private IndexAndSizePager pager;
    private boolean isRefresh;
    /**
     * Set only from a non-empty page, as the inverse of isLastPage; until such a page arrives it
     * is false, so pulling up loads nothing.
     */
    private boolean canLoadMore;
    private GetLiveAnnoucListRequest mRequest;

    /**
     * Stays false until some request completes, so onResume does not load before then; after that,
     * each onResume reloads the list.
     */
    private boolean isFirstIn = false;

    public static ZhiBoFragment newInstance(Intent intent) {
        return new ZhiBoFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_zhibo, container, false);

    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetLiveAnnoucListRequest();
        mCommonTaskView = getCommonTaskView();
        initPager();
        initRecyclerView();
    }

    @OnClick({R.id.iv_zhibo_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_zhibo_search:
                Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onLazyLoad() {

        // Pages load only while AppStatusManager reports STATUS_NORMAL; in any other status the
        // lazy load does nothing, and the list stays empty until a pull-down refresh.
        if (AppStatusManager.getInstance().getAppStatus() == AppStatusManager.STATUS_NORMAL) {
            pager.loadPage(true);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clearing first removes the old rows at once, so if the refreshed page is empty the
        // adapter count is zero as well as isRefresh being set.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (canLoadMore) {
            // Returning false reports that no load-more started; for example, after a page with
            // isLastPage true, pulling up fetches nothing more.
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The tapped position indexes the adapter data, and only the live id goes to
        // ZhiBoDetailActivity, under the key liveId.
        String liveId = mAdapter.getData().get(position).getLiveId();
        Intent intent = new Intent(getActivity(), ZhiBoDetailActivity.class);
        intent.putExtra("liveId", liveId);
        startActivity(intent);
    }

    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    // Paging values come from the pager, and every field of the shared request,
                    // including the fixed type and title, is rewritten before each call.
                    mRequest.current = current;
                    mRequest.pageSize = pageSize;
                    mRequest.userId = Constant.userId;
                    mRequest.annoucType = "2";
                    mRequest.title ="";
                    // A new UseCaseSubscriber is made for each page, but all of them share
                    // isRefresh, canLoadMore and isFirstIn.
                    getUseCaseExecutor().setObservable(mHttpRepository.getLiveAnnoucList(mRequest))
                            .execute(new UseCaseSubscriber());
                }
            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<LiveAnnoucList.LiveAnnoucInfo>(mRecyclerView, R.layout.item_zhibo) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, LiveAnnoucList.LiveAnnoucInfo model) {
                // Cover paths are joined onto Constant.SERVERURL; noimage shows while loading and
                // on failure.
                GlideApp.with(getActivity()).load(Constant.SERVERURL + model.getCover())
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage).into(helper.getImageView(R.id.iv_zhibo_image));

                helper.setText(R.id.tv_zhibo_name, model.getTitle());
                helper.setText(R.id.tv_time, model.getPublishTime());
                helper.setText(R.id.tv_content, model.getSchoolName());
                helper.setText(R.id.tv_userName, model.getTeacher());
                helper.setText(R.id.tv_watch_count, model.getSeeCount());
                helper.setText(R.id.tv_like_count, model.getViewerCount());
                // Unlike the purchased list, tv_fufei stays visible here and shows the fee type
                // name.
                helper.setText(R.id.tv_fufei, model.getFeeTypeName());
            }
        };

        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void stopRefresh() {
        // Only the active indicator is ended: the footer when loading more, otherwise the header.
        if (mRefreshLayout.isLoadingMore())
            mRefreshLayout.endLoadingMore();
        else
            mRefreshLayout.endRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting isRefresh makes the reloaded page replace the rows instead of appending to them;
        // nothing loads here before the first completed request.
        if (isFirstIn){
            isRefresh = true;
            pager.loadPage(true);
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<LiveAnnoucList> {
        @Override
        public void onNext(LiveAnnoucList response) {
            super.onNext(response);
            // A page counts only when it is non-null with at least one entry, and a counted page
            // always hides iv_noResult, so the list reappears after an earlier empty result.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                iv_noResult.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                canLoadMore = !response.isLastPage();
                pager.finishLoad(true);
            } else {
                // A first or refreshed page with no data hides the list and shows the no-result
                // image; an empty load-more page keeps the rows already shown.
                pager.finishLoad(false);
                // For example, the first lazy load leaves isRefresh false, so without the
                // item-count check an empty first page would leave a blank list with no image.
                if (isRefresh || mAdapter.getItemCount() == 0) {
                    iv_noResult.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            stopRefresh();
            // onCompleted follows onNext, so the rows are already applied when onResume reloading
            // is switched on; later completions set it again with no further effect.
            isFirstIn = true;
        }

        @Override
        public void onError(Throwable e) {
            // In RxJava, onCompleted is not called after onError, so this path stops the indicator
            // itself; isFirstIn stays unchanged, so a failed first load does not turn on reloading
            // in onResume.
            super.onError(e);
            pager.finishLoad(false);
            stopRefresh();
        }
    }
}
