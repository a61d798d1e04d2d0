// Stand-in for playerbase's OnVideoViewEventHandler (com.kk.taurus.playerbase): default handling of cover requests.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.widget.BaseVideoView;

public class OnVideoViewEventHandler {
    public static final int EVENT_REQUEST_PAUSE = -66001;
    public static final int EVENT_REQUEST_RESUME = -66003;

    /** Pauses or resumes on request; other codes are left to the app. */
    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
        if (eventCode == EVENT_REQUEST_PAUSE) {
            assist.pause();
        } else if (eventCode == EVENT_REQUEST_RESUME) {
            assist.resume();
        }
    }
}
