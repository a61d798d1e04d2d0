/*
 * Registers a user by phone number or email. The user first requests a code; the server returns
 * it, this screen keeps it in yzm_correct, and a 60-second countdown locks the request button. On
 * the register button, check validates the fields in a fixed order, including comparing the typed
 * code with yzm_correct, and then register is called with the MD5 of the password. On success the
 * phone and password digest are saved to shared preferences, Constant.userId is set, and the
 * screen moves on to SelectShenFenActivity.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.VerifyCodeInfo;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.VerifyCodeRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SecurityUtil;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.util.Validator;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd_again)
    EditText et_pwd_again;
    @BindView(R.id.tv_getVerifyCode)
    TextView tv_getVerifyCode;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;

    /**
     * Stays null until a code arrives. Since equals(null) is false, check rejects every entered
     * code before then.
     */
    private String yzm_correct;
    private String phone;
    private String yzm;
    private String pwd;
    private String pwdAgain;
    private Subscription countDownSubscription;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("注册");
    }

    @OnClick({R.id.iv_title_back, R.id.tv_getVerifyCode, R.id.btn_register, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        // All four fields are reread on every click, including back, so check and the request
        // branches always see the current text.
        phone = et_phone.getText().toString().trim();
        yzm = et_yzm.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        pwdAgain = et_pwd_again.getText().toString().trim();
        VerifyCodeRequest mRequest;
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_getVerifyCode:
                mRequest = new VerifyCodeRequest();
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号或邮箱");
                    return;
                } else if (!Validator.isMobile(phone) && !Validator.isEmail(phone)) {
                    showMessage("请输入合法的手机号或邮箱");
                    return;
                } else if (Validator.isMobile(phone)) {
                    mRequest.phoneNo = phone;
                } else if (Validator.isEmail(phone)) {
                    mRequest.email = phone;
                }
                mRequest.flag = "0";
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().getVerifyCode((mRequest))).execute(new UseCaseSubscriber());
                break;
            case R.id.btn_register:
                if (check()) {
                    GetContentListRequest registerRequest = new GetContentListRequest();
                    if (Validator.isMobile(phone)) {
                        registerRequest.phoneNo = phone;
                    } else if (Validator.isEmail(phone)) {
                        registerRequest.email = phone;
                    }
                    // Only the MD5 of pwd is sent. pwdAgain is used only for the equality test in
                    // check.
                    registerRequest.password = SecurityUtil.encryptMD5(pwd);
                    registerRequest.verifyCode = yzm;
                    getUseCaseExecutor().setObservable(HttpRepository.getInstance().register(registerRequest)).execute(new RegisterUseCaseSubscriber());
                }
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(this, UseHelpActivity.class);
                intent.putExtra("where", "userProtocol");
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks run in order; the first failure shows its message and returns false. For example, a
     * correct code with pwd "a" and pwdAgain "b" reaches the last test and shows the mismatch
     * message.
     */
    private boolean check() {
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入手机号或邮箱");
            return false;
        } else if (!Validator.isMobile(phone) && !Validator.isEmail(phone)) {
            showMessage("请输入合法的手机号或邮箱");
            return false;
        } else if (TextUtils.isEmpty(yzm)) {
            showMessage("请输入验证码");
            return false;
        } else if (!yzm.equals(yzm_correct)) {
            showMessage("验证码错误");
            return false;
        } else if (TextUtils.isEmpty(pwd)) {
            showMessage("请输入密码");
            return false;
        } else if (TextUtils.isEmpty(pwdAgain)) {
            showMessage("请再次输入密码");
            return false;
        } else if (!pwd.equals(pwdAgain)) {
            showMessage("两次密码不一致");
            return false;
        }
        return true;
    }

    class UseCaseSubscriber extends DefaultSubscriber<VerifyCodeInfo> {
        @Override
        public void onNext(VerifyCodeInfo response) {
            super.onNext(response);
            showMessage("获取成功");
            // Keeps the server's code for check. A later request overwrites it with the newer
            // code.
            yzm_correct = response.getVerifyCode();
            // interval(0, 1s).take(60) emits 0 through 59 on the main thread. For example, aLong 0
            // shows "60秒" and aLong 58 shows "2秒".
            countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(60).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                tv_getVerifyCode.setClickable(false);
                tv_getVerifyCode.setText(60 - aLong + "秒");
                // The text comparison matches the final tick, 59. Here "1秒" is immediately
                // replaced by the retry text and the view becomes clickable again.
                if ("59".equals(String.valueOf(aLong))) {
                    tv_getVerifyCode.setClickable(true);
                    tv_getVerifyCode.setText("重新获取");

                }
            });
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

    private class RegisterUseCaseSubscriber extends DefaultSubscriber<VerifyCodeInfo> {
        @Override
        public void onNext(VerifyCodeInfo response) {
            super.onNext(response);
            showMessage("注册成功");
            // The fields are read when the response arrives, not when register was clicked, so any
            // edits made while waiting are what get saved.
            SharedPreferenceUtil.putString("phoneNumber", et_phone.getText().toString().trim());
            // Only the MD5 digest the login sends is kept, never the password itself.
            SharedPreferenceUtil.putString("password", SecurityUtil.encryptMD5(et_pwd.getText().toString().trim()));
            //友盟统计注册成功人数
            MobclickAgent.onEvent(RegisterActivity.this, "hdc_android_register");
            // This shared global is what later screens read, for example the comment list's page
            // requests.
            Constant.userId = response.getUserId();
            startActivity(new Intent(RegisterActivity.this, SelectShenFenActivity.class));
            // Finishing here means going back from SelectShenFenActivity does not return to
            // registration.
            finish();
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
}
