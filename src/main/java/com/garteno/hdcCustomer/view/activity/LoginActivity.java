/*
 * Lets a user sign in by phone plus verification code (the default mode), by phone or email plus
 * password, or through QQ or WeChat authorization, and also signs in at once when started with a
 * non-empty "unionId" extra. Clicks go through onViewClicked, which first copies the quick-login
 * phone and code fields into shared fields. A code request stores the server-returned code in yzm,
 * and the quick-login check compares the typed code against it. Every successful login response
 * reaches UseCaseSubscriber, which saves the typed fields to shared preferences, copies the user
 * into static Constant fields and then picks the next screen from how complete the profile is. The
 * QQ path chains authorization, a profile fetch and a bind-status query before it either logs in
 * by openId or opens the bind screen.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.activity.BaseActivity;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.ThirdPartyBindFlag;
import com.garteno.hdcCustomer.model.VerifyCodeInfo;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.LoginRequest;
import com.garteno.hdcCustomer.model.request.VerifyCodeRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.ActivityNavigator;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SecurityUtil;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.util.TencentHelper;
import com.garteno.hdcCustomer.util.Validator;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {


    //账号密码登录
    @BindView(R.id.ll_normallogin)
    LinearLayout ll_normallogin;
    @BindView(R.id.symbol_normallogin)
    View symbol_normallogin;
    @BindView(R.id.ll_namePassword)
    LinearLayout ll_namePassword;

    //手机号验证码登录
    @BindView(R.id.ll_yzmlogin)
    LinearLayout ll_yzmlogin;
    @BindView(R.id.symbol_yzmlogin)
    View symbol_yzmlogin;
    @BindView(R.id.ll_nameyzm)
    LinearLayout ll_nameyzm;
    @BindView(R.id.et_quickphone)
    EditText et_quickphone;
    @BindView(R.id.et_quickyzm)
    EditText et_quickyzm;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.iv_qq)
    ImageView iv_qq;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;

    @BindView(R.id.tv_changepwd)
    TextView tv_changepwd;
    @BindView(R.id.tv_quickgetVerifyCode)
    TextView tv_quickgetVerifyCode;

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    /**
     * Copied from the quick-login phone field on every click, so yzmLoginCheck and yzmLogin see
     * the text as it was at the last click.
     */
    private String phone;
    private String inputyzm;
    /**
     * Code returned by the verify-code request. It stays null until a request succeeds, so until
     * then yzmLoginCheck rejects every code, because equals(null) is false.
     */
    private String yzm;
    /**
     * Holds the running countdown; each successful code request replaces it with a new
     * subscription.
     */
    private Subscription countDownSubscription;
    /**
     * Chooses the login button's branch: true for phone plus code, false for phone or email plus
     * password. It starts true to match the mode shown by initialize.
     */
    private boolean isQuickLogin;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        ivTitleBack.setVisibility(View.GONE);
        tvTitle.setText("登录");
        tvTitleRight.setText("注册");

        // Hides the password form and its tab marker so the screen opens in verification-code
        // mode.
        symbol_normallogin.setVisibility(View.GONE);
        ll_namePassword.setVisibility(View.GONE);
        isQuickLogin = true;

        // 微信登录（WXEntryActivity）已绑定的账号用unionId登录
        String unionId = getIntent().getStringExtra("unionId");
        // With a unionId the other credentials are empty strings, and login still MD5-hashes the
        // empty password.
        if (!TextUtils.isEmpty(unionId)) {
            login("", "", unionId, "");
        }
    }

    @OnClick({R.id.iv_title_back, R.id.tv_title_right, R.id.tv_changepwd, R.id.btn_login, R.id.iv_qq, R.id.iv_wx, R.id.ll_normallogin, R.id.ll_yzmlogin, R.id.tv_quickgetVerifyCode})
    public void onViewClicked(View view) {
        // Read on every click, not only on login, so both fields hold the latest input whenever
        // the code request or yzmLoginCheck runs.
        phone = et_quickphone.getText().toString().trim();
        inputyzm = et_quickyzm.getText().toString().trim();
        switch (view.getId()) {
            case R.id.ll_normallogin:
                ll_namePassword.setVisibility(View.VISIBLE);
                symbol_normallogin.setVisibility(View.VISIBLE);
                ll_nameyzm.setVisibility(View.GONE);
                symbol_yzmlogin.setVisibility(View.GONE);
                isQuickLogin = false;
                break;

            case R.id.ll_yzmlogin:
                symbol_yzmlogin.setVisibility(View.VISIBLE);
                ll_nameyzm.setVisibility(View.VISIBLE);
                symbol_normallogin.setVisibility(View.GONE);
                ll_namePassword.setVisibility(View.GONE);
                isQuickLogin = true;
                break;

            case R.id.tv_quickgetVerifyCode:
                VerifyCodeRequest mRequest = new VerifyCodeRequest();
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号");
                    break;
                }
                // An empty phone is caught first so the user sees the more specific message. Once
                // both checks pass the phone is a valid mobile number, so the next condition
                // always holds.
                if (!Validator.isMobile(phone)) {
                    showMessage("请输入合法的手机号");
                    break;
                }
                if (Validator.isMobile(phone)) {
                    mRequest.phoneNo = phone;
                }
                mRequest.flag = "3";
                // On success VerifyCodeUseCaseSubscriber stores the code and starts the 60-second
                // countdown.
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().getVerifyCode(mRequest)).execute(new VerifyCodeUseCaseSubscriber());
                break;

            case R.id.tv_changepwd:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;

            case R.id.btn_login:
                // The branch follows the tab chosen last. Quick login uses the phone captured from
                // the code form, and password login reads its own phone and password fields.
                if (isQuickLogin) {
                    if (yzmLoginCheck()) {
                        yzmLogin(phone);
                    }
                } else {
                    if (check()) {
                        String phoneNo = et_phone.getText().toString().trim();
                        String password = et_pwd.getText().toString().trim();
                        login(phoneNo, password, "", "");
                    }

                }
                break;

            case R.id.iv_qq:
                qqLogin();
                break;
            case R.id.iv_wx:
                wxLogin();
                break;
            case R.id.tv_title_right:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Builds the code-login request from the current JPush registration ID and the typed code,
     * then sends it to convenientLogin. The result goes to the same UseCaseSubscriber as password
     * login.
     */
    private void yzmLogin(String phone) {
        String yzmjpushId = JPushInterface.getRegistrationID(this);
        LoginRequest request = new LoginRequest();
        request.phoneNo = phone;
        request.deviceType = "1";
        request.registrationId = yzmjpushId;
        request.flag = "0";
        request.verifyCode = inputyzm;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().convenientLogin(request)).execute(new UseCaseSubscriber());
    }

    /**
     * 走登录接口
     *
     * @param phoneNo
     * @param pwd
     * @param unionId
     * @param openId1
     */
    private void login(String phoneNo, String pwd, String unionId, String openId1) {
        // Shared by password, WeChat unionId and QQ openId logins. Each caller passes empty
        // strings for the fields it does not use, and the password is always MD5-hashed before
        // sending, even when empty.
        String jpushId = JPushInterface.getRegistrationID(this);
        Log.e("jpush=", jpushId);
        LoginRequest mRequest = new LoginRequest();
        mRequest.phoneNo = phoneNo;
        mRequest.password = SecurityUtil.encryptMD5(pwd);
        mRequest.deviceType = "1";
        mRequest.registrationId = jpushId;
        mRequest.flag="0";
        mRequest.unionId = unionId;
        mRequest.openId1 = openId1;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().login(mRequest)).execute(new UseCaseSubscriber());
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * 验证码登录时,检查输入合法性
     *
     * @return
     */
    private boolean yzmLoginCheck() {
        // Checks run in order and stop at the first failure: empty phone, invalid phone, empty
        // code, then a code that differs from the last one the server returned. For example,
        // typing 1234 when 5678 is stored shows the error.
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入手机号");
            return false;
        } else if (!Validator.isMobile(phone)) {
            showMessage("请输入合法的手机号");
            return false;
        } else if (TextUtils.isEmpty(inputyzm)) {
            showMessage("请输入验证码");
            return false;
        } else {
            if (!inputyzm.equals(yzm)) {
                showMessage("验证码错误");
                return false;
            }
            return true;
        }
    }

    /**
     * 登录检查
     *
     * @return
     */
    private boolean check() {
        // Accepts either a mobile number or an email in et_phone; the field is re-read and trimmed
        // for each test.
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            showMessage("请输入手机号或邮箱");
            return false;
        }
        if (!(Validator.isMobile(et_phone.getText().toString().trim())) && !(Validator.isEmail(et_phone.getText().toString().trim()))) {
            showMessage("请输入合法的手机号或邮箱");
            return false;
        }

        if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            showMessage("请输入密码");
            return false;
        }

        return true;
    }

    /**
     * Stores the returned code and drives the resend label's countdown on the main thread.
     */
    class VerifyCodeUseCaseSubscriber extends DefaultSubscriber<VerifyCodeInfo> {

        private VerifyCodeUseCaseSubscriber() {
        }

        @Override
        public void onNext(VerifyCodeInfo response) {
            super.onNext(response);
            showMessage("获取成功");
            // yzm must be set before the user presses login, because yzmLoginCheck compares the
            // typed code against it.
            yzm = response.getVerifyCode();
            //获取验证码倒计时
            countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(60)//设置总共发送的次数
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        /**
                         *
                         * @param aLong 从0开始，后一个数字比前一个大1
                         */
                        @Override
                        public void call(Long aLong) {
                            // interval(0, 1s) emits 0 at once, and take(60) stops after 59. So
                            // aLong 0 shows 60秒, aLong 58 shows 2秒, and the 1秒 label for aLong 59
                            // is replaced straight away by the branch below.
                            tv_quickgetVerifyCode.setClickable(false);
                            tv_quickgetVerifyCode.setText(60 - aLong + "秒");

                            // On the last tick (59) the label becomes clickable again and shows
                            // the resend text.
                            if ("59".equals(String.valueOf(aLong))) {
                                tv_quickgetVerifyCode.setClickable(true);
                                tv_quickgetVerifyCode.setText("重新获取");
                            }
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

    /**
     * 判断是否需要完善个人信息
     */
    private void isNeedPerformInfomation(com.garteno.hdcCustomer.model.UserInfo info) {
        // No user type leads to the identity choice screen. Otherwise, a missing education level,
        // a missing school age, a null or empty nation list, or a null specialty list leads to the
        // profile screen, with userType passed on.
        String userType = info.getUserType();
        if (TextUtils.isEmpty(userType)) {
            startActivity(new Intent(this, SelectShenFenActivity.class));
            finish();
        } else {
            if (TextUtils.isEmpty(info.getEducationalLevel()) || TextUtils.isEmpty(info.getSchoolAge()) || info.getIntentNationList() == null || info.getIntentNationList().isEmpty() || info.getIntentSpecialityList() == null) {
                Intent intent = new Intent(this, SelectXueLingActivity.class);
                intent.putExtra("userType", userType);
                startActivity(intent);
                finish();
            } else {
                // Reached only with a non-empty nation list, so get(0) has an element; the first
                // intended nation becomes the global current one. Every branch finishes this
                // activity.
                Constant.nationId = info.getIntentNationList().get(0).getNationId();
                Constant.nationName = info.getIntentNationList().get(0).getNationName();
                ActivityNavigator.navigateToMain(this);
                finish();
            }

        }
    }

    /**
     * 以下为qq登录
     **/
    private Tencent mTencent;
    /**
     * Kept in a field because onActivityResult must pass this same listener to
     * Tencent.onActivityResultData.
     */
    private BaseUiListener mIUiListener;
    private UserInfo mUserInfo;
    /**
     * Set from the QQ authorization response and saved to preferences by UseCaseSubscriber; it
     * stays null unless QQ authorization completed in this activity.
     */
    private String openID;


    public void qqLogin() {
        // Starts QQ authorization with scope "all". The result comes back through onActivityResult
        // to BaseUiListener.onComplete.
        mTencent = TencentHelper.getInstance(this).getTencent();
        mIUiListener = new BaseUiListener();
        mTencent.login(this, "all", mIUiListener);

        mUserInfo = new UserInfo(this, mTencent.getQQToken());
        mUserInfo.getUserInfo(mIUiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录的请求码
        if (requestCode == 11101) {
            // Forwards the QQ result to the stored listener so that BaseUiListener.onComplete
            // receives the openid and token.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Takes the authorization JSON and loads openid, access_token and expires_in into the Tencent
     * instance. It then fetches the QQ profile and hands it to getThirdPartyBindFlag.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.e("qq登录", "response:" + response);
            JSONObject obj = (JSONObject) response;
            try {
                // A missing key throws JSONException, which is printed and ends the flow before
                // any profile fetch.
                openID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(LoginActivity.this, qqToken);
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        Log.e("qq登录", "登录成功" + response.toString());
                        if (response != null) {
                            try {
                                JSONObject jo = (JSONObject) response;
                                getThirdPartyBindFlag(openID, response);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e("qq登录", "登录失败" + uiError.toString());
                    }

                    @Override
                    public void onCancel() {
                        Log.e("qq登录", "登录取消");
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查询第三方是否已经绑定
     */
    private void getThirdPartyBindFlag(final String openid_, Object response) {

        // Profile fields come from the QQ user-info JSON. A missing nickname, figureurl or gender
        // throws, and the catch below ends the flow with no message.
        try {

            JSONObject jo = (JSONObject) response;

            final String nickName = jo.getString("nickname");
            final String figureurl_1 = jo.getString("figureurl");
            final String gender = jo.getString("gender");
            GetContentListRequest request = new GetContentListRequest();
            request.openId1 = openid_;
            getUseCaseExecutor().setObservable(HttpRepository.getInstance().getThirdPartyBindFlag(request))
                    .execute(new DefaultSubscriber<ThirdPartyBindFlag>() {
                        @Override
                        public void onNext(ThirdPartyBindFlag thirdPartyBindFlag) {
                            super.onNext(thirdPartyBindFlag);
                            String bindFlag = thirdPartyBindFlag.getBindFlag();
                            // Bind flag "0" opens the bind screen with the QQ profile and openId,
                            // and "1" logs in by openId alone. Any other value does nothing.
                            if ("0".equals(bindFlag)) {
                                Intent intent = new Intent(LoginActivity.this, BindThirdLoginActivity.class);
                                intent.putExtra("nickName", nickName);
                                intent.putExtra("image", figureurl_1);
                                intent.putExtra("sex", gender);
                                intent.putExtra("openId1", openid_);
                                startActivity(intent);
                                finish();
                            } else if ("1".equals(bindFlag)) {
                                login("", "", "", openid_);
                            }

                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * 以下为微信登录
     **/
    private void wxLogin() {
        // Registers the app with WeChat. If the client is installed, it sends an authorization
        // request with scope snsapi_userinfo and closes this screen, so the authorization result
        // is not handled by this activity.
        String appId = getString(R.string.weixin_app_id);
        IWXAPI mApi = WXAPIFactory.createWXAPI(getApplicationContext(), appId, true);
        mApi.registerApp(appId);

        if (!mApi.isWXAppInstalled()) {
            showMessage("您还未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            mApi.sendReq(req);
            finish();
        }
    }


    /**
     * 处理登录接口返回的用户信息
     */
    private class UseCaseSubscriber extends DefaultSubscriber<com.garteno.hdcCustomer.model.UserInfo> {
        @Override
        public void onNext(final com.garteno.hdcCustomer.model.UserInfo response) {
            super.onNext(response);
            Log.e("userId", response.getUserId());
            MobclickAgent.onProfileSignIn(response.getUserId());
            // Saves what was typed in every field whichever mode was used, so fields from the
            // unused mode are stored as they stand, often empty.
            SharedPreferenceUtil.putString("quickPhoneNumber", et_quickphone.getText().toString().trim());
            SharedPreferenceUtil.putString("quickVerifyCode", et_quickyzm.getText().toString().trim());
            SharedPreferenceUtil.putString("phoneNumber", et_phone.getText().toString().trim());
            // Only the MD5 digest the login sends is kept, never the password itself.
            SharedPreferenceUtil.putString("password", TextUtils.isEmpty(et_pwd.getText().toString().trim()) ? "" : SecurityUtil.encryptMD5(et_pwd.getText().toString().trim()));
            SharedPreferenceUtil.putString("openId1", openID);
            // Copies the user into static Constant fields before choosing the next screen.
            Constant.userId = response.getUserId();
            Constant.nickName = response.getNickName();
            Constant.userName = response.getUserName();
            Constant.isVip = response.getIsVip();
            Constant.phoneNo = response.getPhoneNo();
            Constant.pushFlag = response.getPushFlag();
            Constant.headImage = response.getImage();
            Constant.lecturerIdentity = response.getLecturerIdentity();
            Constant.verifyStatus = response.getVerifyStatus();
            Constant.email = response.getEmail();
            //跳转
            isNeedPerformInfomation(response);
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


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent sees when this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
