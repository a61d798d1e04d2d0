// Stand-in for PLDroidPlayer's PLVideoView (com.pili.pldroid.player): keeps the stream and play state; no decoding, so no frames or info arrive.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

/**
 * Plays nothing: PLDroidPlayer's view opens and decodes the stream, while this stub only stores
 * it.
 */
public class PLVideoView extends FrameLayout {
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private Uri uri;
    private boolean playing;
    private View bufferingIndicator, coverView;
    private int aspectRatio;
    private float leftVolume = 1f, rightVolume = 1f;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    /** Shown until playback starts. */
    public void setCoverView(View view) {
        coverView = view;
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    /**
     * Here start only sets the playing flag and hides the cover and buffering views.
     */
    public void start() {
        if (uri == null) {
            return;
        }
        playing = true;
        if (coverView != null) {
            coverView.setVisibility(GONE);
        }
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(GONE);
        }
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        uri = null;
    }

    /** Bits per second of the decoded video: none here. */
    public long getVideoBitrate() {
        // Always 0 in this stub, while PLDroidPlayer reports the measured bitrate.
        return 0;
    }

    public int getVideoFps() {
        return 0;
    }

    // Listeners of decoder events, which the stand-in never has.
    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    /**
     * Ignored here, so no error, completion or buffering callback ever fires.
     */
    public void setOnErrorListener(PLOnErrorListener listener) {
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    }
}
