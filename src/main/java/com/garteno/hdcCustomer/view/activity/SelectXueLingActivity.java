/*
 * Collects a xueli, a xueling within it, one intended country and one or more intended
 * specialities, then submits them to update the user's profile. initialize starts three server
 * requests, and their subscribers fill the xuelis array, the country labels and the speciality
 * labels. Picking a xueli rebuilds the xueling options from the same school-age response and
 * clears any earlier xueling choice. The bottom button checks that all four ids are set, sends a
 * ModifyUserInfoRequest, copies the returned user data into Constant's static fields and opens the
 * main screen.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.NationList;
import com.garteno.hdcCustomer.model.SchoolAgeList;
import com.garteno.hdcCustomer.model.SpecialityList;
import com.garteno.hdcCustomer.model.UserInfo;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.ModifyUserInfoRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.ActivityNavigator;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.PickUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class SelectXueLingActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_xueli)
    LinearLayout ll_xueli;
    @BindView(R.id.tv_xueli)
    TextView tv_xueli;
    @BindView(R.id.ll_xueling)
    LinearLayout ll_xueling;
    @BindView(R.id.tv_xueling)
    TextView etXueling;
    @BindView(R.id.labels_country)
    LabelsView labels_country;
    @BindView(R.id.labels_zhuanye)
    LabelsView labels_zhuanye;
    @BindView(R.id.btn_goShouye)
    Button btn_goShouye;

    /**
     * xuelis is built from dataBeanList in the same order, and xuelings from xuelingList, so a
     * picker index also indexes the matching list; both stay null until data arrives.
     */
    private String[] xuelis, xuelings;
    /**
     * An empty string means "not chosen yet"; supplyUserInfo relies on this to block submission.
     */
    private String xueliId = "", xuelingId = "";
    private List<SchoolAgeList.DataBean> dataBeanList;
    private List<SchoolAgeList.DataBean.SchoolAgeListBean> xuelingList = new ArrayList<>();
    private ArrayList<String> countryList = new ArrayList<>();
    /**
     * countryList holds names only; the click listener maps a label position back to the response
     * list to get the id.
     */
    private String selectCountry = "", selectCountryId = "";
    private ArrayList<String> zhuanYeList = new ArrayList<>();
    /**
     * Both strings are comma-prefixed lists, e.g. ",A,B" and ",3,7" after picking A (id 3) then B
     * (id 7).
     */
    private String selectZhuanYe = "", selectZhuanYeId = "";
    /**
     * Read from the launching intent and passed through unchanged in the submit request.
     */
    private String userType;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectxueling);
        userType = getIntent().getStringExtra("userType");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("选择学龄");
        GetContentListRequest mRequest = new GetContentListRequest();
        mRequest.userId = Constant.userId;
        // This request is built before current and pagesize are set on the shared request object;
        // the next two calls reuse the same object with those paging values.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getSchoolAgeList(mRequest)).execute(new XueLingUseCaseSubscriber());
        //国家
        mRequest.current = 1;
        mRequest.pagesize = 200;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getNationList(mRequest)).execute(new UseCaseSubscriber());
        //专业
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getSpecialityList(mRequest)).execute(new ZhuanyeUseCaseSubscriber());
    }

    @OnClick({R.id.iv_title_back, R.id.ll_xueli, R.id.ll_xueling, R.id.btn_goShouye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_xueli://学历
                // xuelis stays null if the school-age response was not status "1" or had no data,
                // so the picker only opens after a usable response.
                if (xuelis != null && xuelis.length > 0) {
                    int indexSelected = 0;
                    String xueli = "";
                    xueli = tv_xueli.getText().toString().trim();
                    // Preselects the row whose text matches what is already shown; with no match
                    // or empty text, the picker starts at row 0.
                    for (int i = 0; i < xuelis.length; i++) {
                        if (!TextUtils.isEmpty(xueli) && xueli.equals(xuelis[i])) {
                            indexSelected = i;
                            break;
                        }
                    }
                    PickUtil.optionPicker(this, xuelis, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_xueli.setText(item);
                            Log.e("专业", item + "===" + dataBeanList.get(index).getEduLevelCode());
                            // The index is valid for dataBeanList because xuelis was filled from
                            // it index for index.
                            xueliId = (dataBeanList.get(index).getEduLevelCode());
                            // Must follow setting the text, since it looks the xueli up by the
                            // picked name to load its xueling entries.
                            refreshXueLingList(item);
                        }
                    }, indexSelected);
                } else {
                    showMessage("暂无学历列表");
                }
                break;
            case R.id.ll_xueling://学年
                // A xueling can only be chosen after a xueli, because the xueling options come
                // from the chosen xueli.
                if (TextUtils.isEmpty(tv_xueli.getText().toString().trim())) {
                    showMessage("请先选择学历");
                } else if (xuelings != null && xuelings.length > 0) {
                    int indexSelected = 0;
                    String xueling = "";
                    xueling = etXueling.getText().toString().trim();
                    for (int i = 0; i < xuelings.length; i++) {
                        if (!TextUtils.isEmpty(xueling) && xueling.equals(xuelings[i])) {
                            indexSelected = i;
                            break;
                        }
                    }
                    PickUtil.optionPicker(this, xuelings, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            etXueling.setText(item);
                            Log.e("专业", item + "===" + xuelingList.get(index).getSchoolAgeCode());
                            // Valid because xuelings was filled from xuelingList in the same order
                            // by refreshXueLingList.
                            xuelingId = (xuelingList.get(index).getSchoolAgeCode());
                        }
                    }, indexSelected);
                } else {
                    showMessage("暂无年级列表");
                }
                break;
            case R.id.btn_goShouye://进入首页
                supplyUserInfo();
                break;
        }
    }


    private void supplyUserInfo() {
        // Checks run in this order and only the first missing choice is reported; for example,
        // with no xueli and no country chosen, only the xueli message appears.
        if (TextUtils.isEmpty(xueliId)) {
            showMessage("请选择学历");
        } else if (TextUtils.isEmpty(xuelingId)) {
            showMessage("请选择所在年级");
        } else if (TextUtils.isEmpty(selectCountryId)) {
            showMessage("请选择意向国家");
        } else if (TextUtils.isEmpty(selectZhuanYeId)) {
            showMessage("请选择意向专业");
        } else {
            ModifyUserInfoRequest mRequest = new ModifyUserInfoRequest();
            mRequest.userType = userType;
            mRequest.userId = Constant.userId;
            mRequest.educationalLevel = xueliId;
            mRequest.schoolAge = xuelingId;
            mRequest.intentNation = selectCountryId;
            // Sent exactly as built by the label listener, still carrying its leading comma, e.g.
            // ",3,7".
            mRequest.intentSpeciality = selectZhuanYeId;
            getUseCaseExecutor().setObservable(HttpRepository.getInstance().supplyUserInfo(mRequest)).execute(new DefaultSubscriber<UserInfo>() {
                @Override
                public void onNext(UserInfo response) {
                    super.onNext(response);
                    // The returned profile replaces the app-wide values in Constant before
                    // navigation, so screens opened afterwards see the updated user.
                    Constant.userId = (response.getUserId());//用户ID
                    Constant.nickName = (response.getNickName());//昵称
                    Constant.userName = (response.getUserName());//用户名
                    Constant.isVip = (response.getIsVip());//VIP会员状态
                    Constant.phoneNo = (response.getPhoneNo());//手机号
                    Constant.pushFlag = (response.getPushFlag());//推送消息开关
                    Constant.headImage = (response.getImage());//头像
                    Constant.lecturerIdentity = (response.getLecturerIdentity());//讲师身份
                    Constant.verifyStatus = (response.getVerifyStatus());//认证状态
                    Constant.email = (response.getEmail());//邮箱
                    // Only the first entry of the returned intent nation list is kept as the
                    // current nation.
                    Constant.nationId = (response.getIntentNationList().get(0).getNationId());//意向国家Id
                    Constant.nationName = (response.getIntentNationList().get(0).getNationName());//意向国家名称

                    ActivityNavigator.navigateToMain(SelectXueLingActivity.this);
                    // Finishing here removes this screen from the back stack once the main screen
                    // is opened.
                    finish();
                }
            });

        }
    }

    /**
     * Rebuilds the xueling options for the named xueli from the cached school-age data.
     */
    private void refreshXueLingList(String name) {
        // Clears the previous xueling text and id so a xueling chosen under a different xueli
        // cannot be submitted.
        etXueling.setText("");
        xuelingId = "";
        xuelings = null;
        int index = -1;
        // There is no break, so if several entries share the name, the last one wins.
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (name.equals(dataBeanList.get(i).getEduLevelName())) {
                index = i;
            }
        }
        // If no entry matches, or its list is empty, xuelings stays null and tapping the xueling
        // row shows the "no list" message.
        if (index != -1) {
            xuelingList = dataBeanList.get(index).getSchoolAgeList();
            if (xuelingList != null && xuelingList.size() > 0) {
                xuelings = new String[xuelingList.size()];
                for (int i = 0; i < xuelingList.size(); i++) {
                    xuelings[i] = xuelingList.get(i).getSchoolAgeName();
                }
            }
        }
    }

    /**
     * Handles the school-age list response; it only caches data and never touches the views.
     */
    private class XueLingUseCaseSubscriber extends DefaultSubscriber<SchoolAgeList> {
        @Override
        public void onNext(SchoolAgeList response) {
            super.onNext(response);
            // Only status "1" with non-empty data is accepted; otherwise earlier values are kept.
            if (response.getStatus().equals("1") && response.getData() != null && response.getData().size() > 0) {
                dataBeanList = response.getData();
                xuelis = new String[dataBeanList.size()];
                for (int i = 0; i < dataBeanList.size(); i++) {
                    xuelis[i] = dataBeanList.get(i).getEduLevelName();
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
            // Errors are only logged, so the xueli row keeps reporting an empty list.
            Log.e("异常", e.toString());
        }
    }

    /**
     * Handles the nation list: it shows the names as labels and keeps the response list for id
     * lookup.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<NationList> {
        @Override
        public void onNext(NationList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                final List<NationList.NationInfo> list = response.getList();
                for (int i = 0; i < list.size(); i++) {
                    // countryList is appended to, not cleared, and label positions match list
                    // indices only while it starts empty.
                    countryList.add(list.get(i).getName());
                }
                labels_country.setLabels(countryList);
                labels_country.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(View label, String labelText, int position) {
                        // Only a click that leaves the label selected updates the choice; a
                        // deselect keeps the last chosen country and id.
                        if (label.isSelected()) {
                            selectCountry = labelText;
                            selectCountryId = list.get(position).getNationId();
                        }
                        Log.e("意向国家", selectCountry + "===" + selectCountryId);
                    }
                });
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
     * Handles the speciality list, building the comma-prefixed name and id strings as labels
     * toggle.
     */
    private class ZhuanyeUseCaseSubscriber extends DefaultSubscriber<SpecialityList> {
        @Override
        public void onNext(SpecialityList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                final List<SpecialityList.SpecialityInfo> list = response.getList();
                for (int i = 0; i < list.size(); i++) {
                    zhuanYeList.add(list.get(i).getSpecialityName());
                }
                labels_zhuanye.setLabels(zhuanYeList);
                labels_zhuanye.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(View label, String labelText, int position) {
                        if (label.isSelected()) {
                            // Selecting appends ",name" and ",id". The contains check skips a name
                            // that is already an entry. Deselecting removes the whole name and id
                            // entries in separate steps.
                            if (!(selectZhuanYe + ",").contains("," + labelText + ",")) {
                                selectZhuanYe = selectZhuanYe + "," + labelText;
                                selectZhuanYeId = selectZhuanYeId + "," + list.get(position).getSpecialityId();
                            }
                        } else {
                            if ((selectZhuanYe + ",").contains("," + labelText + ",")) {
                                // Example: ",A,B" becomes ",A,B,", ",A," is replaced by ",",
                                // giving ",B,", and the trailing comma is trimmed to ",B";
                                // removing the last entry leaves "", which blocks submission
                                // again.
                                selectZhuanYe = (selectZhuanYe + ",").replace("," + labelText + ",", ",").replaceAll(",$", "");
                            }
                            if ((selectZhuanYeId + ",").contains("," + list.get(position).getSpecialityId() + ",")) {
                                // The id is removed by the same steps as the name, so the two
                                // strings stay parallel.
                                selectZhuanYeId = (selectZhuanYeId + ",").replace("," + list.get(position).getSpecialityId() + ",", ",").replaceAll(",$", "");
                            }
                        }
                        Log.e("意向专业", selectZhuanYe + "===" + selectZhuanYeId);
                    }
                });
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Failure is only logged and no speciality labels are shown, so submission stays
            // blocked on the speciality check.
            Log.e("异常", e.toString());
        }
    }
}
