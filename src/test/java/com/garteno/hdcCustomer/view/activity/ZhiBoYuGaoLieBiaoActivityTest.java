/*
 * Checks the announcements list against the class-wide SERVER. The first test signs in, waits for
 * three rows, reads the whole screen text to check order and labels, and taps a row to check the
 * intent it starts. The second sets lives 1 and 4 to status "1" in the store, refreshes, and
 * checks their new labels. It restores status "0" in finally because the store is shared by the
 * class.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J39, the announcements (直播栏): previews and running lives (annoucType "1") newest first, labelled; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ZhiBoYuGaoLieBiaoActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void announcementsAreListedLabelledAndOpenTheirDetail() {
        AppStatusManager.getInstance().setAppStatus(2);
        Constant.userId = "1";
        Constant.isLogin = true;
        ZhiBoYuGaoLieBiaoActivity screen = AppDriver.start(ZhiBoYuGaoLieBiaoActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waiting on the row count and a known title together makes sure the rows are bound with
        // their texts before the screen text is read.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3
                && AppDriver.screenText(screen).contains("斯坦福商科申请直播")));
        String shown = AppDriver.screenText(screen);
        assertTrue(shown, shown.contains("直播栏"));
        // The exact string pins the order of the rows, latest time first, and the label each row
        // gets.
        assertTrue(shown, shown.contains("牛津面试经验分享\n2026-12-25 19:00:00\n预告\n[image]\n哈佛招生官在线答疑\n2026-12-20 19:00:00\n预告\n"
                + "[image]\n斯坦福商科申请直播\n2026-12-17 10:00:00\n直播中"));
        View running = list.findViewHolderForAdapterPosition(2).itemView;
        // The running live's row, at position 2, hides its preview label with GONE rather than
        // leaving blank space.
        assertEquals(View.GONE, running.findViewById(R.id.tv_liebiao_yg).getVisibility());

        // Position 1 holds live 1, so its tap opens ZhiBoDetailActivity with liveId "1".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(ZhiBoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("liveId"));
    }

    @Test
    public void previewsThatWentLiveAreLabelledLiveAfterARefresh() {
        ContentDriver.signedIn();
        ZhiBoYuGaoLieBiaoActivity screen = AppDriver.start(ZhiBoYuGaoLieBiaoActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The lives are changed only after the first load, so the labels can update only through
        // the refresh.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3));
        for (String liveId : new String[]{"1", "4"}) {
            SERVER.store().find("lives", "liveId", liveId).addProperty("status", "1");
        }
        // beginRefreshing reloads through the refresh layout as a pull would. The wait ends once
        // no preview label text is left on screen.
        try {
            ((BGARefreshLayout) screen.findViewById(R.id.refreshLayout)).beginRefreshing();
            assertTrue(AppDriver.waitFor(() -> !AppDriver.screenText(screen).contains("预告")));
            String shown = AppDriver.screenText(screen);
            assertTrue(shown, shown.contains("牛津面试经验分享\n2026-12-25 19:00:00\n直播中\n[image]\n哈佛招生官在线答疑\n2026-12-20 19:00:00\n直播中"));
        } finally {
            for (String liveId : new String[]{"1", "4"}) {
                SERVER.store().find("lives", "liveId", liveId).addProperty("status", "0");
            }
        }
    }
}
