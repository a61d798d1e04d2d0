/*
 * Collects a question with a name, a phone number or email, a chosen country and the question
 * text, then sends it to the server. The country comes from SelectCountryActivity, started with
 * request code 11; onActivityResult puts the returned name in tvCountry and keeps the returned id
 * in nationId. On submit, onViewClicked checks the fields in a fixed order and shows the first
 * failing message. Only when every check passes does it build a GetContentListRequest and run
 * addQuestion through the use-case executor. UseCaseSubscriber then closes the screen on status
 * "1" or shows the server's message.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.Validator;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * title:我要提问
 */

public class MyTiWenActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.zixun_et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.zixun_tv_country)
    TextView tvCountry;
    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.btn_tijiao)
    Button btnTijiao;

    /**
     * Starts empty and is changed only by a result under request code 11. The submit check reads
     * tvCountry's text, not this field, so the request carries whatever id the last result held;
     * that is null if the result lacked the "selectCountryId" extra.
     */
    private String nationId = "";


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytiwen);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("报名咨询");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the previous country name and id in
        // place.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Must match the request code passed to startActivityForResult in onViewClicked;
                // change both together.
                case 11:
                    tvCountry.setText(data.getStringExtra("selectCountry"));
                    nationId = data.getStringExtra("selectCountryId");
                    break;
            }
        }
    }

    @OnClick({R.id.iv_title_back, R.id.zixun_tv_country, R.id.btn_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.zixun_tv_country:
                Intent intent = new Intent(this, SelectCountryActivity.class);
                intent.putExtra("where", "addGuiHua");
                startActivityForResult(intent, 11);
                break;
            case R.id.btn_tijiao:

                // The checks stop at the first failure, so one click shows at most one message.
                // Each value is trimmed first, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showMessage("请输入姓名");
                } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    showMessage("请输入手机号或邮箱");
                } else if (!Validator.isMobile(etPhone.getText().toString().trim())
                        && !Validator.isEmail(etPhone.getText().toString().trim())) {
                    // The one field takes either form: the request is built when either Validator
                    // check accepts the trimmed text.
                    showMessage("请输入合法的手机号或邮箱");
                } else if (TextUtils.isEmpty(tvCountry.getText().toString().trim())) {
                    showMessage("请选择意向国家");
                } else if (TextUtils.isEmpty(etQuestion.getText().toString().trim())) {
                    showMessage("请输入问题");
                } else {
                    // Values are trimmed again here, so the request carries exactly the text that
                    // passed validation.
                    GetContentListRequest request = new GetContentListRequest();
                    request.userId = Constant.userId;
                    request.userName = etName.getText().toString().trim();
                    request.phoneNo = etPhone.getText().toString().trim();
                    request.nationId = nationId;
                    request.question = etQuestion.getText().toString().trim();
                    // The call is asynchronous; the form stays open until UseCaseSubscriber
                    // receives the server's Result.
                    getUseCaseExecutor().setObservable(HttpRepository.getInstance().addQuestion(request))
                            .execute(new UseCaseSubscriber());
                }

                break;
            default:
                break;
        }
    }


    private class UseCaseSubscriber extends DefaultSubscriber<Result> {
        @Override
        public void onNext(Result response) {
            super.onNext(response);
            // Only status "1" counts as success. Any other status shows the server's msg and
            // leaves the filled form on screen for another try.
            if (response.getStatus().equals("1")) {
                showMessage("提交成功");
                finish();
            } else {
                showMessage(response.getMsg());
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            // Errors go only to DefaultSubscriber's own handling; no message is shown here and the
            // screen stays open.
            super.onError(e);
        }
    }
}
