package com.garteno.framework.view.contract;

import android.content.Context;

import com.garteno.framework.util.DevicePermissionHelper;

/**
 * 常用通用视图控制器，用户Activity，显示加载提示、toast消息及权限申请结果
 */
public interface CommonTaskView extends TaskView {

    /**
     * 显示加载视图
     */
    void showLoading();

    /**
     * 显示加载视图
     */
    void showLoading(LoadingListener listener);

    /**
     * 显示加载视图
     */
    void showLoading(String message, LoadingListener listener);

    /**
     * 显示加载视图
     *
     * @param cancelable 是否可以取消
     * @param message    消息
     * @param listener   取消监听
     */
    void showLoading(boolean cancelable, String message, LoadingListener listener);

    /**
     * 关闭加载视图
     */
    void closeLoading();

    /**
     * 显示消息
     *
     * @param message 消息
     */
    void showMessage(String message);

    /**
     * 申请指定权限
     *
     * @param requestCode 请求码
     * @param permissions 需要申请的权限列表
     * @param listener    权限申请结果
     */
    void requestDevicePermissions(int requestCode, String[] permissions, DevicePermissionHelper.OnPermissionListener listener);

    /**
     * 申请指定权限
     *
     * @param requestCode    请求码
     * @param permissionType 权限枚举类型
     * @param listener       权限申请结果
     */
    void requestDevicePermissions(int requestCode, DevicePermissionHelper.PermissionType permissionType, DevicePermissionHelper.OnPermissionListener listener);

    /**
     * Context behind this view. BaseFragment.getCommonTaskView hands out its host activity only
     * when that activity implements this interface, and null otherwise, so callers must check for
     * null.
     */
    Context getContext();
}
