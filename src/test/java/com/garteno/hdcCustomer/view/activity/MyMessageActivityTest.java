/*
 * Checks the messages screen, which lists the logged-in user's messages newest first and loads
 * them in pages. The first test reads the seeded messages of user 1. The second adds ten messages
 * for user 2, then pulls for more through the BGARefreshLayout until nothing is left.
 */
package com.garteno.hdcCustomer.view.activity;

import android.support.v7.widget.RecyclerView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J58: the user's messages: those to every user and those to the user, newest first, page by page. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void theUsersMessagesShowNewestFirst() {
        // User 1 sees exactly the two seeded messages, with 12-10 ahead of 12-01.
        MineDriver.loggedIn(SERVER.store(), "1");
        MyMessageActivity screen = AppDriver.start(MyMessageActivity.class);
        assertEquals("我的消息", MineDriver.text(screen, R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(MineDriver.rows(list, 2));
        assertEquals(Arrays.asList("课程上新", "系统通知"), MineDriver.column(list, R.id.tv_message_title));
        assertEquals(Arrays.asList("2026-12-10 09:00:00", "2026-12-01 09:00:00"), MineDriver.column(list, R.id.tv_time));
        assertEquals("托福听力精讲已上线。", MineDriver.column(list, R.id.tv_content).get(0));
    }

    @Test
    public void anotherUsersMessagesStayHisAndMoreComePageByPage() {
        // Ten messages for user 2 dated 2027-01-01 to 2027-01-10; %02d pads the day, so day 3
        // gives "2027-01-03 09:00:00".
        for (int day = 1; day <= 10; day++) {
            JsonObject message = new JsonObject();
            message.addProperty("messageId", SERVER.store().nextId("messages", "messageId"));
            message.addProperty("userId", "2");
            message.addProperty("flag", "0");
            message.addProperty("title", "通知" + day);
            message.addProperty("content", "第" + day + "条");
            message.addProperty("pushTime", String.format("2027-01-%02d 09:00:00", day));
            SERVER.store().add("messages", message);
        }
        MineDriver.loggedIn(SERVER.store(), "2");
        MyMessageActivity screen = AppDriver.start(MyMessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BGARefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // The first page holds exactly the ten new messages, with day 10 first, though twelve
        // exist in all.
        assertTrue(MineDriver.rows(list, 10));
        assertEquals("通知10", MineDriver.column(list, R.id.tv_message_title).get(0));

        // Loading more adds the two older messages user 2 also sees, which makes twelve.
        refresh.beginLoadingMore();
        assertTrue(MineDriver.rows(list, 12));
        assertEquals(Arrays.asList("规划已完成", "系统通知"), MineDriver.column(list, R.id.tv_message_title).subList(10, 12));
        // Waits for that load to end before asking for more.
        assertTrue(AppDriver.waitFor(() -> !refresh.isLoadingMore()));
        refresh.beginLoadingMore();
        // With every message loaded, asking again does not start another load.
        assertFalse(refresh.isLoadingMore());
    }
}
