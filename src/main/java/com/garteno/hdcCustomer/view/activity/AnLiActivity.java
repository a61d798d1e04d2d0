/*
 * Shows a pull-to-refresh, paged list of cases that can be filtered by country, school and
 * speciality chosen from option pickers. initialize sets up the refresh layout, pager and adapter,
 * loads the first page, and fetches the country and speciality option lists. Picking a country
 * resets the school filter and fetches that country's schools. Every pick clears the list and
 * reloads from the first page. The pager, the list subscriber and the refresh callbacks share
 * isRefresh, canLoadMore and the three filter id strings, which the pager copies into each
 * request.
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
import com.garteno.framework.executor.LoadingUseCaseExecutor;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.pager.IndexAndSizePager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.CasesList;
import com.garteno.hdcCustomer.model.NationList;
import com.garteno.hdcCustomer.model.SchoolList;
import com.garteno.hdcCustomer.model.SpecialityList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.model.request.GetSchoolListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.PickUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import java.util.List;

/**
 * Acts as its own refresh-layout delegate and row click listener, so pull-down, load-more and row
 * taps all come back into the methods below.
 */
public class AnLiActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;

    @BindView(R.id.ll_country)
    LinearLayout ll_country;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.ll_school)
    LinearLayout ll_school;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.ll_zhuanye)
    LinearLayout ll_zhuanye;
    @BindView(R.id.tv_zhuanye)
    TextView tv_zhuanye;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * One request object is reused for every page load; the pager's load callback overwrites all
     * its paging and filter fields each time.
     */
    private GetCourseListRequest mRequest;
    private HttpRepository mHttpRepository;


    private BGARecyclerViewAdapter<CasesList.CasesListInfo> mAdapter;
    private IndexAndSizePager pager;
    /**
     * Tells UseCaseSubscriber whether the next page replaces the adapter data (true) or is
     * appended (false); it is set before every pager.loadPage call.
     */
    private boolean isRefresh;
    /**
     * Updated only from a non-empty response's isLastPage flag, so it stays false until a page
     * arrives, and load-more is refused until then.
     */
    private boolean canLoadMore;

    //国家
    private List<NationList.NationInfo> countryList;
    /**
     * Picker labels: slot 0 is the "all" entry and slot i matches countryList.get(i - 1); it stays
     * null until the country list arrives.
     */
    private String[] countrys;
    //学校
    private List<SchoolList.SchoolInfo> schoolList;
    private String[] schools;
    //专业
    private List<SpecialityList.SpecialityInfo> zhuanyeList;
    private String[] zhuanyes;
    //请求参数
    private String nationId="";
    private String schoolId="";
    private String typeId="";//专业

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anli);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        tvTitle.setText("案例规划");

        // Both pull-down and load-more gestures are routed to the two delegate methods in this
        // class.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();

        // The pager and adapter must both exist before the first loadPage, because the response
        // subscriber writes into mAdapter; isRefresh is still false here, so the first page is
        // appended to the empty adapter.
        initPager();
        initRecyclerView();
        pager.loadPage(true);

        // One request (page 1, size 100) serves both option lists, so at most 100 countries and
        // 100 specialities are requested.
        GetContentListRequest listRequest = new GetContentListRequest();
        listRequest.current = 1;
        listRequest.pagesize = 100;
        getUseCaseExecutor()
                .setObservable(HttpRepository.getInstance().getNationList(listRequest))
                .execute(new CountryUseCaseSubscriber());

        getUseCaseExecutor()
                .setObservable(HttpRepository.getInstance().getSpecialityList(listRequest))
                .execute(new ZhuanyeUseCaseSubscriber());
    }

    @OnClick({R.id.ll_country, R.id.ll_school, R.id.iv_title_back, R.id.ll_zhuanye, R.id.tv_zhuanye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_country:
                // The picker opens only after the country labels have loaded; before that, or
                // after an empty response, a message is shown.
                if (countrys != null && countrys.length > 0) {
                    PickUtil.optionPicker(this, countrys, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_country.setText(item);
                            // Index 0 is the "all" label and every other index is offset by one
                            // into the list, e.g. index 3 maps to countryList.get(2).
                            if (index == 0) {
                                nationId = "";
                            } else {
                                Log.e("国家", item + "===" + countryList.get(index - 1).getNationId());
                                nationId = countryList.get(index - 1).getNationId();
                            }
                            // A new country makes the previous school choice meaningless, so the
                            // label and id are reset before the list reloads.
                            tv_school.setText("全部学校");
                            schoolId = "";
                            mAdapter.clear();
                            isRefresh = true;
                            pager.loadPage(true);

                            // Dropping the old labels keeps the school picker from offering the
                            // previous country's schools; if the new list comes back empty,
                            // schools stays null and the picker shows the no-list message.
                            if(schools !=null){
                                schools = null;
                            }

                            GetSchoolListRequest schoolRequest = new GetSchoolListRequest();
                            schoolRequest.current = 1;
                            schoolRequest.pagesize = 100;
                            schoolRequest.nationId = nationId;
                            schoolRequest.type = "";
                            schoolRequest.keyWord = "";

                            ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(true).setCancelable(false)
                                    .setObservable(HttpRepository.getInstance().getSchoolList(schoolRequest))
                                    .execute(new SchoolUseCaseSubscriber());
                        }
                    });
                }else{
                    showMessage("暂无国家列表");
                }
                break;

            case R.id.ll_zhuanye:
                if (zhuanyes !=null && zhuanyes.length > 0) {
                    PickUtil.optionPicker(this, zhuanyes, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_zhuanye.setText(item);

                            // Same one-off mapping as for countries: the "all" entry clears the
                            // filter, and other indices read zhuanyeList.get(index - 1).
                            if (index == 0) {
                                typeId = "";
                            } else {
                                Log.e("专业", item + "===" + zhuanyeList.get(index-1).getSpecialityId());
                                typeId = zhuanyeList.get(index-1).getSpecialityId();
                            }

                            mAdapter.clear();
                            isRefresh = true;
                            pager.loadPage(true);

                        }
                    });
                }else{
                    showMessage("暂无专业列表");
                }
                break;

            case R.id.ll_school:

                // Schools are fetched per country, and choosing "all" countries also leaves
                // nationId empty, so both cases block the school picker.
                if(TextUtils.isEmpty(nationId)){
                    showMessage("请先选择国家");
                    return;
                }

                if (schools !=null && schools.length > 0) {
                    PickUtil.optionPicker(this, schools, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_school.setText(item);

                            // Index 0 clears the school filter; other indices read
                            // schoolList.get(index - 1) from the most recently fetched list.
                            if (index == 0) {
                                schoolId = "";
                            } else {
                                Log.e("学校", item + "===" + schoolList.get(index-1).getSchoolId());
                                schoolId = schoolList.get(index-1).getSchoolId();
                            }

                            mAdapter.clear();
                            isRefresh = true;
                            pager.loadPage(true);

                        }
                    });
                }else{
                    showMessage("暂无学校列表");
                }
                break;
            case R.id.iv_title_back:
                this.finish();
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
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The position indexes the adapter data directly, and the case id is passed to the detail
        // screen under the "caseId" extra.
        CasesList.CasesListInfo model = mAdapter.getData().get(position);
        String id = model.getCaseId();
        Intent intent = new Intent(this, AnLiDetailActivity.class);
        intent.putExtra("caseId", id);


        startActivity(intent);
    }

    /**
     * Builds the pager once; its load callback copies the page values and the current filter ids
     * into the shared request, so a filter change followed by loadPage(true) queries with the new
     * filter.
     */
    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pagesize) {
                    mRequest.current = current;
                    mRequest.pageSize = pagesize;
                    mRequest.userId = Constant.userId;
                    mRequest.nationId = nationId;
                    mRequest.schoolId = schoolId;
                    mRequest.typeId = typeId;

                    getUseCaseExecutor()
                            .setObservable(mHttpRepository.getCasesList(mRequest))
                            .execute(new UseCaseSubscriber());
                }
            };
        }
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<CasesList.CasesListInfo>(mRecyclerView, R.layout.item_anli) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, CasesList.CasesListInfo model) {
                // The image URL is the server base followed by the relative cover path; the same
                // placeholder shows while loading and on failure.
                GlideApp.with(AnLiActivity.this)
                        .load(Constant.SERVERURL + model.getCoverImage())
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(helper.getImageView(R.id.iv_kecheng_image));
                helper.setText(R.id.tv_anli_name, model.getTitle());
                // Keeps the first eleven characters of the publish time; a shorter string throws
                // StringIndexOutOfBoundsException, and a null value throws NullPointerException.
                helper.setText(R.id.tv_anli_time, model.getPublishTime().substring(0, 11));
                helper.setText(R.id.tv_anli_content, model.getSummary());
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Receives each page of cases and either replaces or appends it, depending on isRefresh.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<CasesList> {

        @Override
        public void onNext(CasesList response) {
            super.onNext(response);
            // A null or empty page tells the pager the load failed and shows a message;
            // canLoadMore keeps its previous value in that case.
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                // On the last page this becomes false, so the next load-more gesture returns false
                // without a request.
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
            pager.finishLoad(false);
            stopRefresh();
        }

    }

    /**
     * Ends whichever indicator is active, so the same method serves both pull-down refreshes and
     * load-more.
     */
    public void stopRefresh(){
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Turns the fetched countries into picker labels; an empty or null response leaves the earlier
     * list and labels unchanged.
     */
    private class CountryUseCaseSubscriber extends DefaultSubscriber<NationList> {

        @Override
        public void onNext(NationList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                countryList = response.getList();
                // The array is one longer than the list to hold the "all" label in slot 0, e.g. 3
                // countries give 4 labels.
                countrys = new String[countryList.size()+1];
                countrys[0] = "全部国家";
                for (int i = 0; i < countryList.size(); i++) {
                    countrys[i+1] = countryList.get(i).getName();
                }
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

    /**
     * Builds the school labels for the currently selected country, with the "all" label in slot 0
     * and each school shifted up by one.
     */
    private class SchoolUseCaseSubscriber extends DefaultSubscriber<SchoolList> {

        @Override
        public void onNext(SchoolList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                schoolList = response.getList();
                schools = new String[schoolList.size()+1];
                schools[0] = "全部学校";
                for (int i = 0; i < schoolList.size(); i++) {
                    schools[i+1] = schoolList.get(i).getSchoolName();
                }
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

    /**
     * Builds the speciality labels once at start-up, with the same layout of an "all" label in
     * slot 0 followed by the list offset by one.
     */
    private class ZhuanyeUseCaseSubscriber extends DefaultSubscriber<SpecialityList> {

        @Override
        public void onNext(SpecialityList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                zhuanyeList = response.getList();
                zhuanyes = new String[zhuanyeList.size()+1];
                zhuanyes[0] = "全部专业";
                for (int i = 0; i < zhuanyeList.size(); i++) {
                    zhuanyes[i+1] = zhuanyeList.get(i).getSpecialityName();
                }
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

}
