/*
 * Shows the user's payment records in a paged pull-to-refresh list. Each row has an order id,
 * title, time, amount, type label and payment icon. initialize wires up the refresh layout and
 * builds a pager whose load callback fills a reused GetCourseListRequest with a fixed type and
 * runs the payment-list call. It then sets up the adapter and requests the first page. Pull-down
 * and pull-up set isRefresh before calling the pager. UseCaseSubscriber uses that flag to replace
 * or append rows, sets canLoadMore from isLastPage and stops the animation when the call ends.
 */
package com.garteno.hdcCustomer.view.activity;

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
import com.garteno.hdcCustomer.model.MyPaymentList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 我的结算记录界面
 */

public class MySettlementActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;


    private BGARecyclerViewAdapter<MyPaymentList.MyPaymentListInfo> mAdapter;
    private IndexAndSizePager pager;
    /**
     * Read by onNext to choose between setData and addMoreData. It starts false and is set by the
     * refresh callbacks.
     */
    private boolean isRefresh;
    /**
     * Updated only by a page that has rows, from its isLastPage. An empty page leaves it as it
     * was.
     */
    private boolean canLoadMore;
    private HttpRepository mHttpRepository;
    /**
     * One request object serves every page, and load rewrites its fields before each call.
     */
    private GetCourseListRequest mRequest;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mysettlement);
    }

    @Override
    protected void initialize(final Bundle savedInstanceState) {
        // Runs after the views are bound, because the lines below use tvTitle and mRefreshLayout.
        super.initialize(savedInstanceState);
        tvTitle.setText("充值记录");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();
        // The pager has to exist before loadPage below, and the adapter before any response
        // reaches onNext.
        initPager();
        initRecyclerView();
        // isRefresh is still false, so this first page is appended to the empty adapter. The
        // result matches a replace.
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
        // No load-more starts until a page that was not the last has arrived. Returning false
        // tells the layout that nothing began.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int index, int size) {
                    // The pager supplies index and size, and userId is read from Constant at each
                    // call.
                    mRequest.current = index;
                    mRequest.pageSize = size;
                    mRequest.userId = Constant.userId;
                    // The same fixed type value goes out with every page request.
                    mRequest.type = "5";
                    // Each page gets its own subscriber, and all of them share isRefresh,
                    // canLoadMore and mAdapter with the activity.
                    getUseCaseExecutor().setObservable(mHttpRepository.getMyPaymentList(mRequest))
                            .execute(new UseCaseSubscriber());
                }

            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<MyPaymentList.MyPaymentListInfo>(mRecyclerView, R.layout.item_mysettlement) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, MyPaymentList.MyPaymentListInfo model) {
                // Row views are recycled, so every branch below sets tv_type and the pay icon,
                // fallbacks included. Without this a row could keep the label or icon of the
                // record it showed before.
                helper.setText(R.id.tv_mysettlement_num, model.getOrderId());
                helper.setText(R.id.tv_title, model.getTitle());
                helper.setText(R.id.tv_time, model.getOrderTime());
                helper.setText(R.id.tv_payMoney, model.getPayAmount());
                String type = model.getType();
                // Only type codes "0" to "4" set a label, and any other value clears it.
                // Putting the literal first means a null type matches no branch instead of
                // throwing.
                if ("0".equals(type)) {
                    helper.setText(R.id.tv_type, "会员");
                } else if ("1".equals(type)) {
                    helper.setText(R.id.tv_type, "直播");
                } else if ("2".equals(type)) {
                    helper.setText(R.id.tv_type, "课程");
                }else if ("3".equals(type)) {
                    helper.setText(R.id.tv_type, "拼团");
                }else if ("4".equals(type)) {
                    helper.setText(R.id.tv_type, "奖学金");
                } else {
                    helper.setText(R.id.tv_type, "");
                }
                String payType = model.getPayType();
                // Only payType "0" and "1" load an icon. The placeholder is the same drawable as
                // the one being loaded, so the icon shows immediately. Any other payType, null
                // too, clears the icon.
                if ("0".equals(payType)) {
                    GlideApp.with(MySettlementActivity.this).load(R.drawable.z_wechat).placeholder(R.drawable.z_wechat)
                            .into(helper.getImageView(R.id.iv_payType));
                }else if ("1".equals(payType)) {
                    GlideApp.with(MySettlementActivity.this).load(R.drawable.z_alipay).placeholder(R.drawable.z_alipay)
                            .into(helper.getImageView(R.id.iv_payType));
                } else {
                    // Clearing also cancels any image load still pending for this recycled
                    // ImageView, so a late result from an earlier row cannot land in it.
                    GlideApp.with(MySettlementActivity.this).clear(helper.getImageView(R.id.iv_payType));
                }

            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Ends the footer animation if a load-more is active, otherwise the header one. onCompleted
     * and onError both call it.
     */
    public void stopRefresh() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<MyPaymentList> {

        @Override
        public void onNext(MyPaymentList response) {
            super.onNext(response);
            // Example: a pull-down that returns 5 records with isLastPage false replaces the list
            // and keeps pull-up enabled. A pull-up that returns 3 more with isLastPage true
            // appends them, giving 8 rows, and disables pull-up.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                canLoadMore = !response.isLastPage();
                pager.finishLoad(true);
            } else {
                // A null or empty page keeps the current rows and canLoadMore. The pager is told
                // the load did not succeed and the no-more-data message is shown.
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            }


        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Rows were already applied in onNext, and the animation stops only once the stream
            // completes.
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the list and canLoadMore keep their values. Only the pager and the
            // animation are updated.
            pager.finishLoad(false);
            stopRefresh();
        }
    }
}
