/*
 * Tests the refund form. The form is opened with a type and objectId, looks up the user's paid
 * order and shows its number in tv_orderNo before accepting a request. paidOrder writes the paid
 * order straight into the shared store; form opens the screen and waits until that order number
 * appears. On submit, the Alipay account is checked before the account name, and a row keyed by
 * the order id as refundSerialNo is stored in "refunds". The form then finishes with RESULT_OK; a
 * repeat request or a missing paid order leaves it open.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J53: the refund form for a bought course or live. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTuiKuanActivityTest {
    /**
     * One store for the class. Each test makes its own order through nextId, so the refund rows of
     * different tests never share an order id.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** An order of user 1 that the test itself marks paid (no payment reaches the stand-in). */
    static String paidOrder(Store store, String type, String objectId, String payAmount) {
        JsonObject order = new JsonObject();
        // nextId hands out a fresh orderId on each call, which keeps repeated calls from clashing.
        order.addProperty("orderId", store.nextId("orders", "orderId"));
        order.addProperty("userId", "1");
        order.addProperty("objectId", objectId);
        order.addProperty("type", type);
        order.addProperty("title", "已付订单");
        order.addProperty("payAmount", payAmount);
        order.addProperty("payType", "1");
        order.addProperty("operateType", "0");
        order.addProperty("vipMonths", "");
        order.addProperty("orderTime", Store.now());
        // "1" marks the order paid. The last test turns this to "0" to get an unpaid order.
        order.addProperty("payStatus", "1");
        store.add("orders", order);
        return Store.str(order, "orderId");
    }

    /** The form as a detail screen opens it (type "3" course, "1" live), once its order number has arrived. */
    private static ApplyTuiKuanActivity form(String type, String objectId, String orderId) {
        ContentDriver.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyTuiKuanActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("objectId", objectId);
        ApplyTuiKuanActivity screen = AppDriver.start(intent);
        assertEquals("申请退款", text(screen, R.id.tv_title));
        // The order number is filled in only after the server answers, so it is waited for rather
        // than read at once.
        assertTrue(AppDriver.waitFor(() -> orderId.equals(text(screen, R.id.tv_orderNo))));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap, and the main looper run so the next tap is taken too (ButterKnife ignores taps until it has run). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCheckedRequestIsStoredAndClosesTheForm() {
        // The order is written with type "2", yet the form opened with type "3" for object 3 still
        // finds it, as its number appears.
        String orderId = paidOrder(SERVER.store(), "2", "3", "30.00");
        ApplyTuiKuanActivity screen = form("3", "3", orderId);

        // The missing fields are named one at a time: first the account, then the name.
        click(screen, R.id.btn_tijiao);
        assertEquals("请输入支付宝账号", AppDriver.lastToast());
        // The leading and trailing spaces are gone in the stored refundAlipayId, so the account
        // arrives trimmed.
        type(screen, R.id.et_zfb, "  pay@example.com ");
        click(screen, R.id.btn_tijiao);
        assertEquals("请输入账号名称", AppDriver.lastToast());
        type(screen, R.id.et_zfb_count, "张明");
        click(screen, R.id.btn_tijiao);
        assertTrue(AppDriver.waitFor(() -> "提交成功".equals(AppDriver.lastToast())));
        assertTrue(screen.isFinishing());
        // RESULT_OK tells the screen that opened the form that the request went in.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The refund is found by refundSerialNo equal to the order id, and it carries the form's
        // type "3", not the order's "2".
        JsonObject refund = SERVER.store().find("refunds", "refundSerialNo", orderId);
        assertNotNull(refund);
        assertEquals("pay@example.com", Store.str(refund, "refundAlipayId"));
        assertEquals("张明", Store.str(refund, "refundAlipayName"));
        assertEquals("3", Store.str(refund, "type"));
        assertEquals("1", Store.str(refund, "userId"));
    }

    @Test
    public void aSecondRequestForTheSameOrderIsRefusedWithTheServersMessage() {
        String orderId = paidOrder(SERVER.store(), "1", "2", "9.90");
        ApplyTuiKuanActivity first = form("1", "2", orderId);
        // Both forms open before either submits, so both show the order number. The second is
        // refused only when it submits after the first.
        ApplyTuiKuanActivity second = form("1", "2", orderId);
        for (ApplyTuiKuanActivity screen : new ApplyTuiKuanActivity[]{first, second}) {
            type(screen, R.id.et_zfb, "pay@example.com");
            type(screen, R.id.et_zfb_count, "张明");
        }
        click(first, R.id.btn_tijiao);
        assertTrue(AppDriver.waitFor(() -> "提交成功".equals(AppDriver.lastToast())));
        click(second, R.id.btn_tijiao);
        assertTrue(AppDriver.waitFor(() -> "该订单已申请退款".equals(AppDriver.lastToast())));
        // After the server's refusal the second form stays open.
        assertFalse(second.isFinishing());
    }

    @Test
    public void withoutAPaidOrderThereIsNothingToRefund() {
        // The order is created through paidOrder and then made unpaid by setting payStatus to "0"
        // on the row found for it.
        JsonObject unpaid = SERVER.store().find("orders", "orderId", paidOrder(SERVER.store(), "2", "9", "99.00"));
        unpaid.addProperty("payStatus", "0");
        ContentDriver.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyTuiKuanActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("objectId", "9");
        ApplyTuiKuanActivity screen = AppDriver.start(intent);
        type(screen, R.id.et_zfb, "pay@example.com");
        type(screen, R.id.et_zfb_count, "张明");
        // The wait lets the order lookup answer before the tap, so the tap meets the no-order
        // state rather than an unfinished lookup.
        AppDriver.settle(1000);
        click(screen, R.id.btn_tijiao);
        // This toast needs no wait: it is shown as soon as the click and the looper idle have run.
        assertEquals("未获取到原支付订单", AppDriver.lastToast());
        assertEquals("", text(screen, R.id.tv_orderNo));
        assertNull(SERVER.store().find("refunds", "objectId", "9"));
    }
}
