/*
 * Lists the courses related to the host activity's courseId and nationId, one page at a time, with
 * pull-to-refresh and load-more from BGARefreshLayout. Both gestures go through the
 * IndexAndSizePager. Its load method copies the paging values and ids into the shared mRequest and
 * runs HttpRepository.getCommentList. UseCaseSubscriber then replaces or appends adapter data
 * according to isRefresh, and updates canLoadMore from the response's last-page flag. stopRefresh
 * ends whichever indicator is active once a request completes or fails. Tapping a row opens one of
 * two detail activities, chosen by that row's seriesType.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.framework.view.pager.IndexAndSizePager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.XilieRelated;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.KeChengDetailActivity;
import com.garteno.hdcCustomer.view.activity.KeChengNewDetailActivity;

public class RelatedFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @BindView(R.id.related_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.related_refreshLayout)
    BGARefreshLayout mRefresh;

    private HttpRepository mHttpRepository;
    private GetCourseListRequest mRequest;
    private IndexAndSizePager pager;
    private BGARecyclerViewAdapter<XilieRelated.RelatedInfo> mAdapter;
    /**
     * Set true by pull-to-refresh and false by load-more. It starts false, so the first page is
     * appended to the empty adapter, which gives the same list as replacing it.
     */
    private boolean isRefresh;
    /**
     * Updated only when a non-empty page arrives, so load-more is refused until the first such
     * page has loaded.
     */
    private boolean canLoadMore;
    private String nationId;
    private String courseId;
    private String seriesType;
    View view;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids come from the host activity's intent, not from fragment arguments, so either is
        // null when the host did not put it; they are sent as they are in every request.
        view = inflater.inflate(R.layout.activity_relatedfragment, null, false);
        Intent intent = getActivity().getIntent();
        nationId = intent.getStringExtra("nationId");
        courseId = intent.getStringExtra("courseId");
        return view;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        mRefresh.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefresh.setRefreshViewHolder(refreshViewHolder);
        mRefresh.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();
        // The pager must exist, and the adapter must be set up, before the first page is requested
        // at the end of this method.
        initPager();
        //初始化RecyclerView相关
        initRecyclerView();
        //加载数据
        pager.loadPage(true);
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<XilieRelated.RelatedInfo>(mRecyclerView, R.layout.item_kechengdetail_content) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, XilieRelated.RelatedInfo model) {//为recyclerview绑定数据
                GlideApp.with(getActivity()).load(Constant.SERVERURL + model.getImage())
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(helper.getImageView(R.id.iv_zhiboyugao_image));
                helper.setText(R.id.tv_zhiboyugao_name, model.getTitle());
                // Keeps the first 11 characters of createDate; a null value, or one shorter than
                // 11 characters, throws here.
                helper.setText(R.id.tv_time, model.getCreateDate().substring(0, 11));
                helper.setText(R.id.tv_nation, model.getNationName());
                helper.setText(R.id.tv_school, model.getSchoolName());
                // Visibility is reset first because a recycled row may have hidden the fee label
                // for an earlier item.
                helper.getView(R.id.tv_fee).setVisibility(View.VISIBLE);
                // Fee label priority: a fee type matching either literal label is shown as that
                // label; otherwise a non-empty feeCoin gets the credit suffix, so feeCoin "20"
                // gives "20学分"; with none of these, the label is hidden.
                if ("会员".equals(model.getFeeTypeStr())) {
                    helper.setText(R.id.tv_fee, "会员");
                } else if ("免费".equals(model.getFeeTypeStr())) {
                    helper.setText(R.id.tv_fee, "免费");
                } else if (!TextUtils.isEmpty(model.getFeeCoin())) {
                    helper.setText(R.id.tv_fee, model.getFeeCoin() + "学分");
                } else {
                    helper.getView(R.id.tv_fee).setVisibility(View.GONE);
                }
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        //设置recyclerView布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置recyclerView适配器
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 开始刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //清空数据适配器
        mAdapter.clear();
        // The adapter is cleared before the request so the old rows disappear at once, and
        // isRefresh makes the incoming page replace the data.
        isRefresh = true;
        pager.loadPage(true);
    }

    /**
     * 开始加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false when canLoadMore is off tells the layout that no load was started.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }

    /**
     * item的单击事件
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // seriesType "1" opens KeChengNewDetailActivity with the course and nation ids; any other
        // value, null included, opens KeChengDetailActivity with the course id only.
        seriesType = mAdapter.getData().get(position).getSeriesType();
        if (("1").equals(seriesType)) {
            Intent intent = new Intent(getActivity(), KeChengNewDetailActivity.class);
            intent.putExtra("courseId", mAdapter.getData().get(position).getCourseId());
            intent.putExtra("nationId", mAdapter.getData().get(position).getNationId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), KeChengDetailActivity.class);
            intent.putExtra("courseId", mAdapter.getData().get(position).getCourseId());
            startActivity(intent);
        }
    }

    /**
     * 加载数据
     */
    private void initPager() {
        // Built only once; later calls keep the existing pager.
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    // The same mRequest object is overwritten on every load, so each request
                    // carries the index and size passed by the pager plus the current ids.
                    mRequest.current = current;
                    mRequest.pageSize = pageSize;
                    mRequest.nationId = nationId;
                    mRequest.courseId = courseId;
                    getUseCaseExecutor()
                            .setObservable(mHttpRepository.getCommentList(mRequest))
                            .execute(new UseCaseSubscriber());
                }
            };
        }
    }

    public void stopRefresh() {
        // Ends only the active indicator: loading-more is checked first, and otherwise the refresh
        // header is closed, which also covers the initial load.
        if (mRefresh.isLoadingMore()) {
            mRefresh.endLoadingMore();
        } else {
            mRefresh.endRefreshing();
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<XilieRelated> {
        @Override
        public void onNext(XilieRelated xilieRelated) {
            super.onNext(xilieRelated);
            // A null response, a null list or an empty list counts as no data. The pager is told
            // the load failed and a no-more-data message is shown, while canLoadMore keeps its
            // previous value.
            if (xilieRelated != null && xilieRelated.getList() != null && xilieRelated.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(xilieRelated.getList());
                } else {
                    mAdapter.addMoreData(xilieRelated.getList());
                }
                // canLoadMore follows the server's last-page flag, so the load-more gesture stops
                // after the final page.
                canLoadMore = !xilieRelated.isLastPage();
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
            pager.finishLoad(false);
            // An Rx subscriber gets no onCompleted after onError, so this path must end the
            // indicator itself.
            stopRefresh();
        }
    }
}
