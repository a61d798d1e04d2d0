// Stand-in for Aria (com.arialyy.aria): entry to the stand-in download manager.
package com.arialyy.aria.core;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {
    /** obj is a Context (an Activity) or a support Fragment. */
    public static DownloadReceiver download(Object obj) {
        Context context = obj instanceof Context ? (Context) obj : obj instanceof Fragment ? ((Fragment) obj).getContext() : null;
        return DownloadReceiver.of(context);
    }
}
