/*
 * Robolectric tests drive KeChengDetailActivity for courses seeded in one StandInServer store,
 * covering free, trial, member and bought courses. open starts the screen with a courseId and
 * waits for the title. Playback is checked through the JCVideoPlayer view and JCMediaManager's
 * static state, and downloads through Aria's task list and the file written under external
 * storage. Server effects are read back from the store's videoPlays, orders and collections rows.
 * Shares are recorded by the SharesNoted shadows, and the JCVideoPlayer statics are released after
 * each test.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.inf.AbsEntity;
import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import java.util.Arrays;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J30 a course's detail and its videos under the fee rules, J36 downloading a video for offline use, J32 liking, collecting and sharing it and its question
 * and comment entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SharesNoted.Qq.class, SharesNoted.WeChat.class, SharesNoted.Weibo.class})
public class KeChengDetailActivityTest {
    // One server and store per class; tests that change a course put its value back in a finally
    // block.
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    // The URL the player is expected to hold for video 1 of course 1.
    static final String VIDEO = Constant.VIDEOURL + "videos/1.mp4";

    @Before
    public void signIn() {
        ContentDriver.signedIn();
        // The shadows record shares in a static list, so it is cleared before each test.
        SharesNoted.SHARES.clear();
    }

    /** As when the user leaves the screen: playback ends. */
    @After
    public void leave() {
        // JCVideoPlayer keeps playback state in statics such as CURRENT_PLAYING_URL, which would
        // otherwise carry into the next test.
        JCVideoPlayer.releaseAllVideos();
    }

    /** Opens the course's detail as the lists do (courseId) and waits for it to show. */
    static KeChengDetailActivity open(String courseId, String title) {
        // Waiting on the title text means the detail reply has been bound before the caller
        // asserts.
        KeChengDetailActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), KeChengDetailActivity.class)
                .putExtra("courseId", courseId));
        assertTrue(AppDriver.waitFor(() -> title.equals(text(screen, R.id.tv_item_name))));
        return screen;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap on the view, then the main thread runs on as between a user's taps. */
    static void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JCVideoPlayerStandard player(KeChengDetailActivity screen) {
        return screen.findViewById(R.id.player_list_video);
    }

    /**
     * What the device does once a video starts: its decoder knows the video (two minutes long) and its renderer
     * hands the player a surface, so the player plays.
     */
    static void deviceShows(JCVideoPlayer player) {
        // MediaInfo(120000, 0) gives a duration of 120000 ms, the two minutes, and no preparation
        // delay. The surface texture is what moves the player on from PREPARING, which a plain
        // iv_play tap leaves it in.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.url), new ShadowMediaPlayer.MediaInfo(120000, 0));
        JCMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertTrue(AppDriver.waitFor(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING));
    }

    /** The download button, storage allowed; returns the video's file once the download is complete. */
    static File download(KeChengDetailActivity screen, String title, String videoId) {
        // Tap, then grant storage permission, then wait for the start toast. The wait for the
        // start toast is why callers reset toasts before a second download.
        click(screen, R.id.iv_download);
        AppDriver.allowPermissions(screen);
        assertTrue(AppDriver.waitFor(() -> "开始下载".equals(AppDriver.lastToast())));
        assertTrue(AppDriver.waitFor(() -> {
            List<AbsEntity> tasks = Aria.download(screen).getTotleTaskList();
            // Looks only at the newest task, whose state 1 is taken as complete, so an earlier
            // finished task cannot satisfy the wait.
            return !tasks.isEmpty() && tasks.get(tasks.size() - 1).getState() == 1;
        }));
        // Downloads land under hdcCustomer/<course title>/<videoId> in external storage.
        return new File(Environment.getExternalStorageDirectory(), "hdcCustomer/" + title + "/" + videoId);
    }

    /** The videos the server was told the user played or downloaded, as "action videoId". */
    static List<String> reports(String userId) {
        // Rows for other users are skipped, so a report line such as "play 1" is known to come
        // from the given user.
        List<String> reports = new java.util.ArrayList<>();
        for (JsonObject row : SERVER.store().rows("videoPlays")) {
            if (userId.equals(row.get("userId").getAsString())) {
                reports.add(row.get("action").getAsString() + " " + row.get("videoId").getAsString());
            }
        }
        return reports;
    }

    @Test
    public void aFreeCourseShowsItsDetailAndItsVideoPlaysAndIsReported() {
        KeChengDetailActivity screen = open("1", "美国留学申请入门");
        // The screen's time text keeps a trailing space after the date.
        assertEquals("2026-03-01 ", text(screen, R.id.tv_item_time));
        assertEquals("哈佛大学", text(screen, R.id.tv_item_school));
        assertEquals("免费", text(screen, R.id.tv_item_fee));
        assertEquals("美国", text(screen, R.id.tv_biaoqian));
        assertEquals("计算机科学", text(screen, R.id.tv_biaoqian2));
        RecyclerView videos = screen.findViewById(R.id.recyclerView_videoList);
        RecyclerView favorites = screen.findViewById(R.id.recyclerView_favorite);
        assertEquals(Arrays.asList("01讲", "02讲"), ContentDriver.column(videos, R.id.tv_type));
        assertEquals(2, favorites.getAdapter().getItemCount());
        // The bottom bar stays hidden for this free course.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_below_button).getVisibility());
        assertEquals(VIDEO, player(screen).url);
        click(screen, R.id.tv_jiangshi);
        // The teachers' text is shown in a popup WebView loaded with HTML data, so the test reads
        // what that WebView was given.
        WebView teachers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.web_jiangshi);
        assertEquals("<p>王老师，留学导师。</p>", shadowOf(teachers).getLastLoadDataWithBaseURL().data);

        // The tap only starts preparing, because no surface arrives here; the play overlay hides,
        // and a "play 1" report reaches the server.
        click(screen, R.id.iv_play);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player(screen).currentState);
        assertEquals(VIDEO, JCMediaManager.CURRENT_PLAYING_URL);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_play).getVisibility());
        assertTrue(AppDriver.waitFor(() -> reports("1").contains("play 1")));

        // The first related course opens another KeChengDetailActivity for course 3.
        ContentDriver.clickRow(favorites, 0);
        Intent favorite = AppDriver.nextStarted();
        assertEquals(KeChengDetailActivity.class.getName(), favorite.getComponent().getClassName());
        assertEquals("3", favorite.getStringExtra("courseId"));
    }

    @Test
    public void aTrialStopsAfterItsFirstMinute() {
        KeChengDetailActivity screen = open("3", "托福听力精讲");
        click(screen, R.id.iv_play);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player(screen).currentState);
        // Playback really starts, so the trial timer begins; 1.5 s later there is still no
        // purchase toast.
        deviceShows(player(screen));
        AppDriver.settle(1500);
        assertEquals(null, AppDriver.lastToast());

        // Advancing the main looper by 60 s makes the trial limit fire: a purchase toast appears,
        // the player reaches AUTO_COMPLETE and the media player is STOPPED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(AppDriver.waitFor(() -> "购买后才能观看全部".equals(AppDriver.lastToast())));
        assertEquals(JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, player(screen).currentState);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(JCMediaManager.instance().mediaPlayer).getState());
    }

    @Test
    public void aMemberCourseAsksToBuyAndItsBarOffersMembership() {
        KeChengDetailActivity screen = open("4", "雅思口语速成");
        assertEquals("会员", text(screen, R.id.tv_item_fee));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_buyVip).getVisibility());
        // For a member course the tap is refused with a toast, the player does not prepare and the
        // play overlay stays.
        click(screen, R.id.iv_play);
        assertEquals("购买后才能观看", AppDriver.lastToast());
        assertNotEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player(screen).currentState);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_play).getVisibility());

        click(screen, R.id.tv_buyVip);
        assertEquals(VipIntroduceActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFreeCoursesVideoDownloadsIntoTheAppsFolderAndThenPlaysFromThere() throws Exception {
        KeChengDetailActivity screen = open("1", "美国留学申请入门");
        File file = download(screen, "美国留学申请入门", "1");
        // The saved file must be byte-equal to the media file the server serves.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/media/video.mp4").toPath()), Files.readAllBytes(file.toPath()));
        assertTrue(AppDriver.waitFor(() -> reports("1").contains("download 1")));
        DownloadGroupEntity task = (DownloadGroupEntity) Aria.download(screen).getTotleTaskList().get(0);
        // The task alias joins several fields with ##; the test pins the exact string.
        assertEquals("美国留学申请入门##1##1##1##00:00", task.getAlias());

        // The course's second video is a download of its own.
        ContentDriver.clickRow(screen.findViewById(R.id.recyclerView_videoList), 1);
        // download waits for the start toast, so the earlier one is cleared; otherwise the wait
        // would pass on the first download's toast.
        ShadowToast.reset();
        File second = download(screen, "美国留学申请入门", "2");
        // Each video is its own task: two tasks, and both files hold the same served bytes.
        assertEquals(2, Aria.download(screen).getTotleTaskList().size());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(second.toPath()));

        KeChengDetailActivity again = open("1", "美国留学申请入门");
        // Once downloaded, a reopened screen plays from the local file path instead of the URL.
        assertEquals(file.getAbsolutePath(), player(again).url);
    }

    @Test
    public void aCourseBoughtByAPaidOrderOffersItsRefund() {
        ApplyTuiKuanActivityTest.paidOrder(SERVER.store(), "2", "9", "99.00");
        KeChengDetailActivity screen = open("9", "美国计算机专业规划");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_replenishAndRefund).getVisibility());
        click(screen, R.id.tv_refund);
        Intent refund = AppDriver.nextStarted();
        assertEquals(ApplyTuiKuanActivity.class.getName(), refund.getComponent().getClassName());
        // The refund screen gets type "3" and the course id as objectId.
        assertEquals(Arrays.asList("3", "9"), Arrays.asList(refund.getStringExtra("type"), refund.getStringExtra("objectId")));
    }

    @Test
    public void aGroupBuyersTopUpIsTheExactDifference() {
        // The store's course row is edited in place, so the finally block restores the 79.00 that
        // other tests see.
        JsonObject course = SERVER.store().find("courses", "courseId", "9");
        course.addProperty("groupBuyFee", "69.90");
        try {
            ApplyTuiKuanActivityTest.paidOrder(SERVER.store(), "3", "9", "69.90");
            click(open("9", "美国计算机专业规划"), R.id.tv_replenish);
            // The top-up is passed as the string "29.1"; 29.1 plus the 69.90 already paid is
            // 99.00, so any rounding remainder would fail the assertion.
            assertEquals("29.1", AppDriver.nextStarted().getStringExtra("payAmount"));
        } finally {
            course.addProperty("groupBuyFee", "79.00");
        }
    }

    @Test
    public void downloadsFollowTheFeeRulesAndAreNotRepeated() {
        KeChengDetailActivity paid = open("3", "托福听力精讲");
        // The paid course refuses the download even after permission; the member course refuses it
        // with a membership message.
        click(paid, R.id.iv_download);
        AppDriver.allowPermissions(paid);
        assertEquals("购买后才能下载", AppDriver.lastToast());
        KeChengDetailActivity member = open("4", "雅思口语速成");
        click(member, R.id.iv_download);
        assertEquals("购买会员后才能下载", AppDriver.lastToast());

        KeChengDetailActivity free = open("6", "美国校园生活指南");
        download(free, "美国校园生活指南", "11");
        // A second tap on an already-downloaded video is refused with a toast, and the task count
        // stays at one.
        click(free, R.id.iv_download);
        assertTrue(AppDriver.waitFor(() -> "视频已存在".equals(AppDriver.lastToast())));
        assertEquals(1, Aria.download(free).getTotleTaskList().size());
    }

    @Test
    public void likeCollectShareAndTheQuestionAndCommentEntries() {
        KeChengDetailActivity screen = open("6", "美国校园生活指南");
        click(screen, R.id.iv_star);
        assertTrue(AppDriver.waitFor(() -> "收藏成功".equals(AppDriver.lastToast())));
        // ContentDriver.icon reads the drawable id, so the selected star and thumb are checked by
        // resource.
        assertEquals(R.drawable.b_star_ok, ContentDriver.icon(screen.findViewById(R.id.iv_star)));
        click(screen, R.id.iv_agree);
        assertTrue(AppDriver.waitFor(() -> "已点赞".equals(AppDriver.lastToast())));
        assertEquals(R.drawable.b_agree_ok, ContentDriver.icon(screen.findViewById(R.id.iv_agree)));

        SharesNoted.share(screen, R.id.iv_wx);
        // The WeChat share carries the title, summary, a link with userId and courseId as query
        // parameters, and the shared image constant.
        assertEquals(Arrays.asList(SharesNoted.shared("wechat", "美国校园生活指南", "概要",
                Constant.SHARE_KC + "?userId=1&courseId=6", Constant.SHARE_IMAGE)), SharesNoted.SHARES);

        click(screen, R.id.ll_question);
        assertEquals(QuestionActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        click(screen, R.id.ll_pinglun);
        Intent comments = AppDriver.nextStarted();
        assertEquals(PingLunLiebiaoActivity.class.getName(), comments.getComponent().getClassName());
        // The comment list is opened with the course id as objectId.
        assertEquals("6", comments.getStringExtra("objectId"));

        // Opened again, the course shows as collected and liked; the star then takes the collection back.
        KeChengDetailActivity again = open("6", "美国校园生活指南");
        assertEquals(R.drawable.b_star_ok, ContentDriver.icon(again.findViewById(R.id.iv_star)));
        assertEquals(R.drawable.b_agree_ok, ContentDriver.icon(again.findViewById(R.id.iv_agree)));
        click(again, R.id.iv_star);
        assertTrue(AppDriver.waitFor(() -> "已取消收藏".equals(AppDriver.lastToast())));
        // Taking the collection back deletes the collections row; find returns null when no row
        // matches all three fields.
        assertEquals(null, SERVER.store().find("collections", "userId", "1", "objectId", "6", "type", "1"));
    }
}
