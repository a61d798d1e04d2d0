/*
 * Launch screen that shows a server-supplied image and checks the app version, then routes the
 * user onward. createContentView reads saved login data and the push extra before initialize sends
 * the image and version requests. The version result leads either to an update dialog or to
 * handleLogin, which waits until at least two seconds have passed since opening and then opens the
 * guide, sends one of two login requests, or opens the login screen. A login reply fills the
 * static Constant fields, and isNeedPerformInfomation picks a profile-completion screen or the
 * main screen. On API 23 and above, refusing the phone-state permission sends the user to the
 * app's settings page instead.
 */
package com.garteno.hdcCustomer.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.executor.LoadingUseCaseExecutor;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.HdcCustomerApplication;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.AppUser;
import com.garteno.hdcCustomer.model.LaunchPage;
import com.garteno.hdcCustomer.model.UserInfo;
import com.garteno.hdcCustomer.model.VersionInfo;
import com.garteno.hdcCustomer.model.request.CodeListRequest;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.LoginRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.ActivityNavigator;
import com.garteno.hdcCustomer.util.AppUtil;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.DialogUtil;
import com.garteno.hdcCustomer.util.JsonUtil;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.qq.gdt.action.GDTAction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class LaunchActivity extends RestartApp {
    private HttpRepository mHttpRepository;
    private LoadingUseCaseExecutor useCaseExecutor;
    /**
     * Minimum time the splash stays up, counted from beginTime; handleLogin waits only for
     * whatever part of it is left.
     */
    private static final long DELAY_MILLIS = 2000;
    /**
     * Taken when the activity object is built, so it also counts the time spent before
     * createContentView runs.
     */
    private final long beginTime = new Date().getTime();// 启动页打开的时间
    /**
     * Kept so that onDestroy can cancel the pending routing step.
     */
    private Subscription delaySubscription;
    /**
     * The initial true is always replaced in createContentView by the stored "isFirst" flag, and
     * that stored value decides whether the guide screen opens.
     */
    private boolean isFirst = true;
    private String phoneNumber;// 手机号
    private String quickPhoneNumber;// 快速登录手机号
    private String quickVerifyCode;// 快速登录验证码
    private String password;// 登录密码的MD5
    private String replaceId;// 意向国家ID
    private String replaceName;// 意向国家名称
    private String unionId;
    private String openId1;
    @BindView(R.id.iv_image)
    ImageView iv_image;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launch);
        // Marks the app as started normally through this screen.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // All of the saved values are read once here, and handleLogin and the two login methods
        // use these copies.
        isFirst = SharedPreferenceUtil.getBoolean("isFirst");
        replaceId = SharedPreferenceUtil.getString("nationId","");
        replaceName = SharedPreferenceUtil.getString("nationName","");
        quickPhoneNumber = SharedPreferenceUtil.getString("quickPhoneNumber","");
        quickVerifyCode = SharedPreferenceUtil.getString("quickVerifyCode","");
        phoneNumber = SharedPreferenceUtil.getString("phoneNumber","");
        password = SharedPreferenceUtil.getString("password","");
        openId1 = SharedPreferenceUtil.getString("openId1","");
        unionId = SharedPreferenceUtil.getString("unionId","");
        String JPUSH_EXTRA = getIntent().getStringExtra("JPUSH_EXTRA");
        // "newNotice" stores "1". Any other non-empty extra stores "2" and keeps the extra itself
        // as the live id. A missing or empty extra leaves both Constant fields unchanged.
        if (!TextUtils.isEmpty(JPUSH_EXTRA) && "newNotice".equals(JPUSH_EXTRA)) {
            Constant.JPUSH_EXTRA = "1";
        } else if (!TextUtils.isEmpty(JPUSH_EXTRA)) {
            Constant.JPUSH_EXTRA = "2";
            Constant.JPUSH_LIVEID = JPUSH_EXTRA;
        }

    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mHttpRepository = HttpRepository.getInstance();
        useCaseExecutor = (LoadingUseCaseExecutor) getUseCaseExecutor();
        // This is set before both requests below are sent, so it applies to both of them.
        useCaseExecutor.setShowLoading(false);
        //广告
        getLaunchPage();
        //版本更新
        checkVersion();

        // Runtime permissions exist only from API 23. Below that, this check is skipped and
        // initActionSDK is not called from here.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, separate from the single log made in initActionSDK after setup.
        GDTAction.logAction("START_APP");
    }

    @TargetApi(23)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            // The action SDK is set up straight away only when nothing is missing. Otherwise the
            // setup waits for onRequestPermissionsResult.
            initActionSDK();
        } else { // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 must match the check in onRequestPermissionsResult.
            requestPermissions(requestPermissions, 1024);
        }
    }

    private void initActionSDK() {
        GDTAction.init(this, "YOUR_GDT_USER_ACTION_SET_ID", "YOUR_GDT_APP_SECRET_KEY");

        GDTAction.logAction("START_APP");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code, or any denied entry, goes to the settings branch and closes
        // the splash, so no routing happens after that.
        if (requestCode == 1024 && hasAllPermissionGranted(grantResults)) {
            initActionSDK();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private boolean hasAllPermissionGranted(@NonNull int[] grantResults) {
        // With an empty array, for example when the request is cancelled, the loop does not run
        // and the method returns true, so the SDK is set up anyway.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void getUserData() {

        try {
            // If the stored JSON is empty, AppUser keeps its current value. A null parse result or
            // any exception clears it.
            String json = JsonUtil.getJsonFromDisk("loginUserData");
            if (!TextUtils.isEmpty(json)) {
                AppUser userBean = HdcCustomerApplication.applicationInstance.getGson().fromJson(json, AppUser.class);
                if (userBean != null) {
                    AppUser.getInstance().setInstance(userBean);
                } else {
                    AppUser.getInstance().setInstance(null);
                }
            }
        } catch (Exception e) {
            AppUser.getInstance().setInstance(null);
        }

    }

    private void checkVersion() {
        GetContentListRequest request = new GetContentListRequest();
        request.deviceType = "1";
        request.clientType = "0";
        useCaseExecutor.setObservable(mHttpRepository.getVersion(request)).execute(new DefaultSubscriber<VersionInfo>() {
            @Override
            public void onNext(VersionInfo versionInfo) {
                super.onNext(versionInfo);
                // A null reply is treated like an up-to-date version and goes straight to login.
                if (versionInfo != null) {//获取到服务器版本信息
                    String versionCode = "1.1.9";
                    // The versions are compared part by part as numbers. A server version that is
                    // not above "1.1.9" continues to login. A higher one offers the download.
                    if (AppUtil.compareVersion(versionCode, versionInfo.getVersionNo()) >= 0) {
                        handleLogin();
                    } else {
                        downApp(versionInfo.getPackageUrl(), versionInfo.getVersionNo(), versionInfo.getDescription());
                    }
                } else {
                    handleLogin();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed version check does not block start-up. It falls through to routing.
                handleLogin();
            }
        });

    }

    /**
     * 开机广告请求
     */
    private void getLaunchPage() {
        CodeListRequest request = new CodeListRequest();
        request.clientType = "0";
        useCaseExecutor.setObservable(mHttpRepository.getLaunchPage(request)).execute(new DefaultSubscriber<LaunchPage>() {
            @Override
            public void onNext(LaunchPage info) {
                super.onNext(info);
                if (info != null) {
                    // The image path from the server is relative, so it is joined to the server
                    // base URL. If the request fails, the layout's own image stays on screen.
                    GlideApp.with(LaunchActivity.this).load(Constant.SERVERURL + info.getImage()).into(iv_image);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });


    }


    private void downApp(final String packageURL, final String versionNo, String description) {
        DialogUtil.showMessageDialog(this,
                MessageFormat.format("发现新版本{0}，请更新！", versionNo) + "\n" + description, dialog -> {
                    // Only an http or https package URL opens a browser chooser and closes the
                    // splash. Any other value skips the update and continues to routing.
                    if (URLUtil.isNetworkUrl(packageURL)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(packageURL));
                        Intent it = Intent.createChooser(intent, "请选择浏览器");
                        startActivity(it);
                        finish();
                    } else {
                        handleLogin();
                    }
                });
    }

    private void handleLogin() {
        // The time since the splash opened, spent on the version request and the dialog.
        long duration = new Date().getTime() - beginTime;

        // For example, a version reply after 500 ms gives a 1500 ms wait, while a dialog left open
        // for 5000 ms gives -3000, which is clamped to no wait.
        long delayMillis = Math.max(DELAY_MILLIS - duration, 0);

        delaySubscription = Observable.just(beginTime)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    // The checks run in order. A first run always shows the guide even if
                    // credentials are saved, and a phone number with a password takes priority
                    // over the quick, openId1 and unionId logins.
                    if (isFirst) {
                        Intent intent = new Intent();
                        intent.setClass(LaunchActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password)) {
                        login();
                    } else if (!TextUtils.isEmpty(quickPhoneNumber)) {
                        yzmlogin();
                    } else if (!TextUtils.isEmpty(openId1)) {
                        // Both the openId1 and the unionId branches use the same login request,
                        // which carries all four saved identifiers, including any empty ones.
                        login();
                    } else if (!TextUtils.isEmpty(unionId)) {
                        login();
                    } else {
                        // No saved credential of any kind was found, so the user is marked as
                        // logged out before the login screen opens.
                        Constant.isLogin = false;
                        Intent intent = new Intent();
                        intent.setClass(LaunchActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends routes nowhere.
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
    }


    /**
     * 跳转主页
     */
    private void updateUserInfo() {

        // Opens the main screen without the profile checks done in isNeedPerformInfomation.
        ActivityNavigator.navigateToMain(getContext());
        finish();
    }

    /**
     * Quick login sends the stored quick phone number, the code of that login and the push
     * registration id, with no password.
     */
    private void yzmlogin(){
        String yzmjpushId = JPushInterface.getRegistrationID(LaunchActivity.this);
        Log.e("jpush=", yzmjpushId);
        LoginRequest request = new LoginRequest();
        request.phoneNo = quickPhoneNumber;
        request.deviceType = "1";
        request.registrationId = yzmjpushId;
        // The flag and deviceType values here are the same ones the password login sends.
        request.flag = "0";
        request.verifyCode = quickVerifyCode;
        getUseCaseExecutor()
                .setObservable(HttpRepository.getInstance().convenientLogin(request))
                .execute(new UseCaseSubscriber());
    }

    /**
     * 登陆请求
     */
    private void login() {
        String jpushId = JPushInterface.getRegistrationID(LaunchActivity.this);
        Log.e("jpush=", jpushId);
        LoginRequest mRequest = new LoginRequest();
        mRequest.phoneNo = phoneNumber;
        // The stored password is already its MD5 digest.
        mRequest.password = password;
        mRequest.deviceType = "1";
        mRequest.registrationId = jpushId;
        mRequest.flag = "0";
        mRequest.unionId = unionId;
        mRequest.openId1 = openId1;
        // The reply goes to the same subscriber used by the quick login, so both paths route the
        // same way.
        getUseCaseExecutor()
                .setObservable(HttpRepository.getInstance().login(mRequest))
                .execute(new UseCaseSubscriber());

    }

    /**
     * Used by both login requests. A reply copies the user's fields into the static Constant
     * fields for other screens and then picks the next screen. An error sends the user to the
     * login screen and closes the splash.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<UserInfo> {

        @Override
        public void onNext(UserInfo response) {
            super.onNext(response);
            Log.e("userId", response.getUserId());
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
            // Called after the Constant fields are filled, so the screen opened next can read
            // them.
            isNeedPerformInfomation(response);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常", e.toString());
            ActivityNavigator.navigateToLogin(LaunchActivity.this);
            finish();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }


    /**
     * 判断是否需要完善用户信息，并跳转到对应页面
     */
    private void isNeedPerformInfomation(UserInfo info) {
        String userType = info.getUserType();
        // For example, a user with a type and an education level, but an empty nation list, gets
        // the second branch. A null specialty list also leads there, but an empty one does not.
        if (TextUtils.isEmpty(userType)) {
            Log.d("aaaaaa", "11");
            startActivity(new Intent(LaunchActivity.this, SelectShenFenActivity.class));
            finish();
        } else if (TextUtils.isEmpty(info.getEducationalLevel()) || TextUtils.isEmpty(info.getSchoolAge()) || info.getIntentNationList() == null || info.getIntentNationList().isEmpty() || info.getIntentSpecialityList() == null) {
            Log.d("aaaaaa", "22");
            Intent intent = new Intent(LaunchActivity.this, SelectXueLingActivity.class);
            // The user type is passed on so the next screen can use it.
            intent.putExtra("userType", userType);
            startActivity(intent);
            finish();
        } else {
            // A locally saved nation is used only when both id and name are non-empty. Otherwise
            // the first nation in the server's list is used. Reaching this branch guarantees that
            // list is non-empty.
            if (!TextUtils.isEmpty(replaceId) && !TextUtils.isEmpty(replaceName)) {
                Constant.nationId = replaceId;
                Constant.nationName = replaceName;
            } else {
                Constant.nationId = info.getIntentNationList().get(0).getNationId();
                Constant.nationName = info.getIntentNationList().get(0).getNationName();
            }
            ActivityNavigator.navigateToMain(LaunchActivity.this);
            finish();
        }
    }

}
