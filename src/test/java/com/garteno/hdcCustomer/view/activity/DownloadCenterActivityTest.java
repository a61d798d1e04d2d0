package com.garteno.hdcCustomer.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.inf.AbsEntity;
import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.fragment.DownloadCompleteFragment;
import com.garteno.hdcCustomer.view.fragment.DownloadFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37, the download centre: downloads in progress paused and resumed, finished ones played and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCenterActivityTest {
    /**
     * Downloads and courses come from this store, shared across the class.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * Every screen here expects user 1 to be signed in first.
     */
    @Before
    public void signIn() {
        ContentDriver.signedIn();
    }

    /** Opens the centre as the "mine" page does (no extras), reading storage allowed. */
    static DownloadCenterActivity open() {
        // The centre asks for storage access on start; it is granted at once so the lists can
        // load.
        DownloadCenterActivity screen = AppDriver.start(DownloadCenterActivity.class);
        AppDriver.allowPermissions(screen);
        return screen;
    }

    /** Shows the tab (0 已下载, 1 下载中) and returns its list. */
    static RecyclerView tab(DownloadCenterActivity screen, int index, Class<? extends Fragment> page) {
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(index).select();
        // Lets the selection reach the pager before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the tab's page by its fragment class and fails the test if that page is not
        // attached.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    @Test
    public void aFinishedDownloadOpensItsCourseOrPlaysItsFileOfflineAndCanBeDeleted() {
        // Downloads course 1's video through the course screen and keeps the file, to check later
        // that deleting removes it.
        File file = KeChengDetailActivityTest.download(KeChengDetailActivityTest.open("1", "美国留学申请入门"), "美国留学申请入门", "1");
        DownloadCenterActivity screen = open();
        RecyclerView done = tab(screen, 0, DownloadCompleteFragment.class);
        assertTrue(ContentDriver.rows(done, 1));
        assertEquals(Arrays.asList("美国留学申请入门"), ContentDriver.column(done, R.id.tv_kecheng_name));

        // While online, tapping a finished row reopens its course at that video.
        SwipeRows.tap(done, 0);
        Intent course = AppDriver.nextStarted();
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("courseId"));
        assertEquals("1", course.getStringExtra("historyVideoId"));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same tap plays the file on disk instead.
        shadowOf(network).setActiveNetworkInfo(null);
        SwipeRows.tap(done, 0);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("file://" + file.getAbsolutePath(), play.getDataString());
        assertEquals("video/*", play.getType());

        // A swipe-delete removes the row, the file and the Aria task.
        SwipeRows.delete(done, 0);
        assertEquals(0, done.getAdapter().getItemCount());
        assertFalse(file.exists());
        assertTrue(Aria.download(screen).getTotleTaskList().isEmpty());
    }

    @Test
    public void aDownloadInProgressShowsItsProgressPausesResumesAndMovesToFinished() {
        KeChengDetailActivity course = KeChengDetailActivityTest.open("6", "美国校园生活指南");
        DownloadCenterActivity screen;
        RecyclerView going;
        // While the server is held up, the download stays in progress.
        synchronized (SERVER.store()) {
            KeChengDetailActivityTest.click(course, R.id.iv_download);
            AppDriver.allowPermissions(course);
            // The toast confirms the download was queued before the centre is opened.
            assertTrue(AppDriver.waitFor(() -> "开始下载".equals(AppDriver.lastToast())));
            screen = open();
            going = tab(screen, 1, DownloadFragment.class);
            assertTrue(ContentDriver.rows(going, 1));
            assertEquals(Arrays.asList("美国校园生活指南"), ContentDriver.column(going, R.id.tv_kecheng_name));
            // Nothing has arrived yet, so the progress reads 0% and the button offers 暂停.
            assertEquals(Arrays.asList("当前:0%"), ContentDriver.column(going, R.id.tv_jindu));
            assertEquals(Arrays.asList("暂停"), ContentDriver.column(going, R.id.tv_pause));

            button(going).performClick();
            assertTrue(AppDriver.waitFor(() -> Arrays.asList("继续").equals(ContentDriver.column(going, R.id.tv_pause))));
            // After the pause, the only task reports state 2.
            assertEquals(2, Aria.download(screen).getTotleTaskList().get(0).getState());
            button(going).performClick();
            // Resuming turns the button back to 暂停.
            assertTrue(AppDriver.waitFor(() -> Arrays.asList("暂停").equals(ContentDriver.column(going, R.id.tv_pause))));
        }
        // Once the lock is released the download completes and leaves the in-progress list.
        assertTrue(ContentDriver.rows(going, 0));
        RecyclerView done = tab(screen, 0, DownloadCompleteFragment.class);
        assertTrue(ContentDriver.rows(done, 1));
        assertEquals(Arrays.asList("美国校园生活指南"), ContentDriver.column(done, R.id.tv_kecheng_name));
        // Finished rows hide the pause button.
        assertEquals(View.GONE, done.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pause).getVisibility());
    }

    @Test
    public void deletingAFinishedDownloadLeavesTheNextRowWithoutATimeAndTheCoursesOtherVideosOnDisk() {
        KeChengDetailActivity course = KeChengDetailActivityTest.open("1", "美国留学申请入门");
        File kept = KeChengDetailActivityTest.download(course, "美国留学申请入门", "1");
        // Two earlier downloads of the same course: one with a time, one whose name ends after its course id.
        downloaded(course, "美国留学申请入门##1##2##9##02:05", "9");
        downloaded(course, "美国留学申请入门##1", "extra");
        DownloadCenterActivity screen = open();
        RecyclerView done = tab(screen, 0, DownloadCompleteFragment.class);
        assertTrue(ContentDriver.rows(done, 3));
        // Row 1 is the entry with a time and shows "02:05".
        assertEquals("02:05", shownTime(done, 1));

        // After this delete, the entry without a time moves up to position 1.
        SwipeRows.delete(done, 1);
        assertTrue(ContentDriver.rows(done, 2));
        // An alias that ends after the course id shows no time.
        assertEquals("", shownTime(done, 1));
        SwipeRows.delete(done, 1);
        assertTrue(ContentDriver.rows(done, 1));
        // Deleting the other two rows leaves the course's own video on disk.
        assertTrue(kept.exists());
    }

    /** A finished download of the course's folder, as the course screens start one. */
    private static void downloaded(KeChengDetailActivity screen, String alias, String fileName) {
        // The folder under external storage where the course's videos are kept, shared by every
        // download of course 1 here.
        File folder = new File(Environment.getExternalStorageDirectory(), "hdcCustomer/美国留学申请入门");
        // A one-file group: URL videos/<name>.mp4 under the video base, saved as <name> in the
        // folder and labelled by the alias.
        Aria.download(screen).load(Arrays.asList(Constant.VIDEOURL + "videos/" + fileName + ".mp4"))
                .setSubFileName(Arrays.asList(fileName)).setDownloadDirPath(folder.getAbsolutePath()).setGroupAlias(alias).start();
        List<AbsEntity> tasks = Aria.download(screen).getTotleTaskList();
        // Waits until the newest task in Aria's list reports state 1.
        assertTrue(AppDriver.waitFor(() -> tasks.get(tasks.size() - 1).getState() == 1));
    }

    /** The time the row shows, "" when it shows none. */
    private static String shownTime(RecyclerView list, int position) {
        // Called only for its layout, so every row has a view holder to read.
        ContentDriver.column(list, R.id.tv_time);
        TextView time = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_time);
        // A hidden time view counts as "" whatever text it still holds.
        return time.getVisibility() == View.VISIBLE ? time.getText().toString() : "";
    }

    /**
     * The pause/resume button of the first row, the only row in the in-progress tab.
     */
    private static View button(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pause);
    }
}
