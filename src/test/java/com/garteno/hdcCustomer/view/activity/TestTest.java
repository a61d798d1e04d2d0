/*
 * Drives the video player demo through a Robolectric ActivityController, so the tests can rotate
 * the activity and step it through pause, stop, restart and destroy. open() builds and sets up the
 * activity and idles the main looper. The helpers find the BaseVideoView, click controller buttons
 * with a looper run after each click, read the play-state icon, and set the configuration
 * qualifiers before calling configurationChange. The tests cover the play/pause and back buttons,
 * the portrait size rule for the video, the landscape switch and its ways back, pausing and
 * resuming with the lifecycle, and the volume and brightness swipes.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J76, the video player demo screen: playback, its controller's buttons, rotation and the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class TestTest {
    /**
     * The controller is kept so that lifecycle and configuration changes act on the same activity.
     */
    private ActivityController<com.garteno.hdcCustomer.view.activity.Test> controller;
    private com.garteno.hdcCustomer.view.activity.Test screen;

    private void open() {
        AppStatusManager.getInstance().setAppStatus(2);
        controller = Robolectric.buildActivity(com.garteno.hdcCustomer.view.activity.Test.class).setup();
        screen = controller.get();
        // Idling after setup runs any work posted during startup before the first assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BaseVideoView video() {
        return (BaseVideoView) screen.findViewById(R.id.bvv);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // The controller's click listeners take the next click once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The play-state button shows "pause" while the video plays and "play" otherwise. */
    private boolean showsPlaying() {
        ImageView state = (ImageView) screen.findViewById(R.id.cover_player_controller_image_view_play_state);
        // The icon is judged by the resource it was created from: the pause icon means the video
        // is playing.
        return shadowOf(state.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_media_pause;
    }

    private void rotate(String qualifier) {
        // The qualifiers must be set first, because configurationChange hands the activity the
        // configuration that is current at that moment.
        RuntimeEnvironment.setQualifiers(qualifier);
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoPlaysUnderTheControllerAndGestureCovers() {
        open();
        assertTrue(video().isInPlaybackState());
        assertTrue(showsPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cover_player_controller_top_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cover_player_gesture_operation_volume_box).getVisibility());
        // The margin is 2 dp in pixels. At density 1 and 320 px wide, for example, the margin is
        // 2, the width is 316 and the height is 316*3/4 = 237, using integer division.
        int margin = Math.round(2 * screen.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = video().getLayoutParams();
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels - 2 * margin, params.width);
        assertEquals(params.width * 3 / 4, params.height);

        click(R.id.cover_player_controller_image_view_play_state);
        assertFalse(showsPlaying());
        // A paused video still counts as being in the playback state.
        assertTrue(video().isInPlaybackState());
        click(R.id.cover_player_controller_image_view_play_state);
        assertTrue(showsPlaying());

        click(R.id.cover_player_controller_image_view_back_icon);
        // In portrait the controller's back button finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchScreenTurnsToLandscapeAndBackReturnsToPortrait() {
        open();
        click(R.id.cover_player_controller_image_view_switch_screen);
        // The button only requests landscape; the layout changes once rotate delivers the
        // landscape configuration.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        rotate("+land");
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) video().getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(0, params.leftMargin);

        // In landscape the switch button, the controller's back button and the system back each ask for portrait.
        click(R.id.cover_player_controller_image_view_switch_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        // Resetting to UNSPECIFIED between steps makes each PORTRAIT check below prove a new
        // request from that step rather than the earlier one.
        screen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        click(R.id.cover_player_controller_image_view_back_icon);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        screen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        screen.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        // In landscape the system back only asks for portrait and does not finish the screen.
        assertFalse(screen.isFinishing());

        rotate("+port");
        params = (ViewGroup.MarginLayoutParams) video().getLayoutParams();
        assertEquals(params.width * 3 / 4, params.height);
        // Back in portrait the 3:4 height and the side margin return, and only now does back
        // finish the screen.
        assertTrue(params.leftMargin > 0);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingPausesAndComingBackResumesUnlessTheUserPaused() {
        open();
        // Leaving the screen pauses playback, and coming back resumes it.
        controller.pause();
        assertFalse(showsPlaying());
        controller.resume();
        assertTrue(showsPlaying());

        click(R.id.cover_player_controller_image_view_play_state);
        // After the user has paused, a full stop and restart cycle leaves the video paused but
        // still in the playback state.
        controller.pause().stop().restart().start().resume();
        assertFalse(showsPlaying());
        assertTrue(video().isInPlaybackState());

        controller.pause().stop().destroy();
        // Once the activity is destroyed the video is no longer in the playback state.
        assertFalse(video().isInPlaybackState());
    }

    @Test
    public void swipesOnTheVideoSetVolumeOnTheRightAndBrightnessOnTheLeft() {
        open();
        View video = video();
        // A swipe at three quarters of the width sets the volume, and one at a quarter sets the
        // brightness; a full-height upward drag takes each to 100%, and brightness ends as 1 on
        // the window.
        swipeUp(video, video.getWidth() * 3 / 4);
        TextView volume = (TextView) screen.findViewById(R.id.cover_player_gesture_operation_volume_text);
        assertEquals("100%", volume.getText().toString());
        swipeUp(video, video.getWidth() / 4);
        assertEquals("100%", ((TextView) screen.findViewById(R.id.cover_player_gesture_operation_brightness_text)).getText().toString());
        assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        // The brightness box is hidden again after the finger is lifted.
        assertEquals(View.GONE, screen.findViewById(R.id.cover_player_gesture_operation_brightness_box).getVisibility());
    }

    /** Drags a finger up the whole video at x, checking that the level box shows during the drag. */
    private void swipeUp(View video, int x) {
        int[] at = new int[2];
        // The position in the window is used because the events go to the activity, whose
        // coordinates are window coordinates.
        video.getLocationInWindow(at);
        float left = at[0] + x;
        // The DOWN lands on the video's last pixel row, still inside it.
        float bottom = at[1] + video.getHeight() - 1;
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, left, bottom, 0));
        // There are five moves, each 20 ms apart and a fifth of the height; at a height of 237 px,
        // for example, they step 47.4 px up, ending at the top edge.
        for (int step = 1; step <= 5; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, left,
                    bottom - step * video.getHeight() / 5f, 0));
        }
        // The box is checked before the UP, since after the UP the brightness box is gone.
        boolean shown = screen.findViewById(R.id.cover_player_gesture_operation_volume_box).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.cover_player_gesture_operation_brightness_box).getVisibility() == View.VISIBLE;
        assertTrue(shown);
        // The finger lifts at the video's top edge, 120 ms after it went down.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, left, at[1], 0));
    }
}
