// Stand-in for playerbase's BaseVideoView (com.kk.taurus.playerbase): keeps the source and play state, shows the covers; no decoding.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class BaseVideoView extends FrameLayout {
    private static final int IDLE = 0, READY = 1, PLAYING = 2, PAUSED = 3, STOPPED = 4;

    private DataSource dataSource;
    private int state = IDLE;
    private int position;
    private OnPlayerEventListener playerListener;
    private OnVideoViewEventHandler eventHandler;
    private ReceiverGroup receiverGroup;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        state = READY;
        event(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET);
    }

    public void start() {
        // The stored position never advances with time here, unlike a real player's, so start
        // plays again from the last rePlay offset, or from 0 after stop.
        rePlay(position);
    }

    /** Plays from msc milliseconds. */
    public void rePlay(int msc) {
        if (dataSource != null) {
            position = msc;
            state = PLAYING;
            event(OnPlayerEventListener.PLAYER_EVENT_ON_START);
        }
    }

    public void pause() {
        if (state == PLAYING) {
            state = PAUSED;
            event(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE);
        }
    }

    public void resume() {
        if (state == PAUSED) {
            state = PLAYING;
            event(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME);
        }
    }

    public void stop() {
        if (state == PLAYING || state == PAUSED) {
            state = STOPPED;
            position = 0;
            event(OnPlayerEventListener.PLAYER_EVENT_ON_STOP);
        }
    }

    /** Stops and lets go of the source. */
    public void stopPlayback() {
        stop();
        dataSource = null;
        state = IDLE;
    }

    public boolean isInPlaybackState() {
        return state == PLAYING || state == PAUSED;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        playerListener = listener;
    }

    public void setEventHandler(OnVideoViewEventHandler handler) {
        eventHandler = handler;
    }

    /** Lays the group's covers over the video and routes their requests to the event handler. */
    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getCovers()) {
                removeView(cover.getView());
            }
            receiverGroup.setOnReceiverEventListener(null);
        }
        receiverGroup = group;
        for (BaseCover cover : group.getCovers()) {
            addView(cover.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        group.setOnReceiverEventListener((code, bundle) -> {
            if (eventHandler != null) {
                eventHandler.onAssistHandle(this, code, bundle);
            }
        });
    }

    /**
     * Both the listener and the covers get a null bundle for every event in this stub.
     */
    private void event(int code) {
        if (playerListener != null) {
            playerListener.onPlayerEvent(code, null);
        }
        if (receiverGroup != null) {
            receiverGroup.dispatchPlayerEvent(code, null);
        }
    }
}
