/*
 * Base screen that, when it is created while AppStatusManager's status is not STATUS_NORMAL,
 * empties the task and starts again from LaunchActivity; LaunchActivity is exempt, so the relaunch
 * cannot loop.
 */
package com.garteno.hdcCustomer.view.restartapp;

import android.content.Intent;
import android.os.Bundle;

import com.garteno.framework.view.activity.BaseActivity;
import com.garteno.hdcCustomer.view.activity.LaunchActivity;

/**
 * 应用进程被回收后恢复页面时，从启动页重新启动应用
 */
public abstract class RestartApp extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 未经启动页启动（进程被回收后重建）时重新启动应用，启动页自身除外
        if (AppStatusManager.getInstance().getAppStatus() != AppStatusManager.STATUS_NORMAL
                && !(this instanceof LaunchActivity)) {
            restartApp();
        }
    }

    /**
     * 清空任务栈，从启动页重新启动
     */
    protected void restartApp() {
        Intent intent = new Intent(this, LaunchActivity.class);
        // CLEAR_TASK works only together with NEW_TASK, and the pair empties the task so the back
        // key cannot return to a restored screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
