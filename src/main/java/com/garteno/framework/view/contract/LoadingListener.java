/*
 * Callback a loading view calls when the user cancels it.
 */
package com.garteno.framework.view.contract;

public interface LoadingListener {
    /**
     * 当用户取消显示loading视图时调用
     */
    void onLoadingCanceled();
}
