/*
 * Form screen for adding a study-abroad plan. The user types personal details, picks sex from a
 * two-option picker, and picks country and major in separate activities whose results come back
 * through onActivityResult. check() tests the fields in a fixed order and shows a message for the
 * first one that fails; when all pass, it builds an AddPlanInfoRequest and runs it through the
 * use-case executor. The country and major ids kept from the pickers are sent along with the typed
 * text. UseCaseSubscriber closes the screen on status "1" and otherwise shows the server's
 * message.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.request.AddPlanInfoRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.PickUtil;
import com.garteno.hdcCustomer.util.Validator;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 新增留学规划
 */
public class AddLiuXueGuiHuaActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.ll_country)
    LinearLayout ll_country;
    @BindView(R.id.tv_zhuanye)
    TextView tv_zhuanye;
    @BindView(R.id.ll_zhuanye)
    LinearLayout ll_zhuanye;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_require)
    EditText etRequire;
    @BindView(R.id.btn_tijiao)
    Button btnTijiao;

    @BindView(R.id.et_zijin)
    EditText etZijin;


    /**
     * Ids returned by the country and major pickers. They stay null until a selection comes back
     * and are sent unchanged in the request.
     */
    private String nationId;
    private String specialityId;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_guihua);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The views below are touched only after super.initialize has run.
        super.initialize(savedInstanceState);
        tvTitle.setText("新增留学规划");


        // The watcher is attached to the age field only.
        etAge.addTextChangedListener(mTextWatcher);
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // A leading zero wipes the whole field, not just the digit: typing "0" first, or pasting
        // "05", leaves it empty, so only ages starting with 1 to 9 can be entered.
        @Override
        public void afterTextChanged(Editable s) {
            //解决0开头
            if (s.toString().startsWith("0")) {
                s.clear();
            }

        }
    };


    @OnClick({R.id.iv_title_back, R.id.tv_sex, R.id.ll_country, R.id.ll_zhuanye, R.id.btn_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
                String[] sexes = new String[]{"男", "女"};
                // check() later reads the sex back from tv_sex's text, so the picked option has to
                // end up shown there.
                PickUtil.optionPicker(tv_sex, AddLiuXueGuiHuaActivity.this, sexes);

                break;
            case R.id.ll_country:
                Intent intent = new Intent(AddLiuXueGuiHuaActivity.this, SelectCountryActivity.class);
                intent.putExtra("where", "addGuiHua");
                // Request code 11 pairs with the country branch in onActivityResult; the major
                // picker below uses 12 the same way.
                startActivityForResult(intent, 11);
                break;
            case R.id.ll_zhuanye:
                Intent intent1 = new Intent(AddLiuXueGuiHuaActivity.this, SelectZhuanYeActivity.class);
                intent1.putExtra("where", "addGuiHua");
                startActivityForResult(intent1, 12);
                break;
            case R.id.btn_tijiao:
                check();
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * Sex and major are optional. Country is checked by its displayed text, not by nationId.
     */
    private void check(){
        String name = etName.getText().toString().trim();
        String sex = tv_sex.getText().toString().trim();
        String age = etAge.getText().toString().trim();
        String school = etSchool.getText().toString().trim();
        String country = tv_country.getText().toString().trim();
        String zhuanye = tv_zhuanye.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String require = etRequire.getText().toString().trim();
        String ziJin = etZijin.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showMessage("请输入姓名");
        } else if (TextUtils.isEmpty(age)){
            showMessage("请输入年龄");
        } else if (TextUtils.isEmpty(school)){
            showMessage("请输入所在院校");
        } else if (TextUtils.isEmpty(country)){
            showMessage("请选择意向国家");
        } else if (TextUtils.isEmpty(phone)){
            showMessage("请输入电话");
        } else if (!Validator.isMobile(phone)) {
            showMessage("请输入正确的电话号码");
        } else if (TextUtils.isEmpty(ziJin)){
            showMessage("请输入预备留学资金");
        } else if (TextUtils.isEmpty(require)){
            showMessage("请输入留学要求");
        } else {
            AddPlanInfoRequest request = new AddPlanInfoRequest();
            request.userId = Constant.userId;
            request.name = name;
            request.age = age;
            request.school = school;
            request.nationId = nationId;
            request.phoneNo = phone;
            // "男" maps to "0" and "女" maps to "1"; anything else, such as no pick yet, maps to "".
            request.sex = "男".equals(sex) ? "0" : "女".equals(sex) ? "1" : "";
            request.specialityId = specialityId;

            request.fundPreparation = ziJin;
            request.planRequire = require;
            // The call runs asynchronously, and its outcome reaches UseCaseSubscriber.
            getUseCaseExecutor().setObservable(HttpRepository.getInstance()
                    .addPlanInfo(request))
                    .execute(new UseCaseSubscriber());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or missing data leaves the previous selection and id as they were.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 11:
                        tv_country.setText(data.getStringExtra("selectCountry"));
                        nationId = data.getStringExtra("selectCountryId");

                        break;
                    case 12:
                        tv_zhuanye.setText(data.getStringExtra("selectZhuanYe"));
                        specialityId = data.getStringExtra("selectZhuanYeId");
                        break;
                }
            }
        }
    }

    /**
     * Each callback runs the DefaultSubscriber behaviour first.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<Result> {

        @Override
        public void onCompleted() {
            super.onCompleted();

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

        }

        @Override
        public void onNext(Result response) {
            super.onNext(response);

            // Only status "1" counts as success, which shows a toast and closes the form. Any
            // other status shows the server message and keeps the form open for correction.
            if ("1".equals(response.getStatus())) {

                showMessage("提交成功");

                finish();
            } else {
                showMessage(response.getMsg());
            }

        }
    }

}
