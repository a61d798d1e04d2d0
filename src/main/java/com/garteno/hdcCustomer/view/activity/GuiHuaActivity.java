/*
 * Shows the planning list. It is a pull-to-refresh list filled page by page from a fixed four-item
 * list emitted after 500 ms, and tapping a row opens the detail screen. initialize runs the
 * RestartApp setup, sets the title, connects the refresh layout and builds the pager and adapter
 * before asking for the first page. The refresh and load-more callbacks set isRefresh and call the
 * pager. UseCaseSubscriber then replaces or appends rows, updates canLoadMore and ends whichever
 * animation is running.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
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
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 规划列表Activity
 */
public class GuiHuaActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    private BGARecyclerViewAdapter<String> mAdapter;
    private HttpRepository mHttpRepository;
    /**
     * Decides how the next delivered page is applied: true replaces the adapter data, false
     * appends to it.
     */
    private boolean isRefresh;
    private GetContentListRequest mRequest;
    private IndexAndSizePager pager;
    /**
     * Stays false until a full page has arrived, so load-more is refused before the first result
     * and after any short page.
     */
    private boolean canLoadMore;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liuxueguihua);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("规划列表");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        initPager();
        initRecyclerView();
        // The first request runs with isRefresh at its default false, so its rows go through
        // addMoreData into the still-empty adapter.
        pager.loadPage(true);
    }

    @OnClick({R.id.iv_title_back, R.id.add_guihua_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                // The back arrow in the title bar simply closes this screen.
                finish();
                break;
            case R.id.add_guihua_text:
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
        // Returning true lets the layout show its loading-more view until stopRefresh ends it;
        // returning false starts nothing.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The detail screen is started with no extras, so it receives nothing about which row was
        // tapped.
        Intent intent = new Intent(GuiHuaActivity.this, GuiHuaDetailActivity.class);
        startActivity(intent);
    }

    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    // current and pageSize are stored in mRequest, but the list emitted below is
                    // always the same four items.
                    mRequest.current = current;

                    mRequest.pagesize = pageSize;

                    List<String> list = new ArrayList<String>();
                    list.add("1");
                    list.add("2");
                    list.add("3");
                    list.add("4");

                    // The 500 ms delay means the rows arrive after this method returns, through
                    // UseCaseSubscriber.
                    getUseCaseExecutor().setObservable(Observable.just(list).delay(500, TimeUnit.MILLISECONDS)).execute(new UseCaseSubscriber());

                }
            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<String>(mRecyclerView, R.layout.item_liuxueguihua) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, String model) {
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }


    private class UseCaseSubscriber extends DefaultSubscriber<List<String>> {

        @Override
        public void onNext(List<String> list) {
            super.onNext(list);
            // A null or empty emission takes the else branch and changes neither the rows nor
            // canLoadMore.
            if (list != null && list.size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(list);
                } else {
                    mAdapter.addMoreData(list);
                }
                // Each emission holds four items, so with a page size of 4 this is true and
                // loading more stays enabled, while with a page size of 10 it becomes false.
                canLoadMore = list.size() == pager.getPageSize();
                pager.finishLoad(true);
            } else {
                pager.finishLoad(false);
                // The message, meaning that there is no more data, is shown while the rows already
                // in the adapter stay as they are.
                showMessage("没有更多数据了");
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Runs once the stream finishes, after onNext, so the animation ends only after the
            // rows have been applied.
            stopRefresh();
        }


        @Override
        public void onError(Throwable e) {
            super.onError(e);
            pager.finishLoad(false);
            // On failure the pager is given false and the animation is still closed, so the list
            // does not stay in a loading state.
            stopRefresh();
        }


    }

    public void stopRefresh() {
        // The layout's own loading-more flag, not isRefresh, picks which of the two animations to
        // end.
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }
}
