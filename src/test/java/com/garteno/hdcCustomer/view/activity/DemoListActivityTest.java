package com.garteno.hdcCustomer.view.activity;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J78, the demo list: its first page, pull-to-refresh and load-more. */
@RunWith(RobolectricTestRunner.class)
public class DemoListActivityTest {

    /**
     * The whole flow is one test because each step depends on the list state the previous step
     * left.
     */
    @Test
    public void listFillsThenRefreshReplacesItAndAShortPageEndsLoadMore() {
        DemoListActivity screen = AppDriver.start(DemoListActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        BGARefreshLayout refresh = (BGARefreshLayout) screen.findViewById(R.id.refreshLayout);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 8));
        // The screen text ends with the refresh header's "下拉刷新" followed by the eight rows.
        assertTrue(AppDriver.screenText(screen).endsWith("下拉刷新\n0\n0\n0\n0\n0\n0\n0\n0"));

        pull(screen, list, 1);
        // Refreshing begins as soon as the finger lifts.
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
        assertTrue(AppDriver.waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE));
        assertEquals(8, list.getAdapter().getItemCount());

        // A page of 8 is shorter than the page size of 10, so there is nothing more to load.
        pull(screen, list, -1);
        // A short last page disables load-more, so the upward drag starts nothing.
        assertFalse(refresh.isLoadingMore());
        // Waiting 800 ms gives any late page time to arrive; the count must still be 8.
        AppDriver.settle(800);
        assertEquals(8, list.getAdapter().getItemCount());
    }

    /** Drags a finger down (1) or up (-1) over most of the list. */
    private static void pull(DemoListActivity screen, View list, int direction) {
        // Drags at the horizontal centre, starting 10 px inside the top edge when pulling down, or
        // inside the bottom edge when pulling up.
        float x = list.getWidth() / 2f;
        float from = direction > 0 ? 10 : list.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves of 40 px, 20 ms apart; pulling down from y=10, the finger reaches y=410 by the
        // 200 ms move.
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x,
                    from + direction * step * 40, 0));
        }
        // Lifts at 220 ms, 400 px from the start, which for a downward pull is past the refresh
        // threshold.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x,
                from + direction * 400, 0));
    }
}
