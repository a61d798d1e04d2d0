// Stand-in for playerbase's OnPlayerEventListener (com.kk.taurus.playerbase), with the stand-in player's event codes.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnPlayerEventListener {
    int PLAYER_EVENT_ON_DATA_SOURCE_SET = 1001;
    int PLAYER_EVENT_ON_START = 1002;
    int PLAYER_EVENT_ON_PAUSE = 1003;
    int PLAYER_EVENT_ON_RESUME = 1004;
    int PLAYER_EVENT_ON_STOP = 1005;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
