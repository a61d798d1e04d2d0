/*
 * Runs Android runtime permission requests for a BaseActivity and reports the outcome to an
 * OnPermissionListener. A request either resolves at once (all permissions already granted, or
 * below API 23), or it stores the listener in a map keyed by request code and calls the activity's
 * requestPermissions. The activity must forward its onRequestPermissionsResult to this helper,
 * which looks up, calls and removes that listener. PermissionType values are turned into manifest
 * permission arrays before any check.
 */
package com.garteno.framework.util;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;

import com.garteno.framework.view.activity.BaseActivity;

import java.util.Map;

import javax.inject.Inject;

public class DevicePermissionHelper {
    private BaseActivity mBaseActivity;
    /**
     * Gates the explanation dialog: it must be true, together with a rationale hint from the
     * activity, before the dialog is shown instead of a direct system request.
     */
    private boolean showPermissionDescriptionMessage;

    /**
     * Listeners waiting for a system result, keyed by request code; a second pending request with
     * the same code replaces the earlier listener.
     */
    private Map<Integer, OnPermissionListener> onPermissionListenerMap = new ArrayMap<>();

    @Inject
    public DevicePermissionHelper(BaseActivity baseActivity) {
        this.mBaseActivity = baseActivity;
        showPermissionDescriptionMessage = false;
    }

    /**
     * 请求权限
     *
     * @param requestCode             onRequestPermissionsResult()会返回这个值。
     * @param permissionType          {@link PermissionType}
     * @param onPermissionListener    {@link OnPermissionListener}
     */
    public void requestPermissions(int requestCode, PermissionType permissionType, OnPermissionListener onPermissionListener) {
        // A null PermissionType makes the switch in getPermission throw NullPointerException.
        String[] permissionList = getPermission(permissionType);
        requestPermissions(requestCode, permissionList, onPermissionListener);
    }

    /**
     * 请求权限
     */
    public void requestPermissions(int requestCode, String[] permission, OnPermissionListener onPermissionListener) {
        // A null array returns without any request and without calling the listener.
        if (permission != null) {
            // Below API 23 permissions are granted at install time, so the else branch reports
            // success straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean hasPermission = true;
                for (String aPermission : permission) {
                    // Once one permission is missing, hasPermission stays false and the && skips
                    // further checks. For example, CAMERA granted but CALL_PHONE not granted gives
                    // false.
                    if (!(hasPermission && (ContextCompat.checkSelfPermission(mBaseActivity, aPermission) == PackageManager.PERMISSION_GRANTED))) {
                        hasPermission = false;
                    }
                }

                if (hasPermission) {
                    if (onPermissionListener != null) {
                        onPermissionListener.onHasPermission(requestCode);
                    }
                } else {
                    boolean showDescMsg = false;
                    for (String aPermission : permission) {
                        // showDescMsg becomes true when any permission wants a rationale and then
                        // stays true, because the || skips further calls.
                        if (!(showDescMsg || mBaseActivity.shouldShowRequestPermissionRationale(aPermission))) {
                            showDescMsg = false;
                        } else {
                            showDescMsg = true;
                        }
                    }

                    if (showPermissionDescriptionMessage && showDescMsg) {
                        // The listener is stored only if the user confirms. Cancelling reports
                        // denial directly and makes no system request, and setCancelable(false)
                        // stops the dialog being dismissed any other way.
                        new AlertDialog.Builder(mBaseActivity).setCancelable(false)
                                .setMessage("当前操作需要您提供相关权限方可正常使用，请点击确定开始授权。")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    onPermissionListenerMap.put(requestCode, onPermissionListener);
                                    mBaseActivity.requestPermissions(permission, requestCode);
                                })
                                .setNegativeButton("取消", (dialog, which) -> {
                                    if (onPermissionListener != null) {
                                        onPermissionListener.onPermissionDenied(requestCode);
                                    }
                                }).show();
                    } else {
                        // The listener must be in the map before the system call, since the result
                        // arrives later through onRequestPermissionsResult.
                        onPermissionListenerMap.put(requestCode, onPermissionListener);
                        mBaseActivity.requestPermissions(permission, requestCode);
                    }
                }
            } else {
                if (onPermissionListener != null) {
                    onPermissionListener.onHasPermission(requestCode);
                }
            }
        }
    }

    /**
     * 申请权限结果
     *
     * @param requestCode  {@link #requestPermissions(int, PermissionType, OnPermissionListener)}提供
     * @param permissions  申请的权限
     * @param grantResults 结果列表
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes with no stored listener are ignored.
        OnPermissionListener onPermissionListener = onPermissionListenerMap.get(requestCode);
        if (onPermissionListener != null) {
            boolean hasPermission = true;
            // Every result must be PERMISSION_GRANTED. An empty grantResults array leaves
            // hasPermission true and is reported as granted.
            for (int grantRst : grantResults) {
                if (!(hasPermission && grantRst == PackageManager.PERMISSION_GRANTED)) {
                    hasPermission = false;
                }
            }

            if (hasPermission) {
                onPermissionListener.onHasPermission(requestCode);
            } else {
                onPermissionListener.onPermissionDenied(requestCode);
            }
            // Removing the entry means each stored listener fires once per request.
            onPermissionListenerMap.remove(requestCode);
        }
    }

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private String[] getPermission(PermissionType permissionType) {
        // LOCATION asks for both coarse and fine location; each other type maps to a single
        // permission.
        switch (permissionType) {
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case READ_EXTERNAL_STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            case WRITE_EXTERNAL_STORAGE:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case LOCATION:
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            case CALL_PHONE:
                return new String[]{Manifest.permission.CALL_PHONE};
            default:
                return null;
        }
    }

    /**
     * 申请结果回调
     */
    public interface OnPermissionListener {
        /**
         * 有权限
         *
         * @param requestCode 申请单号
         */
        void onHasPermission(int requestCode);

        /**
         * 无权限
         */
        void onPermissionDenied(int requestCode);
    }

    public enum PermissionType {
        CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, LOCATION, CALL_PHONE
    }
}
