/*
 * Robolectric tests drive JifenDetailActivity against one StandInServer whose store they both seed
 * and read. Sign-ins are written as store rows before the screen opens, and taps go through click
 * so the main looper runs. Results are checked twice: on screen, and in the store's coins, signIns
 * and orders rows. The @After hook removes every sign-in and sets user 1's coin back to 100, so
 * the tests can run in any order. The payment tests check the order row the screen wrote and that
 * the balance reloads after a payment answer.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.PaidPayTask;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49 credits and the daily sign-in, J50 recharging credits. */
@RunWith(RobolectricTestRunner.class)
public class JifenDetailActivityTest {
    /**
     * As a class rule, one server and one store serve every test in the class, so changes made by
     * one test stay for the next unless restoreCredits or a finally block undoes them.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The credits screen as MineFragment opens it, for user 1, once its data has arrived. */
    private static JifenDetailActivity credits() {
        ContentDriver.signedIn();
        JifenDetailActivity screen = AppDriver.start(JifenDetailActivity.class);
        // The balance text is empty until the first server reply has been bound, so waiting for
        // any text means the screen's data has arrived before the caller asserts on it.
        assertTrue(AppDriver.waitFor(() -> text(screen, R.id.tv_myjifen).length() > 0));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String coins() {
        // Reads user 1's coin straight from the store, so a test can check the server-side balance
        // apart from what the screen shows.
        return Store.str(SERVER.store().find("coins", "userId", "1"), "coin");
    }

    private static void signedInOn(LocalDate day) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", "1");
        // LocalDate prints as yyyy-MM-dd, so a day gives for example "2026-03-05 08:00:00"; the
        // coin of 5 matches the +5 daily reward the first test expects.
        row.addProperty("signDate", day + " 08:00:00");
        row.addProperty("coin", "5");
        SERVER.store().add("signIns", row);
    }

    private static JsonObject lastOrder() {
        List<JsonObject> orders = SERVER.store().rows("orders");
        // Orders are appended, so the last row is the one the most recent pay tap created; with no
        // orders this throws IndexOutOfBoundsException.
        return orders.get(orders.size() - 1);
    }

    /** Each test starts from the seed's credits: no sign-ins, user 1 with 100. */
    @After
    public void restoreCredits() {
        // Removes every sign-in, both those seeded by signedInOn and those the screen's taps
        // created.
        for (JsonObject row : SERVER.store().rows("signIns")) {
            SERVER.store().remove("signIns", row);
        }
        // Edits user 1's coin row in place, which undoes both the sign-in rewards and the tests
        // that raise the balance to 160.
        SERVER.store().find("coins", "userId", "1").addProperty("coin", "100");
    }

    /** A tap, and the main looper run so the next tap is taken too (ButterKnife ignores taps until it has run). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signingInAddsTheDaysCreditsOnceADay() {
        JifenDetailActivity screen = credits();
        assertEquals("100", text(screen, R.id.tv_myjifen));
        assertEquals("0天", text(screen, R.id.tv_days));
        assertEquals("今日", text(screen, R.id.tv_day_one));
        assertEquals("+5", text(screen, R.id.tv_day_one_jifen));
        assertEquals("签到", text(screen, R.id.everyday_sign));

        // The first tap of the day adds the +5 shown for today: 100 + 5 = 105. The streak goes
        // from 0 to 1 day and the day-one slot switches to its signed overlay.
        click(screen, R.id.everyday_sign);
        assertTrue(AppDriver.waitFor(() -> "105".equals(text(screen, R.id.tv_myjifen))));
        assertEquals("已签到", text(screen, R.id.everyday_sign));
        assertEquals("1天", text(screen, R.id.tv_days));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_day_one_signed).getVisibility());
        assertEquals("105", coins());

        // A second tap on the same day is refused with a toast. The balance stays 105 and there is
        // still exactly one signIns row, which is the once-a-day rule.
        click(screen, R.id.everyday_sign);
        assertEquals("明天再来吧", AppDriver.lastToast());
        assertEquals("105", coins());
        assertEquals(1, SERVER.store().rows("signIns").size());
    }

    @Test
    public void aStreakEarnsItsDaysRewardAndTheWeekRowFollowsIt() {
        LocalDate today = LocalDate.now();
        // Sign-ins two days ago and yesterday make a 2-day streak, so today is the third slot of
        // the week row and earns +10. The first slot shows the first sign-in's date as MM.dd; for
        // example, 2026-03-03 becomes "03.03".
        signedInOn(today.minusDays(2));
        signedInOn(today.minusDays(1));
        JifenDetailActivity screen = credits();
        assertEquals("2天", text(screen, R.id.tv_days));
        assertEquals(today.minusDays(2).toString().substring(5).replace('-', '.'), text(screen, R.id.tv_day_one));
        assertEquals("今日", text(screen, R.id.tv_day_three));
        assertEquals("+10", text(screen, R.id.tv_day_three_jifen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_day_two_signed).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_day_three_unsign).getVisibility());

        click(screen, R.id.everyday_sign);
        // The third day's reward: 100 + 10 = 110, and the streak becomes 3 days.
        assertTrue(AppDriver.waitFor(() -> "110".equals(text(screen, R.id.tv_myjifen))));
        assertEquals("3天", text(screen, R.id.tv_days));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_day_three_signed).getVisibility());
    }

    @Test
    public void aSignInMadeEarlierTodayIsShownAndNotRepeated() {
        // The sign-in exists only on the server before the screen opens, so the label can become
        // the signed state only from the loaded data.
        signedInOn(LocalDate.now());
        JifenDetailActivity screen = credits();
        assertTrue(AppDriver.waitFor(() -> "已签到".equals(text(screen, R.id.everyday_sign))));
        assertEquals("1天", text(screen, R.id.tv_days));
        click(screen, R.id.everyday_sign);
        assertEquals("明天再来吧", AppDriver.lastToast());
        assertEquals("100", coins());
    }

    @Test
    public void rechargeOrdersTheChosenAmountAndAlipayLeavesItUnpaid() {
        JifenDetailActivity screen = credits();
        RecyclerView tiers = screen.findViewById(R.id.recycler_chongzhi_money);
        // Three tiers are listed, and the pay button starts on the first one.
        assertEquals(Arrays.asList("6元（60学分）", "30元（330学分）", "68元（680学分）"), ContentDriver.column(tiers, R.id.item_tv_jifen));
        assertEquals("立即充值6元", text(screen, R.id.btn_pay_jifen));

        // Picking the second tier moves the amount on the pay button to 30. rl_pay_zhifubao
        // selects the Alipay method before the pay tap.
        ContentDriver.clickRow(tiers, 1);
        assertEquals("立即充值30元", text(screen, R.id.btn_pay_jifen));
        click(screen, R.id.rl_pay_zhifubao);
        click(screen, R.id.btn_pay_jifen);
        // Without a shadowed SDK the Alipay call reports failure, yet the order row is still
        // written. It records payType 1, the tier's objectId 2, the amount with two decimals and
        // payStatus 0, and the balance stays 100.
        assertTrue(AppDriver.waitFor(() -> "支付失败".equals(AppDriver.lastToast())));
        JsonObject order = lastOrder();
        assertEquals(Arrays.asList("1", "5", "2", "30.00", "1", "0", "充值330学分"), Arrays.asList(Store.str(order, "userId"),
                Store.str(order, "type"), Store.str(order, "objectId"), Store.str(order, "payAmount"),
                Store.str(order, "payType"), Store.str(order, "payStatus"), Store.str(order, "title")));
        assertEquals("100", coins());
    }

    @Test
    public void rechargeByWeChatAsksTheAbsentAppAndItsReportedPaymentReloads() {
        ContentDriver.signedIn();
        // Built through an ActivityController instead of credits() so the test can pause and
        // resume the screen around the payment answer.
        ActivityController<JifenDetailActivity> controller = Robolectric.buildActivity(JifenDetailActivity.class).setup();
        JifenDetailActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.waitFor(() -> "100".equals(text(screen, R.id.tv_myjifen))));

        // With no method chosen, the order uses payType 0 and the first tier, objectId 1. WeChat
        // is not installed under Robolectric, so the screen shows its install toast.
        click(screen, R.id.btn_pay_jifen);
        assertTrue(AppDriver.waitFor(() -> "您还未安装微信,请先安装".equals(AppDriver.lastToast())));
        JsonObject order = lastOrder();
        assertEquals("1", Store.str(order, "objectId"));
        assertEquals("0", Store.str(order, "payType"));

        // Raising the stored balance before resume makes the reload visible: the screen can show
        // 160 only by fetching it again.
        SERVER.store().find("coins", "userId", "1").addProperty("coin", "160");
        controller.pause();
        // The WeChat answer is set while the screen is paused. On resume the screen reloads, sets
        // RESULT_OK, and is expected to leave Constant.isWxPaySuccess false.
        AppDriver.weChatPayAnswers(0);
        controller.resume();
        assertTrue(AppDriver.waitFor(() -> "160".equals(text(screen, R.id.tv_myjifen))));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(false, Constant.isWxPaySuccess);
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aPaidAlipayAnswerSaysSoAndReloadsTheBalance() {
        JifenDetailActivity screen = credits();
        click(screen, R.id.rl_pay_zhifubao);
        SERVER.store().find("coins", "userId", "1").addProperty("coin", "160");
        click(screen, R.id.btn_pay_jifen);
        assertTrue(AppDriver.waitFor(() -> "支付成功".equals(AppDriver.lastToast())));
        assertTrue(AppDriver.waitFor(() -> "160".equals(text(screen, R.id.tv_myjifen))));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void paymentRecordsOpenFromTheCreditsScreen() {
        JifenDetailActivity screen = credits();
        // The payment-records link opens MySettlementActivity.
        click(screen, R.id.tv_czjl);
        Intent next = AppDriver.nextStarted();
        assertEquals(MySettlementActivity.class.getName(), next.getComponent().getClassName());
    }
}
