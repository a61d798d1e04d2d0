/*
 * Holds one process-wide status value: it is -1 in a new process until something sets
 * STATUS_NORMAL, and RestartApp reads it to tell a rebuilt process from a normal start.
 */
package com.garteno.hdcCustomer.view.restartapp;

/**
 * App运行状态管理，进程被回收后重建时状态不是正常启动
 */
public class AppStatusManager {

    /**
     * 正常启动（由启动页设置）
     */
    public static final int STATUS_NORMAL = 2;

    private static final AppStatusManager instance = new AppStatusManager();

    // 进程新建时为-1，即未经启动页启动
    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
