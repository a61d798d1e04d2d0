package com.garteno.hdcCustomer.view.activity;

import android.support.v7.widget.RecyclerView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J54: the user's payment records, paged. */
@RunWith(RobolectricTestRunner.class)
public class MySettlementActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** Orders of user 2 as commitOrder keeps them, one a day, a VIP order first; the test pays all but the last. */
    private static void ordersOfUser2(int count) {
        // Order 1 is the VIP order (type "0", 30.00) and every later order is a credit top-up
        // (type "5", 6.00). Order i is dated day i of the month, so a higher i is newer.
        for (int i = 1; i <= count; i++) {
            JsonObject order = new JsonObject();
            order.addProperty("orderId", SERVER.store().nextId("orders", "orderId"));
            order.addProperty("userId", "2");
            order.addProperty("objectId", i == 1 ? "99" : "1");
            order.addProperty("type", i == 1 ? "0" : "5");
            order.addProperty("title", i == 1 ? "会员1个月" : "充值60学分");
            order.addProperty("payAmount", i == 1 ? "30.00" : "6.00");
            order.addProperty("payType", i == 1 ? "0" : "1");
            order.addProperty("operateType", "0");
            order.addProperty("vipMonths", i == 1 ? "1" : "");
            order.addProperty("orderTime", String.format("2026-07-%02d 10:00:00", i));
            // Only the last order stays unpaid. With count 12, orders 1 to 11 are paid, and the
            // test expects exactly 11 rows, so the unpaid one must not be listed.
            order.addProperty("payStatus", i < count ? "1" : "0");
            SERVER.store().add("orders", order);
        }
    }

    @Test
    public void theUsersOrdersAreListedNewestFirstPageByPage() {
        ordersOfUser2(12);
        ContentDriver.signedIn();
        // Set after signedIn, so whatever user signedIn leaves in Constant.userId is replaced by
        // the owner of the seeded orders.
        Constant.userId = "2";
        MySettlementActivity screen = AppDriver.start(MySettlementActivity.class);
        assertTrue(AppDriver.screenText(screen).contains("充值记录"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BGARefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        assertTrue(ContentDriver.rows(list, 10));
        // The newest paid order (i = 11) comes first. Its number column reads "11", and row 10
        // reads "1".
        assertEquals(Arrays.asList("11", "充值60学分", "2026-07-11 10:00:00", "6.00"), row(list, 0));

        refresh.beginLoadingMore();
        assertTrue(ContentDriver.rows(list, 11));
        assertEquals(Arrays.asList("1", "会员1个月", "2026-07-01 10:00:00", "30.00"), row(list, 10));
        // Row 10 is the type "0" order, which the type column shows as "会员".
        assertEquals("会员", ContentDriver.column(list, R.id.tv_type).get(10));
        // Waits for the first load-more to finish, so that the check below sees a new load start
        // rather than the one already in flight.
        assertTrue(AppDriver.waitFor(() -> !refresh.isLoadingMore()));
        refresh.beginLoadingMore();
        // All 11 rows are in, so another pull must not enter the loading state.
        assertFalse(refresh.isLoadingMore());
    }

    @Test
    public void aUserWithoutOrdersIsToldThereIsNoMore() {
        ContentDriver.signedIn();
        MySettlementActivity screen = AppDriver.start(MySettlementActivity.class);
        // This test does not switch to user 2, so it relies on the signed-in user having no orders
        // in the store.
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * Gathers one row's number, title, time and amount in that order. Each column is read as a
     * whole list and then indexed, so position must be below the row count.
     */
    private static List<String> row(RecyclerView list, int position) {
        return Arrays.asList(ContentDriver.column(list, R.id.tv_mysettlement_num).get(position),
                ContentDriver.column(list, R.id.tv_title).get(position),
                ContentDriver.column(list, R.id.tv_time).get(position),
                ContentDriver.column(list, R.id.tv_payMoney).get(position));
    }
}
