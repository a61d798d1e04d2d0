// Stand-in for PLDroidPlayer's PLOnInfoListener (com.pili.pldroid.player).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_BITRATE = 20001;
    int MEDIA_INFO_VIDEO_FPS = 20002;

    void onInfo(int what, int extra);
}
