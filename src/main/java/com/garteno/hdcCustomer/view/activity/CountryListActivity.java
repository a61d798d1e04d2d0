/*
 * Shows a two-column grid of nations that can be searched, pulled to refresh and paged with
 * load-more. An IndexAndSizePager turns each page request into a getNationList call carrying the
 * index, page size and keyWord. UseCaseSubscriber then either replaces or extends the adapter data
 * depending on isRefresh, sets canLoadMore from the last-page flag and reports the result back to
 * the pager. Pressing Enter in the search box stores a new keyword and reloads with
 * loadPage(true), and tapping an item opens CountryDetailActivity with its nation id and name. The
 * refresh callbacks, the key listener and the subscriber all share isRefresh, canLoadMore and the
 * single mRequest.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.garteno.hdcCustomer.model.NationList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

public class CountryListActivity extends RestartApp implements
        BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    private IndexAndSizePager pager;
    private HttpRepository mHttpRepository;
    /**
     * One request object serves every page; load() overwrites current, pagesize and keyWord before
     * each call.
     */
    private GetContentListRequest mRequest;
    private BGARecyclerViewAdapter<NationList.NationInfo> mAdapter;
    /**
     * Starts false, so load-more is refused until a non-empty page arrives whose isLastPage is
     * false.
     */
    private boolean canLoadMore;
    /**
     * Decides between setData and addMoreData when a response arrives. It has to be set before
     * loadPage is called, because the subscriber reads it only at response time.
     */
    private boolean isRefresh;
    /**
     * Starts as an empty string rather than null, so the first page request sends an empty
     * keyword.
     */
    private String keyWord="";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_countrylist);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("国家列表");
        mRefreshLayout.setDelegate(this);

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        // Both init methods must run before loadPage: load() uses the pager and mRequest, and the
        // subscriber writes into mAdapter.
        initPager();
        initRecyclerView();
        pager.loadPage(true);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the ACTION_DOWN event of Enter starts a search, so one key press does not
                // search twice on its down and up events. Returning false lets the EditText handle
                // the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    keyWord = et_search.getText().toString().trim();
                    // Clearing empties the grid at once. isRefresh then makes the new results
                    // replace the list instead of being appended to it.
                    mAdapter.clear();
                    isRefresh = true;
                    pager.loadPage(true);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_title_back})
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
        // The return value tells the refresh layout whether a load-more was started. When
        // canLoadMore is false, no request is sent.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes directly into the adapter's current data list.
        NationList.NationInfo model = mAdapter.getData().get(position);
        String nationId = model.getNationId();
        String name = model.getName();
        Intent intent = new Intent(this, CountryDetailActivity.class);
        intent.putExtra("nationId", nationId);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    private void initPager() {
        // The null check means the pager is created only once, so another call to initPager keeps
        // the existing pager and its paging state.
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int index, int size) {
                    mRequest.current = index;
                    mRequest.pagesize = size;
                    mRequest.keyWord = keyWord;
                    getUseCaseExecutor()
                            .setObservable(mHttpRepository.getNationList(mRequest))
                            .execute(new UseCaseSubscriber());
                }
            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<NationList.NationInfo>(mRecyclerView, R.layout.item_country) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, NationList.NationInfo model) {
                helper.setText(R.id.tv_country_name, model.getName());
                GlideApp.with(CountryListActivity.this).load(Constant.SERVERURL + model.getImage())
                        .placeholder(R.drawable.noimage).error(R.drawable.noimage)
                        .into(helper.getImageView(R.id.iv_country));
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Ends whichever indicator is running: load-more if it is active, otherwise pull-to-refresh.
     * It is called from both onCompleted and onError, so the indicator stops after success and
     * after failure.
     */
    public void stopRefresh() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<NationList> {
        @Override
        public void onNext(NationList response) {
            super.onNext(response);
            // A null or empty page counts as the end of the data: the pager is told the load did
            // not succeed, a no-more-data message appears, and canLoadMore keeps its previous
            // value.
            if (response != null && response.getList() != null && response.getList().size() > 0) {

                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                // For example, a page with isLastPage true sets canLoadMore to false, so the next
                // pull-up returns false without sending a request.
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
            // The pager is told the load failed and the indicator is stopped here, because in
            // RxJava onCompleted is not called after onError.
            pager.finishLoad(false);
            stopRefresh();
        }

    }

}
