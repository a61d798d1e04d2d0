/*
 * Shows the user's messages in a pull-to-refresh list that loads page by page. initialize wires up
 * the refresh layout and builds an IndexAndSizePager whose load callback fills a shared request
 * and runs the message-list call, then it asks for the first page. The pull-down and pull-up
 * callbacks set isRefresh and then call the pager. UseCaseSubscriber reads that flag to replace or
 * append rows, sets canLoadMore from isLastPage, and stops the refresh animation when the call
 * ends.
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

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.pager.IndexAndSizePager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.MessageList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 我的消息界面
 */

public class MyMessageActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    private BGARecyclerViewAdapter<MessageList.MessageInfo> mAdapter;
    private IndexAndSizePager pager;
    /**
     * True while the pending load came from pull-down, so onNext replaces the rows instead of
     * appending them. It starts false.
     */
    private boolean isRefresh;
    /**
     * Gates pull-up loading. It is set from a response's isLastPage and forced false on an empty
     * page, so pull-up does nothing until a page with rows has arrived.
     */
    private boolean canLoadMore;
    private HttpRepository mHttpRepository;
    /**
     * One request object serves every page, and load overwrites its fields before each call.
     */
    private GetContentListRequest mRequest;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mymessage);
    }

    @Override
    protected void initialize(final Bundle savedInstanceState) {
        // Runs after the views are bound, because the lines below use tvTitle and mRefreshLayout.
        super.initialize(savedInstanceState);
        tvTitle.setText("我的消息");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        // The pager must exist before the loadPage call below, and the adapter must exist before
        // any response reaches onNext.
        initPager();
        initRecyclerView();
        // isRefresh is still false here, so the first page goes through addMoreData onto the empty
        // adapter, which ends with the same rows as setData.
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

    /**
     * Returning false tells the layout that no load-more began.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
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
                    // The pager supplies the index and size. userId is read at each load, so a
                    // change to Constant.userId applies from the next page on.
                    mRequest.current = index;
                    mRequest.pagesize = size;
                    mRequest.userId = Constant.userId;
                    mRequest.flag = "0";
                    // Each page gets a new UseCaseSubscriber. Every subscriber shares the
                    // activity's isRefresh, canLoadMore and adapter.
                    getUseCaseExecutor().setObservable(mHttpRepository.getMessageList(mRequest))
                            .execute(new UseCaseSubscriber());
                }

            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<MessageList.MessageInfo>(mRecyclerView, R.layout.item_mymessage) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, MessageList.MessageInfo model) {
                helper.setText(R.id.tv_message_title, model.getTitle());
                helper.setText(R.id.tv_time, model.getPushTime());
                helper.setText(R.id.tv_content, model.getContent());
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Ends whichever animation is running: the footer if a load-more is active, otherwise the
     * header. onCompleted and onError both call it, so every finished call stops the spinner.
     */
    public void stopRefresh() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<MessageList> {

        @Override
        public void onNext(MessageList response) {
            super.onNext(response);
            // A null or empty list counts as no data. canLoadMore turns false, a refresh clears the
            // old rows and the user sees the no-more-data message.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                // Example: a pull-down that returns 10 rows with isLastPage false replaces the
                // list with those 10 and leaves pull-up enabled. A later pull-up that returns rows
                // with isLastPage true appends them and disables pull-up.
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                canLoadMore = !response.isLastPage();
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
            // Rows are applied in onNext, and the animation is stopped only once the stream has
            // ended.
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the rows and canLoadMore keep their values. The pager is told the load
            // did not succeed and the animation is stopped.
            pager.finishLoad(false);
            stopRefresh();
        }
    }
}
