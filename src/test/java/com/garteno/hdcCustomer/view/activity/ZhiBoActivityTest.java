/*
 * Tests the full-screen live room against the class-wide SERVER, with RxJava's computation
 * scheduler replaced by a TestScheduler so the viewer poll fires only when the test moves the
 * clock. logIn installs the clock and marks user "1" logged in before each test, and realClock
 * removes the hook afterwards. room() starts the screen with liveId and playUrl extras, then runs
 * the actions due at time zero, which is the first poll. Tests read views by id and private fields
 * such as playing and popupWindow by reflection. They also check rows written to or removed from
 * the store's liveMsgs and liveViewers tables.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J45, the full-screen live room opened from the detail with liveId and playUrl: it plays, polls its viewers (first
 * at once, then each minute, on a test clock), sends chat messages, and has chat off when the live says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhiBoActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * JUnit creates a new test instance per test, so each test gets its own clock starting at
     * zero. Nothing scheduled with a delay runs until advanceTimeBy or triggerActions is called.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void logIn() {
        // Every request for the computation scheduler returns this clock, so the screen's interval
        // polling is driven only by the test.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        AppStatusManager.getInstance().setAppStatus(2);
        Constant.userId = "1";
        Constant.isLogin = true;
    }

    @After
    public void realClock() {
        // Passing null clears the hook so later tests get the default computation scheduler back.
        RxJavaHooks.setOnComputationScheduler(null);
    }

    /** Opens the room as the detail's full-screen button does, and lets the first poll run. */
    private static ZhiBoActivity room(String liveId, TestScheduler clock) {
        ZhiBoActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ZhiBoActivity.class)
                .putExtra("liveId", liveId).putExtra("playUrl", "http://vod.app.example/video.mp4"));
        // triggerActions runs only the actions due at the clock's current time, so the immediate
        // first poll runs but the one-minute repeat does not.
        clock.triggerActions();
        return screen;
    }

    private static String text(ZhiBoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void roomPlaysShowsItsViewersAndSendsAChatMessage() {
        ZhiBoActivity screen = room("2", clock);
        assertEquals(View.GONE, screen.findViewById(R.id.CoverView).getVisibility());
        // playing is a private field of the video view. Comparing it with true also fails when the
        // field is null.
        assertEquals(true, ReflectionHelpers.getField(screen.findViewById(R.id.VideoView), "playing"));
        assertTrue(AppDriver.waitFor(() -> "2".equals(text(screen, R.id.tv_watch_count))));
        assertEquals("Smith", text(screen, R.id.tv_teacherName));
        // The viewer image list holds two entries, matching the count of 2 shown above.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerView_image)).getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.et_message)).setText("老师好");
        screen.findViewById(R.id.iv_sendMessage).performClick();
        assertTrue(AppDriver.waitFor(() -> "提交成功".equals(AppDriver.lastToast())));
        assertEquals("", text(screen, R.id.et_message));
        // The message row is found by user and live. Its liveTitle shows the screen sends the
        // live's title along with the typed content.
        JsonObject msg = SERVER.store().find("liveMsgs", "userId", "1", "liveId", "2");
        assertEquals("老师好", msg.get("content").getAsString());
        assertEquals("斯坦福商科申请直播", msg.get("liveTitle").getAsString());
    }

    @Test
    public void viewersPopUpAndTheCountFollowsTheServerEachMinute() {
        ZhiBoActivity screen = room("2", clock);
        assertTrue(AppDriver.waitFor(() -> "2".equals(text(screen, R.id.tv_watch_count))));
        screen.findViewById(R.id.add).performClick();
        PopupWindow viewers = ReflectionHelpers.getField(screen, "popupWindow");
        // texts() from the detail test flattens the popup into one line per TextView, so a
        // viewer's name and phone appear as consecutive lines.
        assertTrue(AppDriver.waitFor(() -> ZhiBoDetailActivityTest.texts(viewers.getContentView()).contains("小明\n138****0002")));

        JsonObject viewer = SERVER.store().find("liveViewers", "liveId", "2", "userId", "2");
        // Removing user 2's viewer row and advancing one minute makes the next poll report one
        // viewer. The finally block puts the row back because SERVER is shared by every test in
        // the class.
        SERVER.store().remove("liveViewers", viewer);
        try {
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            assertTrue(AppDriver.waitFor(() -> "1".equals(text(screen, R.id.tv_watch_count))));
        } finally {
            SERVER.store().add("liveViewers", viewer);
        }
    }

    @Test
    public void theMinutesPollLeavesTheShownViewersToTheMainThread() throws InterruptedException {
        ZhiBoActivity screen = room("2", clock);
        assertTrue(AppDriver.waitFor(() -> "2".equals(text(screen, R.id.tv_watch_count))));
        // The clock is advanced on another thread, so the poll's work starts off the main thread.
        // After join, the adapter still holds 2 items with the main looper not run, so that thread
        // did not change the shown list.
        Thread tick = new Thread(() -> clock.advanceTimeBy(1, TimeUnit.MINUTES));
        tick.start();
        tick.join();
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerView_image)).getAdapter().getItemCount());
    }

    @Test
    public void chatIsOffWhenTheLiveSaysSoAndAnEmptyMessageIsRefused() {
        ZhiBoActivity off = room("5", clock);
        assertTrue(AppDriver.waitFor(() -> "Brown".equals(text(off, R.id.tv_teacherName))));
        assertEquals(View.GONE, off.findViewById(R.id.et_message).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.iv_sendMessage).getVisibility());
        off.findViewById(R.id.add).performClick();
        assertEquals("无更多数据", AppDriver.lastToast());

        // The row count is taken before the empty send so that any row added by it would show as a
        // difference.
        int messages = SERVER.store().rows("liveMsgs").size();
        ZhiBoActivity on = room("2", clock);
        // et_message is left empty on this screen, so the send is refused with a toast and no row
        // is stored.
        on.findViewById(R.id.iv_sendMessage).performClick();
        assertEquals("您还未填写留言内容", AppDriver.lastToast());
        assertEquals(messages, SERVER.store().rows("liveMsgs").size());
    }

    @Test
    public void roomOfALiveThatEndedSaysSoAndCloses() {
        ZhiBoActivity screen = room("3", clock);
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(screen).contains("直播已结束")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppDriver.waitFor(screen::isFinishing));
        // After the dialog's confirm, the subscription must exist and be unsubscribed, so closing
        // the room stops its poll.
        assertNotNull(screen.subscription);
        assertTrue(screen.subscription.isUnsubscribed());
    }
}
