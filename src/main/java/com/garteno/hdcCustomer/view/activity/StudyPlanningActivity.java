/*
 * Shows a paged list of planned courses that can be filtered by country, school and speciality,
 * with pull-to-refresh and load-more. On start it requests the first page and fetches the country
 * and speciality lists. Picking a country clears the school filter and fetches that country's
 * schools. The filter ids nationId, schoolId and typeId are shared state that the pager's load
 * callback copies into the request on every page. isRefresh decides whether a response replaces or
 * appends rows, and canLoadMore gates load-more. Each picker array puts an "all" label at index 0,
 * so picker index i maps to list entry i-1.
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
import android.widget.Button;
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
import com.garteno.hdcCustomer.model.NationList;
import com.garteno.hdcCustomer.model.PlanCourseList;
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
 * 留学规划
 */
public class StudyPlanningActivity extends RestartApp implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_zhuanye)
    TextView tv_zhuanye;
    @BindView(R.id.ll_country)
    LinearLayout ll_country;
    @BindView(R.id.ll_school)
    LinearLayout ll_school;
    @BindView(R.id.ll_zhuanye)
    LinearLayout ll_zhuanye;
    @BindView(R.id.iv_list)
    ImageView iv_list;
    @BindView(R.id.btn_quTianBiao)
    Button btn_quTianBiao;
    /**
     * Its load callback, built in initPager, sends the request. loadPage(true) is called for
     * refreshes and filter changes, and loadPage(false) only for load-more.
     */
    private IndexAndSizePager pager;

    /**
     * One request object is reused for every page. load overwrites all of its fields on each call,
     * so it always carries the filter values current at that moment.
     */
    private GetCourseListRequest mRequest;
    private HttpRepository mHttpRepository;
    private BGARecyclerViewAdapter<PlanCourseList.PlanCourseListInfo> mAdapter;

    /**
     * Must be set before loadPage is called, because UseCaseSubscriber reads it only when the
     * response arrives. It starts false, so the first load from initialize appends to the
     * still-empty adapter.
     */
    private boolean isRefresh;// 上下拉刷新标记
    private boolean canLoadMore;// 是否可以加载更多

    /**
     * An empty string means no filter on that field. Each is reset to "" when the picker's index 0
     * ("all") is chosen.
     */
    private String nationId = "";
    private String schoolId = "";
    private String typeId = "";

    /**
     * These lists hold the server items. Each matching String array is one longer, with the "all"
     * label first, and stays null until a non-empty list arrives, which makes the click handler
     * show a "no list" message instead of a picker.
     */
    private List<NationList.NationInfo> countryList;
    private List<SchoolList.SchoolInfo> schoolList;
    private List<SpecialityList.SpecialityInfo> zhuanyeList;
    private String[] countrys;
    private String[] schools;
    private String[] zhuanyes;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_studyplanning);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("留学规划");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();
        initPager();
        initRecyclerView();
        // The first page is requested before the filter lists arrive, with all three ids empty, so
        // it is unfiltered.
        pager.loadPage(true);

        // One object serves both list calls, and with pagesize 100 at most 100 countries and
        // specialities are offered.
        GetContentListRequest listRequest = new GetContentListRequest();
        listRequest.current = 1;
        listRequest.pagesize = 100;

        // The two list requests run independently. Their subscribers only fill countrys and
        // zhuanyes, which the click handlers check before opening a picker.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getNationList(listRequest)).execute(new CountryUseCaseSubscriber());
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getSpecialityList(listRequest)).execute(new ZhuanyeUseCaseSubscriber());
    }

    @OnClick({R.id.ll_country, R.id.ll_zhuanye, R.id.ll_school, R.id.iv_list, R.id.iv_title_back, R.id.btn_quTianBiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_country:
                if (countrys != null && countrys.length > 0) {
                    PickUtil.optionPicker(this, countrys, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_country.setText(item);
                            // Index 0 is the "全部国家" entry and maps to no filter. Any other index
                            // is shifted by one, so picking index 3 reads countryList.get(2).
                            if (index == 0) {
                                nationId = "";
                            } else {
                                Log.e("国家", item + "===" + countryList.get(index - 1).getNationId());
                                nationId = countryList.get(index - 1).getNationId();
                            }
                            // A new country makes the selected school meaningless, so the school
                            // label and id are reset before the list is reloaded.
                            tv_school.setText("全部学校");
                            schoolId = "";
                            // The adapter is cleared and isRefresh is set so that the response
                            // replaces the rows rather than being appended to the old filter's
                            // results.
                            mAdapter.clear();
                            isRefresh = true;
                            pager.loadPage(true);

                            // Dropping the old names makes the school picker report "暂无学校列表" until
                            // this country's schools arrive. If the response is empty, schools
                            // stays null.
                            if(schools != null){
                                schools = null;
                            }

                            GetSchoolListRequest schoolListRequest = new GetSchoolListRequest();
                            schoolListRequest.current = 1;
                            schoolListRequest.pagesize = 100;
                            // When "all" countries is picked, nationId is "", but the school
                            // picker still refuses to open because of the check in the ll_school
                            // case.
                            schoolListRequest.nationId = nationId;
                            schoolListRequest.type = "";
                            schoolListRequest.keyWord = "";
                            getUseCaseExecutor().setObservable(HttpRepository.getInstance().getSchoolList(schoolListRequest)).execute(new SchoolUseCaseSubscriber());
                        }
                    });
                } else {
                    showMessage("暂无国家列表");
                }
                break;
            case R.id.ll_zhuanye:
                if (zhuanyes != null && zhuanyes.length > 0) {
                    PickUtil.optionPicker(this, zhuanyes, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_zhuanye.setText(item);
                            if (index == 0) {
                                typeId = "";
                            } else {
                                Log.e("专业", item + "===" + zhuanyeList.get(index - 1).getSpecialityId());
                                typeId = zhuanyeList.get(index - 1).getSpecialityId();
                            }
                            mAdapter.clear();
                            isRefresh = true;
                            pager.loadPage(true);
                        }
                    });
                } else {
                    showMessage("暂无专业列表");
                }
                break;
            case R.id.ll_school:
                // School choices only exist per country, so a country must be chosen first.
                if(TextUtils.isEmpty(nationId)){
                    showMessage("请先选择国家");
                    break;
                }
                if (schools != null && schools.length > 0) {
                    PickUtil.optionPicker(this, schools, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_school.setText(item);
                            if (index == 0) {
                                schoolId = "";
                            } else {
                                Log.e("学校", item + "===" + schoolList.get(index - 1).getSchoolId());
                                schoolId = schoolList.get(index - 1).getSchoolId();
                            }
                            mAdapter.clear();
                            isRefresh = true;
                            pager.loadPage(true);
                        }
                    });
                } else {
                    showMessage("暂无学校列表");
                }
                break;
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_quTianBiao:
                startActivity(new Intent(this, AddLiuXueGuiHuaActivity.class));
                break;
            case R.id.iv_list:
                Intent intent = new Intent(this, LiuXueGuiHuaActivity.class);
                intent.putExtra("flag", "all");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh always reloads with the current filters and replaces the rows.
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // canLoadMore is set from isLastPage of the last page, and false after an empty page.
        // While it is false no further page is requested.
        if (canLoadMore) {
            // isRefresh false makes the next page append. Returning false tells the layout that no
            // loading was started.
            isRefresh = false;
            pager.loadPage(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes directly into the adapter's data list.
        PlanCourseList.PlanCourseListInfo model = mAdapter.getData().get(position);
        String courseId = model.getCourseId();
        Intent intent = new Intent(this, KeChengDetailActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
    }

    /**
     * The pager is built only once. Each load copies the page, page size, Constant.userId and the
     * three filter ids into mRequest, then subscribes UseCaseSubscriber to the course-list call.
     */
    private void initPager() {
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int page, int pageSize) {
                    mRequest.current = page;
                    mRequest.pageSize = pageSize;
                    mRequest.userId = Constant.userId;
                    mRequest.nationId = nationId;
                    mRequest.schoolId = schoolId;
                    mRequest.typeId = typeId;
                    getUseCaseExecutor().setObservable(mHttpRepository.getPlanCourseList(mRequest)).execute(new UseCaseSubscriber());
                }
            };
        }
    }

    private void initRecyclerView() {
        // Each row's image URL is Constant.SERVERURL followed by the item's image path. The
        // noimage drawable is shown while loading and on failure.
        mAdapter = new BGARecyclerViewAdapter<PlanCourseList.PlanCourseListInfo>(mRecyclerView, R.layout.item_study_planning) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, PlanCourseList.PlanCourseListInfo model) {
                GlideApp.with(StudyPlanningActivity.this)
                        .load(Constant.SERVERURL + model.getImage())
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(helper.getImageView(R.id.iv_kecheng_image));
                helper.setText(R.id.tv_kecheng_name, model.getTitle());
                helper.setText(R.id.tv_time, model.getCreateDate());
                helper.setText(R.id.tv_nationName, model.getNationName());
                helper.setText(R.id.tv_fufei, model.getFeeType());
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Ends whichever indicator is active. It is called from the course-list subscriber's
     * completion and error paths, not from onNext.
     */
    public void stopRefresh() {
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Fills countryList and countrys. An empty or null response leaves any earlier values in
     * place.
     */
    private class CountryUseCaseSubscriber extends DefaultSubscriber<NationList> {
        @Override
        public void onNext(NationList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                countryList = response.getList();
                // Sized one larger for the "all" label. For example, 3 countries give 4 entries:
                // "全部国家" followed by the three names.
                countrys = new String[countryList.size() + 1];
                countrys[0] = "全部国家";
                for (int i = 0; i < countryList.size(); i++) {
                    countrys[i + 1] = countryList.get(i).getName();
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
     * Same as the country subscriber but for the chosen country's schools, with "全部学校" at index 0.
     */
    private class SchoolUseCaseSubscriber extends DefaultSubscriber<SchoolList> {
        @Override
        public void onNext(SchoolList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                schoolList = response.getList();
                schools = new String[schoolList.size() + 1];
                schools[0] = "全部学校";
                for (int i = 0; i < schoolList.size(); i++) {
                    schools[i + 1] = schoolList.get(i).getSchoolName();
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
     * Same as the country subscriber but for specialities, with "全部专业" at index 0.
     */
    private class ZhuanyeUseCaseSubscriber extends DefaultSubscriber<SpecialityList> {
        @Override
        public void onNext(SpecialityList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                zhuanyeList = response.getList();
                zhuanyes = new String[zhuanyeList.size() + 1];
                zhuanyes[0] = "全部专业";
                for (int i = 0; i < zhuanyeList.size(); i++) {
                    zhuanyes[i + 1] = zhuanyeList.get(i).getSpecialityName();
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
     * Handles every course-list page and combines isRefresh with whether the page is empty.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<PlanCourseList> {
        @Override
        public void onNext(PlanCourseList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                } else {
                    mAdapter.addMoreData(response.getList());
                }
                // canLoadMore comes from isLastPage. finishLoad(true) reports the successful page
                // to the pager.
                canLoadMore = !response.isLastPage();
                pager.finishLoad(true);
            } else {
                // On a refresh, an empty page clears the list, so a filter with no matches shows
                // nothing. On load-more the existing rows are kept, and load-more is disabled.
                if (isRefresh) {
                    mAdapter.clear();
                }
                canLoadMore = false;
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            }
        }


        /**
         * Indicators are stopped here, after onNext has updated the list.
         */
        @Override
        public void onCompleted() {
            super.onCompleted();
            stopRefresh();
        }

        /**
         * A failed page is reported to the pager and both indicators are stopped. canLoadMore
         * keeps its previous value.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            pager.finishLoad(false);
            stopRefresh();
        }
    }
}
