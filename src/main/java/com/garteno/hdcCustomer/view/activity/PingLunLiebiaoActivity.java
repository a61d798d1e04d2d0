/*
 * Shows a paged, pull-to-refresh list of comments for one course, whose id arrives as the
 * "objectId" intent extra, and lets the user open PingJiaActivity for the same course. initialize
 * wires the BGARefreshLayout delegate, builds the pager and the row adapter, then asks for the
 * first page. Refresh and load-more gestures call back into the pager. Its load override fills the
 * shared mRequest and runs getCourseCommentList through the use-case executor. UseCaseSubscriber
 * then replaces or appends adapter data depending on isRefresh, updates canLoadMore from the
 * response, and ends whichever refresh indicator is running.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.garteno.hdcCustomer.adapter.ImageListAdapter;
import com.garteno.hdcCustomer.model.ContentList;
import com.garteno.hdcCustomer.model.CourseCommentList;
import com.garteno.hdcCustomer.model.CourseCommentListInfo;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class PingLunLiebiaoActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    private HttpRepository mHttpRepository;
    private GetCourseListRequest mRequest;
    private BGARecyclerViewAdapter<CourseCommentListInfo> mAdapter;
    /**
     * Starts false, so load-more gestures are declined until a non-empty response reports that it
     * is not the last page.
     */
    private boolean canLoadMore;
    private IndexAndSizePager pager;
    /**
     * Picks setData (true) or addMoreData (false) in UseCaseSubscriber. It starts false, so the
     * first page requested from initialize is appended to the still-empty adapter, which gives the
     * same list as replacing it.
     */
    private boolean isRefresh;
    private String courseId;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pinglunliebiao);
        // Read before initialize runs, because both the pager's load and the comment button use
        // courseId. If the extra is missing, courseId is null in the request and in the forwarded
        // intent.
        courseId = getIntent().getStringExtra("objectId");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("评论列表");
        tvTitleRight.setText("评论");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();
        // These must run before loadPage(true). The pager's load reads mRequest and
        // mHttpRepository, and the response handler writes into mAdapter, so all three must
        // already be set.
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

                Intent intent = new Intent(this, PingJiaActivity.class);
                intent.putExtra("objectId", courseId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //刷新
        isRefresh = true;
        // isRefresh is set first so that the response for this page replaces the list instead of
        // being appended to it.
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Only accepts the gesture when the last non-empty response was not the last page.
        // Returning false declines it, so no extra page request is made.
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
        // The null guard keeps a single pager instance even if initPager is called again.
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int pageIndex, int pageSize) {
                    // The same mRequest object is reused for every page. Each load overwrites all
                    // four fields, so page index, size, user and course always reflect this call.
                    // Constant.userId is read at load time, so a value set later (for example by
                    // RegisterActivity) is picked up.
                    mRequest.current = pageIndex;
                    mRequest.pageSize = pageSize;
                    mRequest.userId = Constant.userId;
                    mRequest.courseId = courseId;

                    getUseCaseExecutor().setObservable(mHttpRepository.getCourseCommentList((mRequest)))
                            .execute(new UseCaseSubscriber());
                }
            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<CourseCommentListInfo>(mRecyclerView, R.layout.item_pinglun) {

            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, CourseCommentListInfo model) {
                // The avatar URL is Constant.SERVERURL joined with the relative image path from
                // the base info. noimage is shown while loading and when the load fails.
                GlideApp.with(PingLunLiebiaoActivity.this).
                        load(Constant.SERVERURL + model.getBaseInfo().getImage()).
                        placeholder(R.drawable.noimage).
                        error(R.drawable.noimage).
                        into(helper.getImageView(R.id.iv_head));
                helper.setText(R.id.tv_name, model.getBaseInfo().getUserName());
                helper.setText(R.id.tv_time, model.getBaseInfo().getCommentTime());
                helper.setText(R.id.tv_question, model.getBaseInfo().getTitle());
                helper.setText(R.id.tv_liuyan, model.getBaseInfo().getContent());
                helper.setText(R.id.tv_huifu, model.getBaseInfo().getReply());
                // Rows are recycled, so the labels are always set. With no tags they get an empty
                // list; otherwise a reused row would keep the previous comment's tags.
                if (model.getTagNameList() != null && model.getTagNameList().size() > 0) {
                    ArrayList<String> tag = new ArrayList<>();
                    for (int i = 0; i < model.getTagNameList().size(); i++) {
                        tag.add(model.getTagNameList().get(i).getTagName());
                    }
                    LabelsView labels = helper.getView(R.id.labels);
                    labels.setLabels(tag);
                } else {
                    ((LabelsView) helper.getView(R.id.labels)).setLabels(new ArrayList<String>());
                }
                // Each bind builds a new ImageListAdapter and a 3-column vertical grid for that
                // comment's images. Nested scrolling is turned off so the inner grid does not
                // scroll on its own inside the outer list.
                RecyclerView recyclerView_photo = helper.getView(R.id.recyclerView_photo);
                List<ContentList> imageList = model.getImageList();
                ImageListAdapter imageAdapter = new ImageListAdapter(imageList, PingLunLiebiaoActivity.this);
                GridLayoutManager manager = new GridLayoutManager(PingLunLiebiaoActivity.this, 3, GridLayoutManager.VERTICAL, false);
                recyclerView_photo.setLayoutManager(manager);
                recyclerView_photo.setNestedScrollingEnabled(false);
                recyclerView_photo.setAdapter(imageAdapter);
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Ends only the indicator that is active: load-more if it is loading more, otherwise the
     * pull-down refresh. It is called from both onCompleted and onError, so the indicator stops
     * either way.
     */
    public void stopRefresh() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<CourseCommentList> {
        @Override
        public void onNext(CourseCommentList response) {
            super.onNext(response);
            // A null response or an empty list counts as "no more data". The pager is finished
            // with false, and canLoadMore keeps its previous value.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                // For example, a response with isLastPage false sets canLoadMore to true, so the
                // next pull-up requests another page.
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
            // An error finishes the pager the same way an empty result does.
            pager.finishLoad(false);
            stopRefresh();
        }
    }
}
