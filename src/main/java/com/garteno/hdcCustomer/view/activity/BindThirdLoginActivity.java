/*
 * Binds an account reached through a third-party login, whose identifiers, nickname, avatar URL
 * and sex arrive as intent extras, to a phone number or email. The user first requests a
 * verification code; the reply supplies a userId and the expected code, and check() compares the
 * typed code with it locally. Submitting then downloads the avatar on a background thread with
 * Glide, hands the request to a main-thread Handler and sends supplyUserInfoWithImage. The reply
 * overwrites the shared Constant user fields and routes to identity selection, profile completion
 * or the main screen. A code must be requested before submitting, otherwise the stored expected
 * code is null and check() fails.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garteno.hdcCustomer.model.UserInfo;
import com.garteno.hdcCustomer.model.VerifyCodeInfo;
import com.garteno.hdcCustomer.model.request.ModifyUserInfoRequest;
import com.garteno.hdcCustomer.model.request.VerifyCodeRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.ActivityNavigator;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.Validator;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BindThirdLoginActivity extends RestartApp {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.tv_getVerifyCode)
    TextView tv_getVerifyCode;
    @BindView(R.id.btn_register)
    Button btn_register;
    /**
     * phone and yzm are re-read from the inputs on every click, so check() always sees the current
     * text.
     */
    private String phone;
    private String yzm;
    /**
     * Expected code from the server's verify-code reply; null until a code has been requested.
     */
    private String yzm_correct;
    private Subscription countDownSubscription;
    private String unionId;
    private String openId1;
    private String nickName;
    private String image;
    private String sex;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bingthird_login);

        // Missing extras leave these fields null; they are copied into the bind request in
        // supplyUserInfo.
        unionId = getIntent().getStringExtra("unionId");
        openId1 = getIntent().getStringExtra("openId1");
        nickName = getIntent().getStringExtra("nickName");
        image = getIntent().getStringExtra("image");
        sex = getIntent().getStringExtra("sex");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("绑定账号");
    }

    @OnClick({R.id.iv_title_back, R.id.tv_getVerifyCode, R.id.btn_register})
    public void onViewClicked(View view) {
        phone = et_phone.getText().toString().trim();
        yzm = et_yzm.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_getVerifyCode:
                VerifyCodeRequest mRequest = new VerifyCodeRequest();
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号或邮箱");
                    return;
                } else if (!Validator.isMobile(phone) && !Validator.isEmail(phone)) {
                    showMessage("请输入合法的手机号或邮箱");
                    return;
                } else {
                    if (Validator.isMobile(phone)) {
                        mRequest.phoneNo = phone;
                    } else if (Validator.isEmail(phone)) {
                        mRequest.email = phone;
                    }
                    mRequest.flag = "2";
                }
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().getVerifyCode(mRequest)).execute(new UseCaseSubscriber());
                break;
            case R.id.btn_register:
                if (check()) {
                    supplyUserInfo();
                }
                break;
        }
    }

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
        }
        return true;
    }

    private void supplyUserInfo() {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        request.userId = Constant.userId;
        if (Validator.isMobile(phone)) {
            request.phoneNo = phone;
        } else if (Validator.isEmail(phone)) {
            request.email = phone;
        }
        request.openId1 = openId1;
        request.unionId = unionId;
        request.nickName = nickName;
        request.verifyCode = yzm;
        // Glide's downloadOnly(...).get() blocks until the file is ready, so it runs off the main
        // thread; on failure request.image stays unset and the request is still posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = Glide.with(BindThirdLoginActivity.this).load(image).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    request.image = file;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // Without the avatar the account is bound all the same.
                Message message = new Message();
                // what 0 is the only case the handler acts on; sending through the handler brings
                // the request back to the thread that created it for the network call.
                message.what = 0;
                message.obj = request;
                handler.sendMessage(message);
            }
        }).start();
        // "男" maps to "0"; any other value, including a missing extra, maps to "1".
        if ("男".equals(sex)) {
            request.sex = "0";
        } else {
            request.sex = "1";
        }

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ModifyUserInfoRequest request = (ModifyUserInfoRequest) msg.obj;

                    supply(request);
                    break;
                default:
                    break;

            }

        }
    };

    private void supply(ModifyUserInfoRequest request) {
        // On success the returned profile replaces the global Constant user fields before routing
        // to the next screen.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().supplyUserInfoWithImage(request)).execute(new DefaultSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                Constant.userId = userInfo.getUserId();
                Constant.nickName = userInfo.getNickName();
                Constant.userName = userInfo.getUserName();
                Constant.isVip = userInfo.getIsVip();
                Constant.phoneNo = userInfo.getPhoneNo();
                Constant.pushFlag = userInfo.getPushFlag();
                Constant.headImage = userInfo.getImage();
                Constant.lecturerIdentity = userInfo.getLecturerIdentity();
                Constant.verifyStatus = userInfo.getVerifyStatus();
                Constant.email = userInfo.getEmail();
                isNeedPerformInfomation(userInfo);
            }
        });
    }

    class UseCaseSubscriber extends DefaultSubscriber<VerifyCodeInfo> {

        @Override
        public void onNext(VerifyCodeInfo response) {
            super.onNext(response);
            showMessage("获取成功");
            // This userId is what supplyUserInfo later sends as request.userId.
            Constant.userId = response.getUserId();
            yzm_correct = response.getVerifyCode();
            // interval emits 0 to 59 and take(60) stops it, so the label counts from "60秒" (aLong
            // 0) down to "1秒" (aLong 59); on that last tick the label is reset to "重新获取" and
            // becomes clickable again.
            countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(60).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                tv_getVerifyCode.setClickable(false);
                tv_getVerifyCode.setText((60 - aLong) + "秒");
                if ("59".equals(String.valueOf(aLong))) {
                    tv_getVerifyCode.setClickable(true);
                    tv_getVerifyCode.setText("重新获取");
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged, so the button stays usable and no countdown starts.
            super.onError(e);
            Log.e("异常", e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }

    /**
     * 是否需要完善用户信息：未选身份时先选择身份；
     * 学历、学龄、意向国家、意向专业都不为空直接进入首页，否则继续完善
     */
    private void isNeedPerformInfomation(UserInfo info) {
        // Checks run in order: no userType leads to identity selection, then any missing education
        // level, school age or intent list leads to SelectXueLingActivity with userType; otherwise
        // the main screen opens. This screen finishes in every case.
        String userType = info.getUserType();
        if (TextUtils.isEmpty(userType)) {
            startActivity(new Intent(this, SelectShenFenActivity.class));
        } else if (TextUtils.isEmpty(info.getEducationalLevel())
                || TextUtils.isEmpty(info.getSchoolAge())
                || info.getIntentNationList() == null
                || info.getIntentSpecialityList() == null
                ) {
            Intent intent=new Intent(this,SelectXueLingActivity.class);
            intent.putExtra("userType",userType);
            startActivity(intent);
        } else {
            ActivityNavigator.navigateToMain(this);
        }
        finish();
    }
}
