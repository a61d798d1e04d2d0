/*
 * Checks the remarks screen, which lists the logged-in user's live-room remarks with their
 * replies, newest first. remark writes rows into the store's "liveMsgs" table, copying the live's
 * title from "lives". The screen is then read through MineDriver. A second test empties the table
 * to check the empty-list toast.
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J59: the remarks the user left in live rooms, with the lecturers' replies. */
@RunWith(RobolectricTestRunner.class)
public class MyLiuyanActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** A remark as user/addLiveMsg stores it, with the lecturer's reply. */
    private static void remark(String userId, String liveId, String content, String reply, String time) {
        // Reads the live row so the remark can carry its title as the app's stored rows do.
        JsonObject live = SERVER.store().find("lives", "liveId", liveId);
        JsonObject msg = new JsonObject();
        msg.addProperty("userId", userId);
        msg.addProperty("liveId", liveId);
        msg.addProperty("liveTitle", live.get("title").getAsString());
        msg.addProperty("content", content);
        msg.addProperty("reply", reply);
        msg.addProperty("messageTime", time);
        SERVER.store().add("liveMsgs", msg);
    }

    @Test
    public void theUsersRemarksAndRepliesShowNewestFirst() {
        // Two remarks by user 1 on lives 2 and 5, one without a reply; user 2's remark must not
        // appear.
        remark("1", "2", "请问需要托福成绩吗？", "需要，建议90分以上。", "2026-12-02 20:00:00");
        remark("1", "5", "奖学金怎么申请？", "", "2026-12-05 20:00:00");
        remark("2", "2", "别人的留言", "", "2026-12-06 20:00:00");
        MineDriver.loggedIn(SERVER.store(), "1");
        MyLiuyanActivity screen = AppDriver.start(MyLiuyanActivity.class);
        assertEquals("我的留言", MineDriver.text(screen, R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Two rows, since user 2's remark is left out.
        assertTrue(MineDriver.rows(list, 2));
        // Live 5's remark is newer (12-05 against 12-02), so it comes first; titles come from the
        // store rather than being typed in.
        assertEquals(Arrays.asList(SERVER.store().find("lives", "liveId", "5").get("title").getAsString(),
                SERVER.store().find("lives", "liveId", "2").get("title").getAsString()), MineDriver.column(list, R.id.tv_title));
        assertEquals(Arrays.asList("奖学金怎么申请？", "请问需要托福成绩吗？"), MineDriver.column(list, R.id.tv_liuyan));
        // A remark with no reply shows empty reply text.
        assertEquals(Arrays.asList("", "需要，建议90分以上。"), MineDriver.column(list, R.id.tv_huifu));
        assertEquals("2026-12-05 20:00:00", MineDriver.column(list, R.id.tv_time).get(0));
    }

    @Test
    public void noRemarksSaysThereIsNoMore() {
        MineDriver.loggedIn(SERVER.store(), "2");
        // Empties the table, including rows added by the other test, so the result does not depend
        // on test order.
        SERVER.store().rows("liveMsgs").forEach(row -> SERVER.store().remove("liveMsgs", row));
        MyLiuyanActivity screen = AppDriver.start(MyLiuyanActivity.class);
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
