// Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk.share): a share goes through as once the user agrees.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Posts the share and returns to the activity with a new intent, which its onNewIntent passes to doResultIntent. */
    public void shareMessage(String title, String text, String url, String imageUrl) {
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        callback.onWbShareSuccess();
    }
}
