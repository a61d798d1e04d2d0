/*
 * Settings screen that lets the user switch push notifications, see and clear the cache size, open
 * help and info screens, check for an app update and log out. Every click arrives in one
 * ButterKnife-bound handler that switches on the view id. The push switch and the version check go
 * through the use-case executor, and their answers come back through the inner subscriber or an
 * anonymous one. The cache size is counted on a worker thread and posted back through the shared
 * handler. The update fields are filled by the version answer before the compare and the dialog
 * read them.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.VersionInfo;
import com.garteno.hdcCustomer.model.request.CodeListRequest;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.ActivityNavigator;
import com.garteno.hdcCustomer.util.AppUtil;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.DialogUtil;
import com.garteno.hdcCustomer.util.FileUtil;
import com.garteno.hdcCustomer.util.ResourceHelper;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class SettingActivity extends RestartApp {
    /**
     * Created in initialize and used by both the cache count and cache clearing, so neither may
     * run before initialize.
     */
    ResourceHelper mResourceHelper;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("系统设置");
        mResourceHelper = new ResourceHelper(SettingActivity.this);
        // Any stored flag other than "0", including null, shows the push icon as selected, which
        // is the same test the subscriber uses to restore it.
        if("0".equals(Constant.pushFlag)){
            iv_push.setSelected(false);
        }else{
            iv_push.setSelected(true);
        }
        initCacheSize();
    }

    @OnClick({R.id.iv_title_back, R.id.ll_question, R.id.ll_clearCache, R.id.iv_push, R.id.ll_useHelp, R.id.ll_kefu, R.id.ll_aboutUs,R.id.ll_version, R.id.btn_exit, R.id.ll_tuisong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_question:
                startActivity(new Intent(SettingActivity.this, QuestionActivity.class));
                break;
            case R.id.ll_clearCache:
                // Clearing runs only after the user confirms. The size label updates later, when
                // the recount started by clearCache posts its result.
                DialogUtil.showNormalDialog(this, "确定清除缓存吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearCache();
                        showMessage("清除完毕");
                    }
                });
                break;
            case R.id.iv_push:
                // The icon flips before the request is sent, and onNext reads this state to decide
                // what to store; a failed or refused change turns it back to the stored flag.
                iv_push.setSelected(!iv_push.isSelected());
                // The request carries the new state: selected sends "1" and unselected sends "0".
                CodeListRequest codeListRequest = new CodeListRequest();
                codeListRequest.userId = Constant.userId;
                if(iv_push.isSelected()){
                    codeListRequest.pushFlag = "1";
                }else{
                    codeListRequest.pushFlag = "0";
                }
                // The answer is handled in UseCaseSubscriber, which either saves the new flag or
                // sets the icon back.
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().setPushFlag(codeListRequest))
                        .execute(new UseCaseSubscriber());
                break;
            case R.id.ll_useHelp:
                startActivity(new Intent(SettingActivity.this, UseHelpActivity.class));
                break;
            case R.id.ll_kefu:
                DialogUtil.showCallPhoneDialog(this, "010-12345678");
                break;
            case R.id.ll_aboutUs:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.ll_version:
                checkUpdate();
                break;
            case R.id.btn_exit:
                DialogUtil.showNormalDialog(this, "您确定要退出当前登录吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On sign-out the push time is set with an empty set of days and hours 0
                        // to 23, and then the analytics profile is signed off.
                        Set<Integer> tags = new HashSet<>();
                        JPushInterface.setPushTime(getApplicationContext(), tags, 0, 23);
                        MobclickAgent.onProfileSignOff();
                        // Each saved login, phone, password and account id value is overwritten
                        // with an empty string.
                        SharedPreferenceUtil.putString("nationId","");
                        SharedPreferenceUtil.putString("nationName","");
                        SharedPreferenceUtil.putString("quickPhoneNumber","");
                        SharedPreferenceUtil.putString("quickVerifyCode","");
                        SharedPreferenceUtil.putString("phoneNumber","");
                        SharedPreferenceUtil.putString("password","");
                        SharedPreferenceUtil.putString("openId1","");
                        SharedPreferenceUtil.putString("unionId","");

                        // The login screen is started from the application context, and finish
                        // then removes this settings screen so back does not return to it.
                        ActivityNavigator.navigateToLogin(getApplicationContext());
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Created on the thread that builds the activity, so runnables posted from the counting thread
     * run on the UI thread, where tv_cache may be changed.
     */
    Handler handler = new Handler();

    private void initCacheSize() {
        tv_cache.setText("正在计算...");
        calcCacheSize();
    }

    /**
     * Each call starts a new thread. If two counts overlap, whichever posts last sets the label.
     */
    private void calcCacheSize() {
        // 在子线程中计算缓存大小
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The count adds up two folders: the helper's cache folder and the context's own
                // cache directory.
                File appCacheFile = mResourceHelper.getCacheDir();//应用缓存文件夹
                File internalCacheFile = getCacheDir();//内部缓存文件夹

                long appCacheSize = FileUtil.getFolderSize(appCacheFile);//得到应用缓存文件夹大小
                long internalCacheSize = FileUtil.getFolderSize(internalCacheFile);//得到内部缓存文件夹大小
                long cacheSize = appCacheSize + internalCacheSize;
                // Formatting happens off the UI thread, and only the final string is passed to the
                // handler.
                final String cacheSizeStr = getFormatSize(cacheSize);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_cache.setText(cacheSizeStr);
                    }
                });
            }
        }).start();
    }

    /**
     * Deletes the same two folders that the count measures, synchronously on the caller's thread.
     * It then starts a new count so the label shows what is left.
     */
    private void clearCache() {
        File appCacheFile = mResourceHelper.getCacheDir();//应用缓存文件夹
        File internalCacheFile = getCacheDir();//内部缓存文件夹
        FileUtil.deleteFilesByDirectory(appCacheFile);
        FileUtil.deleteFilesByDirectory(internalCacheFile);
        calcCacheSize(); // 清除后, 再去计算一下。
    }

    private String getFormatSize(long size) {
        // Bytes become megabytes by dividing by 1024 twice: 1,572,864 bytes gives 1.5, printed as
        // "1.50 MB", and zero gives "0.00 MB".
        double megaByte = size / 1024.0 / 1024.0;
        // Going through Double.toString gives BigDecimal the short decimal form of the double, so
        // half-up rounding to two places works on the printed digits: 2.345 becomes 2.35.
        BigDecimal result = new BigDecimal(Double.toString(megaByte));
        return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + " MB";
    }

    /**
     * Handles the push flag answer. It reads iv_push as the state that was sent, so a second tap
     * before the answer changes what this reads.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<Result> {
        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常", e.toString());
            // On any error the icon goes back to the last saved flag, using the same "0" test as
            // initialize.
            iv_push.setSelected(!"0".equals(Constant.pushFlag));
        }

        @Override
        public void onNext(Result response) {
            super.onNext(response);
            // Constant.pushFlag changes only when the server answers status "1"; any other status
            // shows the server message and the icon shows the stored flag again.
            if ("1".equals(response.getStatus())) {
                if(iv_push.isSelected()){
                    Constant.pushFlag = "1";
                }else{
                    Constant.pushFlag = "0";
                }
            } else {
                showMessage(response.getMsg());
                iv_push.setSelected(!"0".equals(Constant.pushFlag));
            }
        }
    }

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_exit)
    Button btn_exit;
    @BindView(R.id.ll_tuisong)
    LinearLayout llTuisong;
    @BindView(R.id.iv_push)
    ImageView iv_push;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.ll_useHelp)
    LinearLayout llUseHelp;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    @BindView(R.id.ll_clearCache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.ll_aboutUs)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_version)
    LinearLayout ll_version;

    /**
     * Filled by the version answer in checkUpdate and read by checkVersion and showUpdateDialog.
     * They keep the last answer until the next check.
     */
    private String newVersion, newVersionUrl,description;


    private void checkUpdate() {
        GetContentListRequest request = new GetContentListRequest();
        request.deviceType = "1";
        request.clientType = "0";
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getVersion(request))
                .execute(new DefaultSubscriber<VersionInfo>() {
                    @Override
                    public void onNext(VersionInfo versionInfo) {
                        super.onNext(versionInfo);
                        // A null answer is ignored, with no message and no dialog.
                        if (versionInfo != null) {
                            newVersion = versionInfo.getVersionNo();
                            newVersionUrl = versionInfo.getPackageUrl();
                            description = versionInfo.getDescription();
                            checkVersion();
                        }
                    }
                });

    }

    private void checkVersion() {
        // The current version is this literal, and the comparison uses only this value.
        String nowVersion = "1.1.9";
        // Compared part by part as numbers: "1.1.9" against "1.1.10" is negative, so the dialog
        // opens; a missing version number counts as up to date.
        if (AppUtil.compareVersion(nowVersion, newVersion) >= 0) {
            showMessage("已经是最新版本");
        } else {
            showUpdateDialog();
        }
    }

    /**
     * 展示更新的弹窗
     */
    private void showUpdateDialog() {
        DialogUtil.showNormalDialogWithTitle(this, "最新版本" + newVersion, description, "前往更新", "暂不更新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检验网址的合法性
                if (URLUtil.isNetworkUrl(newVersionUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(newVersionUrl));
                    // Wrapping the intent in a chooser makes the system ask, under the given
                    // title, which app should open the link.
                    intent = Intent.createChooser(intent, "请选择浏览器");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Static, so it can be called without this screen. It opens a fixed web address, and
     * resolveActivity first checks that some app can show it; if none can, a short toast is shown
     * instead.
     */
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://zhushou.360.cn/detail/index/soft_id/1000000?recrefer=SE_D_示例应用"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "未检测到可用浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
