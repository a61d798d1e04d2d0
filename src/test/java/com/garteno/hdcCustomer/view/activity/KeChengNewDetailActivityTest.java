/*
 * Robolectric tests open KeChengNewDetailActivity for seeded series courses and check its detail,
 * catalogue, related courses and purchase with credits. open passes courseId and nationId, then
 * waits for both the title and the expected number of catalogue rows. Purchases go through a
 * confirm dialog read by dialog() and confirmed by confirm(); results are checked in toasts, view
 * visibility and the store's coins, purchases, orders and videoPlays rows. Playback is read from
 * the activity's static player and JCMediaManager, which are released after each test.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33 a series course with its detail, catalogue and related courses, J31 buying a course with credits. */
@RunWith(RobolectricTestRunner.class)
public class KeChengNewDetailActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void signIn() {
        ContentDriver.signedIn();
    }

    /** As when the user leaves the screen: playback ends. */
    @After
    public void leave() {
        JCVideoPlayer.releaseAllVideos();
    }

    /** Opens the series course as the lists do (courseId, nationId) and waits for its detail and catalogue. */
    static KeChengNewDetailActivity open(String courseId, String title, int videos) {
        // Waiting for the catalogue row count as well as the title ensures both replies have been
        // bound before assertions.
        KeChengNewDetailActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), KeChengNewDetailActivity.class)
                .putExtra("courseId", courseId).putExtra("nationId", "1"));
        assertTrue(AppDriver.waitFor(() -> title.equals(text(screen, R.id.new_tv_item_name))));
        assertTrue(ContentDriver.rows(screen.findViewById(R.id.recycler_directory), videos));
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the dialog now showing. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing or it has no tvMessage view, so callers can wait
        // for a message to appear.
        TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tvMessage) : null;
        return message != null ? message.getText().toString() : null;
    }

    static void confirm() {
        // Presses the confirm button of the latest dialog and then runs the main looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSeriesCourseShowsItsDetailPlaysFromItsCatalogueAndOpensARelatedCourse() {
        KeChengNewDetailActivity screen = open("5", "GRE词汇系列课", 3);
        assertEquals("50学分", text(screen, R.id.new_tv_item_fee));
        assertEquals("斯坦福大学", text(screen, R.id.new_tv_item_school));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.new_tv_buy).getVisibility());
        RecyclerView catalogue = screen.findViewById(R.id.recycler_directory);
        // Section numbers restart per chapter, so the third row is again "第1节".
        assertEquals(Arrays.asList("第1节", "第2节", "第1节"), ContentDriver.column(catalogue, R.id.jie_directory));

        // Row 1 is free to watch: the static player prepares video 9, the play overlay hides, and
        // the id is saved in the firstVideo preferences.
        ContentDriver.clickRow(catalogue, 1);
        assertEquals(Constant.VIDEOURL + "videos/9.mp4", KeChengNewDetailActivity.player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, KeChengNewDetailActivity.player.currentState);
        assertEquals(Constant.VIDEOURL + "videos/9.mp4", JCMediaManager.CURRENT_PLAYING_URL);
        assertEquals(View.GONE, screen.findViewById(R.id.new_iv_play).getVisibility());
        assertEquals("9", screen.getSharedPreferences("firstVideo", Context.MODE_PRIVATE).getString("videoId", ""));

        ContentDriver.clickRow(catalogue, 2);
        // Row 2 is locked until purchase, shown in a dialog.
        assertEquals("购买后方可观看整套视频", dialog());

        RecyclerView related = screen.findViewById(R.id.related_recyclerView);
        assertTrue(ContentDriver.rows(related, 1));
        assertEquals(Arrays.asList("美国商科申请系列课"), ContentDriver.column(related, R.id.tv_zhiboyugao_name));
        assertEquals(Arrays.asList("会员"), ContentDriver.column(related, R.id.tv_fee));
        ContentDriver.clickRow(related, 0);
        Intent next = AppDriver.nextStarted();
        assertEquals(KeChengNewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("courseId"));
        assertEquals("1", next.getStringExtra("nationId"));
    }

    @Test
    public void enoughCreditsBuyTheCourseAndItReloadsAsBought() {
        KeChengNewDetailActivity screen = open("7", "美国租房与交通", 3);
        click(screen, R.id.new_tv_buy);
        assertEquals("确定要购买么？", dialog());
        // Confirming the purchase dialog buys the course with credits, and the seed's 100 drops to
        // 80.
        confirm();
        assertTrue(AppDriver.waitFor(() -> "购买成功".equals(AppDriver.lastToast())));
        assertTrue(AppDriver.waitFor(() -> screen.findViewById(R.id.new_tv_buy).getVisibility() == View.GONE));
        // Bought with credits: no paid order to refund or top up.
        assertEquals(View.GONE, screen.findViewById(R.id.new_ll_replenishAndRefund).getVisibility());
        assertEquals("80", SERVER.store().find("coins", "userId", "1").get("coin").getAsString());

        // The whole catalogue now plays.
        ContentDriver.clickRow(screen.findViewById(R.id.recycler_directory), 2);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, KeChengNewDetailActivity.player.currentState);
        assertEquals("14", screen.getSharedPreferences("firstVideo", Context.MODE_PRIVATE).getString("videoId", ""));
    }

    @Test
    public void tooFewCreditsOfferTheRechargeScreenAndASignedOutUserIsAskedToSignIn() {
        // User 2 lacks the credits. The first confirm tries the purchase, and the second confirms
        // the low-balance dialog, which opens JifenDetailActivity; no purchases row is written.
        Constant.userId = "2";
        KeChengNewDetailActivity screen = open("5", "GRE词汇系列课", 3);
        click(screen, R.id.new_tv_buy);
        confirm();
        assertTrue(AppDriver.waitFor(() -> "你的学分不足，充值后即可观看视频。".equals(dialog())));
        assertEquals("余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        confirm();
        assertEquals(JifenDetailActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertEquals(null, SERVER.store().find("purchases", "userId", "2", "objectId", "5"));

        // An empty userId counts as signed out, and buying asks the user to sign in.
        Constant.userId = "";
        KeChengNewDetailActivity signedOut = open("5", "GRE词汇系列课", 3);
        click(signedOut, R.id.new_tv_buy);
        confirm();
        assertTrue(AppDriver.waitFor(() -> "请先登录".equals(AppDriver.lastToast())));
    }

    @Test
    public void theFirstTapOnPlayReportsTheFirstVideo() {
        KeChengNewDetailActivity screen = open("7", "美国租房与交通", 3);
        click(screen, R.id.new_iv_play);
        // With no row chosen, play reports video 12 to the server.
        assertTrue(AppDriver.waitFor(() -> SERVER.store().find("videoPlays", "userId", "1", "videoId", "12") != null));
    }

    @Test
    public void closingTheCourseStopsItsPlaybackClock() {
        // Threads alive before setup are excluded, so exactly one new "Timer-" thread belongs to
        // this screen. After back and destroy, that thread must end.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<KeChengNewDetailActivity> controller = Robolectric.buildActivity(KeChengNewDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KeChengNewDetailActivity.class).putExtra("courseId", "5")).setup();
        List<Thread> clocks = new ArrayList<>(Thread.getAllStackTraces().keySet());
        clocks.removeIf(thread -> before.contains(thread) || !thread.getName().startsWith("Timer-"));
        assertEquals(1, clocks.size());
        click(controller.get(), R.id.new_iv_back);
        controller.pause().stop().destroy();
        assertTrue(AppDriver.waitFor(() -> !clocks.get(0).isAlive()));
    }

    @Test
    public void aGroupBuyersTopUpIsTheExactDifference() {
        JsonObject course = SERVER.store().find("courses", "courseId", "5");
        // 10.1 plus the 39.90 paid is 50.00, the 50 shown as this course's fee.
        course.addProperty("groupBuyFee", "39.90");
        String orderId = ApplyTuiKuanActivityTest.paidOrder(SERVER.store(), "3", "5", "39.90");
        try {
            KeChengNewDetailActivity screen = open("5", "GRE词汇系列课", 3);
            click(screen, R.id.new_tv_replenish);
            assertEquals("10.1", AppDriver.nextStarted().getStringExtra("payAmount"));
        } finally {
            // Restores the empty groupBuyFee and removes the paid order, since the class shares
            // the store.
            course.addProperty("groupBuyFee", "");
            SERVER.store().remove("orders", SERVER.store().find("orders", "orderId", orderId));
        }
    }

    @Test
    public void aMemberCourseLetsNonMembersWatchItsFirstTwoVideosOnly() {
        KeChengNewDetailActivity screen = open("2", "美国商科申请系列课", 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.new_tv_buyVip).getVisibility());
        RecyclerView catalogue = screen.findViewById(R.id.recycler_directory);
        // Row 2 is past the two free videos, so a non-member gets a toast and the play overlay
        // stays, while row 1 still plays.
        ContentDriver.clickRow(catalogue, 2);
        assertEquals("会员才可以观看呦！", AppDriver.lastToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.new_iv_play).getVisibility());
        ContentDriver.clickRow(catalogue, 1);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, KeChengNewDetailActivity.player.currentState);
        assertEquals(View.GONE, screen.findViewById(R.id.new_iv_play).getVisibility());
    }
}
