/*
 * Shows a paged, pull-to-refresh list of courses that can be filtered by three pickers: nation,
 * school and type. initialize sets up the refresh layout, the pager and the adapter, loads the
 * first page, and requests the nation and type option lists. Picking a nation then requests that
 * nation's school list. Each picker writes an id field that the pager's load copies into the
 * shared mRequest, so every reload uses the current filters. UseCaseSubscriber replaces or appends
 * rows depending on isRefresh, and a row tap opens one of two detail screens chosen by seriesType.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.garteno.hdcCustomer.model.AllType;
import com.garteno.hdcCustomer.model.LifeCourseList;
import com.garteno.hdcCustomer.model.NationList;
import com.garteno.hdcCustomer.model.SchoolList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.model.request.GetSchoolListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.PickUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import java.util.List;

public class ShengHuoActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate , BGAOnRVItemClickListener {
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lxzd_search)
    EditText lxzd_search;
    @BindView(R.id.ll_country)
    LinearLayout ll_country;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.ll_zhuanye)
    LinearLayout ll_zhuanye;
    @BindView(R.id.tv_zhuanye)
    TextView tv_zhuanye;
    @BindView(R.id.ll_school)
    LinearLayout ll_school;
    @BindView(R.id.tv_school)
    TextView tv_school;

    private BGARecyclerViewAdapter<LifeCourseList.LifeCourseListInfo> mAdapter;
    private HttpRepository mHttpRepository;
    private IndexAndSizePager pager;
    /**
     * Read by UseCaseSubscriber: true makes the next page replace the adapter data, false makes it
     * append.
     */
    private boolean isRefresh;// 是否是刷新
    /**
     * Set from isLastPage on each non-empty page and false until the first one arrives, so
     * load-more is refused before any data has loaded.
     */
    private boolean canLoadMore;
    /**
     * A single request object reused by every load; load overwrites all its paging and filter
     * fields before each call.
     */
    private GetCourseListRequest mRequest;

    /**
     * Picker labels whose index 0 is an "all" entry, so label i matches element i-1 of the list
     * with the same prefix below; each stays null until its list arrives.
     */
    private String[] countrys;
    private String[] zhuanyes;
    private String[] schools;

    /**
     * Kept in step with the label arrays above; the pickers look up ids here using the picked
     * index minus one.
     */
    private List<NationList.NationInfo> countryList;//国家
    private List<AllType.DataBean.TypeListBean> zhuanyeList;//专业
    private List<SchoolList.SchoolInfo> schoolList;//学校

    /**
     * An empty string means "no filter" and is sent to the server unchanged; a picker sets it back
     * to empty when its index 0 is chosen.
     */
    private String nationId = "";//国家id
    private String schoolId = "";//学校id
    private String typeId = "";//专业id
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shenghuo);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("留学知乎");

        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();

        initPager();
        initRecyclerView();
        // Loads the first page before any option list has arrived, so the three filter ids are
        // still empty and the list starts unfiltered.
        pager.loadPage(true);

        // This request only asks for the first 100 countries, in a single page.
        GetContentListRequest nationListRequest = new GetContentListRequest();
        nationListRequest.current = 1;
        nationListRequest.pagesize = 100;

        // Runs apart from the type list request below; until each reply fills its array, its
        // picker shows a message and does not open.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getNationList(nationListRequest)).execute(new CountryUseCaseSubscriber());

        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getAllTypeList())
                .execute(new ZhuanyeUseCaseSubscriber());
    }

    @OnClick({R.id.ll_country,R.id.ll_zhuanye,R.id.ll_school,R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ll_country://国家
                // Finds the position of the label now shown so the picker opens on it. If no label
                // matches, such as on the initial text, it opens on 0, the "all" entry. For
                // example, with countrys = ["all", "A", "B"] and "B" shown, index becomes 2.
                if (countrys != null && countrys.length>0) {
                    String currentCountry = tv_country.getText().toString().trim();
                    int index = 0;
                    for (int i = 0; i < countrys.length; i++) {
                        String s = countrys[i];
                        if (s.equals(currentCountry)) {
                            index = i;
                        }
                    }
                    PickUtil.optionPicker(this, countrys, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_country.setText(item);
                            // Converts the picker index to a list index by subtracting one,
                            // because of the "all" label. Picking index 2 reads
                            // countryList.get(1).
                            if (index == 0){
                                nationId = "";
                            }else {
                                Log.e("国家",item +"==="+countryList.get(index-1).getNationId());
                                nationId = countryList.get(index-1).getNationId();
                            }
                            //更换国家时清空数据，重新请求学校列表
                            tv_school.setText("全部学校");
                            schoolId = "";

                            mAdapter.clear();
                            // The adapter is cleared and isRefresh is set so the first page under
                            // the new filter replaces the rows instead of being appended to them.
                            isRefresh = true;
                            pager.loadPage(true);

                            // Dropping the old labels makes the school picker show its empty
                            // message until the new school list arrives. If that reply is empty,
                            // schools stays null.
                            if (schools != null){
                                schools = null;
                            }
                            GetSchoolListRequest schoolListRequest = new GetSchoolListRequest();
                            schoolListRequest.current = 1;
                            schoolListRequest.pagesize = 100;
                            // When "all" is picked, nationId is empty and this request is still
                            // sent, but the school picker will not open while nationId is empty.
                            schoolListRequest.nationId = nationId;
                            schoolListRequest.type = "";
                            schoolListRequest.keyWord = "";
                            getUseCaseExecutor().setObservable(HttpRepository.getInstance().getSchoolList(schoolListRequest)).
                                    execute(new SchoolUseCaseSubscriber());
                        }
                    }, index);
                } else {
                    showMessage("暂无国家列表");
                }
                break;
            case R.id.ll_zhuanye://专业
                if (zhuanyes != null && zhuanyes.length>0) {
                    String currentZy = tv_zhuanye.getText().toString().trim();
                    int index = 0;
                    for (int i = 0; i < zhuanyes.length; i++) {
                        String s = zhuanyes[i];
                        if (s.equals(currentZy)) {
                            index = i;
                        }
                    }
                    PickUtil.optionPicker(this, zhuanyes, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_zhuanye.setText(item);
                            if (index == 0){
                                typeId = "";
                            }else {
                                Log.e("专业",item +"==="+zhuanyeList.get(index-1).getTypeId());
                                typeId = zhuanyeList.get(index-1).getTypeId();
                            }
                            mAdapter.clear();
                            isRefresh = true;
                            pager.loadPage(true);
                        }
                    }, index);
                } else {
                    showMessage("暂无专业列表");
                }
                break;
            case R.id.ll_school://学校
                // The school picker depends on a chosen nation, because schools is only filled by
                // the request sent after a nation is picked.
                if (TextUtils.isEmpty(nationId)){
                    showMessage("请先选择国家");
                }else {
                    if (schools != null && schools.length>0) {
                        String currentSchool = tv_school.getText().toString().trim();
                        int index = 0;
                        for (int i = 0; i < schools.length; i++) {
                            String s = schools[i];
                            if (s.equals(currentSchool)) {
                                index = i;
                            }
                        }
                        PickUtil.optionPicker(this, schools, new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                tv_school.setText(item);
                                if (index == 0){
                                    schoolId = "";
                                }else {
                                    Log.e("学校",item +"==="+schoolList.get(index-1).getSchoolId());
                                    // Same offset as the nation picker: the picked index minus one
                                    // selects the entry in schoolList.
                                    schoolId = schoolList.get(index-1).getSchoolId();
                                }

                                mAdapter.clear();
                                isRefresh = true;
                                pager.loadPage(true);
                            }
                        }, index);
                    } else {
                        showMessage("暂无学校列表");
                    }
                }
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down uses the same loadPage(true) call that the filter changes use, with
        // isRefresh set so the reply replaces the rows.
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The returned boolean tells the refresh layout whether a load-more began. It is false
        // once isLastPage has been reported.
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
        // position indexes the adapter's current data. A seriesType of "1" opens the newer detail
        // screen and also passes the teacher id; any other value, including null, opens the other
        // screen.
        LifeCourseList.LifeCourseListInfo model = mAdapter.getData().get(position);
        String seriesType = model.getSeriesType();
        String teacherId = model.getUserId();
        if ("1".equals(seriesType)) {
            Intent intent = new Intent(this, KeChengNewDetailActivity.class);
            intent.putExtra("courseId", model.getCourseId());
            intent.putExtra("teacherId", teacherId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, KeChengDetailActivity.class);
            intent.putExtra("courseId", model.getCourseId());
            startActivity(intent);
        }
    }
    /**
     * The pager is created only once; later calls leave the existing pager in place.
     */
    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    mRequest.current = current;
                    mRequest.pageSize = pageSize;
                    mRequest.userId = Constant.userId;
                    mRequest.nationId = nationId;
                    mRequest.schoolId = schoolId;
                    mRequest.typeId = typeId;
                    Log.d("aaaaaa","国家"+mRequest.nationId);
                    getUseCaseExecutor().setObservable(mHttpRepository.getLifeCourseList(mRequest)).execute(new UseCaseSubscriber());
                }
            };
        }
    }
    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<LifeCourseList.LifeCourseListInfo>(mRecyclerView, R.layout.item_kecheng) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, LifeCourseList.LifeCourseListInfo model) {
                GlideApp.with(ShengHuoActivity.this)
                        .load(Constant.SERVERURL + model.getImage())
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(helper.getImageView(R.id.iv_kecheng_image));
                helper.setText(R.id.tv_kecheng_name, model.getTitle());
                // Shows only the first 11 characters of createDate.
                helper.setText(R.id.tv_time, model.getCreateDate().substring(0, 11));
                // feeType "0", "1" and "2" each set both fee labels, except that for "2" the fee
                // amount is written only when feeCoin is non-empty. Any other feeType sets neither
                // label.
                if ("0".equals(model.getFeeType())) {
                    helper.setText(R.id.tv_fufei, "免费");
                    helper.setText(R.id.tv_fee, "免费");
                } else if ("1".equals(model.getFeeType())) {
                    helper.setText(R.id.tv_fufei, "会员");
                    helper.setText(R.id.tv_fee, "会员");
                } else if ("2".equals(model.getFeeType())) {
                    helper.setText(R.id.tv_fufei, "付费");
                    if (!TextUtils.isEmpty(model.getFeeCoin())) {
                        helper.setText(R.id.tv_fee, model.getFeeCoin() + "学分");
                    }
                }
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }
    private class UseCaseSubscriber extends DefaultSubscriber<LifeCourseList> {
        @Override
        public void onNext(LifeCourseList response) {
            super.onNext(response);
            // A null or empty page counts as no more data: the pager is told the load failed and a
            // message is shown, with adapter contents and canLoadMore left as they were.
            if (response != null && response.getList() != null && response.getList().size() > 0){
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                canLoadMore = !response.isLastPage();
                pager.finishLoad(true);
            }else {
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            }
        }

        /**
         * Stops the indicator once the stream finishes. onError does the same because in RxJava a
         * stream ends with either onError or onCompleted, not both.
         */
        @Override
        public void onCompleted() {
            super.onCompleted();
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed load is reported to the pager as unsuccessful, like an empty page, before
            // the indicator is stopped.
            pager.finishLoad(false);
            stopRefresh();
        }
    }
    /**
     * Ends whichever indicator is active: the load-more footer if the layout is loading more,
     * otherwise the pull-down header.
     */
    public void stopRefresh() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }
    //国家
    private class CountryUseCaseSubscriber extends DefaultSubscriber<NationList> {
        @Override
        public void onNext(NationList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                countryList = response.getList();
                countrys = new String[countryList.size() + 1];
                countrys[0] = "全部国家";
                for (int i = 0; i < countryList.size(); i++) {
                    countrys[i + 1] = countryList.get(i).getName();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常", e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }
    //专业
    private class ZhuanyeUseCaseSubscriber extends DefaultSubscriber<AllType> {
        @Override
        public void onNext(AllType response) {
            super.onNext(response);
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                int index = -1;
                for (int i = 0; i < response.getData().size(); i++){//取codeKey为"0"的分类
                    if ("0".equals(response.getData().get(i).getCodeKey())){
                        index = i;
                    }
                }
                if (index != -1){
                    zhuanyeList = response.getData().get(index).getTypeList();//专业列表
                    zhuanyes = new String[zhuanyeList.size() + 1];
                    zhuanyes[0] = "全部专业";
                    for (int i = 0; i < zhuanyeList.size(); i++) {
                        zhuanyes[i + 1] = zhuanyeList.get(i).getName();
                    }
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("专业异常", e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }
    //学校
    private class SchoolUseCaseSubscriber extends DefaultSubscriber<SchoolList> {
        @Override
        public void onNext(SchoolList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() >0) {
                schoolList = response.getList();
                schools = new String[schoolList.size() + 1];
                schools[0] = "全部学校";
                for (int i = 0; i < schoolList.size(); i++) {
                    schools[i + 1] = schoolList.get(i).getSchoolName();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("学校异常", e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }
}
