/*
 * Shows a paged course list that can be searched and filtered, and opens a detail screen for a
 * tapped course. The query state lives in keyWord, typeId and typeFlag, and the pager's load
 * callback copies it into mRequest before each request. Pull-to-refresh, a search submit and a
 * pick in the filter popup each set isRefresh and call pager.loadPage(true). Scrolling to the end
 * calls loadPage(false), but only while canLoadMore is true. UseCaseSubscriber replaces or appends
 * the adapter data according to isRefresh, updates canLoadMore and ends the spinner, while a
 * separate one-off request fills the popup's list.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.garteno.hdcCustomer.adapter.ZhuanYeListAdapter;
import com.garteno.hdcCustomer.model.CourseList;
import com.garteno.hdcCustomer.model.SpecialityList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.ScreenUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import java.util.List;

/**
 * The activity is its own refresh delegate and row click listener, wired through setDelegate and
 * setOnRVItemClickListener in initialize and initRecyclerView.
 */
public class KeChengLieBiaoActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * Built once by initPager; its load callback turns a page index and size into a course
     * request.
     */
    private IndexAndSizePager pager;
    private BGARecyclerViewAdapter<CourseList.CourseInfo> mAdapter;
    private HttpRepository mHttpRepository;
    /**
     * When true, the next non-empty response replaces the list; when false, it is appended. It
     * starts false, so the first page requested from initialize is appended to the still empty
     * adapter.
     */
    private boolean isRefresh;
    /**
     * Taken from the last non-empty response's isLastPage; while it is false, load-more is
     * refused.
     */
    private boolean canLoadMore;
    private GetCourseListRequest mRequest;//课程列表查询参数
    private String typeFlag;
    /**
     * Empty until a search is submitted, and then sent with every later request, including
     * refreshes and load-more.
     */
    private String keyWord = "";
    /**
     * Empty until an entry is picked in the popup.
     */
    private String typeId = "";//专业
    /**
     * Stays null until the list request returns at least one entry; until then the right title
     * button does nothing.
     */
    private List<SpecialityList.SpecialityInfo> zhuanyeList;
    private PopupWindow popupWindow;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kechengliebiao);
        // Read here because initialize uses it to pick the title and every course request sends
        // it.
        typeFlag = getIntent().getStringExtra("typeFlag");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // Any other value, including null when the extra is absent, gets the second title.
        if ("0".equals(typeFlag)) {
            tvTitle.setText("留学公开课");
        } else {
            tvTitle.setText("语言课");
        }
        tvTitleRight.setText("筛选");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();
        // mRequest and mHttpRepository must exist before the first loadPage because the load
        // callback writes to one and calls the other. The adapter is created before loading so the
        // response handler has somewhere to put rows.
        initPager();
        initRecyclerView();
        pager.loadPage(true);

        GetContentListRequest specialityRequest = new GetContentListRequest();
        // Asks for page 1 with up to 200 entries in one call; the filter list is not paged any
        // further.
        specialityRequest.current = 1;
        specialityRequest.pagesize = 200;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getSpecialityList(specialityRequest)).execute(new ZhuanyeUseCaseSubscriber());

        //搜索框的软键盘的搜索按钮
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //监听用户的输入并查询
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //点击了搜索
                    keyWord = et_search.getText().toString().trim();
                    // The list is cleared and isRefresh is set, so the search results replace the
                    // rows instead of being appended. The pager's load callback picks up the new
                    // keyWord.
                    mAdapter.clear();
                    isRefresh = true;
                    pager.loadPage(true);
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets it.
                return false;
            }
        });

    }

    @OnClick({R.id.iv_title_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                if (zhuanyeList != null && zhuanyeList.size() > 0)
                    showPop(zhuanyeList);
                break;
        }
    }

    /**
     * Keeps the current keyWord and typeId, so a refresh reloads the same search and filter.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {// 下拉刷新
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load-more started. When true is returned,
        // stopRefresh ends the loading view once the response completes or fails.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes straight into the adapter's data list.
        CourseList.CourseInfo courseInfo = mAdapter.getData().get(position);

        String courseId = courseInfo.getCourseId();
        String seriesType = courseInfo.getSeriesType();
        String nationId = courseInfo.getNationId();
        // seriesType "1" opens KeChengNewDetailActivity with courseId and nationId. Any other
        // value, null included, opens KeChengDetailActivity with courseId only.
        if ("1".equals(seriesType)) {
            Intent intent = new Intent(this, KeChengNewDetailActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("nationId", nationId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, KeChengDetailActivity.class);
            intent.putExtra("courseId", courseId);
            startActivity(intent);
        }
    }

    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int index, int size) {
                    // Values are read when the page loads, so a keyWord or typeId set just before
                    // loadPage goes into that same request. userId and nationId are re-read from
                    // Constant each time.
                    mRequest.current = index;
                    mRequest.pageSize = size;
                    mRequest.userId = Constant.userId;
                    mRequest.keyWord = keyWord;
                    mRequest.typeId = typeId;
                    mRequest.typeFlag = typeFlag;
                    mRequest.nationId = Constant.nationId;
                    getUseCaseExecutor().setObservable(mHttpRepository.getCourseList(mRequest)).execute(new UseCaseSubscriber());
                }
            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<CourseList.CourseInfo>(mRecyclerView, R.layout.item_kecheng) {

            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, CourseList.CourseInfo model) {
                // The URL is the server base plus the model's image path; noimage shows while
                // loading and on failure.
                GlideApp.with(KeChengLieBiaoActivity.this).load(Constant.SERVERURL + model.getImage()).placeholder(R.drawable.noimage).error(R.drawable.noimage).
                        into(helper.getImageView(R.id.iv_kecheng_image));
                helper.setText(R.id.tv_kecheng_name, model.getTitle());
                // Keeps the first 11 characters of createDate.
                helper.setText(R.id.tv_time, model.getCreateDate().substring(0, 11));

                String feeTypeStr = model.getFeeTypeStr();
                helper.setText(R.id.tv_fufei, feeTypeStr);
                // 复用的条目可能之前被隐藏了费用
                helper.getView(R.id.tv_fee).setVisibility(View.VISIBLE);
                // The "会员" label goes in tv_fee, and tv_fufei stays visible only when typeFlag is
                // "0". "免费" shows that label and hides tv_fufei. Any other value shows feeCoin
                // with the "学分" suffix, so "30" becomes "30学分", or hides tv_fee when feeCoin is
                // empty.
                if ("会员".equals(feeTypeStr)) {
                    helper.setText(R.id.tv_fee, "会员");
                    if ("0".equals(typeFlag)) {
                        helper.getView(R.id.tv_fufei).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_fufei).setVisibility(View.GONE);
                    }
                } else {
                    if ("免费".equals(feeTypeStr)) {
                        helper.setText(R.id.tv_fee, "免费");
                        helper.getView(R.id.tv_fufei).setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(model.getFeeCoin()))
                        helper.setText(R.id.tv_fee, model.getFeeCoin() + "学分");
                        else
                            helper.getView(R.id.tv_fee).setVisibility(View.GONE);
                        helper.getView(R.id.tv_fufei).setVisibility(View.GONE);
                    }
                }

            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Ends whichever indicator is active: load-more if it is running, otherwise pull-to-refresh.
     * Both loading paths can therefore share this one call.
     */
    public void stopRefresh() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }


    private class UseCaseSubscriber extends DefaultSubscriber<CourseList> {
        @Override
        public void onNext(CourseList response) {
            super.onNext(response);
            // A null, list-less or empty response changes no rows and leaves canLoadMore as it
            // was. It reports finishLoad(false) and shows the no-more-data message.
            if (null != response && null != response.getList() && response.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                // For example, isLastPage true makes canLoadMore false, so the next scroll to the
                // bottom is refused.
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
            // The spinner is stopped here and in onError, not in onNext.
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            pager.finishLoad(false);
            stopRefresh();
        }
    }

    // 得到专业
    private class ZhuanyeUseCaseSubscriber extends DefaultSubscriber<SpecialityList> {
        @Override
        public void onNext(SpecialityList response) {
            super.onNext(response);
            if (null != response && null != response.getList() && response.getList().size() > 0) {
                // An empty or failed response leaves zhuanyeList unchanged, which is null at
                // first.
                zhuanyeList = response.getList();
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常", e.toString());
        }
    }

    private void showPop(final List<SpecialityList.SpecialityInfo> list) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_mulu, null);
        //设置弹出视图背景半透明
        popView.getBackground().setAlpha(200);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        ZhuanYeListAdapter adapter = new ZhuanYeListAdapter(list, this);
        recyclerView.setAdapter(adapter);


        // The final true makes the popup focusable; the transparent ColorDrawable set below is its
        // background.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int popWidth = popView.getWidth();

        // Drops below the title bar, shifted right by the screen width minus popView's width at
        // this point.
        popupWindow.showAsDropDown(rl_title, screenWidth - popWidth, 0);

        adapter.setOnItemClickListener(new ZhuanYeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The picked entry's id becomes the filter and its name replaces the right title
                // text. The list is then cleared and reloaded with isRefresh set, so the filtered
                // rows replace the old ones.
                typeId = list.get(position).getSpecialityId();
                tvTitleRight.setText(list.get(position).getSpecialityName());

                mAdapter.clear();
                isRefresh = true;
                pager.loadPage(true);
                // The popup closes only after the reload has been started.
                popupWindow.dismiss();
            }
        });
    }
}
