/*
 * Lists the courses the current user has bought as a paged RecyclerView with pull-to-refresh, and
 * opens the matching detail screen on tap. initView wires the refresh layout, repository, request,
 * pager and adapter. onLazyLoad and pull-to-refresh load the first page, and load-more fetches the
 * next page only while canLoadMore holds. The pager's load fills the shared request with the page
 * and user id and starts the call. UseCaseSubscriber sets or appends the page according to
 * isRefresh, updates canLoadMore, reports to the pager and stops the indicator.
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
import com.garteno.hdcCustomer.model.AlreadyBuyCourseList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.KeChengDetailActivity;
import com.garteno.hdcCustomer.view.activity.KeChengNewDetailActivity;

/**
 * 已购课程fragment
 *
 */

public class YiGouKeChengFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {


    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private BGARecyclerViewAdapter<AlreadyBuyCourseList.AlreadyBuyCourseListInfo> mAdapter;
    private CommonTaskView mCommonTaskView;
    private HttpRepository mHttpRepository;
    private GetCourseListRequest mRequest;
    private IndexAndSizePager pager;
    // 是刷新还是加载更多
    private boolean isRefresh;
    //是否可以加载更多
    private boolean canLoadMore;


    /**
     * No arguments are stored, because the list depends only on Constant.userId, which is read
     * again at each page load.
     */
    public static YiGouKeChengFragment newInstance(Intent intent) {
        return new YiGouKeChengFragment();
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
        // 初始化pager
        initPager();
        initRecyclerView();
    }

    @Override
    protected void onLazyLoad() {
        // isRefresh is still false on this first load, so the first page is appended to the empty
        // adapter.
        pager.loadPage(true);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // isRefresh must be set before loadPage so that the response replaces the current rows
        // instead of being appended to them.
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // canLoadMore is false until a non-empty page has arrived and becomes false again once the
        // server reports the last page. Returning false tells the layout that no load started.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes the adapter's data directly, which holds the pages in the order they
        // were set and appended.
        AlreadyBuyCourseList.AlreadyBuyCourseListInfo courseInfo= mAdapter.getData().get(position);
        String courseId = courseInfo.getCourseId();
        String nationId=courseInfo.getNationId();
        String seriesType=courseInfo.getSeriesType();
        //跳转进详情
        if("1".equals(seriesType)){
            Intent newIntent=new Intent(getActivity(), KeChengNewDetailActivity.class);
            newIntent.putExtra("courseId",courseId);
            newIntent.putExtra("nationId",nationId);
            startActivity(newIntent);
        }else{
            Intent intent=new Intent(getActivity(), KeChengDetailActivity.class);
            intent.putExtra("courseId",courseId);
            startActivity(intent);
        }
    }

    private void initPager() {
        // Only the first call builds the pager, so a repeated initView keeps the existing pager
        // and its page position.
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    // The same request object is refilled for each page, and userId is read at
                    // every load, so a changed global id takes effect on the next page.
                    mRequest.current = current;
                    mRequest.pageSize = pageSize;
                    mRequest.userId = Constant.userId;
                    getUseCaseExecutor().setObservable(mHttpRepository.getAlreadyBuyCourseList(mRequest))
                            .execute(new UseCaseSubscriber());
                }
            };
        }
    }
    //初始化列表
    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<AlreadyBuyCourseList.AlreadyBuyCourseListInfo>(mRecyclerView, R.layout.item_kecheng) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, final AlreadyBuyCourseList.AlreadyBuyCourseListInfo model) {
                // This list reuses the item_kecheng row, so its fee-type, unit and fee views are
                // hidden on every bind. The time field shows the enrollment time.
                helper.getView(R.id.tv_fufei).setVisibility(View.GONE);
                helper.getView(R.id.tv_unit).setVisibility(View.GONE);
                helper.getView(R.id.tv_fee).setVisibility(View.GONE);
                GlideApp.with(getActivity()).load(Constant.SERVERURL+model.getImage()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(helper.getImageView(R.id.iv_kecheng_image));
                helper.setText(R.id.tv_kecheng_name, model.getTitle());
                helper.setText(R.id.tv_time, model.getEnrollTime());
            }

        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // Ends load-more if it is running and otherwise ends refreshing. The subscriber calls this
        // from both onCompleted and onError.
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    /*********************业务逻辑**********************/
    //已购课程列表回调
    private class UseCaseSubscriber extends DefaultSubscriber<AlreadyBuyCourseList> {
        @Override
        public void onNext(AlreadyBuyCourseList response) {
            super.onNext(response);
            // A null or empty list gives the pager a failed finish and shows a message, and
            // canLoadMore keeps its previous value.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                if (isRefresh)
                    mAdapter.setData(response.getList());
                else
                    mAdapter.addMoreData(response.getList());
                // The server's isLastPage controls further load-more. For example, receiving page
                // 2 of 2 sets canLoadMore to false.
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
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On error the pager is told the load failed, exactly as for an empty result, and then
            // the indicator is stopped.
            pager.finishLoad(false);
            stopRefresh();
        }
    }
}
