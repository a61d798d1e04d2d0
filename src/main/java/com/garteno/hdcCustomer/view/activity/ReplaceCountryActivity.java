/*
 * Shows a paged list of countries, each with its name and flag, and lets the user pick one. The
 * pick becomes the current nation and is returned to the caller. Pull-to-refresh and load-more
 * callbacks from the refresh layout drive an IndexAndSizePager. Its load writes the page and size
 * into the shared request and runs getNationList. UseCaseSubscriber then replaces or appends the
 * adapter's data according to isRefresh, sets canLoadMore from whether this was the last page, and
 * ends the active indicator. initPager and initRecyclerView run before the first loadPage because
 * the subscriber needs both pager and mAdapter.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garteno.framework.view.pager.IndexAndSizePager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.NationList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 更换国家
 */
public class ReplaceCountryActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @BindView(R.id.iv_replace_finish)
    ImageView iv_replace_finish;
    @BindView(R.id.bga_replace_country)
    BGARefreshLayout bga_replace;
    @BindView(R.id.rv_replace_country)
    RecyclerView rv_replace;

    /**
     * True when the pending load came from pull-to-refresh, so its page replaces the list; false
     * for load-more, so the page is appended. The first load from initialize leaves it at its
     * default false, so the first page is appended to the empty adapter.
     */
    private boolean isRefresh;
    /**
     * Set from the last page's isLastPage. It stays false until a page arrives, so load-more is
     * refused before the first successful response.
     */
    private boolean canLoadMore;
    private IndexAndSizePager pager;
    private BGARecyclerViewAdapter<NationList.NationInfo> mAdapter;
    private HttpRepository mHttpRepository;
    /**
     * One request object is reused for every page; only current and pagesize change between loads.
     */
    private GetContentListRequest mRequest;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_replacecountry);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // This activity receives both the begin-refreshing and the begin-loading-more callbacks.
        bga_replace.setDelegate(this);
        // 设置刷新类型
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bga_replace.setRefreshViewHolder(refreshViewHolder);
        bga_replace.setIsShowLoadingMoreView(true);

        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();

        initPager();
        initRecyclerView();
        // Starts the first load through the pager, which ends up in load below with the page index
        // and size it tracks.
        pager.loadPage(true);
    }


    @OnClick(R.id.iv_replace_finish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_replace_finish:
                finish();
                break;
        }
    }

    private void initPager() {
        // The guard keeps a single pager, so calling this again does not create a second one.
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int page, int pageSize) {
                    // 获取数据
                    mRequest.current = page;
                    mRequest.pagesize = pageSize;
                    // The response is handled by UseCaseSubscriber, which also reports the outcome
                    // back to this pager.
                    getUseCaseExecutor()
                            .setObservable(mHttpRepository.getNationList(mRequest))
                            .execute(new UseCaseSubscriber());
                }

            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<NationList.NationInfo>(rv_replace, R.layout.item_replace_country) {


            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, NationList.NationInfo model) {
                helper.setText(R.id.tv_replace_country, model.getName());
                // The flag URL is the server base plus the model's relative path; noimage shows
                // while loading and if the load fails.
                GlideApp.with(ReplaceCountryActivity.this)
                        .load(Constant.SERVERURL + model.getFlagImage())
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(helper.getImageView(R.id.iv_country));
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        rv_replace.setLayoutManager(new LinearLayoutManager(this));
        rv_replace.setAdapter(mAdapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Set before loading so onNext replaces the list instead of appending to it.
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value tells the refresh layout whether a load-more actually started; false
        // once the last page has been seen.
        boolean loading = true;
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
        } else {
            loading = false;
        }
        return loading;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The position indexes the adapter's current data, which holds every page loaded so far.
        NationList.NationInfo model = mAdapter.getData().get(position);
        String replaceCountry = model.getName();
        // The chosen nation is kept in memory in Constant and also written to shared preferences
        // so it persists beyond this process.
        Constant.nationId = model.getNationId();
        SharedPreferenceUtil.putString("nationId",model.getNationId());
        SharedPreferenceUtil.putString("nationName",model.getName());
        Intent intent = new Intent();
        // The caller gets the country name under "replaceCountry" together with RESULT_OK.
        intent.putExtra("replaceCountry",replaceCountry);
        setResult(RESULT_OK,intent);
        finish();
    }

    private class UseCaseSubscriber extends DefaultSubscriber<NationList> {

        @Override
        public void onNext(NationList response) {
            super.onNext(response);
            // A null or empty page ends the load as unsuccessful and shows "no more data".
            // canLoadMore keeps its previous value in that case.
            if (response == null || response.getList() == null || response.getList().size() <= 0) {
                pager.finishLoad(false);
                showMessage("没有更多数据了");
                return;
            }
            if (isRefresh) {
                mAdapter.setData(response.getList());
            } else {
                mAdapter.addMoreData(response.getList());
            }
            canLoadMore = !response.isLastPage();
            pager.finishLoad(true);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // The indicator is ended on completion and also in onError, so a failed request does
            // not leave the spinner running.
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
        // Ends whichever indicator is active: load-more if it is running, otherwise
        // pull-to-refresh.
        if (bga_replace.isLoadingMore()) {
            bga_replace.endLoadingMore();
        } else {
            bga_replace.endRefreshing();
        }
    }
}
