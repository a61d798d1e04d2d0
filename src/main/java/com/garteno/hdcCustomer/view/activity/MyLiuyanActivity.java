/*
 * Lists the user's messages left on live items; each row shows the live title, the message time,
 * the message text and the reply, with pull-to-refresh and load-more. initialize sets up the
 * refresh layout, builds the pager and adapter, then asks for the first page. Each page request
 * fills the shared mRequest and passes a new UseCaseSubscriber to the executor. The subscriber
 * keys off isRefresh and the row count to replace, append or clear rows, sets canLoadMore, reports
 * the outcome to the pager, and ends the active spinner.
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
import com.garteno.hdcCustomer.model.MyRemainMsgList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 作用：我的留言<br>
 */
public class MyLiuyanActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
	@BindView(R.id.iv_title_back)
	ImageView ivTitleBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.refreshLayout)
	BGARefreshLayout mRefreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	private BGARecyclerViewAdapter<MyRemainMsgList.MyRemainMsgListInfo> mAdapter;
	private HttpRepository mHttpRepository;
	/**
	 * A single request object is reused for every page; load overwrites its current, pageSize and
	 * userId fields before each call.
	 */
	private GetCourseListRequest mRequest;
	private boolean canLoadMore;
	/**
	 * Set just before each loadPage call and read later in onNext, so it describes the request
	 * whose response is arriving.
	 */
	private boolean isRefresh;
	private IndexAndSizePager pager;

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myliuyan);
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		tvTitle.setText("我的留言");
		// 为BGARefreshLayout设置代理
		mRefreshLayout.setDelegate(this);
		BGANormalRefreshViewHolder refreshViewHolder=  new BGANormalRefreshViewHolder(this, true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
		mRefreshLayout.setIsShowLoadingMoreView(true);
		mHttpRepository = HttpRepository.getInstance();
		mRequest = new GetCourseListRequest();
		initPager();
		initRecyclerView();
		// true asks for the first page; this only works after initPager and initRecyclerView,
		// since pager and mAdapter are null before them.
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
		// The adapter is not cleared here. A non-empty first page replaces the rows through
		// setData, and an empty one clears them in the subscriber.
		isRefresh = true;
		pager.loadPage(true);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// canLoadMore is set from each response. It stays false until a page with rows arrives and
		// turns false again after an empty page.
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

	}

	private void initPager() {
		if (pager == null) {
			pager = new IndexAndSizePager() {
				@Override
				public void load(int index, int pageSize) {
					mRequest.current = index;
					mRequest.pageSize = pageSize;
					mRequest.userId = Constant.userId;
					// A new subscriber is created per request, and its callbacks feed the response
					// back into this activity's fields.
					getUseCaseExecutor().setObservable(mHttpRepository.getMyRemainMsgList(mRequest)).execute(new UseCaseSubscriber());
				}
			};
		}
	}

	private void initRecyclerView() {
		mAdapter = new BGARecyclerViewAdapter<MyRemainMsgList.MyRemainMsgListInfo>(mRecyclerView, R.layout.item_my_liuyan) {
			@Override
			protected void fillData(BGAViewHolderHelper helper, int position, MyRemainMsgList.MyRemainMsgListInfo model) {
				// Each row shows four text fields: live title, message time, message text and
				// reply.
				helper.setText(R.id.tv_title, model.getLiveTitle());
				helper.setText(R.id.tv_time, model.getMessageTime());
				helper.setText(R.id.tv_liuyan, model.getContent());
				helper.setText(R.id.tv_huifu, model.getReply());
			}
		};
		mAdapter.setOnRVItemClickListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Ends the spinner for the action in progress: the load-more footer if active, otherwise the
	 * pull-to-refresh header.
	 */
	public void stopRefresh() {
		if (mRefreshLayout.isLoadingMore()) {
			mRefreshLayout.endLoadingMore();
		} else {
			mRefreshLayout.endRefreshing();
		}
	}

	private class UseCaseSubscriber extends DefaultSubscriber<MyRemainMsgList> {

		//请求成功
		@Override
		public void onNext(MyRemainMsgList response) {
			super.onNext(response);
			// A null response, a null list and zero rows are all treated as no more data, and a
			// message is shown. On a refresh the old rows are cleared.
			if (response !=null && response.getList() !=null && response.getList().size() >0) {
				if (isRefresh) {
					mAdapter.setData(response.getList());
				} else {
					mAdapter.addMoreData(response.getList());
				}
				// Even after a non-empty page, load-more stays off when the server marks it as the
				// last page.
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
			// onCompleted follows onNext on success, so the spinner stops once the rows are
			// applied.
			stopRefresh();
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			// The load is reported as failed and the spinner is stopped here, because onCompleted
			// does not run after an error; the rows are left as they were.
			pager.finishLoad(false);
			stopRefresh();
		}

	}

}
