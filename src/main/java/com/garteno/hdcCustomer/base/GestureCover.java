/*
 * Provides a touch layer covering the whole player that turns vertical drags into window
 * brightness changes on the left half and music-stream volume changes on the right half. A touch
 * listener feeds every event to a GestureDetector. onDown records the starting volume and
 * brightness. Each onScroll then sets an absolute value from that start plus the total drag, so
 * the result follows the whole drag, not the last step. Lifting or cancelling the touch hides both
 * indicator boxes.
 */
package com.garteno.hdcCustomer.base;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garteno.hdcCustomer.R;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * 手势层：左半边上下滑动调亮度，右半边上下滑动调音量
 */
public class GestureCover extends BaseCover {

    @BindView(R.id.cover_player_gesture_operation_volume_box)
    View mVolumeBox;
    @BindView(R.id.cover_player_gesture_operation_brightness_box)
    View mBrightnessBox;
    @BindView(R.id.cover_player_gesture_operation_volume_icon)
    ImageView mVolumeIcon;
    @BindView(R.id.cover_player_gesture_operation_volume_text)
    TextView mVolumeText;
    @BindView(R.id.cover_player_gesture_operation_brightness_text)
    TextView mBrightnessText;
    @BindView(R.id.cover_player_gesture_operation_fast_forward_box)
    View mFastForwardBox;
    @BindView(R.id.cover_player_gesture_operation_fast_forward_text_view_step_time)
    TextView mFastForwardStepTime;
    @BindView(R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time)
    TextView mFastForwardProgressTime;

    private AudioManager mAudioManager;
    private GestureDetector mGestureDetector;
    // 按下时的音量和亮度
    private int mStartVolume;
    private float mStartBrightness;

    public GestureCover(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mStartVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mStartBrightness = getBrightness();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 上滑为正，滑过整个高度即调满
                float percent = (e1.getY() - e2.getY()) / Math.max(getView().getHeight(), 1);
                // The side is chosen by where the drag began (e1), not where the finger is now. A
                // drag that crosses the middle keeps adjusting the same setting.
                if (e1.getX() < getView().getWidth() / 2) {
                    setBrightness(mStartBrightness + percent);
                } else {
                    setVolume(mStartVolume + percent * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                }
                return true;
            }
        });
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                // Indicators are hidden only when the touch ends. During a drag, setVolume and
                // setBrightness each hide the other box, so only one box shows at a time.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mVolumeBox.setVisibility(View.GONE);
                    mBrightnessBox.setVisibility(View.GONE);
                }
                // Returning true claims the whole touch sequence from ACTION_DOWN on, so the move
                // and up events keep arriving at this listener.
                return true;
            }
        });
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_gesture_cover, null);
    }

    private void setVolume(float volume) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The rounded value is clamped to 0..max. For example, start 14 of max 15 plus a 0.2 drag
        // gives 17, which clamps to 15. Flags 0 means the system volume panel is not shown.
        int value = Math.max(0, Math.min(max, Math.round(volume)));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        // Integer math truncates, so 10 of 15 shows 66%. The max == 0 check avoids dividing by
        // zero.
        mVolumeText.setText((max == 0 ? 0 : value * 100 / max) + "%");
        mBrightnessBox.setVisibility(View.GONE);
        mVolumeBox.setVisibility(View.VISIBLE);
    }

    /**
     * 当前窗口亮度，未设置时按0.5算
     */
    private float getBrightness() {
        // Brightness is set on an Activity's window. With any other context there is no window to
        // read, so 0.5 is used as the starting point.
        if (!(getContext() instanceof Activity)) {
            return 0.5f;
        }
        float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness, such as the default BRIGHTNESS_OVERRIDE_NONE (-1), means
        // the window has no brightness of its own.
        return brightness < 0 ? 0.5f : brightness;
    }

    private void setBrightness(float brightness) {
        if (!(getContext() instanceof Activity)) {
            // Without an Activity, the drag changes nothing and no indicator appears.
            return;
        }
        // The value is clamped to 0.01..1. The lower bound keeps it strictly above 0.
        float value = Math.max(0.01f, Math.min(1f, brightness));
        // Editing the params object alone changes nothing; it takes effect only when it is set
        // back on the window just after.
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.screenBrightness = value;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        // The cast truncates, so 0.757 shows 75%.
        mBrightnessText.setText((int) (value * 100) + "%");
        mVolumeBox.setVisibility(View.GONE);
        mBrightnessBox.setVisibility(View.VISIBLE);
    }
}
