/*
 * Tests the live detail screen against the class-wide SERVER, with the RxJava computation
 * scheduler swapped for a per-test TestScheduler so the one-minute viewer poll runs only when the
 * test moves the clock. Shadow share classes from SharesNoted record each share into SHARES. logIn
 * installs the clock, clears SHARES and signs in user "1" as a non-member. realClockAndNoTraces
 * removes the hook and deletes user 1's rows from the tables the tests write to, so tests can run
 * in any order on the shared store. open() starts a screen and waits until its title matches the
 * live's stored title; text(), toast(), texts() and player() read views, toasts and the video
 * view's private fields.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J40-J43 and J47 on the live detail: details and playing with the viewer count polled, follows and my follows,
 * booking by fee type, questions and related courses, and sharing. The minute-long polling runs on a test clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SharesNoted.Qq.class, SharesNoted.WeChat.class, SharesNoted.Weibo.class})
public class ZhiBoDetailActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    // Checked both against the video view's uri after play and against the full-screen intent's
    // playUrl extra, for live 5.
    private static final String PLAY_URL = "http://vod.app.example/videos/live5.mp4";

    // JUnit makes a new instance per test, so a poll queued on one test's clock never fires in
    // another.
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void logIn() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // SHARES is static and compared as an exact list in the sharing test, so shares from
        // earlier tests must be cleared first.
        SharesNoted.SHARES.clear();
        AppStatusManager.getInstance().setAppStatus(2);
        Constant.userId = "1";
        Constant.isLogin = true;
        // With isVip "0", the member-only live asks the user to buy membership; a test that needs
        // a member sets it to "1" itself.
        Constant.isVip = "0";
    }

    /** Drops what the test's user added: bookings, follows, and watching live 5. */
    @After
    public void realClockAndNoTraces() {
        RxJavaHooks.setOnComputationScheduler(null);
        // Only rows whose userId is "1" are dropped, so the seeded rows of other users stay in
        // place for the next test.
        for (String table : new String[]{"enrolments", "follows", "purchases", "orders"}) {
            for (JsonObject row : SERVER.store().rows(table)) {
                if ("1".equals(row.get("userId").getAsString())) {
                    SERVER.store().remove(table, row);
                }
            }
        }
        // find returns null when user 1 has no viewer row for live 5, so the row is removed only
        // when a test left one behind.
        JsonObject watching = SERVER.store().find("liveViewers", "liveId", "5", "userId", "1");
        if (watching != null) {
            SERVER.store().remove("liveViewers", watching);
        }
    }

    private static Intent detail(String liveId) {
        return new Intent(RuntimeEnvironment.getApplication(), ZhiBoDetailActivity.class).putExtra("liveId", liveId);
    }

    /** Opens the live's detail as the lists do and waits for it to be filled. */
    private static ZhiBoDetailActivity open(String liveId) {
        ZhiBoDetailActivity screen = AppDriver.start(detail(liveId));
        String title = SERVER.store().find("lives", "liveId", liveId).get("title").getAsString();
        // Comparing with the stored title rather than a literal lets one helper open any live. The
        // assert fails the test if that title never appears.
        assertTrue(AppDriver.waitFor(() -> title.equals(text(screen, R.id.tv_zhibo_title))));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean toast(String message) {
        // Only the most recent toast is compared, so when two taps give the same message a test
        // resets ShadowToast in between. Without the reset, the old toast would already match.
        return AppDriver.waitFor(() -> message.equals(AppDriver.lastToast()));
    }

    /** The texts of a view tree, one line each. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A TextView adds its text and a newline, and a ViewGroup recurses into its children by
        // index, so output follows the tree depth first. Example: a group holding TextViews "a"
        // and "b" gives "a\nb\n". A view that is neither adds nothing.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static Object player(Activity screen, String field) {
        // Reads a private field of the video view by reflection, such as playing or uri.
        return ReflectionHelpers.getField(screen.findViewById(R.id.VideoView), field);
    }

    @Test
    public void bookedLivePlaysItsViewerCountFollowsTheServerAndLeavingIsReported() {
        // Built with an ActivityController rather than open() so the test can later drive pause,
        // stop and destroy on the same screen.
        ActivityController<ZhiBoDetailActivity> controller = Robolectric.buildActivity(ZhiBoDetailActivity.class, detail("5")).setup();
        ZhiBoDetailActivity screen = controller.get();
        assertTrue(AppDriver.waitFor(() -> "剑桥学长带你逛校园".equals(text(screen, R.id.tv_zhibo_title))));
        String shown = AppDriver.screenText(screen);
        // Passing shown as the message prints the whole screen text when the check fails.
        assertTrue(shown, shown.contains("0人观看") && shown.contains("免费") && shown.contains("剑桥学长带你逛校园。"));

        // Booking live 5 succeeds with a toast, and only a booked live accepts the play tap that
        // follows.
        screen.findViewById(R.id.tv_baoming).performClick();
        assertTrue(toast("预约成功"));
        screen.findViewById(R.id.iv_play).performClick();
        assertEquals(true, player(screen, "playing"));
        assertEquals(PLAY_URL, player(screen, "uri").toString());
        // The poll subscription appears some time after play, so the test waits for it before
        // checking the viewer row the screen added for user 1.
        assertTrue(AppDriver.waitFor(() -> screen.subscription != null));
        assertNotNull(SERVER.store().find("liveViewers", "liveId", "5", "userId", "1"));

        // A second viewer joins in the store and the clock moves one minute. The next poll then
        // sees user 1's row and this one, two in all, and the count text changes to match.
        JsonObject other = new JsonObject();
        other.addProperty("liveId", "5");
        other.addProperty("userId", "2");
        SERVER.store().add("liveViewers", other);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        assertTrue(AppDriver.waitFor(() -> "2人观看".equals(text(screen, R.id.tv_watch_count))));

        screen.findViewById(R.id.iv_full_screen).performClick();
        Intent full = AppDriver.nextStarted();
        assertEquals(ZhiBoActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("5", full.getStringExtra("liveId"));
        assertEquals(PLAY_URL, full.getStringExtra("playUrl"));

        // Destroying the screen must delete user 1's viewer row. The other row is removed by hand
        // because the after-method only clears user 1's.
        controller.pause().stop().destroy();
        assertTrue(AppDriver.waitFor(() -> SERVER.store().find("liveViewers", "liveId", "5", "userId", "1") == null));
        SERVER.store().remove("liveViewers", other);
    }

    @Test
    public void playingAgainLeavesNoPollingBehindTheClosedScreen() {
        ActivityController<ZhiBoDetailActivity> controller = Robolectric.buildActivity(ZhiBoDetailActivity.class, detail("5")).setup();
        ZhiBoDetailActivity screen = controller.get();
        assertTrue(AppDriver.waitFor(() -> "剑桥学长带你逛校园".equals(text(screen, R.id.tv_zhibo_title))));
        screen.findViewById(R.id.tv_baoming).performClick();
        assertTrue(toast("预约成功"));
        screen.findViewById(R.id.iv_play).performClick();
        assertTrue(AppDriver.waitFor(() -> screen.subscription != null));
        // The first subscription is kept so the test can prove that stop then play replaces it
        // with a new one.
        Subscription first = screen.subscription;
        screen.findViewById(R.id.iv_stop).performClick();
        // Idling the main looper lets the stop tap take effect before the next play tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.iv_play).performClick();
        assertTrue(AppDriver.waitFor(() -> screen.subscription != first));

        // After destroy, a new viewer row plus a minute on the clock would change the count if any
        // poll were still subscribed. settle gives such work time to land, and the count must stay
        // at 0.
        controller.pause().stop().destroy();
        JsonObject other = new JsonObject();
        other.addProperty("liveId", "5");
        other.addProperty("userId", "2");
        SERVER.store().add("liveViewers", other);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        AppDriver.settle(1000);
        SERVER.store().remove("liveViewers", other);
        assertEquals("0人观看", text(screen, R.id.tv_watch_count));
    }

    @Test
    public void payingThenRefundingAPaidLiveSwapsItsButtons() {
        ZhiBoDetailActivity screen = open("2");
        // Before payment the refund button is INVISIBLE rather than GONE, so it keeps its place in
        // the layout.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_tuikuan).getVisibility());
        screen.findViewById(R.id.tv_baoming).performClick();
        // The paid order is stored before the checkout result is delivered, so the screen's reload
        // after RESULT_OK finds it.
        String orderId = ApplyTuiKuanActivityTest.paidOrder(SERVER.store(), "1", "2", "9.90");
        // Hands the intent the screen started for checkout back to it with RESULT_OK, as a
        // finished checkout would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(AppDriver.waitFor(() -> screen.findViewById(R.id.tv_tuikuan).getVisibility() == View.VISIBLE));
        assertEquals("已报名", text(screen, R.id.tv_baoming));

        screen.findViewById(R.id.tv_tuikuan).performClick();
        JsonObject refund = new JsonObject();
        // A refund row whose refundSerialNo is the paid order's id makes the reloaded screen treat
        // the live as not bought. The booking text returns and the button takes taps again.
        refund.addProperty("refundSerialNo", orderId);
        SERVER.store().add("refunds", refund);
        try {
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, null);
            assertTrue(AppDriver.waitFor(() -> "立即预约".equals(text(screen, R.id.tv_baoming))));
        } finally {
            // Removed in finally because the after-method clears user 1's orders and purchases but
            // not refunds.
            SERVER.store().remove("refunds", refund);
        }
        assertTrue(screen.findViewById(R.id.tv_baoming).isClickable());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_tuikuan).getVisibility());
    }

    @Test
    public void playIsRefusedUntilTheLiveIsOnAndBooked() {
        // Live 1 has not started, live 3 has ended, and live 2 passes those checks but is not
        // booked. Each refuses both play and full screen with its own toast.
        ZhiBoDetailActivity notStarted = open("1");
        notStarted.findViewById(R.id.iv_play).performClick();
        assertTrue(toast("直播还未开始"));
        ShadowToast.reset();
        notStarted.findViewById(R.id.iv_full_screen).performClick();
        assertTrue(toast("直播还未开始"));

        open("3").findViewById(R.id.iv_play).performClick();
        assertTrue(toast("直播已结束"));

        ZhiBoDetailActivity notBooked = open("2");
        notBooked.findViewById(R.id.iv_play).performClick();
        assertTrue(toast("请先去预约"));
        ShadowToast.reset();
        notBooked.findViewById(R.id.iv_full_screen).performClick();
        assertTrue(toast("请先去预约"));
        // Checking at application level shows the full-screen tap started no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(false, player(notBooked, "playing"));
    }

    @Test
    public void pollingThatFindsTheLiveEndedSaysSoAndCloses() {
        // The stored live row is held so its status can be changed while the poll is running.
        JsonObject live = SERVER.store().find("lives", "liveId", "5");
        ZhiBoDetailActivity screen = open("5");
        screen.findViewById(R.id.tv_baoming).performClick();
        assertTrue(toast("预约成功"));
        screen.findViewById(R.id.iv_play).performClick();
        assertTrue(AppDriver.waitFor(() -> screen.subscription != null));
        // Setting status "2" makes the next poll show the ended dialog. finally puts "1" back
        // because the store is shared by the class.
        live.addProperty("status", "2");
        try {
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(screen).contains("直播已结束")));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
            assertTrue(AppDriver.waitFor(screen::isFinishing));
            assertTrue(screen.subscription.isUnsubscribed());
        } finally {
            live.addProperty("status", "1");
        }
    }

    @Test
    public void followedLiveIsListedInMyFollowsUntilUnfollowed() {
        ZhiBoDetailActivity screen = open("4");
        // iv_guanzhu toggles: this tap follows the live, and a tap on a fresh screen further down
        // unfollows it.
        screen.findViewById(R.id.iv_guanzhu).performClick();
        assertTrue(toast("已关注"));

        MyCareActivity care = AppDriver.start(MyCareActivity.class);
        RecyclerView list = care.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 1
                && AppDriver.screenText(care).contains("牛津面试经验分享")));
        // The list row must show the stored followTime text unchanged.
        String followTime = SERVER.store().find("follows", "userId", "1", "liveId", "4").get("followTime").getAsString();
        assertTrue(AppDriver.screenText(care).contains(followTime));
        // Tapping the followed row reopens the detail with that live's id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(ZhiBoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("liveId"));

        open("4").findViewById(R.id.iv_guanzhu).performClick();
        assertTrue(toast("已取消关注"));
        assertNull(SERVER.store().find("follows", "userId", "1", "liveId", "4"));
        // With no follow left, the list screen reports no data with a toast instead of showing
        // rows.
        AppDriver.start(MyCareActivity.class);
        assertTrue(toast("没有更多数据了"));
    }

    @Test
    public void freeLiveIsBookedAndShownBooked() {
        ZhiBoDetailActivity screen = open("1");
        screen.findViewById(R.id.tv_baoming).performClick();
        assertTrue(toast("预约成功"));
        // Right after booking, the label changes and the button stops taking taps. A fresh screen
        // later derives its booked label from the enrolment row.
        assertEquals("已预约", text(screen, R.id.tv_baoming));
        assertFalse(screen.findViewById(R.id.tv_baoming).isClickable());
        // The enrolment is stored with objectId "1" and type "0" for user 1.
        assertNotNull(SERVER.store().find("enrolments", "userId", "1", "objectId", "1", "type", "0"));

        ZhiBoDetailActivity again = open("1");
        assertTrue(AppDriver.waitFor(() -> "已报名".equals(text(again, R.id.tv_baoming))));
        assertFalse(again.findViewById(R.id.tv_baoming).isClickable());
    }

    @Test
    public void paidLiveGoesToCheckoutAndMemberLiveAsksANonMemberToJoin() {
        ZhiBoDetailActivity paid = open("2");
        assertEquals("¥9.90", text(paid, R.id.tv_money));
        paid.findViewById(R.id.tv_baoming).performClick();
        // The checkout is started for a result, so the refund test's receiveResult can answer it
        // with request code 66.
        ShadowActivity.IntentForResult checkout = shadowOf(paid).getNextStartedActivityForResult();
        assertEquals(JieSuanCenterActivity.class.getName(), checkout.intent.getComponent().getClassName());
        assertEquals(66, checkout.requestCode);
        // The four extras are compared as one ordered list (type, objectId, payAmount,
        // operateType), so a failure shows them all at once.
        assertEquals(Arrays.asList("1", "2", "9.90", "0"), Arrays.asList(checkout.intent.getStringExtra("type"),
                checkout.intent.getStringExtra("objectId"), checkout.intent.getStringExtra("payAmount"),
                checkout.intent.getStringExtra("operateType")));

        ZhiBoDetailActivity member = open("3");
        assertEquals("会员", text(member, R.id.tv_money));
        member.findViewById(R.id.tv_baoming).performClick();
        // For a non-member the member-only live opens a confirm dialog, and its confirm button
        // leads to VipIntroduceActivity.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.screenText(member).contains("当前直播需要会员才能观看,\n是否先去购买会员?"));
        ask.findViewById(R.id.btnConfirm).performClick();
        assertEquals(VipIntroduceActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aBoughtLiveOffersARefundOnlyWithAPaidOrder() {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("userId", "1");
        purchase.addProperty("type", "1");
        purchase.addProperty("objectId", "2");
        // A purchase with an empty orderId has no paid order behind it, so the refund button stays
        // invisible. Adding a paid order for the same live makes it visible, and the button opens
        // ApplyTuiKuanActivity with type "1" and objectId "2".
        purchase.addProperty("orderId", "");
        SERVER.store().add("purchases", purchase);
        assertEquals(View.INVISIBLE, open("2").findViewById(R.id.tv_tuikuan).getVisibility());

        ApplyTuiKuanActivityTest.paidOrder(SERVER.store(), "1", "2", "9.90");
        ZhiBoDetailActivity paid = open("2");
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_tuikuan).getVisibility());
        paid.findViewById(R.id.tv_tuikuan).performClick();
        Intent refund = AppDriver.nextStarted();
        assertEquals(ApplyTuiKuanActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(refund.getStringExtra("type"), refund.getStringExtra("objectId")));
    }

    @Test
    public void aPaidLiveOrderCountsAsBought() {
        // A paid order alone, with no purchase row, is enough for the screen to show the live as
        // bought and offer a refund.
        ApplyTuiKuanActivityTest.paidOrder(SERVER.store(), "1", "2", "9.90");
        ZhiBoDetailActivity screen = open("2");
        assertTrue(AppDriver.waitFor(() -> "已报名".equals(text(screen, R.id.tv_baoming))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_tuikuan).getVisibility());
    }

    @Test
    public void memberBooksAMemberLiveAndAGuestIsToldToLogIn() {
        JsonObject user = SERVER.store().find("users", "userId", "1");
        // Both the stored user and Constant.isVip are set to "1". finally restores the store copy,
        // and logIn resets Constant.isVip before the next test.
        user.addProperty("isVip", "1");
        try {
            Constant.isVip = "1";
            ZhiBoDetailActivity member = open("3");
            member.findViewById(R.id.tv_baoming).performClick();
            assertTrue(toast("预约成功"));
            assertEquals("已预约", text(member, R.id.tv_baoming));
        } finally {
            user.addProperty("isVip", "0");
        }
        // An empty userId makes booking ask the user to log in, even though isLogin stays true.
        Constant.userId = "";
        open("4").findViewById(R.id.tv_baoming).performClick();
        assertTrue(toast("请先登录"));
    }

    @Test
    public void questionsAndRelatedCoursesOfTheLive() {
        ZhiBoDetailActivity screen = open("1");
        // Related courses load with the screen. popupWindow stays null until the questions tap, so
        // the wait checks for null before reading the popup's lines.
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(screen).contains("美国留学申请入门")));
        screen.findViewById(R.id.tv_zixunliebiao).performClick();
        assertTrue(AppDriver.waitFor(() -> ReflectionHelpers.getField(screen, "popupWindow") != null
                && texts(((PopupWindow) ReflectionHelpers.getField(screen, "popupWindow")).getContentView())
                .contains("直播会有回放吗？\n会的，结束后可回看。\n需要提前准备什么？")));

        RecyclerView courses = screen.findViewById(R.id.recyclerView_schoolList);
        // Tapping the first related course opens KeChengDetailActivity with courseId "1".
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = AppDriver.nextStarted();
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("courseId"));

        ZhiBoDetailActivity two = open("2");
        RecyclerView grid = two.findViewById(R.id.recyclerView_schoolList);
        // The current adapter is kept to prove that changing the list installs a new one with two
        // courses. In the regex, (?s) lets .* span line breaks, so both titles only need to appear
        // in that order.
        RecyclerView.Adapter first = grid.getAdapter();
        two.findViewById(R.id.tv_change_school).performClick();
        assertTrue(AppDriver.waitFor(() -> grid.getAdapter() != first && grid.getAdapter().getItemCount() == 2
                && AppDriver.screenText(two).matches("(?s).*美国商科申请系列课.*GRE词汇系列课.*")));
    }

    @Test
    public void liveWithNoQuestionsOrCoursesSaysSo() {
        ZhiBoDetailActivity screen = open("5");
        screen.findViewById(R.id.tv_zixunliebiao).performClick();
        // Live 5 has no questions and no related courses, and each tap reports that with a toast.
        assertTrue(toast("暂无数据"));
        screen.findViewById(R.id.tv_change_school).performClick();
        assertTrue(toast("没有更多数据了"));
    }

    @Test
    public void liveIsSharedToQqWeChatAndWeibo() {
        ZhiBoDetailActivity screen = open("2");
        // The share sheet is reopened for each service, and it must close after a pick.
        for (int service : new int[]{R.id.iv_qq, R.id.iv_wx, R.id.iv_wx_pyq, R.id.iv_wb}) {
            screen.findViewById(R.id.iv_share).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(service).performClick();
            assertFalse(sheet.isShowing());
        }
        // The link is SHARE_ZB with userId and liveId as query parameters. Every service gets the
        // same title, summary, link and image, recorded in tap order.
        String link = Constant.SHARE_ZB + "?userId=1&liveId=2";
        List<List<String>> expected = new ArrayList<>();
        for (String service : new String[]{"qq", "wechat", "moments", "weibo"}) {
            expected.add(Arrays.asList(service, "斯坦福商科申请直播", "概要", link, Constant.SHARE_IMAGE));
        }
        assertEquals(expected, SharesNoted.SHARES);
        // Delivering the next started intent to the screen's onNewIntent makes it toast its share
        // success message.
        Intent back = AppDriver.nextStarted();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, back);
        assertEquals("分享成功", AppDriver.lastToast());
    }
}
