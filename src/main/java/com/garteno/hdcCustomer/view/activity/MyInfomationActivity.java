/*
 * Shows and edits the profile of the user whose id is in Constant.userId. On start it requests
 * that user's info and the list of education levels with their grades. It fills the form from the
 * first response and builds the level and grade picker arrays from the second. The two responses
 * may arrive in either order, so both subscribers try to derive the grade list for the level on
 * display. Pickers, two selection screens and a camera-or-album flow with a square crop update the
 * form and the id fields xueliId, xuelingId, intentNationId, intentZhuanYeId and image. Saving
 * reads the form back into a ModifyUserInfoRequest and sends it; on success it updates shared
 * values in Constant and closes the screen.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.util.DevicePermissionHelper;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.IntentNationInfo;
import com.garteno.hdcCustomer.model.IntentSpecialityInfo;
import com.garteno.hdcCustomer.model.SchoolAgeList;
import com.garteno.hdcCustomer.model.UserInfo;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.ModifyUserInfoRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.CropUtil;
import com.garteno.hdcCustomer.util.ImageUtil;
import com.garteno.hdcCustomer.util.PickUtil;
import com.garteno.hdcCustomer.util.ResourceHelper;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的资料
 */
public class MyInfomationActivity extends RestartApp {


    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The country and
     * speciality screens use the literal codes 11 and 12, so any new code must differ from those.
     */
    private static final int REQ_NICKNAME = 1;
    private static final int REQ_ALBUM = 100;
    private static final int REQ_CAMERA = 200;
    private static final int REQ_CROP = 300;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_shengRi)
    TextView tv_shengRi;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_userType)
    TextView tv_userType;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_nickName)
    EditText et_nickName;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_vipTime)
    TextView tvVipTime;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.et_zijin)
    EditText etZijin;
    @BindView(R.id.tv_yixiang_guojia)
    TextView tvYixiangGuojia;
    @BindView(R.id.tv_yixiang_zhuanye)
    TextView tvYixiangZhuanye;
    @BindView(R.id.tv_xueli)
    TextView tv_xueli;
    @BindView(R.id.et_xueling)
    TextView etXueling;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_xueli)
    LinearLayout ll_xueli;
    @BindView(R.id.ll_xueling)
    LinearLayout ll_xueling;
    /**
     * Holds the last cropped and rotated picture shown in ivHead. image is the file it was written
     * to, and stays null until a crop finishes; until then the save request carries a null image.
     */
    private Bitmap bitmap;
    private File image;
    /**
     * Created in initialize and used only after a permission grant, to make the Uri that the
     * camera or album flow and the crop write to.
     */
    private ResourceHelper mResourceHelper;
    /**
     * Set each time the camera or album is opened. The crop step reads and writes this Uri, so it
     * must not change between opening a source and receiving the crop result.
     */
    private Uri profileImageUri;
    /**
     * Ids sent on save; an empty string means nothing was picked. intentNationId and
     * intentZhuanYeId are filled only from the selection screens' results, while xueliId and
     * xuelingId are also filled from the loaded user info.
     */
    private String intentNationId = "";
    private String intentZhuanYeId = "";
    private String xueliId = "";
    private String xuelingId = "";
    /**
     * Picker labels kept index-aligned with dataBeanList and xuelingList. A picked position is
     * looked up in the list to get its code, so each array must be rebuilt whenever its list
     * changes.
     */
    private String[] xuelis;
    private String[] xuelings;
    private List<SchoolAgeList.DataBean> dataBeanList;
    private List<SchoolAgeList.DataBean.SchoolAgeListBean> xuelingList = new ArrayList<>();


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installing a policy built with no detections replaces the process's current VM policy.
        // File Uris, such as the one Uri.fromFile makes for the crop request, are then passed to
        // other apps without that policy stopping them.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        setContentView(R.layout.activity_myinformation);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("个人信息");
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        // The user-info request and the school-age request below share one request object and run
        // without waiting for each other; their subscribers handle either arrival order.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getUserInfo(request)).execute(new UseCaseSubscriber());

        mResourceHelper = new ResourceHelper(this);

        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getSchoolAgeList(request)).execute(new XueLingUseCaseSubscriber());
        // Attached after the requests start. Text set on etZijin from the user info also passes
        // through this watcher.
        etZijin.addTextChangedListener(mTextWatcher);


    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any text whose first character is 0 is wiped, so typing 0 or pasting 05 leaves the
            // field empty. The clear fires afterTextChanged again with empty text, which does not
            // start with 0, so it stops there.
            if ( s.toString().startsWith("0")) {    //----- 首位是0

                 s.clear();
            }
        }
    };

    /**
     * Receives the education levels; each level carries its own list of grades.
     */
    private class XueLingUseCaseSubscriber extends DefaultSubscriber<SchoolAgeList> {
        @Override
        public void onNext(SchoolAgeList response) {
            super.onNext(response);
            // Only status 1 with a non-empty list replaces dataBeanList and xuelis. Otherwise the
            // earlier values, null at first, are kept, and the level row reports that there is no
            // list.
            if (response.getStatus().equals("1")) {
                if (response.getData() != null && response.getData().size() > 0) {
                    dataBeanList = response.getData();
                    xuelis = new String[dataBeanList.size()];
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        xuelis[i] = dataBeanList.get(i).getEduLevelName();
                    }

                }
            }

            // Matching uses whatever level name tv_xueli shows at this moment. The user-info
            // response fills that field. If that response has not arrived yet, position stays -1,
            // and the grade names are built when it arrives, in refreshXueLingList.
            // With no list loaded, dataBeanList is still null and nothing is matched.
            int position = -1;
            // There is no break, so if two levels share the displayed name the last one wins, the
            // same rule refreshXueLingList uses.
            for (int i = 0; dataBeanList != null && i < dataBeanList.size(); i++) {
                if (tv_xueli.getText().equals(dataBeanList.get(i).getEduLevelName())) {
                    position = i;
                }
            }
            if (position != -1) {
                // Unlike refreshXueLingList, this leaves etXueling and xuelingId alone, so a grade
                // already filled in from the user info stays selected.
                xuelingList = dataBeanList.get(position).getSchoolAgeList();
                if (xuelingList != null && xuelingList.size() > 0) {
                    xuelings = new String[xuelingList.size()];
                    for (int i = 0; i < xuelingList.size(); i++) {
                        xuelings[i] = xuelingList.get(i).getSchoolAgeName();
                    }
                }
            }


        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failure is only logged; xuelis stays null, so tapping the level row shows the
            // no-list message.
            Log.e("异常",e.toString());

        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }

    /**
     * Fills the form from the stored profile. Most fields are written only when the response has a
     * value, so missing values leave the layout's defaults.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<UserInfo> {
        @Override
        public void onNext(UserInfo response) {
            super.onNext(response);
            if (response != null) {
                Log.d("aaaaaaa",String.valueOf(response.getUserType()));
                // Stored globally in Constant, so other code reading it sees the latest VIP flag.
                Constant.isVip = response.getIsVip();
                // The picture path from the response is appended to the server base URL. The
                // default picture shows while loading and on failure, and the target sets the
                // loaded drawable on ivHead.
                GlideApp.with(MyInfomationActivity.this).load(com.garteno.hdcCustomer.util.Constant.SERVERURL + response.getImage()).dontAnimate().placeholder(R.drawable.default_user_img).error(R.drawable.default_user_img).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        Drawable drawable = resource.getCurrent();
                        ivHead.setImageDrawable(drawable);
                    }
                });

                // Only the exact value 0 hides the VIP labels; any other value, including null,
                // shows them with the expiry time. INVISIBLE keeps their space in the layout.
                if ("0".equals(response.getIsVip())) {
                    tvVip.setVisibility(View.INVISIBLE);
                    tvVipTime.setVisibility(View.INVISIBLE);

                } else {
                    tvVip.setVisibility(View.VISIBLE);
                    tvVipTime.setVisibility(View.VISIBLE);
                    tvVipTime.setText(response.getVipExpireTime());

                }
                // The phone and email rows become visible only when a value exists; otherwise they
                // keep the visibility the layout gives them.
                if (!TextUtils.isEmpty(response.getPhoneNo())) {
                    tv_phone.setText(response.getPhoneNo());
                    tv_phone.setTextColor(getResources().getColor(R.color.black));
                    ll_phone.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(response.getEmail())) {
                    tv_email.setText(response.getEmail());
                    tv_email.setTextColor(getResources().getColor(R.color.black));
                    ll_email.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(response.getNickName())) {
                    et_nickName.setText(response.getNickName());
                    et_nickName.setTextColor(getResources().getColor(R.color.black));
                }
                if (!TextUtils.isEmpty(response.getUserName())) {
                    etName.setText(response.getUserName());
                    etName.setTextColor(getResources().getColor(R.color.black));
                }
                tv_userType.setTextColor(getResources().getColor(R.color.black));
                // Code 1 maps to parent and 0 to student, the same codes modifyUserInfo sends
                // back; any other code leaves the label as it was.
                if ("1".equals(response.getUserType())) {
                    tv_userType.setText("家长");
                } else if ("0".equals(response.getUserType())) {
                    tv_userType.setText("学生");
                }

                if (!TextUtils.isEmpty(response.getBirthday())) {
                    tv_shengRi.setText(response.getBirthday());
                    tv_shengRi.setTextColor(getResources().getColor(R.color.black));
                }
                // These sex codes match the mapping modifyUserInfo uses when saving.
                if ("0".equals(response.getSex())) {
                    tv_sex.setText("男");
                    tv_sex.setTextColor(getResources().getColor(R.color.black));
                } else if ("1".equals(response.getSex())) {
                    tv_sex.setText("女");
                    tv_sex.setTextColor(getResources().getColor(R.color.black));
                }
                if (!TextUtils.isEmpty(response.getCity())) {
                    etCity.setText(response.getCity());
                    etCity.setTextColor(getResources().getColor(R.color.black));
                }
                if (!TextUtils.isEmpty(response.getSchool())) {
                    etSchool.setText(response.getSchool());
                    etSchool.setTextColor(getResources().getColor(R.color.black));
                }
                if (!TextUtils.isEmpty(response.getFundPreparation())) {
                    etZijin.setText(response.getFundPreparation());
                    etZijin.setTextColor(getResources().getColor(R.color.black));
                }
                if (!TextUtils.isEmpty(response.getEducationalLevelName())) {
                    tv_xueli.setText(response.getEducationalLevelName());
                    tv_xueli.setTextColor(getResources().getColor(R.color.black));
                    xueliId = response.getEducationalLevel();
                    // When the school-age list arrived first, this level's grades are offered now;
                    // the grade below is set after the reset.
                    if (dataBeanList != null) {
                        refreshXueLingList(response.getEducationalLevelName());
                    }
                    Log.d("aaaaaa",response.getEducationalLevelName());
                    Log.d("aaaaaa",response.getEducationalLevel());
                }
                // xuelingId comes from the response even when the grade list has not loaded yet,
                // so a save keeps the stored grade.
                if (!TextUtils.isEmpty(response.getSchoolAgeName())) {
                    etXueling.setText(response.getSchoolAgeName());
                    etXueling.setTextColor(getResources().getColor(R.color.black));
                    xuelingId = response.getSchoolAge();
                    Log.d("aaaaaa",response.getSchoolAge());
                    Log.d("aaaaaa",response.getSchoolAgeName());
                }
                // Names are joined with a leading comma, which substring(1) drops: A and B give
                // ",A,B" and then "A,B".
                String intentNation = "";
                List<IntentNationInfo> nationInfoList = response.getIntentNationList();

                if (nationInfoList != null && nationInfoList.size() > 0) {

                    for (int i = 0; i < nationInfoList.size(); i++) {
                        intentNation = intentNation + "," + nationInfoList.get(i).getNationName();
                    }
                    tvYixiangGuojia.setText(intentNation.substring(1));
                    tvYixiangGuojia.setTextColor(getResources().getColor(R.color.black));
                }
                // Same comma join as for the countries; a single speciality X gives ",X" and then
                // X.
                String intentZhuanYe = "";
                List<IntentSpecialityInfo> specialityInfoList = response.getIntentSpecialityList();
                if (specialityInfoList != null && specialityInfoList.size() > 0) {
                    for (int i = 0; i < specialityInfoList.size(); i++) {
                        intentZhuanYe = intentZhuanYe + "," + specialityInfoList.get(i).getSpecialityName();
                    }
                    tvYixiangZhuanye.setText(intentZhuanYe.substring(1));
                    tvYixiangZhuanye.setTextColor(getResources().getColor(R.color.black));
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failure is only logged, and the form keeps its layout defaults.
            Log.e("异常",e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }

    /**
     * Dispatches every bound click by view id. tv_title is bound here but has no case, so tapping
     * it does nothing.
     */
    @OnClick({R.id.iv_title_back, R.id.tv_title, R.id.tv_shengRi, R.id.tv_sex, R.id.iv_head, R.id.tv_userType,
            R.id.tv_yixiang_guojia, R.id.tv_yixiang_zhuanye, R.id.btn_save, R.id.ll_xueli, R.id.ll_xueling})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
                // The current label picks the preselected row: 女 selects index 1, and anything
                // else, including an empty label, selects index 0.
                String[] arr = {"男", "女"};
                int selectedPosition = 0;
                String currentSex = tv_sex.getText().toString().trim();
                if (!TextUtils.isEmpty(currentSex) && currentSex.equals("女")) {
                    selectedPosition = 1;
                }

                PickUtil.optionPicker(tv_sex, this, arr, selectedPosition);
                break;
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_head:
                showTypeDialog();
                break;
            case R.id.tv_userType:
                // Picker order is student, then parent; only the label 家长 preselects index 1.
                String[] arr2 = {"学生", "家长"};
                int selectedPosition2 = 0;
                String currentUserType = tv_userType.getText().toString().trim();
                if (!TextUtils.isEmpty(currentUserType) && currentUserType.equals("家长")) {
                    selectedPosition2 = 1;
                }
                PickUtil.optionPicker(tv_userType, this, arr2, selectedPosition2);
                break;
            case R.id.tv_shengRi:
                PickUtil.yearPicker(tv_shengRi, this);
                break;
            case R.id.ll_xueli:
                // The level picker needs the list loaded by XueLingUseCaseSubscriber. The current
                // label is matched against it to preselect a row, falling back to the first row
                // when nothing matches.
                if (xuelis != null && xuelis.length > 0) {
                    int selectedItem = 0;
                    String currentXueli = tv_xueli.getText().toString().trim();
                    Log.d("aaaaaa",currentXueli);
                    for (int i = 0; i < xuelis.length; i++) {
                        if (!TextUtils.isEmpty(currentXueli)) {
                            if (currentXueli.equals(xuelis[i])) {
                                selectedItem = i;
                                break;
                            }
                        }
                    }
                    PickUtil.optionPicker(this, xuelis, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int position, String selectedOption) {
                            tv_xueli.setText(selectedOption);
                            tv_xueli.setTextColor(getResources().getColor(R.color.black));
                            Log.e("专业", selectedOption + "===" + dataBeanList.get(position).getEduLevelCode());
                            // position indexes xuelis, which was built from dataBeanList in the
                            // same order, so it yields the matching level code. refreshXueLingList
                            // then clears the grade and loads this level's grades.
                            xueliId = dataBeanList.get(position).getEduLevelCode();
                            refreshXueLingList(selectedOption);
                        }
                    }, selectedItem);
                }else {

                        showMessage("暂无学历列表");

                }
                break;
            case R.id.ll_xueling:
                // A level id is needed first, whether picked or loaded from the user info. Here
                // return and break end the handler the same way.
                if (TextUtils.isEmpty(xueliId)) {
                    showMessage("请先选择学历");
                    return;
                }

                // xuelings is null when the chosen level has no grades, when its name matched no
                // level, or when the list has not loaded.
                if (xuelings != null && xuelings.length > 0) {
                    int selectedItem2 = 0;
                    String currentXueling = etXueling.getText().toString().trim();
                    for (int i = 0; i < xuelings.length; i++) {
                        if (!TextUtils.isEmpty(currentXueling)) {

                            if (currentXueling.equals(xuelings[i])) {
                                selectedItem2 = i;
                                break;
                            }
                        }
                    }
                    PickUtil.optionPicker(this, xuelings, new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int position, String selectedOption) {
                            etXueling.setText(selectedOption);
                            etXueling.setTextColor(getResources().getColor(R.color.black));
                            Log.e("专业", selectedOption + "===" + xuelingList.get(position).getSchoolAgeCode());
                            // position indexes xuelings, built from xuelingList in order, so the
                            // grade code comes from the same row.
                            xuelingId = xuelingList.get(position).getSchoolAgeCode();
                        }
                    }, selectedItem2);
                }else {

                        showMessage("暂无年级列表");

                }
                break;
            case R.id.tv_yixiang_guojia:
                // Codes 11 and 12 bring back the picked names and ids, which onActivityResult
                // handles. The where extra is passed as given to the country screen.
                Intent intent = new Intent(this, SelectCountryActivity.class);
                intent.putExtra("where", "addGuiHua");
                startActivityForResult(intent, 11);
                break;
            case R.id.tv_yixiang_zhuanye:
                Intent intent2 = new Intent(this, SelectZhuanYeActivity.class);
                startActivityForResult(intent2, 12);
                break;
            case R.id.btn_save:
                // Saving sends whatever the form shows at this moment.
                modifyUserInfo();
                break;
        }
    }

    /**
     * Rebuilds the grade picker for the level named selectedOption, matching by name in
     * dataBeanList. Both callers reach it only when dataBeanList is non-null. When no level
     * matches, xuelingList keeps its old contents, but the grade picker is not offered because it
     * checks xuelings first.
     */
    private void refreshXueLingList(String selectedOption) {
        // The grade and the grade names are reset before the lookup, so a level change never keeps
        // the previous grade id, nor offers the previous level's grades.
        etXueling.setText("");
        xuelingId = "";
        xuelings = null;
        int position = -1;
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (selectedOption.equals(dataBeanList.get(i).getEduLevelName())) {
                position = i;
            }
        }
        if (position != -1) {
            xuelingList = dataBeanList.get(position).getSchoolAgeList();
            if (xuelingList != null && xuelingList.size() > 0) {
                xuelings = new String[xuelingList.size()];
                for (int i = 0; i < xuelingList.size(); i++) {
                    xuelings[i] = xuelingList.get(i).getSchoolAgeName();
                }
            }
        }
    }

    /**
     * 相机／相册 选择图片
     */
    private void showTypeDialog() {
        // Builds a dialog from view_image_load_way. Gallery, camera and cancel each dismiss it;
        // the first two first start their permission-checked flow.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        View view = View.inflate(this, R.layout.view_image_load_way, null);
        Button tv_select_gallery = view.findViewById(R.id.tv_select_gallery);
        Button tv_select_camera = view.findViewById(R.id.tv_select_camera);
        Button btn_cancle = view.findViewById(R.id.btnCancel);
        tv_select_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
                dialog.dismiss();
            }
        });
        tv_select_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        Window dialogWindow = dialog.getWindow();
        // A transparent window background lets only the inflated layout show; the dialog sits at
        // the bottom, sized to its content.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽高
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so an abandoned camera, album or crop leaves
        // the current picture and image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ALBUM:
                case REQ_CAMERA:
                    // Camera and album results share this branch, and both go to the system crop
                    // action.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // With EXTRA_OUTPUT set, the camera writes into profileImageUri and may return
                    // no data, so that file becomes the crop source. The album returns a content
                    // Uri, which is turned into a file path first; a Uri that gives no path is cropped
                    // as it is.
                    if (data == null || data.getData() == null) {
                        intent.setDataAndType(profileImageUri, "image/*");
                    } else {
                        Uri tmpUri = data.getData();
                        String thePath = CropUtil.getPath(this, tmpUri);

                        intent.setDataAndType(thePath == null ? tmpUri : Uri.fromFile(new File(thePath)), "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // A 1:1 aspect gives a square picture. The crop writes a JPEG to
                    // profileImageUri instead of returning data, so the REQ_CROP case reads it
                    // from that file.
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("scale", true);
                    intent.putExtra("scaleUpIfNeeded", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, profileImageUri);
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, REQ_CROP);
                    break;
                case REQ_CROP:
                    // The crop output at profileImageUri's path is decoded and turned by the
                    // degree ImageUtil reads for that file. It is then written back to the same
                    // file at quality 100 and kept in image for the next save.
                    bitmap = BitmapFactory.decodeFile(profileImageUri.getPath());
                    int degree = ImageUtil.getBitmapDegree(profileImageUri.getPath());
                    bitmap = ImageUtil.rotateBitmapByDegree(bitmap, degree);
                    image = new File(profileImageUri.getPath());
                    ImageUtil.compressImageToFile(bitmap, 100, image);
                    ivHead.setImageBitmap(bitmap);
                    break;
                // Both selection screens return a display string and an id string; a null data
                // intent leaves the fields unchanged.
                case 11://地区
                    if (data != null) {
                        tvYixiangGuojia.setText(data.getStringExtra("selectCountry"));
                        intentNationId = data.getStringExtra("selectCountryId");
                    }
                    break;
                case 12://专业
                    if (data != null) {
                        tvYixiangZhuanye.setText(data.getStringExtra("selectZhuanYe"));
                        intentZhuanYeId = data.getStringExtra("selectZhuanYeId");
                    }
                    break;
            }
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Request codes 20 and 10 go to the permission helper, apart from the activity-result
        // codes. The capture starts only after the grant.
        requestDevicePermissions(20, DevicePermissionHelper.PermissionType.CAMERA, new DevicePermissionHelper.OnPermissionListener() {
            @Override
            public void onHasPermission(int requestCode) {
                // A new target Uri is made for each attempt; EXTRA_OUTPUT makes the camera write
                // the full picture there.
                profileImageUri = mResourceHelper.generateProfileImageUri();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        profileImageUri);
                startActivityForResult(intent, REQ_CAMERA);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                showMessage("无法获取到相机权限");
            }
        });
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        requestDevicePermissions(10, DevicePermissionHelper.PermissionType.READ_EXTERNAL_STORAGE, new DevicePermissionHelper.OnPermissionListener() {
            @Override
            public void onHasPermission(int requestCode) {
                // The album returns its own Uri, but profileImageUri is still made here because
                // the crop step writes its result to it.
                profileImageUri = mResourceHelper.generateProfileImageUri();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  //打开相册
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, profileImageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, REQ_ALBUM);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                showMessage("无法获取到相册权限");
            }
        });
    }

    /**
     * Builds the save request from what the form shows, not from the loaded profile. Labels are
     * turned back into codes, and ids come from the fields the pickers and selection screens set.
     */
    private void modifyUserInfo() {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        request.userId = Constant.userId;
        request.flag = "0";
        request.userName = etName.getText().toString().trim();
        request.nickName = et_nickName.getText().toString().trim();
        request.birthday = tv_shengRi.getText().toString().trim();
        // "男" is sent as "0" and "女" as "1"; an unset label sends no sex, like userType below.
        request.sex = "男".equals(tv_sex.getText().toString().trim()) ? "0" : "女".equals(tv_sex.getText().toString().trim()) ? "1" : "";
        request.city = etCity.getText().toString().trim();
        // A label other than 学生 or 家长 leaves userType unset on the request.
        if ("学生".equals(tv_userType.getText().toString().trim())) {
            request.userType = "0";
        } else if ("家长".equals(tv_userType.getText().toString().trim())) {
            request.userType = "1";
        }
        // A level, grade, country or speciality that was never chosen or loaded goes out as an
        // empty string; image is null unless a crop finished.
        request.educationalLevel = xueliId;
        request.schoolAge = xuelingId;
        request.fundPreparation = etZijin.getText().toString().trim();
        request.school = etSchool.getText().toString().trim();
        request.intentNation = intentNationId;
        request.intentSpeciality = intentZhuanYeId;
        request.image = image;
        // These log lines repeat the values just set; email is never set in this method.
        Log.d("aaaaaa","userid" + Constant.userId);
        Log.d("aaaaaa","username" + etName.getText().toString().trim());
        Log.d("aaaaaa","nickName" + et_nickName.getText().toString().trim());
        Log.d("aaaaaa","birthday" + tv_shengRi.getText().toString().trim());
        Log.d("aaaaaa","sex" + request.sex);
        Log.d("aaaaaa","city" + etCity.getText().toString().trim());
        Log.d("aaaaaa","userType" + request.userType);
        Log.d("aaaaaa","educationalLevel" + request.educationalLevel);
        Log.d("aaaaaa","schoolAge" + request.schoolAge);
        Log.d("aaaaaa","fundPreparation" + request.fundPreparation);
        Log.d("aaaaaa","school" + request.school);
        Log.d("aaaaaa","intentNation" + request.intentNation);
        Log.d("aaaaaa","intentSpeciality" + request.intentSpeciality);
        Log.d("aaaaaa","image" + request.image);
        Log.d("aaaaaa","email" + request.email);
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().modifyUserInfo(request)).execute(new ModifyUserInfoUseCaseSubscriber());
    }


    /**
     * Handles the save response: any onNext counts as success, shows the message and closes the
     * screen.
     */
    private class ModifyUserInfoUseCaseSubscriber extends DefaultSubscriber<UserInfo> {
        @Override
        public void onNext(UserInfo response) {
            super.onNext(response);
            showMessage("保存成功");
            if (response != null) {
                // The picture-changed flag is raised only when the server returns a non-empty path
                // different from the stored one; the same path means no change.
                if (!TextUtils.isEmpty(response.getImage()) && !response.getImage().equals(Constant.headImage)) {
                    Constant.isHeadChange = true;
                    Constant.headImage = response.getImage();
                }

                // Names are copied from the form fields as sent, not from the response.
                Constant.nickName = et_nickName.getText().toString().trim();
                Constant.userName = etName.getText().toString().trim();
            }
            // The screen closes even when the response is null.
            finish();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            // On error the screen stays open with the form as it is, so the user can try again.
            super.onError(e);
        }
    }

}
