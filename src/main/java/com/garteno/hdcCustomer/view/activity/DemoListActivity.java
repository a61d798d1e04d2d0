/*
 * Shows a pull-to-refresh list of strings whose pages come from a fixed in-memory list emitted
 * after a 500 ms delay. initialize connects the refresh layout to this activity, builds the pager
 * and adapter, then asks for the first page. After that, the layout's refresh and load-more
 * callbacks ask the pager for further pages. Each page arrives in UseCaseSubscriber, which
 * replaces or appends adapter rows according to isRefresh, updates canLoadMore and ends the
 * running animation through stopRefresh. isRefresh and canLoadMore are the state shared between
 * the layout callbacks and the subscriber.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.activity.BaseActivity;
import com.garteno.framework.view.pager.IndexAndSizePager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class DemoListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    private BGARecyclerViewAdapter<String> mAdapter;
    private HttpRepository mHttpRepository;
    /**
     * True while the pending load was started by pull-to-refresh, so its result replaces the rows;
     * false makes the result append instead.
     */
    private boolean isRefresh;
    private GetContentListRequest mRequest;
    private IndexAndSizePager pager;
    /**
     * Set only after a non-empty page; load-more requests are refused while it is false, which
     * includes the time before the first page arrives.
     */
    private boolean canLoadMore;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_demo_list);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        initPager();
        initRecyclerView();
        // isRefresh is still false here, so the first page is appended to the empty adapter
        // through addMoreData rather than set.
        pager.loadPage(true);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load was started, so once a short page has
        // arrived, further load-more gestures do nothing.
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
                public void load(int current, int pageSize) {
                    // The paging values are copied into mRequest, but the data emitted below is
                    // the same eight-item list whatever current and pageSize are.
                    mRequest.current = current;

                    mRequest.pagesize = pageSize;

                    List<String> list = new ArrayList<String>();
                    list.add("0");
                    list.add("0");
                    list.add("0");
                    list.add("0");
                    list.add("0");
                    list.add("0");
                    list.add("0");
                    list.add("0");
                    // The delay makes the page arrive asynchronously, after this call returns, so
                    // the subscriber's callbacks run later than the layout's refresh callback.
                    getUseCaseExecutor().setObservable(Observable.just(list).delay(500, TimeUnit.MILLISECONDS)).execute(new UseCaseSubscriber());

                }
            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<String>(mRecyclerView, R.layout.view_trip_item) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, String model) {
                helper.setText(R.id.tvTitle, model);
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
            if (list != null && list.size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(list);
                } else {
                    mAdapter.addMoreData(list);
                }
                // Only a full page enables another load: with a page size of 8, eight items give
                // true and five give false.
                canLoadMore = list.size() == pager.getPageSize();
                pager.finishLoad(true);
            } else {
                // An empty page leaves both the adapter contents and canLoadMore as they were.
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Completion and error both call stopRefresh, so whichever way the stream ends, the
            // layout's loading animation is closed.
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
        // Which animation to end is read from the layout's own state, not from isRefresh.
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics SDK can time this activity's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
