// Stand-in for PLDroidPlayer's PLOnErrorListener (com.pili.pldroid.player).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int MEDIA_ERROR_UNKNOWN = -1;
    int ERROR_CODE_OPEN_FAILED = -2;
    int ERROR_CODE_IO_ERROR = -3;
    int ERROR_CODE_SEEK_FAILED = -4;
    int ERROR_CODE_HW_DECODE_FAILURE = -5;
    int ERROR_CODE_PLAYER_DESTROYED = -6;
    int ERROR_CODE_PLAYER_VERSION_NOT_MATCH = -7;
    int ERROR_CODE_PLAYER_CREATE_AUDIO_FAILED = -8;

    /** Returns true when the error has been handled. */
    boolean onError(int errorCode);
}
