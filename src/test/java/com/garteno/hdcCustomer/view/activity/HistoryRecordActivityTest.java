/*
 * Checks the watch history. A course is watched, and the history then lists it with its title and
 * the position reached. Tapping the row reopens the course at that video and time, and swiping
 * deletes the row. watch() builds the course screen through a controller so it can pause and stop
 * it before the history is read; the play step differs between the single-course screen and the
 * series screen. On resume, the player's position must be at least the seconds shown in the row.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38, the watch history: what was watched, resumed in its course, deleted. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void signIn() {
        // Runs before each test, so every test starts signed in.
        ContentDriver.signedIn();
    }

    /** Opens the course screen, lets the user play as the step says for seven seconds, then leaves it. */
    static <T extends Activity> void watch(Intent course, String title, java.util.function.Consumer<T> play) {
        // The cast is unchecked: the controller's type comes from the Intent's component, and
        // callers pass a play step typed to that same activity.
        @SuppressWarnings("unchecked")
        ActivityController<T> controller = (ActivityController<T>) Robolectric.buildActivity(activity(course), course).setup();
        T screen = controller.get();
        // The two course screens use different title views: tv_item_name on KeChengDetailActivity
        // and new_tv_item_name on the series screen.
        int name = screen instanceof KeChengDetailActivity ? R.id.tv_item_name : R.id.new_tv_item_name;
        // Waiting for the title means the course has loaded before play starts.
        assertTrue(AppDriver.waitFor(() -> title.equals(((TextView) screen.findViewById(name)).getText().toString())));
        play.accept(screen);
        // Runs seven seconds of main-looper time so playback moves forward; the history row must
        // later show at least 7 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        AppDriver.settle(1500); // the screen notes the position once a second
        // Pausing, then stopping, takes the screen through its leave path before the history is
        // opened.
        controller.pause().stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Test
    public void aWatchedCourseIsListedResumesAtItsVideoAndIsDeleted() {
        watch(new Intent(RuntimeEnvironment.getApplication(), KeChengDetailActivity.class).putExtra("courseId", "1"), "美国留学申请入门",
                (KeChengDetailActivity screen) -> {
                    RecyclerView videos = screen.findViewById(R.id.recyclerView_videoList);
                    // Plays row 1; the resume Intent below must carry historyVideoId "2".
                    ContentDriver.clickRow(videos, 1);
                    KeChengDetailActivityTest.deviceShows(KeChengDetailActivityTest.player(screen));
                });
        HistoryRecordActivity screen = AppDriver.start(HistoryRecordActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("历史记录", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("美国留学申请入门"), ContentDriver.column(list, R.id.tv_history_record_title));
        String watched = ContentDriver.column(list, R.id.tv_history_record_time).get(0);
        // The row reads "观看至 00:SS". substring(7) takes the two digits after the colon, so "观看至
        // 00:08" gives 8, which must be at least 7.
        assertTrue(watched, watched.matches("观看至 00:\\d\\d") && Integer.parseInt(watched.substring(7)) >= 7);

        SwipeRows.tap(list, 0);
        Intent resume = AppDriver.nextStarted();
        assertEquals(KeChengDetailActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("1", resume.getStringExtra("courseId"));
        assertEquals("2", resume.getStringExtra("historyVideoId"));
        // historyWatchTime carries the text after the prefix; for "观看至 00:08", substring(4) is
        // "00:08".
        assertEquals(watched.substring(4), resume.getStringExtra("historyWatchTime"));
        KeChengDetailActivity resumed = AppDriver.start(resume);
        RecyclerView videos = resumed.findViewById(R.id.recyclerView_videoList);
        // Waits for the adapter before reading row colours.
        assertTrue(AppDriver.waitFor(() -> videos.getAdapter() != null));
        // The resumed video is marked by colour: row 0 keeps text_content and row 1 takes gengduo.
        assertEquals(Arrays.asList(resumed.getResources().getColor(R.color.text_content), resumed.getResources().getColor(R.color.gengduo)),
                Arrays.asList(color(videos, 0), color(videos, 1)));
        KeChengDetailActivityTest.click(resumed, R.id.iv_play);
        KeChengDetailActivityTest.deviceShows(KeChengDetailActivityTest.player(resumed));
        // Seconds times 1000 are compared with the player's milliseconds, so 8 seconds needs a
        // position of at least 8000.
        assertTrue(JCMediaManager.instance().mediaPlayer.getCurrentPosition() >= Integer.parseInt(watched.substring(7)) * 1000);

        // Deleting empties the list in place; a new history screen then toasts 暂无数据 because there
        // are no rows.
        SwipeRows.delete(list, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        AppDriver.start(HistoryRecordActivity.class);
        assertEquals("暂无数据", AppDriver.lastToast());
    }

    @Test
    public void aWatchedSeriesCourseResumesInTheSeriesScreen() {
        // Series course "5" opened under nationId "1"; the resume Intent must carry that nationId
        // back.
        watch(new Intent(RuntimeEnvironment.getApplication(), KeChengNewDetailActivity.class).putExtra("courseId", "5").putExtra("nationId", "1"),
                "GRE词汇系列课", (KeChengNewDetailActivity screen) -> {
                    RecyclerView catalogue = screen.findViewById(R.id.recycler_directory);
                    // Waits for three catalogue rows before tapping row 1.
                    assertTrue(ContentDriver.rows(catalogue, 3));
                    ContentDriver.clickRow(catalogue, 1);
                    // The series screen's player is read from a static field, not found through a
                    // view.
                    KeChengDetailActivityTest.deviceShows(KeChengNewDetailActivity.player);
                });
        HistoryRecordActivity screen = AppDriver.start(HistoryRecordActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("GRE词汇系列课"), ContentDriver.column(list, R.id.tv_history_record_title));
        String watched = ContentDriver.column(list, R.id.tv_history_record_time).get(0);
        SwipeRows.tap(list, 0);
        Intent resume = AppDriver.nextStarted();
        assertEquals(KeChengNewDetailActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("5", resume.getStringExtra("courseId"));
        // Row 1 of this catalogue is recorded as video "9".
        assertEquals("9", resume.getStringExtra("historyVideoId"));
        assertEquals("1", resume.getStringExtra("nationId"));
        KeChengNewDetailActivity resumed = AppDriver.start(resume);
        assertTrue(ContentDriver.rows(resumed.findViewById(R.id.recycler_directory), 3));
        KeChengNewDetailActivityTest.click(resumed, R.id.new_iv_play);
        KeChengDetailActivityTest.deviceShows(KeChengNewDetailActivity.player);
        assertTrue(JCMediaManager.instance().mediaPlayer.getCurrentPosition() >= Integer.parseInt(watched.substring(7)) * 1000);
    }

    /**
     * column() is called only for its effect and its result is dropped;
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out.
     */
    private static int color(RecyclerView videos, int position) {
        ContentDriver.column(videos, R.id.tv_type);
        return ((TextView) videos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_type)).getCurrentTextColor();
    }
}
