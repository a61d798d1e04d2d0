/*
 * Plays one fixed network video full-screen with the screen kept on. In portrait the view is sized
 * to the screen width minus margins at 4:3. A landscape configuration change stretches it to fill
 * and publishes isLandscape to the receiver group. The event handler turns controller requests
 * into orientation changes, finish or stop, and records whether the user paused. onPause and
 * onResume use that flag so a user-paused video stays paused. Back in landscape returns to
 * portrait instead of leaving.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.base.ReceiverGroupManager;
import com.garteno.hdcCustomer.util.ScreenUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class Test extends RestartApp implements OnPlayerEventListener {
    private BaseVideoView mbvv;

    private DataSource dataSource;

    /**
     * Two dp converted to pixels. It is used as the portrait margin on every side.
     */
    private int margin;


    private ReceiverGroup mReceiverGroup;

    private boolean userPause;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.test);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be computed before initPlay, because updateVideo(false) reads it.
        margin = ScreenUtil.dip2px(this, 2);

        mbvv = (BaseVideoView) findViewById(R.id.bvv);
        initPlay();
        dataSource = new DataSource("http://vod.example/video/sample.mp4");
        mbvv.setDataSource(dataSource);
        mbvv.start();
    }

    private void initPlay() {

        updateVideo(false);

        mbvv.setOnPlayerEventListener(this);
        mbvv.setEventHandler(mOnEventAssistHandler);

        // The group values are set before the group is attached to the view.
        mReceiverGroup = ReceiverGroupManager.get().getReceiverGroup(this, null);
        // 标记为网络资源。
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        // 显示控制器顶部栏。
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        // 告诉底部控制器，要展示下一节按钮功能。
        mReceiverGroup.getGroupValue().putBoolean("is_has_next", true);

        mbvv.setReceiverGroup(mReceiverGroup);
    }

    /**
     * 更新video画面显示大小：横屏时铺满，竖屏时按4:3显示并留出边距。
     */
    private void updateVideo(boolean isLandscape) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mbvv.getLayoutParams();
        if (isLandscape) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            // Integer arithmetic. For example, a 1080 px screen with a 6 px margin gives a width
            // of 1068 and a height of 1068*3/4 = 801.
            layoutParams.width = ScreenUtil.getScreenW(this) - margin * 2;
            layoutParams.height = layoutParams.width * 3 / 4;
            layoutParams.setMargins(margin, margin, margin, margin);
        }
        mbvv.setLayoutParams(layoutParams);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A video already in a playback state is paused so it can resume. Otherwise playback is
        // stopped.
        if (mbvv.isInPlaybackState()) {
            mbvv.pause();
        } else {
            mbvv.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mbvv.isInPlaybackState()) {
            // userPause is set by the pause request event and cleared by the resume request, so a
            // video the user left paused stays paused on return.
            if (!userPause) {
                mbvv.resume();
            }
        } else {
            // When not in a playback state, rePlay(0) restarts the video from position 0.
            mbvv.rePlay(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mbvv.stopPlayback();
    }

    @Override
    public void onBackPressed() {
        // isLandscape is set only in onConfigurationChanged and starts false.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }


    private boolean isLandscape;



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            updateVideo(true);
        } else {
            isLandscape = false;
            updateVideo(false);
        }
        // Receivers read this value to adapt the controller to the orientation.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    // 处理视频转向，暂停等事件。
    private OnVideoViewEventHandler mOnEventAssistHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            // The base handler processes the event first, and the switch then adds this activity's
            // handling.
            switch (eventCode) {
                case -104:
                    // 请求切换屏幕方向。
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -100:
                    // 请求返回
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                case -111:
                    // 请求停止播放
                    mbvv.stop();
                    break;
                // Pause and resume requests only update userPause here, which onResume reads.
                case OnVideoViewEventHandler.EVENT_REQUEST_PAUSE:
                    // 请求暂停
                    userPause = true;
                    break;
                case OnVideoViewEventHandler.EVENT_REQUEST_RESUME:
                    // 请求恢复播放
                    userPause = false;
                    break;
            }
        }
    };
}
