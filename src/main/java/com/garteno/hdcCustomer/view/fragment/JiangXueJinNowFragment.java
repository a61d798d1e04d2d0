/*
 * Shows a paged, pull-to-refresh list of ScholarList entries filtered by the timeFlag passed to
 * newInstance, and opens JiangXueJinDetailActivity with the tapped entry's scholarshipId.
 * newInstance puts timeFlag into the arguments, and instantiateView reads it back before initView
 * sets up the refresh layout, request, pager and adapter. The first page is requested from
 * onLazyLoad rather than from initView. Each pager load copies the paging values, Constant.userId
 * and timeFlag into the shared mRequest, and UseCaseSubscriber then replaces or appends rows
 * depending on isRefresh and ends the refresh indicator.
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
import com.garteno.hdcCustomer.model.ScholarList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.JiangXueJinDetailActivity;

public class JiangXueJinNowFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore;
    /**
     * 是否为刷新，true=刷新,false=加载更多
     */
    private boolean isRefresh;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * 请求
     */
    private GetCourseListRequest mRequest;
    /**
     * 请求数据仓库
     */
    private HttpRepository mHttpRepository;
    /**
     * adapter
     */
    private BGARecyclerViewAdapter<ScholarList.ScholarListInfo> mAdapter;

    private CommonTaskView mCommonTaskView;

    /**
     * 分页信息
     */
    private IndexAndSizePager pager;

    /**
     * Holds "0" only until instantiateView replaces it with the value stored in the arguments.
     */
    private String timeFlag="0";

    /**
     * The fragment needs to be built here so that the arguments bundle read in instantiateView
     * exists.
     */
    public static JiangXueJinNowFragment newInstance(String timeFlag) {
        JiangXueJinNowFragment newFragment = new JiangXueJinNowFragment();
        Bundle bundle=new Bundle();
        bundle.putString("timeFlag",timeFlag);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // timeFlag is read back before initView, so it is already set by the time the pager's load
        // copies it into the request.
        timeFlag=getArguments().getString("timeFlag");
        return inflater.inflate(R.layout.fragment_jiangxuejin_now , container, false);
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
        // No request is started here; the first page waits for onLazyLoad.
        initRecyclerView();
    }

    @Override
    protected void onLazyLoad() {
        // isRefresh is still false when this runs, so the first non-empty page is appended to the
        // empty adapter.
        pager.loadPage(true);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        pager.loadPage(true);
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loading more is refused until a non-empty response has set canLoadMore from isLastPage.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent=new Intent(getActivity(),JiangXueJinDetailActivity.class);

        // Because mAdapter is set without a header wrapper, the click position is the index of the
        // entry in the data list.
        ScholarList.ScholarListInfo scholarInfo = mAdapter.getData().get(position);
        String scholarshipId=scholarInfo.getScholarshipId();
        intent.putExtra("scholarshipId",scholarshipId);
        startActivity(intent);

    }
    /**
     * 分页信息
     */
    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    // mRequest is reused for every page, so each field is rewritten before the
                    // call, including an empty keyWord and the fragment's timeFlag.
                    mRequest.current = current;
                    mRequest.pageSize = pageSize;
                    mRequest.userId=Constant.userId;
                    mRequest.keyWord="";
                    mRequest.timeFlag=timeFlag;
                    getUseCaseExecutor().setObservable(mHttpRepository.getScholarList(mRequest)).execute(new UseCaseSubscriber());
                }
            };
        }
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<ScholarList.ScholarListInfo>(mRecyclerView, R.layout.item_jiangxuejin) {

            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, ScholarList.ScholarListInfo model) {
                // The cover path is appended to Constant.SERVERURL and loaded into the row image,
                // with the noimage drawable used as placeholder.
                GlideApp.with(getActivity()).load(Constant.SERVERURL+model.getCoverImage()).placeholder(R.drawable.noimage).placeholder(R.drawable.noimage).into(helper.getImageView(R.id.iv_kecheng_image));
                helper.setText(R.id.tv_jiangxuejin_name,model.getTitle());
                // The sold count is shown with a fixed suffix, so a count of 12 is displayed as
                // "12人".
                helper.setText(R.id.tv_count,model.getSoldCount() + "人");
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }



    private class UseCaseSubscriber extends DefaultSubscriber<ScholarList> {
        @Override
        public void onNext(ScholarList response) {
            super.onNext(response);
            // An empty or missing list is reported to the pager as a failed load and leaves the
            // rows and canLoadMore unchanged.
            if (response == null || response.getList() == null || response.getList().size() <= 0) {
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            } else {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                // The last page turns canLoadMore off, so later pull-ups return false without
                // making a request.
                canLoadMore = !response.isLastPage();
                pager.finishLoad(true);
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Only one of onCompleted or onError arrives per call, so each of them has to end the
            // refresh indicator.
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            pager.finishLoad(false);
            stopRefresh();
        }
    }

    public void stopRefresh() {
        // Closes the loading-more indicator if it is active; otherwise it closes the pull-down
        // refresh indicator.
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

}
