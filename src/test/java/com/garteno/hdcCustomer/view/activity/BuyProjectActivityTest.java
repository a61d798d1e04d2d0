/*
 * Tests the screen of bought items, with a courses tab and a lives tab. Its data are rows the test
 * writes straight into the store: purchases and enrolments through owns, orders through order.
 * Courses come from purchases and from paid orders without a refund; lives come from purchases of
 * type "1" and from enrolments. Both tabs list the newest first, and tapping a row opens the
 * matching detail screen with its id. The @After empties the four tables so neither test sees the
 * other's rows.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J55: the courses and lives the user bought (or booked), and opening them. */
@RunWith(RobolectricTestRunner.class)
public class BuyProjectActivityTest {
    /**
     * One server for the class. Its purchase, enrolment, order and refund rows are cleared after
     * each test.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** What user 1 owns: a row as buyCourse (J31) or a live booking writes it. */
    private static void owns(String table, String type, String objectId, String time) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", "1");
        row.addProperty("type", type);
        row.addProperty("objectId", objectId);
        // Owned rows carry an empty orderId.
        row.addProperty("orderId", "");
        row.addProperty("enrollTime", time);
        SERVER.store().add(table, row);
    }

    /** An order of user 1 for the course; paid only when the test says so (no payment reaches the stand-in). */
    private static String order(String type, String objectId, String payStatus, String time) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", SERVER.store().nextId("orders", "orderId"));
        order.addProperty("userId", "1");
        order.addProperty("objectId", objectId);
        order.addProperty("type", type);
        order.addProperty("payStatus", payStatus);
        order.addProperty("orderTime", time);
        SERVER.store().add("orders", order);
        return Store.str(order, "orderId");
    }

    @After
    public void forget() {
        // Clearing these tables keeps the first test's purchases from filling the list the second
        // test expects to be empty.
        for (String table : new String[]{"purchases", "enrolments", "orders", "refunds"}) {
            for (JsonObject row : SERVER.store().rows(table)) {
                SERVER.store().remove(table, row);
            }
        }
    }

    private static RecyclerView list(BuyProjectActivity screen, int tab) {
        // A tab's page is taken as the fragment at the same index in the fragment manager.
        Fragment page = screen.getSupportFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void boughtCoursesAndLivesAreListedAndOpen() {
        owns("purchases", "2", "5", "2026-08-02 10:00:00");
        order("2", "3", "1", "2026-08-01 10:00:00");
        owns("purchases", "1", "2", "2026-08-03 10:00:00");
        owns("enrolments", "0", "1", "2026-08-04 10:00:00");
        ContentDriver.signedIn();
        BuyProjectActivity screen = AppDriver.start(BuyProjectActivity.class);
        assertTrue(AppDriver.screenText(screen).contains("已购课程"));

        RecyclerView courses = list(screen, 0);
        assertTrue(ContentDriver.rows(courses, 2));
        // The course purchased on 08-02 (id 5) comes before the paid order from 08-01 (id 3), so
        // the rows run newest first.
        assertEquals(Arrays.asList("GRE词汇系列课", "托福听力精讲"), ContentDriver.column(courses, R.id.tv_kecheng_name));
        assertEquals("2026-08-02 10:00:00", ContentDriver.column(courses, R.id.tv_time).get(0));
        ContentDriver.clickRow(courses, 0);
        Intent series = AppDriver.nextStarted();
        assertEquals(KeChengNewDetailActivity.class.getName(), series.getComponent().getClassName());
        // The purchased course opens KeChengNewDetailActivity with nationId "1". The ordered
        // course below opens KeChengDetailActivity.
        assertEquals("5", series.getStringExtra("courseId"));
        assertEquals("1", series.getStringExtra("nationId"));
        ContentDriver.clickRow(courses, 1);
        Intent single = AppDriver.nextStarted();
        assertEquals(KeChengDetailActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("3", single.getStringExtra("courseId"));

        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The wait lets the lives page load after its tab is selected.
        AppDriver.settle(100);
        RecyclerView lives = list(screen, 1);
        assertTrue(ContentDriver.rows(lives, 2));
        // The enrolment of live 1 (08-04) comes before the purchase of live 2 (08-03). That is why
        // row 1 opens liveId "2" below.
        assertEquals(Arrays.asList("哈佛招生官在线答疑", "斯坦福商科申请直播"), ContentDriver.column(lives, R.id.tv_zhibo_name));
        assertEquals("美国", ContentDriver.column(lives, R.id.tv_content).get(1));
        assertEquals("Smith", ContentDriver.column(lives, R.id.tv_userName).get(1));
        ContentDriver.clickRow(lives, 1);
        Intent live = AppDriver.nextStarted();
        assertEquals(ZhiBoDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("2", live.getStringExtra("liveId"));
    }

    @Test
    public void unpaidAndRefundedOrdersAreNotBought() {
        // Two unpaid orders for courses 9 and 3, and a paid order for course 7 that gets a refund.
        order("2", "9", "0", "2026-08-01 10:00:00");
        order("3", "3", "0", "2026-08-01 11:00:00");
        String refunded = order("2", "7", "1", "2026-08-01 12:00:00");
        JsonObject refund = new JsonObject();
        refund.addProperty("refundSerialNo", refunded);
        // A refund row needs only refundSerialNo equal to the order id to exclude that paid order.
        SERVER.store().add("refunds", refund);
        ContentDriver.signedIn();
        BuyProjectActivity screen = AppDriver.start(BuyProjectActivity.class);
        // None of the three orders counts as bought, so the list is empty and says so with the
        // toast "没有更多数据了".
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        assertEquals(0, list(screen, 0).getAdapter().getItemCount());
    }
}
