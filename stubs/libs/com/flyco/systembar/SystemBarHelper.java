// Stand-in for FlycoSystemBar's SystemBarHelper (com.flyco.systembar): status-bar colour, immersion and padding.
package com.flyco.systembar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarHelper {

    public static void tintStatusBar(Activity activity, int color) {
        tintStatusBar(activity.getWindow(), color, 1f);
    }

    public static void tintStatusBar(Activity activity, int color, float alpha) {
        tintStatusBar(activity.getWindow(), color, alpha);
    }

    public static void tintStatusBar(Window window, int color) {
        tintStatusBar(window, color, 1f);
    }

    /** alpha blends the colour with black, as a dimming mask over it. */
    public static void tintStatusBar(Window window, int color, float alpha) {
        // Below Lollipop this stub changes nothing, unlike FlycoSystemBar, which on KitKat makes
        // the status bar translucent and lays a coloured view under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb((int) (Color.red(color) * alpha), (int) (Color.green(color) * alpha), (int) (Color.blue(color) * alpha)));
        }
    }

    public static void tintStatusBarForDrawer(Activity activity, DrawerLayout drawerLayout, int color) {
        tintStatusBarForDrawer(activity, drawerLayout, color, 1f);
    }

    public static void tintStatusBarForDrawer(Activity activity, DrawerLayout drawerLayout, int color, float alpha) {
        tintStatusBar(activity.getWindow(), color, alpha);
        drawerLayout.setStatusBarBackgroundColor(activity.getWindow().getStatusBarColor());
    }

    public static void immersiveStatusBar(Activity activity) {
        immersiveStatusBar(activity.getWindow(), 0f);
    }

    public static void immersiveStatusBar(Activity activity, float alpha) {
        immersiveStatusBar(activity.getWindow(), alpha);
    }

    public static void immersiveStatusBar(Window window) {
        immersiveStatusBar(window, 0f);
    }

    /** Content goes under a status bar that is black at the given opacity. */
    public static void immersiveStatusBar(Window window, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.argb((int) (0xff * alpha), 0, 0, 0));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void setStatusBarDarkMode(Activity activity) {
        setStatusBarDarkMode(activity.getWindow());
    }

    public static void setStatusBarDarkMode(Window window) {
        // Dark icons are set only from Android M here; the library also has vendor-specific calls
        // for older MIUI and Flyme systems, which this stub lacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setPadding(Context context, View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setHeightAndPadding(Context context, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += getStatusBarHeight(context);
            view.setLayoutParams(lp);
        }
        setPadding(context, view);
    }
}
