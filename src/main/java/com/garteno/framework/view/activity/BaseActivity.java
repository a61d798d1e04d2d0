/*
 * Base screen that sets a white status bar with dark icons, then, unless preInitialize returns
 * false, injects fields, lets the subclass build its layout, binds views with ButterKnife and
 * creates a shared loading use-case executor before calling initialize. Back presses go first to
 * the visible fragment chain, innermost first, and reach the activity only when none consumes
 * them; a root screen then asks for confirmation with a Snackbar instead of closing. One lazily
 * built progress dialog is reused for all loading calls. Permission requests and their results are
 * forwarded to the injected helper, so injection must have run before either is used.
 */
package com.garteno.framework.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garteno.framework.AndroidApplication;
import com.garteno.framework.di.component.ApplicationComponent;
import com.garteno.framework.di.component.DaggerActivityComponent;
import com.garteno.framework.di.module.ActivityModule;
import com.garteno.framework.executor.LoadingUseCaseExecutor;
import com.garteno.framework.executor.UseCaseExecutor;
import com.garteno.framework.util.DevicePermissionHelper;
import com.garteno.framework.view.contract.CommonTaskView;
import com.garteno.framework.view.contract.LoadingListener;
import com.garteno.framework.view.dialog.LoadingProgressDialog;
import com.garteno.framework.view.fragment.BaseFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * 描述： 基础Activity类
 */
public abstract class BaseActivity extends AppCompatActivity implements CommonTaskView {

    /**
     * Created on the first showLoading call and kept for the activity's life, so the cancelable
     * flag and listener from that first call stay in force for later calls.
     */
    private Dialog mProgressDialog;
    /**
     * Set only by initializeInjector, so the permission methods require preInitialize to have
     * returned true.
     */
    @Inject
    DevicePermissionHelper mDevicePermissionHelper;

    /**
     * The android.R.id.content container, used as the anchor for the exit Snackbar; set in
     * initializeBase.
     */
    private View contentView;
    /**
     * Holds the exit prompt so that a back press while it is shown or queued dismisses it rather
     * than stacking another.
     */
    private Snackbar mSnackbar = null;
    /**
     * Built in initializeBase and unsubscribed in onDestroy; stays null if preInitialize returned
     * false.
     */
    private LoadingUseCaseExecutor mUseCaseExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A light status bar with dark icons needs API 23; older versions keep their default
        // status bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 23
            // 设置状态栏背景白色
            getWindow().setStatusBarColor(Color.WHITE);
            // 改变状态栏的字体颜色为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Injection comes before createContentView so the subclass can use injected fields,
        // ButterKnife.bind needs the layout already set, and initializeBase runs last so the
        // initialize hook sees bound views.
        if (preInitialize(savedInstanceState)) {
            initializeInjector();
            createContentView(savedInstanceState);
            ButterKnife.bind(this);
            initializeBase(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the case where preInitialize returned false and no executor was
        // created.
        if (mUseCaseExecutor != null)
            mUseCaseExecutor.unsubscribe();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Passing null as the parent means the result is null when no visible BaseFragment exists,
        // so dispatch then reports the event as not consumed.
        BaseFragment activeFragment = getActiveFragment(null, fragmentManager);
        // 如果不需要拦截OnBackPressedEvent，则Fragment需返回false，不消费事件
        boolean consumed = dispatchBackPressedEvent(activeFragment);
        if (!consumed) {// 如果所有Fragment均不消费OnBackPressedEvent，则Activity自己处理返回事件
            // 如果是主页面且返回栈fragment数量是<=1，那么提示退出应用
            if (canQuitApp() && fragmentManager.getBackStackEntryCount() <= 1) {
                if (mSnackbar != null && mSnackbar.isShownOrQueued()) {
                    mSnackbar.dismiss();
                } else {
                    mSnackbar = Snackbar.make(contentView, "确定要退出？", Snackbar.LENGTH_SHORT);
                    mSnackbar.setAction("点我退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    mSnackbar.show();
                }
            } else {
                // Non-root screens, or a root screen with two or more back-stack entries, fall
                // back to the default behaviour.
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are passed unchanged to the same helper that requestDevicePermissions uses.
        mDevicePermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(LoadingListener listener) {
        showLoading(null, listener);
    }

    @Override
    public void showLoading(String message, LoadingListener listener) {
        // Every overload funnels into the four-argument form; cancelable defaults to true and
        // message to null.
        showLoading(true, message, listener);
    }

    @Override
    public void showLoading(boolean cancelable, String message, LoadingListener listener) {
        // An existing dialog is reused, so the cancelable and listener arguments only take effect
        // on the first call.
        if (mProgressDialog == null) {
            mProgressDialog = getLoadingDialogInstance(cancelable, listener);
        }
        // A null or empty message keeps the previous text; only a LoadingProgressDialog supports
        // setMessage.
        if (!TextUtils.isEmpty(message)) {
            if (mProgressDialog instanceof LoadingProgressDialog) {
                ((LoadingProgressDialog) mProgressDialog).setMessage(message);
            }
        }
        // Checking isShowing keeps repeated calls from showing the same dialog twice.
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    @Override
    public void closeLoading() {
        // Does nothing if no dialog was ever created or it is already hidden; the dialog is kept
        // for reuse.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages produce no toast.
        if (message != null && message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void requestDevicePermissions(int requestCode, DevicePermissionHelper.PermissionType permissionType, DevicePermissionHelper.OnPermissionListener onPermissionListener) {
        mDevicePermissionHelper.requestPermissions(requestCode, permissionType, onPermissionListener);
    }

    @Override
    public void requestDevicePermissions(int requestCode, String[] permissionList, DevicePermissionHelper.OnPermissionListener onPermissionListener) {
        mDevicePermissionHelper.requestPermissions(requestCode, permissionList, onPermissionListener);
    }

    /**
     * 添加ContentView
     */
    protected abstract void createContentView(Bundle savedInstanceState);

    /**
     * 获取appliction 组件
     */
    public ApplicationComponent getApplicationComponent() {
        // The cast requires the application object to be an AndroidApplication.
        return ((AndroidApplication) getApplication()).getApplicationComponent();
    }

    /**
     * module
     */
    public ActivityModule getActivityModule() {
        // A new module instance is built on each call.
        return new ActivityModule(this);
    }

    /**
     * 根据需求判断是否需要进行后续初始化操作
     */
    protected boolean preInitialize(Bundle savedInstanceState) {
        // Returning false skips injection, layout creation, view binding and executor setup.
        return true;
    }

    /**
     * 初始化注入器
     */
    protected void initializeInjector() {
        // Builds a new activity component on top of the application component and injects this
        // activity's fields.
        DaggerActivityComponent.builder().applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule()).build().inject(this);
    }

    /**
     * 初始化 Controller
     */
    protected void initialize(Bundle savedInstanceState) {
    }

    /**
     * 如果为主Activity则返回true，而不是简单地销毁这个Activity
     */
    protected boolean canQuitApp() {
        return false;
    }

    /**
     * 获取通用的useCaseExecutor
     */
    public UseCaseExecutor getUseCaseExecutor() {
        // Null until initializeBase has run.
        return mUseCaseExecutor;
    }

    /*** private ***/
    private void initializeBase(Bundle savedInstanceState) {
        // Looked up after createContentView, once the layout has been set.
        contentView = findViewById(android.R.id.content);
        // Configured to show a cancelable loading dialog, using the application's thread executor
        // and post-execution thread.
        mUseCaseExecutor = new LoadingUseCaseExecutor(
                this,
                getApplicationComponent().threadExecutor(),
                getApplicationComponent().postExecutionThread())
                .setShowLoading(true)
                .setCancelable(true);
        // The subclass hook runs last, after the views are bound and the executor exists.
        initialize(savedInstanceState);
    }

    /**
     * 获取加载框
     */
    private Dialog getLoadingDialogInstance(boolean cancelable, final LoadingListener listener) {
        LoadingProgressDialog progressDialog = LoadingProgressDialog.createDialog(getContext());
        progressDialog.setCancelable(cancelable);
        // Touches outside never cancel the dialog; only the back key can, and only when cancelable
        // is true.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The listener may be null, in which case the cancel is ignored.
                if (listener != null)
                    listener.onLoadingCanceled();
            }
        });
        return progressDialog;
    }

    /**
     * 外部点击返回键，分发BackPressed事件
     */
    private boolean dispatchBackPressedEvent(BaseFragment activeFragment) {
        // Walks upward from the innermost active fragment: each fragment that returns false passes
        // the event to its parent, until one consumes it or a null parent ends the walk with
        // false.
        if (activeFragment != null) {
            // 查看该Fragment是否拦截了OnBackPressedEvent事件
            boolean result = activeFragment.onBackPressedSupport();
            if (result) {
                return true;
            } else {
                Fragment parentFragment = activeFragment.getParentFragment();
                return dispatchBackPressedEvent((BaseFragment) parentFragment);
            }
        }
        return false;
    }

    /**
     * 递归处理，获取处于活跃态的SupportFragment
     */
    private BaseFragment getActiveFragment(BaseFragment parentFragment, FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            // Scans from the end, so the last visible BaseFragment in the list wins, then recurses
            // into its child manager. Example: if visible A holds visible child B, the call
            // returns B.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseFragment) {
                    BaseFragment supportFragment = (BaseFragment) fragment;
                    if (!supportFragment.isHidden() && supportFragment.getUserVisibleHint()) {
                        return getActiveFragment(supportFragment, supportFragment.getChildFragmentManager());
                    }
                }
            }
        }
        // Reached when no fragment in this manager qualifies, so the fragment that owns this
        // manager is returned, or null at the activity level.
        return parentFragment;
    }
}
