// Stand-in for PLDroidPlayer's PLOnVideoFrameListener (com.pili.pldroid.player).
package com.pili.pldroid.player;

public interface PLOnVideoFrameListener {
    void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
}
