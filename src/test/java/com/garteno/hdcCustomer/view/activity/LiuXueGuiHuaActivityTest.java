/*
 * Opens the plan list as a logged-in user from SERVER's store, once with the "flag" extra set to
 * "all" and once without it. The tests check the title, the rows the screen loads from the server,
 * and the screens its row and buttons open. Without the flag the screen lists only the user's own
 * plans and hides both buttons. plans sets the login state through MineDriver.loggedIn before it
 * starts the activity, so that state is already in place when the screen loads.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J72, the plan list: all published plans (flag "all"), or the user's own. */
@RunWith(RobolectricTestRunner.class)
public class LiuXueGuiHuaActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * A null flag leaves the extra out altogether rather than putting a null value; this is the
     * same form the "my plans" button produces, as the hasExtra check in the first test shows.
     */
    private static LiuXueGuiHuaActivity plans(String userId, String flag) {
        MineDriver.loggedIn(SERVER.store(), userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiuXueGuiHuaActivity.class);
        return AppDriver.start(flag == null ? intent : intent.putExtra("flag", flag));
    }

    @Test
    public void allPlansAsTheHomePageOpensThemShowEachStateAndOpenTheirDetail() {
        LiuXueGuiHuaActivity screen = plans("1", "all");
        assertEquals("规划列表", MineDriver.text(screen, R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The two published plans come newest first, and the first row carries planningId "2",
        // which the detail screen receives.
        assertTrue(MineDriver.rows(list, 2));
        assertEquals(Arrays.asList("规划中", "已规划"), MineDriver.column(list, R.id.item_guihua_status));
        assertEquals(Arrays.asList("2026-11-01 10:00:00", "2026-10-01 10:00:00"), MineDriver.column(list, R.id.tv_time));
        assertEquals(Arrays.asList("18", "18"), MineDriver.column(list, R.id.tv_age));
        MineDriver.clickRow(list, 0);
        assertEquals("2", MineDriver.opened(GuiHuaDetailActivity.class).getStringExtra("planningId"));
        // The myguihua button reopens this same screen without the flag, that is, as the user's
        // own list.
        MineDriver.click(screen, R.id.myguihua);
        assertFalse(MineDriver.opened(LiuXueGuiHuaActivity.class).hasExtra("flag"));
        MineDriver.click(screen, R.id.btn_quTianBiao);
        MineDriver.opened(AddLiuXueGuiHuaActivity.class);
    }

    @Test
    public void mineListsTheUsersOwnPlansPublishedOrNot() {
        // User 2 owns three plans, including an unpublished one, which only this mode lists.
        LiuXueGuiHuaActivity screen = plans("2", null);
        assertEquals("我的规划", MineDriver.text(screen, R.id.tv_title));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_quTianBiao).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.myguihua).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(MineDriver.rows(list, 3));
        assertEquals(Arrays.asList("未公开的规划。", "想去英国读艺术设计硕士。", "希望申请美国计算机本科。"), MineDriver.column(list, R.id.tv_content));
    }

    @Test
    public void aUserWithoutPlansIsToldThereIsNoMore() {
        // User 1 owns no plans, so the screen only shows the no-more-data toast and keeps its
        // adapter empty.
        LiuXueGuiHuaActivity screen = plans("1", null);
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
