/*
 * Starts the guide, main and login screens from any Context, and does nothing when the context is
 * null. The main and login launches set NEW_TASK and CLEAR_TASK, so the target becomes the only
 * activity in a fresh task. The guide screen is pushed onto the existing back stack instead. Each
 * Intent comes from the target activity's own getCallingIntent factory.
 */
package com.garteno.hdcCustomer.util;

import android.content.Context;
import android.content.Intent;

import com.garteno.hdcCustomer.view.activity.GuideActivity;
import com.garteno.hdcCustomer.view.activity.LoginActivity;
import com.garteno.hdcCustomer.view.activity.MainActivity;

public class ActivityNavigator {

    public static void navigateToGuide(Context context) {
        if (null != context) {
            Intent intent = GuideActivity.getCallingIntent(context);
            context.startActivity(intent);
        }
    }

    /**
     * Defaults the selected tab to position 0.
     */
    public static void navigateToMain(Context context) {
        navigateToMain(context, 0);
    }

    public static void navigateToMain(Context context, int defaultSelectedTabPosition) {
        if (null != context) {
            Intent intent = MainActivity.getCallingIntent(context, defaultSelectedTabPosition);
            // CLEAR_TASK only takes effect together with NEW_TASK; combined, they finish every
            // activity in the task before main starts, so Back cannot return to earlier screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static void navigateToLogin(Context context) {
        if (null != context) {
            Intent intent = LoginActivity.getCallingIntent(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
