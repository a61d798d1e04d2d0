/*
 * A searchable, paged result list. It reads type, typeName and nationId from the launching intent,
 * builds a search request from the search box text and the current type code, and shows each page
 * in a RecyclerView with pull-to-refresh and load-more. The pager's load callback fills the shared
 * request and runs searchAll. UseCaseSubscriber then replaces or appends rows depending on
 * isRefresh, sets canLoadMore, and ends the refresh indicators. The type field decides which model
 * fields each row binds and which detail screen a tap opens, so every change of type clears the
 * list and reloads from the first page.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garteno.hdcCustomer.model.SearchAll;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.DialogUtil;
import com.garteno.hdcCustomer.util.PickUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.donkingliang.labels.LabelsView;

/**
 * 搜索历史
 */

public class SearchHistoryActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_search_type)
    TextView tv_search_type;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    /**
     * 顶部搜索框
     */
    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.btn_clearHistory)
    Button btn_clearHistory;
    @BindView(R.id.labels_history)
    LabelsView labels_history;
    @BindView(R.id.ll_searchHistory)
    LinearLayout ll_searchHistory;


    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore;
    private boolean isRefresh;
    private HttpRepository mHttpRepository;
    private GetCourseListRequest mRequest;
    private IndexAndSizePager pager;
    private BGARecyclerViewAdapter<SearchAll.SearchAllInfo> mAdapter;
    private String type;//0:直播 1:课程 2:生活 3:案例 4:奖学金 5:学校 6:资讯
    private String typeName;
    private String nationId;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchhistory);
        // type may be null when the extra is missing; initialize turns a null or empty value into
        // "0".
        type = getIntent().getStringExtra("type");
        typeName = getIntent().getStringExtra("typeName");
        nationId = getIntent().getStringExtra("nationId");

    }


    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);


        // The label shows typeName only when a type was passed. Otherwise it keeps its layout
        // text, which the type picker later reads to choose its preselected entry.
        if(!TextUtils.isEmpty(type)){
            tv_search_type.setText(typeName);
        }else {
            type="0";
        }


        //下拉刷新设置
        mRefreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer of the refresh holder, which
        // setIsShowLoadingMoreView below makes visible.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        // One request object is reused for every page, and each load overwrites all of its search
        // fields.
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();

        // The pager must exist before loadPage is called, and the adapter must exist before the
        // first response reaches onNext.
        initPager();
        initRecyclerView();

        // isRefresh is still false here, so the first page goes through addMoreData into the empty
        // adapter, which gives the same list as setData.
        pager.loadPage(true);

        ll_searchHistory.setVisibility(View.GONE);


        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //按下回车键时重新搜索
                    mAdapter.clear();
                    isRefresh = true;
                    pager.loadPage(true);
                }

                // Returning false lets the EditText handle the key as well, so the search runs
                // without consuming the Enter key.
                return false;
            }
        });

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Setting isRefresh makes onNext replace the list with the new first page instead of
        // appending to it.
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // canLoadMore starts false and is set only by a non-empty response. Returning false tells
        // the layout that no load-more is running.
        boolean result = false;
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            result = true;
        }
        return result;
    }

    @OnClick({R.id.iv_title_back, R.id.tv_search_type, R.id.btn_clearHistory})
    public void onViewClicked(View view) {
        String[] data;
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.tv_search_type:
                data = new String[]{"直播", "课程", "生活", "案例", "奖学金", "学校", "资讯"};
                // The current label text selects the picker's starting entry. Text that matches no
                // label falls back to entry 0.
                int index = 0;
                String txt = tv_search_type.getText().toString().trim();
                if ("直播".equals(txt)) {
                    index = 0;
                } else if ("课程".equals(txt)) {
                    index = 1;
                } else if ("生活".equals(txt)) {
                    index = 2;
                } else if ("案例".equals(txt)) {
                    index = 3;
                } else if ("奖学金".equals(txt)) {
                    index = 4;
                } else if ("学校".equals(txt)) {
                    index = 5;
                } else if ("资讯".equals(txt)) {
                    index = 6;
                }

                // The picked label maps to the type code of its array position. For example,
                // picking the fourth label (index 3) sets type to "3".
                PickUtil.optionPicker(this, data, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tv_search_type.setText(item);
                        if ("直播".equals(item)) {
                            type = "0";
                        } else if ("课程".equals(item)) {
                            type = "1";
                        } else if ("生活".equals(item)) {
                            type = "2";
                        } else if ("案例".equals(item)) {
                            type = "3";
                        } else if ("奖学金".equals(item)) {
                            type = "4";
                        } else if ("学校".equals(item)) {
                            type = "5";
                        } else if ("资讯".equals(item)) {
                            type = "6";
                        }
                        // The list is cleared before reloading so that old rows are never rebound
                        // with fields read for the new type.
                        mAdapter.clear();
                        isRefresh = true;
                        pager.loadPage(true);
                    }
                }, index);
                break;

            case R.id.btn_clearHistory:
                // Confirming only hides the history section.
                DialogUtil.showNormalDialog(this, "确定清除历史搜索吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_searchHistory.setVisibility(View.GONE);
                    }
                });

                break;

        }
    }


    /**
     * The pager is created once and calls load with the page index and size it tracks. Each load
     * ends with a finishLoad call from UseCaseSubscriber that reports success or failure.
     */
    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int index, int size) {
                    mRequest.current = index;
                    mRequest.pageSize = size;
                    mRequest.userId = Constant.userId;
                    mRequest.typeFlag = type;
                    mRequest.title = et_search.getText().toString().trim();
                    // A nationId passed in the intent takes priority; a null or empty one falls
                    // back to Constant.nationId.
                    mRequest.nationId=TextUtils.isEmpty(nationId)?Constant.nationId:nationId;
                    // Each load gets a new UseCaseSubscriber, which reads the shared isRefresh
                    // flag when the response arrives.
                    getUseCaseExecutor().setObservable(mHttpRepository.searchAll(mRequest)).execute(new UseCaseSubscriber());
                }
            };
        }
    }


    /**
     * 初始化部件
     */
    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<SearchAll.SearchAllInfo>(mRecyclerView, R.layout.item_history) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, SearchAll.SearchAllInfo model) {
                // School results (type "5") show their name; every other type shows its title.
                if ("5".equals(type)) {
                    helper.setText(R.id.tv_history_name, model.getName());
                } else {
                    helper.setText(R.id.tv_history_name, model.getTitle());
                }

                // An unmatched type leaves coverImg empty, so only Constant.SERVERURL is loaded
                // and the noimage drawable is the likely result.
                String coverImg = "";
                if ("0".equals(type)) {
                    coverImg = model.getCover();
                } else if ("1".equals(type) || "2".equals(type) || "5".equals(type)) {
                    coverImg = model.getImage();
                } else if ("3".equals(type) || "4".equals(type)) {
                    coverImg = model.getCoverImage();
                } else if ("6".equals(type)) {
                    coverImg = model.getCoverList();
                }

                //使用 Glide 框架加载图片
                GlideApp
                        .with(SearchHistoryActivity.this)
                        .load(Constant.SERVERURL + coverImg)
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(helper.getImageView(R.id.iv_kecheng_image));

                //显示部分数据
                helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                // The time view is set VISIBLE first because recycled rows may still be hidden
                // from a type "4" or "5" bind. substring(0, 11) keeps characters 0 to 10 of the
                // time string.
                if ("0".equals(type)) {
                    helper.setText(R.id.tv_time, model.getPublishTime());
                } else if ("3".equals(type) || "6".equals(type)) {
                    helper.setText(R.id.tv_time, model.getPublishTime().substring(0, 11));
                } else if ("1".equals(type) || "2".equals(type)) {
                    helper.setText(R.id.tv_time, model.getCreateDate().substring(0, 11));
                } else if ("5".equals(type) || "4".equals(type)) {
                    helper.getView(R.id.tv_time).setVisibility(View.INVISIBLE);
                }
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Only one of the two indicators is running at a time; isLoadingMore tells which one to end.
     */
    public void stopRefresh() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }


    /**
     * The same subscriber handles both first-page and load-more responses. isRefresh, set just
     * before each loadPage call, picks setData or addMoreData.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<SearchAll> {
        @Override
        public void onNext(SearchAll response) {
            super.onNext(response);
            // A null or empty list counts as a failed page. canLoadMore keeps its previous value,
            // and the user is told there is no more data.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                // A response with isLastPage true disables further load-more requests until a new
                // non-empty response arrives.
                canLoadMore = !(response.isLastPage());
                pager.finishLoad(true);
            } else {
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // In RxJava, onCompleted and onError are mutually exclusive, so both paths end the
            // indicators.
            stopRefresh();

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            pager.finishLoad(false);
            stopRefresh();
        }
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes the adapter's data list, which holds the rows of every loaded page.
        SearchAll.SearchAllInfo model = mAdapter.getData().get(position);
        Intent intent = new Intent();
        String id = "";
        // The current type chooses both the detail screen and the id extra. Types "1" and "2" both
        // open the course detail screen with courseId, and schools also pass their name.
        if ("0".equals(type)) {
            id = model.getLiveId();
            intent.setClass(SearchHistoryActivity.this, ZhiBoDetailActivity.class);
            intent.putExtra("liveId", id);
        } else if ("1".equals(type)) {
            id = model.getCourseId();
            intent.setClass(SearchHistoryActivity.this, KeChengDetailActivity.class);
            intent.putExtra("courseId", id);
        } else if ("2".equals(type)) {
            id = model.getCourseId();
            intent.setClass(SearchHistoryActivity.this, KeChengDetailActivity.class);
            intent.putExtra("courseId", id);
        } else if ("3".equals(type)) {
            id = model.getCaseId();
            intent.setClass(SearchHistoryActivity.this, AnLiDetailActivity.class);
            intent.putExtra("caseId", id);
        } else if ("4".equals(type)) {
            id = model.getScholarshipId();
            intent.setClass(SearchHistoryActivity.this, JiangXueJinDetailActivity.class);
            intent.putExtra("scholarshipId", id);
        } else if ("5".equals(type)) {
            id = model.getSchoolId();
            String name = model.getName();
            intent.setClass(SearchHistoryActivity.this, SchoolActivity.class);
            intent.putExtra("schoolId", id);
            intent.putExtra("schoolName", name);
        } else if ("6".equals(type)) {
            id = model.getNewsId();
            intent.setClass(SearchHistoryActivity.this, ZiXunDetailActivity.class);
            intent.putExtra("newsId", id);
        }
        startActivity(intent);
    }

}
