/*
 * Builds the player's control overlay, with a top bar holding back and title and a bottom bar
 * holding the play-state icon, times, seek bar and screen switch. getView() returns the view built
 * by onCreateCoverView, so ButterKnife binds the fields only after super() has run. Player events
 * drive the display: a new data source sets the top bar's visibility, and start/resume or
 * pause/stop flip isPlaying and the icon. The three buttons never touch the player directly; each
 * only sends a receiver event with a null bundle for the group's event handler to act on.
 */
package com.garteno.hdcCustomer.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garteno.hdcCustomer.R;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * 播放控制器：返回、播放/暂停、横竖屏切换
 */
public class ControllerCover extends BaseCover {

    @BindView(R.id.cover_player_controller_top_container)
    View mTopContainer;
    @BindView(R.id.cover_player_controller_bottom_container)
    View mBottomContainer;
    @BindView(R.id.cover_player_controller_image_view_back_icon)
    ImageView mBackIcon;
    @BindView(R.id.cover_player_controller_text_view_video_title)
    TextView mTopTitle;
    @BindView(R.id.cover_player_controller_image_view_play_state)
    ImageView mStateIcon;
    @BindView(R.id.cover_player_controller_text_view_curr_time)
    TextView mCurrTime;
    @BindView(R.id.cover_player_controller_text_view_total_time)
    TextView mTotalTime;
    @BindView(R.id.cover_player_controller_image_view_switch_screen)
    ImageView mSwitchScreen;
    @BindView(R.id.cover_player_controller_seek_bar)
    SeekBar mSeekBar;

    /**
     * Mirrors the last start/resume or pause/stop event. It starts false, so a tap before any such
     * event sends a resume request.
     */
    private boolean isPlaying;

    public ControllerCover(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_controller_cover, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                // 顶部栏按 controller_top_enable 显示
                mTopContainer.setVisibility(getGroupValue().getBoolean("controller_top_enable") ? View.VISIBLE : View.GONE);
                break;
            // START and RESUME share one branch, as do PAUSE and STOP. Any other event code leaves
            // the cover unchanged.
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                setPlaying(true);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
                setPlaying(false);
                break;
        }
    }

    private void setPlaying(boolean playing) {
        isPlaying = playing;
        // The icon shows the action a tap would take: pause while playing, play otherwise.
        mStateIcon.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * One handler serves all three buttons and is dispatched by view id. Each branch sends a
     * single receiver event and changes no local state.
     */
    @OnClick({R.id.cover_player_controller_image_view_back_icon, R.id.cover_player_controller_image_view_play_state,
            R.id.cover_player_controller_image_view_switch_screen})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cover_player_controller_image_view_back_icon:
                // 请求返回
                notifyReceiverEvent(-100, null);
                break;
            case R.id.cover_player_controller_image_view_play_state:
                // 播放中请求暂停，否则请求继续
                notifyReceiverEvent(isPlaying ? OnVideoViewEventHandler.EVENT_REQUEST_PAUSE
                        : OnVideoViewEventHandler.EVENT_REQUEST_RESUME, null);
                break;
            case R.id.cover_player_controller_image_view_switch_screen:
                // 请求切换屏幕方向
                notifyReceiverEvent(-104, null);
                break;
        }
    }
}
