/*
 * Adapts SystemBarHelper's status-bar tinting, immersive mode, dark-text mode and padding helpers
 * to one BaseActivity given at construction. Window overloads target a window other than the
 * activity's own. Every immersive call first removes any statusbar_view child from the decor view
 * before delegating. changeImmersivedStatusBarAlpha darkens the translucent_view found in the
 * decor view, if there is one. setStatusBar gives a white bar with dark icons through the platform
 * API on API 23 and above.
 */
package com.garteno.hdcCustomer.util;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garteno.framework.view.activity.BaseActivity;
import com.garteno.hdcCustomer.R;
import com.flyco.systembar.SystemBarHelper;

/**
 * 状态栏帮助类，封装SystemBarHelper的染色与沉浸式方法
 */
public class StatusBarHelper {

    private BaseActivity mActivity;

    /**
     * The activity is kept for the helper's lifetime and is used by every overload that takes no
     * Window argument.
     */
    public StatusBarHelper(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * 仅将状态栏染色为指定颜色
     */
    public void tintStatusBar(@ColorInt int statusBarColor) {
        SystemBarHelper.tintStatusBar(mActivity, statusBarColor);
    }

    /**
     * 将状态栏染成指定颜色，加入透明度参数支持
     */
    public void tintStatusBar(@ColorInt int statusBarColor, @FloatRange(from = 0, to = 1) float alpha) {
        SystemBarHelper.tintStatusBar(mActivity, statusBarColor, alpha);
    }

    /**
     * 将状态栏染成指定颜色
     */
    public void tintStatusBar(Window window, @ColorInt int statusBarColor) {
        SystemBarHelper.tintStatusBar(window, statusBarColor);
    }

    /**
     * 将状态栏染成指定颜色，加入透明度参数
     */
    public void tintStatusBar(Window window, @ColorInt int statusBarColor, @FloatRange(from = 0, to = 1) float alpha) {
        SystemBarHelper.tintStatusBar(window, statusBarColor, alpha);
    }

    /**
     * 将DrawerLayout滑动区域染成指定颜色
     */
    public void tintStatusBarForDrawer(DrawerLayout drawerLayout, @ColorInt int statusBarColor) {
        SystemBarHelper.tintStatusBarForDrawer(mActivity, drawerLayout, statusBarColor);
    }

    /**
     * 将DrawerLayout滑动区域染成指定颜色，加入透明度参数支持
     */
    public void tintStatusBarForDrawer(DrawerLayout drawerLayout, @ColorInt int statusBarColor, @FloatRange(from = 0, to = 1) float alpha) {
        SystemBarHelper.tintStatusBarForDrawer(mActivity, drawerLayout, statusBarColor, alpha);
    }

    /**
     * 沉浸式状态栏，先移除已有的状态栏占位view
     */
    public void immersiveStatusBar() {
        // The statusbar_view is removed first so that a placeholder added by an earlier call does
        // not remain once the bar becomes immersive.
        removeStatusBar((ViewGroup) mActivity.getWindow().getDecorView());
        SystemBarHelper.immersiveStatusBar(mActivity);
    }

    /**
     * 沉浸式状态栏，加入透明度参数值
     */
    public void immersiveStatusBar(@FloatRange(from = 0, to = 1) float alpha) {
        removeStatusBar((ViewGroup) mActivity.getWindow().getDecorView());
        SystemBarHelper.immersiveStatusBar(mActivity, alpha);
    }

    /**
     * 沉浸式状态栏
     */
    public void immersiveStatusBar(Window window) {
        // Window variants clean up the given window's decor view, not the activity's.
        removeStatusBar((ViewGroup) window.getDecorView());
        SystemBarHelper.immersiveStatusBar(window);
    }

    /**
     * 沉浸式状态栏，加入透明度参数值
     */
    public void immersiveStatusBar(Window window, @FloatRange(from = 0, to = 1) float alpha) {
        removeStatusBar((ViewGroup) window.getDecorView());
        SystemBarHelper.immersiveStatusBar(window, alpha);
    }

    /**
     * 修改沉浸式状态栏遮罩的透明度
     */
    public void changeImmersivedStatusBarAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        // Below API 19 nothing happens. Otherwise, if the translucent_view exists, its background
        // becomes black with the given opacity; with no such view the call has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = mActivity.getWindow();
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View translucentView = decorView.findViewById(R.id.translucent_view);
            if (translucentView != null) {
                // alpha is scaled to the 0 to 255 range and truncated: 0.5 gives 127 and 1 gives
                // 255.
                int alphaValue = (int) (0xff * alpha);
                translucentView.setBackgroundColor(Color.argb(alphaValue, 0, 0, 0));
            }
        }
    }

    /**
     * 仅仅设置状态栏的字体颜色为深色，如果要将手机状态栏背景设置为白色，需要配合tintStatusBar方法
     * eg:
     * statusBarUtil.setStatusBarDarkMode()
     * statusBarUtil.tintStatusBar(Color.WHITE)
     */
    public void setStatusBarDarkMode() {
        SystemBarHelper.setStatusBarDarkMode(mActivity);
    }

    /**
     * 仅仅设置状态栏的字体颜色为深色，如果要将手机状态栏背景设置为白色，需要配合tintStatusBar方法
     * eg:
     * statusBarUtil.setStatusBarDarkMode()
     * statusBarUtil.tintStatusBar(Color.WHITE)
     */
    public void setStatusBarDarkMode(Window window) {
        SystemBarHelper.setStatusBarDarkMode(window);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        return SystemBarHelper.getStatusBarHeight(mActivity);
    }
    /**
     * 移除状态栏view
     */

    private void removeStatusBar(ViewGroup decorView) {
        // The placeholder is looked up by id and removed only if found, so calling this when there
        // is no placeholder does nothing.
        View statusbarView = decorView.findViewById(R.id.statusbar_view);
        if (statusbarView != null) {
            decorView.removeView(statusbarView);
        }
    }


    /**
     * 给view加上状态栏高度的顶部内边距
     */
    public void setPadding(View view ){
        // Adds the status-bar height as top padding, so the view's content starts below a bar
        // drawn over it.
        SystemBarHelper.setPadding(mActivity, view);
    }
    /**
     * 给view加上状态栏高度的高度和顶部内边距
     */
    public void setHeightAndPadding(View view) {
        SystemBarHelper.setHeightAndPadding(mActivity, view);
    }

    /**
     * 6.0及以上将状态栏设为白色，并使用深色字体
     */
    public void setStatusBar() {


        // Dark status-bar icons need API 23, so on older versions the bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = mActivity.getWindow();
            window.setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces the whole flag set with this single flag, so any
            // other system UI flags set earlier on the decor view are cleared.
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
