/*
 * Checks checkout: the order each payment choice writes to the store, how Alipay and WeChat
 * answers are handled, VIP membership, and the two cases that refuse to order. checkout() signs in
 * and builds the Intent with all five extras, using null where a case has none; VIP passes null
 * type and objectId and gives vipMonths. Tests read the newest order row to see what the screen
 * sent. A WeChat answer is given through AppDriver.weChatPayAnswers while the checkout is paused,
 * and the checkout acts on it when resumed, finishing with RESULT_OK on success.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.PaidPayTask;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J48: checkout of a course, group buy, live or VIP membership, paid by Alipay or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class JieSuanCenterActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The checkout as a course, group buy or live detail opens it (VIP: type and objectId null). */
    private static Intent checkout(String type, String objectId, String payAmount, String operateType, String vipMonths) {
        ContentDriver.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JieSuanCenterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("objectId", objectId);
        intent.putExtra("payAmount", payAmount);
        intent.putExtra("operateType", operateType);
        intent.putExtra("vipMonths", vipMonths);
        return intent;
    }

    private static JsonObject lastOrder() {
        // The newest order is the last row; the method returns null when there are no orders.
        List<JsonObject> orders = SERVER.store().rows("orders");
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    private static String field(JsonObject row, String name) {
        return Store.str(row, name);
    }

    /** A tap, and the main looper run so the next tap is taken too (ButterKnife ignores taps until it has run). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void courseIsOrderedAndAlipayLeavesItUnpaid() {
        // Type "2", objectId "3", amount 30.00 and operateType "0": a course bought outright.
        Activity screen = AppDriver.start(checkout("2", "3", "30.00", "0", null));
        assertTrue(AppDriver.screenText(screen).contains("结算中心"));
        assertTrue(AppDriver.screenText(screen).contains("30.00"));

        click(screen, R.id.btn_pay);
        // Without a paid Alipay answer the screen toasts 支付失败; the order stays at payStatus "0"
        // and no purchase row is written.
        assertTrue(AppDriver.waitFor(() -> "支付失败".equals(AppDriver.lastToast())));
        JsonObject order = lastOrder();
        assertEquals("1", field(order, "userId"));
        assertEquals("2", field(order, "type"));
        assertEquals("3", field(order, "objectId"));
        assertEquals("托福听力精讲", field(order, "title"));
        assertEquals("30.00", field(order, "payAmount"));
        // payType "1" is Alipay, the default; the WeChat order below has "0".
        assertEquals("1", field(order, "payType"));
        assertEquals("0", field(order, "payStatus"));
        assertNull(SERVER.store().find("purchases", "userId", "1", "objectId", "3"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void groupBuyRestByWeChatAsksTheAbsentAppAndAReportedPaymentCloses() {
        ActivityController<JieSuanCenterActivity> controller =
                Robolectric.buildActivity(JieSuanCenterActivity.class, checkout("3", "3", "10.0", "1", null)).setup();
        JieSuanCenterActivity screen = controller.get();
        // Idles before the first tap, as the note on click requires.
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.iv_pay_wx);
        click(screen, R.id.btn_pay);
        // The WeChat app is not installed, so the screen says so after writing the order.
        assertTrue(AppDriver.waitFor(() -> "您还未安装微信,请先安装".equals(AppDriver.lastToast())));
        JsonObject order = lastOrder();
        assertEquals("3", field(order, "type"));
        assertEquals("1", field(order, "operateType"));
        // The amount "10.0" is stored with two decimals as "10.00".
        assertEquals("10.00", field(order, "payAmount"));
        assertEquals("0", field(order, "payType"));
        assertFalse(screen.isFinishing());

        // The answer with code -2 finishes its own screen and toasts 支付失败; after resume the
        // checkout stays open.
        controller.pause();
        assertTrue(AppDriver.weChatPayAnswers(-2).isFinishing());
        assertEquals("支付失败", AppDriver.lastToast());
        controller.resume();
        assertFalse(screen.isFinishing());

        controller.pause();
        // Code 0 toasts 支付成功, and on resume the checkout finishes with RESULT_OK.
        assertTrue(AppDriver.weChatPayAnswers(0).isFinishing());
        assertEquals("支付成功", AppDriver.lastToast());
        controller.resume();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // isWxPaySuccess is false again after resume, and a group buy leaves isVip at "0".
        assertFalse(Constant.isWxPaySuccess);
        assertEquals("0", Constant.isVip);
    }

    @Test
    public void aVipPaidByWeChatMakesAMember() {
        ActivityController<JieSuanCenterActivity> controller =
                Robolectric.buildActivity(JieSuanCenterActivity.class, checkout(null, null, "30.00", null, "1")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        click(controller.get(), R.id.iv_pay_wx);
        click(controller.get(), R.id.btn_pay);
        assertTrue(AppDriver.waitFor(() -> "您还未安装微信,请先安装".equals(AppDriver.lastToast())));
        controller.pause();
        AppDriver.weChatPayAnswers(0);
        controller.resume();
        assertTrue(controller.get().isFinishing());
        // A paid VIP checkout sets isVip to "1".
        assertEquals("1", Constant.isVip);
    }

    @Test
    public void vipIsOrderedForItsMonthsUnlessTheUserIsAMember() {
        Activity screen = AppDriver.start(checkout(null, null, "80.00", null, "3"));
        click(screen, R.id.btn_pay);
        assertTrue(AppDriver.waitFor(() -> "支付失败".equals(AppDriver.lastToast())));
        JsonObject order = lastOrder();
        // A VIP order has type "0", objectId "99" and a title built from the months; vipMonths "3"
        // gives 会员3个月.
        assertEquals("0", field(order, "type"));
        assertEquals("99", field(order, "objectId"));
        assertEquals("3", field(order, "vipMonths"));
        assertEquals("会员3个月", field(order, "title"));
        assertEquals("0", Constant.isVip);

        int orders = SERVER.store().rows("orders").size();
        // With isVip "1" the screen refuses before ordering, so the order count stays the same.
        Constant.isVip = "1";
        click(screen, R.id.btn_pay);
        assertEquals("您已经是会员了", AppDriver.lastToast());
        assertEquals(orders, SERVER.store().rows("orders").size());
    }

    @Test
    public void withoutAnAmountNothingIsOrdered() {
        int orders = SERVER.store().rows("orders").size();
        // An empty payAmount gives a toast and no order.
        Activity screen = AppDriver.start(checkout(null, null, "", null, "1"));
        click(screen, R.id.btn_pay);
        assertEquals("未获取到支付金额", AppDriver.lastToast());
        assertEquals(orders, SERVER.store().rows("orders").size());
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aPaidAlipayAnswerSaysSoAndCloses() {
        Activity live = AppDriver.start(checkout("1", "2", "9.90", "0", null));
        click(live, R.id.btn_pay);
        assertTrue(AppDriver.waitFor(() -> "支付成功".equals(AppDriver.lastToast())));
        assertTrue(live.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        // The toast and RESULT_OK come from the Alipay answer, while the stored order keeps
        // payStatus "0".
        assertEquals("0", field(lastOrder(), "payStatus"));
        assertEquals("0", Constant.isVip);

        Activity vip = AppDriver.start(checkout(null, null, "30.00", null, "1"));
        click(vip, R.id.btn_pay);
        // A paid VIP checkout finishes and sets isVip to "1".
        assertTrue(AppDriver.waitFor(vip::isFinishing));
        assertEquals("1", Constant.isVip);
    }
}
