/*
 * Checks the plan list, which shows four rows of its own behind user 1's login. All four fit on
 * one page, so load-more does not start, and a refresh returns to idle still holding the same four
 * rows. The add text starts no screen. Clicking a row opens the plan detail with no plan id.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J75: the placeholder plan list: four rows of its own, one page, each opening an empty detail. */
@RunWith(RobolectricTestRunner.class)
public class GuiHuaActivityTest {
    /**
     * The login helper reads user 1 from this store.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void opensWithItsFourRowsOnOnePageAndOpensTheDetailWithNoPlan() {
        // Sets up the signed-in state for user 1 from the store's record.
        MineDriver.loggedIn(SERVER.store(), "1");
        GuiHuaActivity screen = AppDriver.start(GuiHuaActivity.class);
        assertEquals("规划列表", MineDriver.text(screen, R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BGARefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        assertTrue(MineDriver.rows(list, 4));
        // A single page means load-more never begins.
        refresh.beginLoadingMore();
        assertFalse(refresh.isLoadingMore());
        refresh.beginRefreshing();
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
        // The refresh ends on its own and still yields four rows.
        assertTrue(AppDriver.waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE));
        assertEquals(4, list.getAdapter().getItemCount());

        MineDriver.click(screen, R.id.add_guihua_text);
        // The add text starts nothing.
        assertNull(AppDriver.nextStarted());
        MineDriver.clickRow(list, 2);
        Intent detail = MineDriver.opened(GuiHuaDetailActivity.class);
        // Row 2 opens the detail without a plan id.
        assertFalse(detail.hasExtra("planningId"));
    }
}
