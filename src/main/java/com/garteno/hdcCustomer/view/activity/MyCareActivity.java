/*
 * Shows the user's followed live items as a paged list with pull-to-refresh and load-more, and
 * opens a live detail screen when a row is tapped. initialize sets up the refresh layout, builds
 * the pager and adapter, then asks for the first page. Each page request fills the shared mRequest
 * and passes a new UseCaseSubscriber to the use-case executor. The subscriber reads isRefresh to
 * choose between replacing and appending rows, sets canLoadMore from the last-page flag, reports
 * the outcome to the pager, and ends whichever spinner is running.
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
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 作用：我的关注<br>
 */
public class MyCareActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
	@BindView(R.id.iv_title_back)
	ImageView ivTitleBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_title_right)
	TextView tvTitleRight;
	@BindView(R.id.refreshLayout)
	BGARefreshLayout mRefreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	private BGARecyclerViewAdapter<LiveAnnoucList.LiveAnnoucInfo> mAdapter;
	private HttpRepository mHttpRepository;
	/**
	 * One request object is reused for every page, and load overwrites its paging and user fields
	 * each time.
	 */
	private GetCourseListRequest mRequest;
	/**
	 * Starts false and is set only from a response that has rows, so load-more is refused until a
	 * non-empty page arrives; an empty page or an error leaves it unchanged.
	 */
	private boolean canLoadMore;
	/**
	 * Set just before each loadPage call; tells the subscriber whether the arriving rows replace
	 * the list (true) or are appended (false).
	 */
	private boolean isRefresh;
	private IndexAndSizePager pager;

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mycollection);
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		tvTitle.setText("我的关注");
		tvTitleRight.setVisibility(View.GONE);
		// 为BGARefreshLayout设置代理
		mRefreshLayout.setDelegate(this);
		BGANormalRefreshViewHolder refreshViewHolder=  new BGANormalRefreshViewHolder(this, true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
		mRefreshLayout.setIsShowLoadingMoreView(true);
		mHttpRepository = HttpRepository.getInstance();
		mRequest = new GetCourseListRequest();
		// Both must run before loadPage, because pager is null until initPager runs and the
		// subscriber writes into mAdapter.
		initPager();
		initRecyclerView();
		pager.loadPage(true);
	}

	@OnClick({R.id.iv_title_back, R.id.tv_title_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_title_back:
				finish();
				break;
			case R.id.tv_title_right:
				break;
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Emptied before the request, so if the refresh fails or returns no rows the list stays
		// empty.
		mAdapter.clear();
		isRefresh = true;
		pager.loadPage(true);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning false keeps the layout out of the loading-more state, so no spinner has to be
		// stopped.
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
		// position indexes the adapter's data list, which holds the rows received so far in
		// arrival order.
		LiveAnnoucList.LiveAnnoucInfo model =  mAdapter.getData().get(position);
		String liveId = model.getLiveId();
		Intent intent = new Intent();
		intent.setClass(this,ZhiBoDetailActivity.class);
		intent.putExtra("liveId",liveId);
		startActivity(intent);
	}

	private void initPager() {
		if (pager == null) {
			pager = new IndexAndSizePager() {
				@Override
				public void load(int index, int pageSize) {
					// Constant.userId is read on every request, so a change to it applies from the
					// next page.
					mRequest.current = index;
					mRequest.pageSize = pageSize;
					mRequest.userId = Constant.userId;
					getUseCaseExecutor().setObservable(mHttpRepository.getMyInterestList(mRequest)).execute(new UseCaseSubscriber());
				}
			};
		}
	}

	private void initRecyclerView() {
		mAdapter = new BGARecyclerViewAdapter<LiveAnnoucList.LiveAnnoucInfo>(mRecyclerView, R.layout.item_history) {
			@Override
			protected void fillData(BGAViewHolderHelper helper, int position, LiveAnnoucList.LiveAnnoucInfo model) {
				// The server returns a relative cover path, which is prefixed with
				// Constant.SERVERURL; noimage shows while loading and when loading fails.
				GlideApp.with(MyCareActivity.this).load(Constant.SERVERURL+model.getCover()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(helper.getImageView(R.id.iv_kecheng_image));
				helper.setText(R.id.tv_history_name,model.getTitle());
				helper.setText(R.id.tv_time,model.getFollowTime());
			}
		};
		mAdapter.setOnRVItemClickListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Ends the spinner for whichever action is in progress: the load-more footer if it is active,
	 * otherwise the pull-to-refresh header.
	 */
	public void stopRefresh() {
		if (mRefreshLayout.isLoadingMore()) {
			mRefreshLayout.endLoadingMore();
		} else {
			mRefreshLayout.endRefreshing();
		}
	}

	private class UseCaseSubscriber extends DefaultSubscriber<LiveAnnoucList> {

		//请求成功
		@Override
		public void onNext(LiveAnnoucList response) {
			super.onNext(response);
			// Only a non-null response with at least one row changes the list; otherwise the pager
			// is told the load failed and a message is shown.
			if (response !=null && response.getList() !=null && response.getList().size() >0) {
				if (isRefresh) {
					mAdapter.setData(response.getList());
				} else {
					mAdapter.addMoreData(response.getList());
				}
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
			// Runs after onNext on success, so the spinner stops once the rows have been applied.
			stopRefresh();
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			// The load is reported as failed so the pager does not treat the request as done, and
			// the spinner is stopped because onCompleted does not follow an error.
			pager.finishLoad(false);
			stopRefresh();
		}

	}

}
