/*
 * Shows a school's course list as a paged RecyclerView with pull-to-refresh, and opens a course's
 * detail screen on tap. The school id arrives through the arguments set by newInstance. initView
 * wires the refresh layout and creates the repository, request, pager and adapter. onLazyLoad and
 * pull-to-refresh ask the pager for the first page, and load-more asks for the next page. The
 * pager's load fills the shared request and starts the list call, and UseCaseSubscriber then
 * replaces or appends adapter data according to isRefresh, updates canLoadMore, reports the
 * outcome to the pager and stops the indicator.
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
import com.garteno.hdcCustomer.model.LifeCourseList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.KeChengDetailActivity;

/**
 * 学堂 的课程fragment
 *
 */

public class SchoolKeChengFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {


    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private BGARecyclerViewAdapter<LifeCourseList.LifeCourseListInfo> mAdapter;
    private CommonTaskView mCommonTaskView;
    private HttpRepository mHttpRepository;
    private GetCourseListRequest mRequest;
    private IndexAndSizePager pager;
    // 是刷新还是加载更多
    private boolean isRefresh;
    //是否可以加载更多
    private boolean canLoadMore;
    private String schoolId;

    public static SchoolKeChengFragment newInstance(String schoolId) {
        SchoolKeChengFragment newFragment = new SchoolKeChengFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        newFragment.setArguments(bundle);
        return newFragment;
    }
    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the "schoolId" argument written by newInstance. The pager copies it into every
        // page request.
        schoolId = getArguments().getString("schoolId");
        return inflater.inflate(R.layout.fragment_school_kecheng, container, false);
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
        // isRefresh is still false on this first load, so the subscriber appends the first page to
        // the empty adapter.
        pager.loadPage(true);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Set isRefresh before loadPage so that the subscriber replaces the list instead of
        // appending the first page to the old items.
        isRefresh = true;
        pager.loadPage(true);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // canLoadMore starts false and only a non-empty response sets it. Load-more is therefore
        // refused until a page has arrived, and again after the server reports the last page.
        // Returning false tells the layout that no load started.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);

            return true;
        }
        return false;
    }
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes the adapter's data list directly, and that list is in the order pages
        // were set and appended.
        String courseId=mAdapter.getData().get(position).getCourseId();
        //跳转进详情
        Intent intent=new Intent(getActivity(), KeChengDetailActivity.class);
        intent.putExtra("courseId",courseId);
        startActivity(intent);
    }

    private void initPager() {
        // The null check keeps an existing pager, and with it its page position, if initView runs
        // again.
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    // One request object is reused for every page, with index, size, user and
                    // school overwritten each time. typeId is always sent as an empty string.
                    mRequest.current = current;
                    mRequest.pageSize = pageSize;
                    mRequest.userId = Constant.userId;
                    mRequest.schoolId=schoolId;
                    mRequest.typeId="";
                    getUseCaseExecutor().setObservable(mHttpRepository.getSchoolCourseList(mRequest))
                            .execute(new UseCaseSubscriber());
                }
            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<LifeCourseList.LifeCourseListInfo>(mRecyclerView, R.layout.item_kecheng) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, final LifeCourseList.LifeCourseListInfo model) {
                // The image path is appended to Constant.SERVERURL, and noimage is shown while
                // loading and when loading fails.
                GlideApp.with(getActivity()).load(Constant.SERVERURL+model.getImage()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(helper.getImageView(R.id.iv_kecheng_image));
                helper.setText(R.id.tv_kecheng_name, model.getTitle());
                helper.setText(R.id.tv_time, model.getCreateDate());
                // feeType picks the labels. "0" shows 免费 in both fields, "1" shows 会员 in both, and
                // "2" shows 付费 plus the fee amount. Any other value leaves both texts as the
                // recycled row last had them.
                if ("0".equals(model.getFeeType())) {
                    //免费
                    helper.setText(R.id.tv_fufei, "免费");
                    helper.setText(R.id.tv_fee, "免费");
                } else if ("1".equals(model.getFeeType())) {
                    //会员
                    helper.setText(R.id.tv_fufei, "会员");
                    helper.setText(R.id.tv_fee, "会员");
                } else if ("2".equals(model.getFeeType())) {
                    helper.setText(R.id.tv_fufei, "付费");
                    helper.setText(R.id.tv_fee, model.getFee());
                }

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
        // Ends load-more if it is in progress and otherwise ends refreshing. The subscriber calls
        // this on both completion and error, so the indicator stops either way.
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    /*********************业务逻辑**********************/
    //课程列表回调
    private class UseCaseSubscriber extends DefaultSubscriber<LifeCourseList> {
        @Override
        public void onNext(LifeCourseList response) {
            super.onNext(response);
            // A null or empty list counts as no more data. The pager gets a failed finish and a
            // message is shown, and canLoadMore keeps its previous value.
            if (response != null && response.getList()!=null && response.getList().size()>0) {
                if (isRefresh)
                    mAdapter.setData(response.getList());
                else
                    mAdapter.addMoreData(response.getList());
                // The server's isLastPage decides whether the next load-more is allowed. For
                // example, receiving page 3 of 3 sets canLoadMore to false.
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
            // Reports failure to the pager just as an empty result does, then stops the refresh or
            // load-more indicator.
            pager.finishLoad(false);
            stopRefresh();
        }
    }


}
