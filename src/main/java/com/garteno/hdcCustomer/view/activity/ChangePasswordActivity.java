/*
 * Lets a user change a password in two steps: a tap on tv_getVerifyCode checks the phone-or-email
 * field and requests a code, and a tap on btn_update checks every field and submits the new
 * password. Each click first copies the four trimmed inputs into the phone, yzm, pwd and pwdAgain
 * fields, which check() then reads. UseCaseSubscriber stores the returned code in yzm_correct and
 * the returned user id in Constant.userId. The update step therefore only passes check(), and only
 * sends the matching user id, after a code response has arrived. On success
 * ModifyPasswordUseCaseSubscriber opens the login screen and closes this one.
 */
package com.garteno.hdcCustomer.view.activity;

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
import com.garteno.framework.view.activity.BaseActivity;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.VerifyCodeInfo;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.VerifyCodeRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.ActivityNavigator;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SecurityUtil;
import com.garteno.hdcCustomer.util.Validator;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChangePasswordActivity extends BaseActivity {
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
    @BindView(R.id.btn_update)
    Button btn_update;
    @BindView(R.id.tv_getVerifyCode)
    TextView tv_getVerifyCode;
    /**
     * These are refilled from the inputs on every click. yzm_correct stays null until a code
     * response arrives, so before that a non-empty yzm can never equal it.
     */
    private String phone,yzm,pwd,pwdAgain,yzm_correct;
    /**
     * Holds the countdown started in UseCaseSubscriber.onNext; each new code response overwrites
     * this reference with a fresh subscription.
     */
    private Subscription countDownSubscription;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_changepassword);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("修改密码");
    }

    @OnClick({R.id.iv_title_back, R.id.tv_getVerifyCode, R.id.btn_update})
    public void onViewClicked(View view) {
        // The inputs are read on every click, the back button included, so check() always sees the
        // values as they were at the moment of the tap.
        phone = et_phone.getText().toString().trim();
        yzm = et_yzm.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        pwdAgain = et_pwd_again.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_getVerifyCode:
                VerifyCodeRequest mRequest = new VerifyCodeRequest();
                // One input accepts either a mobile number or an email. An empty value, or one
                // matching neither pattern, gets a message and sends no request.
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号或邮箱");
                }else if(!Validator.isMobile(phone)&&!Validator.isEmail(phone)){
                    showMessage("请输入合法的手机号或邮箱");
                } else {
                    // The mobile pattern is tested first, so a value matching both patterns fills
                    // only phoneNo.
                    if (Validator.isMobile(phone)){
                        mRequest.phoneNo = phone;
                    }else if (Validator.isEmail(phone)){
                        mRequest.email = phone;
                    }
                    mRequest.flag = "1";
                    // The response goes to UseCaseSubscriber, which keeps the returned code and
                    // user id and starts the countdown.
                    getUseCaseExecutor().setObservable(HttpRepository.getInstance().getVerifyCode(mRequest))
                            .execute(new UseCaseSubscriber());
                }
                break;
            case R.id.btn_update:
                // The request only goes out when check() passes. It carries Constant.userId, the
                // MD5 digest of pwd from SecurityUtil rather than the typed text, and yzm as
                // verifyCode.
                if (check()) {
                    GetContentListRequest request=new GetContentListRequest();
                    request.userId= Constant.userId;
                    request.password=SecurityUtil.encryptMD5(pwd);
                    request.verifyCode=yzm;
                    getUseCaseExecutor().setObservable(HttpRepository.getInstance().modifyPassword(request))
                            .execute(new ModifyPasswordUseCaseSubscriber());
                }
                break;
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, which shows one message and
     * returns false. The order is: phone or email present and well formed, yzm present and equal
     * to yzm_correct, both passwords present, then both equal. For example, pwd "abc" with
     * pwdAgain "abd" passes every earlier test and fails only on the last.
     */
    private boolean check() {
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入手机号或邮箱");
            return false;
        }else if(!Validator.isMobile(phone)&&!Validator.isEmail(phone)){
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

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Keeps the user id and the expected code for the later update, then drives a countdown on
     * tv_getVerifyCode.
     */
    class UseCaseSubscriber extends DefaultSubscriber<VerifyCodeInfo> {
        @Override
        public void onNext(VerifyCodeInfo response) {
            super.onNext(response);
            Constant.userId=response.getUserId();
            yzm_correct=response.getVerifyCode();
            // interval(0, 1 second) emits 0, 1, 2 and so on, starting at once. take(60) stops
            // after 59, and observeOn delivers each tick on the main thread so the TextView can be
            // changed. Tick n shows 60 - n seconds, so the label counts from 60 down to 1.
            countDownSubscription = Observable.interval(0,1, TimeUnit.SECONDS).take(60).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            tv_getVerifyCode.setClickable(false);
                            tv_getVerifyCode.setText((60-aLong) + "秒");
                            // On the last tick (59), the label that would read 1 second is at once
                            // replaced by the retry text, and the view becomes clickable again.
                            // Every earlier tick keeps it unclickable.
                            if ("59".equals(String.valueOf(aLong))) {
                                tv_getVerifyCode.setClickable(true);
                                tv_getVerifyCode.setText("重新获取");
                            }
                        }
                    });
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Failures are only logged; yzm_correct, Constant.userId and any running countdown
            // keep their earlier values.
            Log.e("异常",e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }


    }
    /**
     * Any response delivered to onNext counts as success, and its content is not read. Errors are
     * only logged, so the user stays on this screen.
     */
    private class ModifyPasswordUseCaseSubscriber extends DefaultSubscriber<VerifyCodeInfo> {
        @Override
        public void onNext(VerifyCodeInfo response) {
            super.onNext(response);
            showMessage("修改成功");
            ActivityNavigator.navigateToLogin(ChangePasswordActivity.this);
            finish();
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常",e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }


    }
}
