/*
 * Shows the user's saved items as a paged list that can be filtered by category, with
 * pull-to-refresh and load-more, and opens the matching detail screen on tap. The right-hand title
 * text is both the filter button and the current filter label. Picking a category sets type,
 * clears the list and reloads from the first page. Each page request copies type, paging and user
 * id into the shared mRequest and passes a UseCaseSubscriber to the executor. The subscriber
 * replaces or appends rows according to isRefresh, then sets canLoadMore from the last-page flag.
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
import cn.qqtheme.framework.picker.OptionPicker;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.pager.IndexAndSizePager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.MyCollectionList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.PickUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 作用：我的收藏<br>
 */
public class MyCollectionActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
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
	private BGARecyclerViewAdapter<MyCollectionList.MyCollectionListInfo> mAdapter;
	private HttpRepository mHttpRepository;
	private GetCourseListRequest mRequest;
	/**
	 * Set only from a response with rows; an empty page or an error leaves it as it was.
	 */
	private boolean canLoadMore;
	private boolean isRefresh;
	private IndexAndSizePager pager;
	/**
	 * Server filter code, where empty means all categories; it is copied into every page request,
	 * so load-more keeps the current filter.
	 */
	private String type = "";

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mycollection);
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		tvTitle.setText("我的收藏");
		// Starts on the all-categories label, matching the empty initial type.
		tvTitleRight.setText("全部");
		// 为BGARefreshLayout设置代理
		mRefreshLayout.setDelegate(this);
		BGANormalRefreshViewHolder refreshViewHolder=  new BGANormalRefreshViewHolder(this, true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
		mRefreshLayout.setIsShowLoadingMoreView(true);
		mHttpRepository = HttpRepository.getInstance();
		mRequest = new GetCourseListRequest();
		initPager();
		initRecyclerView();
		// Requires initPager and initRecyclerView to have run first, since both pager and mAdapter
		// are null before that.
		pager.loadPage(true);
	}

	@OnClick({R.id.iv_title_back, R.id.tv_title_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_title_back:
				finish();
				break;
			case R.id.tv_title_right:
				String[] arr = {"全部","学校","课程","资讯","案例","规划"};
				int index = 0;
				String tvRight = tvTitleRight.getText().toString().trim();
				// Maps the shown label to its position in arr so the picker opens on the current
				// choice; for example, a title of 案例 gives index 4, and an unmatched label keeps
				// 0.
				if ("全部".equals(tvRight)) {
					index = 0;
				}else if ("学校".equals(tvRight)) {
					index = 1;
				}else if ("课程".equals(tvRight)) {
					index = 2;
				}else if ("资讯".equals(tvRight)) {
					index = 3;
				}else if ("案例".equals(tvRight)) {
					index = 4;
				}else if ("规划".equals(tvRight)) {
					index = 5;
				}

				PickUtil.optionPicker(MyCollectionActivity.this, arr, new OptionPicker.OnOptionPickListener() {
					@Override
					public void onOptionPicked(int index, String item) {
						tvTitleRight.setText(item);
						// 全部 maps to the empty code, and every other label maps to its arr
						// position minus one; for example, 课程 at position 2 gives "1".
						if ("全部".equals(item)) {
							type = "";
						}else if ("学校".equals(item)) {
							type = "0";
						}else if ("课程".equals(item)) {
							type = "1";
						}else if ("资讯".equals(item)) {
							type = "2";
						}else if ("案例".equals(item)) {
							type = "3";
						}else if ("规划".equals(item)) {
							type = "4";
						}
						// Changing the filter follows the same steps as a pull-to-refresh, so the
						// new category starts from its first page with an empty list.
						mAdapter.clear();
						isRefresh = true;
						pager.loadPage(true);
					}
				}, index);
				break;
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// The list is emptied before the request, so a failed or empty refresh leaves no rows.
		mAdapter.clear();
		isRefresh = true;
		pager.loadPage(true);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning false stops the layout from showing the load-more footer for this gesture.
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
		MyCollectionList.MyCollectionListInfo model =  mAdapter.getData().get(position);
		String objectId = model.getObjectId();
		Intent intent = new Intent();
		// Routes by the item's type code, which uses the same codes as the filter: 0 school, 1
		// course, 2 news, 3 case, 4 plan. Each target screen gets objectId under its own extra
		// key.
		if ("0".equals(model.getType())) {//学校
			intent.setClass(this,SchoolActivity.class);
			intent.putExtra("schoolId",objectId);
		}else if ("1".equals(model.getType())) {//课程
			// A course whose seriesType is "1" opens the series detail screen, which also receives
			// nationId.
			if ("1".equals(model.getSeriesType())) {//系列课程
				intent.setClass(this,KeChengNewDetailActivity.class);
				intent.putExtra("courseId",objectId);
				intent.putExtra("nationId",model.getNationId());
			}else {
				intent.setClass(this,KeChengDetailActivity.class);
				intent.putExtra("courseId",objectId);
			}
		}else if ("2".equals(model.getType())) {//资讯
			intent.setClass(this,ZiXunDetailActivity.class);
			intent.putExtra("newsId",objectId);
		}else if ("3".equals(model.getType())) {//案例
			intent.setClass(this,AnLiDetailActivity.class);
			intent.putExtra("caseId",objectId);
		}else if ("4".equals(model.getType())) {//规划
			intent.setClass(this,GuiHuaDetailActivity.class);
			intent.putExtra("planningId",objectId);
		}
		startActivity(intent);
	}

	private void initPager() {
		if (pager == null) {
			pager = new IndexAndSizePager() {
				@Override
				public void load(int index, int pageSize) {
					mRequest.current = index;
					mRequest.pageSize = pageSize;
					mRequest.userId = Constant.userId;
					// type is read at load time, so the next page after a filter change uses the
					// new code.
					mRequest.type = type;
					getUseCaseExecutor().setObservable(mHttpRepository.myCollectionList(mRequest)).execute(new UseCaseSubscriber());
				}
			};
		}
	}

	private void initRecyclerView() {
		mAdapter = new BGARecyclerViewAdapter<MyCollectionList.MyCollectionListInfo>(mRecyclerView, R.layout.item_history) {
			@Override
			protected void fillData(BGAViewHolderHelper helper, int position, MyCollectionList.MyCollectionListInfo model) {
				// The image path is relative to Constant.SERVERURL, and the row time shown is the
				// collection time.
				GlideApp.with(MyCollectionActivity.this).load(Constant.SERVERURL+model.getImage()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(helper.getImageView(R.id.iv_kecheng_image));
				helper.setText(R.id.tv_history_name,model.getTitle());
				helper.setText(R.id.tv_time,model.getCollectionTime());
			}
		};
		mAdapter.setOnRVItemClickListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Ends the load-more footer if it is active, otherwise the pull-to-refresh header.
	 */
	public void stopRefresh() {
		if (mRefreshLayout.isLoadingMore()) {
			mRefreshLayout.endLoadingMore();
		} else {
			mRefreshLayout.endRefreshing();
		}
	}

	private class UseCaseSubscriber extends DefaultSubscriber<MyCollectionList> {

		//请求成功
		@Override
		public void onNext(MyCollectionList response) {
			super.onNext(response);
			// Rows change only for a non-null, non-empty list; otherwise the pager gets a failed
			// result and a message is shown, leaving current rows untouched.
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
			// Runs after a successful onNext, so the spinner stops after the rows are in place.
			stopRefresh();
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			// Stops the spinner here as well, because onCompleted does not follow an error.
			pager.finishLoad(false);
			stopRefresh();
		}

	}

}
