/*
 * Lists live announcements page by page in a pull-to-refresh list and opens a detail screen for a
 * tapped row. IndexAndSizePager decides which page to fetch and calls load, which fills the shared
 * mRequest and sends it. UseCaseSubscriber then replaces or appends the adapter's data according
 * to isRefresh, updates canLoadMore and reports back to the pager through finishLoad. The refresh
 * and load-more callbacks from BGARefreshLayout set isRefresh before they ask the pager for a
 * page. stopRefresh ends whichever indicator is running once a request completes or fails.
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

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.pager.IndexAndSizePager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.LiveAnnoucList;
import com.garteno.hdcCustomer.model.request.GetLiveAnnoucListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

public class ZhiBoYuGaoLieBiaoActivity extends RestartApp
    implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_title_back)
  ImageView ivTitleBack;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.refreshLayout)
  BGARefreshLayout mRefreshLayout;
  private BGARecyclerViewAdapter<LiveAnnoucList.LiveAnnoucInfo> mAdapter;
  private IndexAndSizePager pager;
  /**
   * Holds HttpRepository's shared instance. It is set in initialize before the first load.
   */
  private HttpRepository mHttpRepository;
  /**
   * A single request object is reused for every page; load overwrites all of its fields before
   * each send.
   */
  private GetLiveAnnoucListRequest mRequest;
  /**
   * Starts false and is not set for the first load in initialize, so that first page goes through
   * addMoreData into the empty adapter, which has the same result as setData.
   */
  private boolean isRefresh;
  /**
   * Starts false and is only set after a non-empty page arrives, so load-more is refused until
   * then. An empty or failed response leaves it at its last value.
   */
  private boolean canLoadMore;

  @Override protected void createContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_zhiboyugaoliebiao);
  }

  @Override protected void initialize(Bundle savedInstanceState) {
    super.initialize(savedInstanceState);
    tvTitle.setText("直播栏");
    mRefreshLayout.setDelegate(this);
    // The second argument enables the load-more footer, which setIsShowLoadingMoreView then shows.
    BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
    mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    mRefreshLayout.setIsShowLoadingMoreView(true);
    mHttpRepository = HttpRepository.getInstance();
    mRequest = new GetLiveAnnoucListRequest();
    initPager();
    initRecyclerView();
    // The pager and the adapter must both exist before this call, because a response can reach
    // UseCaseSubscriber, which uses both.
    pager.loadPage(true);
  }

  @OnClick({ R.id.iv_title_back, R.id.tv_title_operation })
  public void onViewClicked(View view) {
    // Only the back arrow has a case; a click on tv_title_operation goes through the switch
    // without doing anything.
    switch (view.getId()) {
      case R.id.iv_title_back:
        this.finish();
        break;
    }
  }

  @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    isRefresh = true;
    pager.loadPage(true);
  }

  /**
   * Returning false tells the layout not to start loading more. Returning true keeps the footer
   * showing until stopRefresh ends it.
   */
  @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    if (canLoadMore) {
      isRefresh = false;
      pager.loadPage(false);
      return true;
    }
    return false;
  }

  @Override public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    // position indexes the adapter's current data. The id is passed as the "liveId" extra to
    // ZhiBoDetailActivity.
    String liveid = mAdapter.getData().get(position).getLiveId();
    Intent intent = new Intent(ZhiBoYuGaoLieBiaoActivity.this, ZhiBoDetailActivity.class);
    intent.putExtra("liveId", liveid);
    startActivity(intent);
  }

  private class UseCaseSubscriber extends DefaultSubscriber<LiveAnnoucList> {
    @Override public void onNext(LiveAnnoucList response) {
      super.onNext(response);
      // A null or empty page keeps the adapter's rows as they are, tells the pager the load failed
      // and shows a message.
      if (response != null && response.getList() != null && response.getList().size() > 0) {
        if (isRefresh) {
          mAdapter.setData(response.getList());
        } else {
          mAdapter.addMoreData(response.getList());
        }
        // For example, when isLastPage() is false, canLoadMore becomes true and the next load-more
        // gesture fetches another page.
        canLoadMore = !response.isLastPage();
        pager.finishLoad(true);
      } else {
        pager.finishLoad(false);
        showMessage("没有更多数据了");
      }
    }

    /**
     * Under RxJava's contract onCompleted does not follow onError, so both callbacks stop the
     * indicator themselves.
     */
    @Override public void onCompleted() {
      super.onCompleted();
      stopRefresh();
    }

    @Override public void onError(Throwable e) {
      super.onError(e);
      pager.finishLoad(false);
      stopRefresh();
    }
  }

  private void initPager() {
    if (pager == null) {
      pager = new IndexAndSizePager() {
        // The pager chooses current and pageSize. annoucType "1" and an empty title are the same
        // for every page.
        @Override public void load(int current, int pageSize) {
          mRequest.current = current;
          mRequest.pageSize = pageSize;
          mRequest.userId = Constant.userId;
          mRequest.annoucType = "1";
          mRequest.title = "";
          getUseCaseExecutor().setObservable(mHttpRepository.getLiveAnnoucList(mRequest)).execute(new UseCaseSubscriber());
        }
      };
    }
  }

  private void initRecyclerView() {
    mAdapter = new BGARecyclerViewAdapter<LiveAnnoucList.LiveAnnoucInfo>(mRecyclerView, R.layout.item_zhibo_yugao) {
      // Binds one announcement row. Because rows are recycled, every view is set again for each
      // model.
      @Override protected void fillData(BGAViewHolderHelper helper, int position, LiveAnnoucList.LiveAnnoucInfo model) {
        GlideApp.with(ZhiBoYuGaoLieBiaoActivity.this)
            .load(Constant.SERVERURL + model.getCover())
            .placeholder(R.drawable.noimage)
            .error(R.drawable.noimage)
            .into(helper.getImageView(R.id.iv_zhiboyugao_image));
        helper.setText(R.id.tv_zhiboyugao_name, model.getTitle());
        helper.setText(R.id.tv_starttime, model.getPublishTime());

        // A null status is treated as "0" and written back into the model, so the switch below
        // never sees null.
        if (model.getStatus() == null)model.setStatus("0");

        // A recycled row may come with a label hidden, so both are shown first. Each status then
        // hides only one label. Any value other than "0" or "1" leaves both labels visible.
        helper.getTextView(R.id.tv_liebiao_zbz).setVisibility(View.VISIBLE);
        helper.getTextView(R.id.tv_liebiao_yg).setVisibility(View.VISIBLE);
        switch (model.getStatus()) {
          case "0":
            //预告
            helper.getTextView(R.id.tv_liebiao_zbz).setVisibility(View.GONE);
            break;
          case "1":
            //直播
            helper.getTextView(R.id.tv_liebiao_yg).setVisibility(View.GONE);
            break;
        }
      }
    };
    mAdapter.setOnRVItemClickListener(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(mAdapter);
  }

  /**
   * isLoadingMore tells the two gestures apart. Every other case, including the first load, goes
   * to endRefreshing.
   */
  public void stopRefresh() {
    if (mRefreshLayout.isLoadingMore()) {
      mRefreshLayout.endLoadingMore();
    } else {
      mRefreshLayout.endRefreshing();
    }
  }
}
