package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17, the news lists: the home nation's news, paged, and the hot news of every nation. */
@RunWith(RobolectricTestRunner.class)
public class ZiXunListActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void newsOfTheHomeNationAndHotNewsOpenTheirDetail() {
        ContentDriver.signedIn();
        ZiXunListActivity screen = AppDriver.start(ZiXunListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        RecyclerView hot = screen.findViewById(R.id.recyclerView_hot);
        assertTrue(ContentDriver.rows(list, 3));
        assertTrue(ContentDriver.rows(hot, 2));
        // Rows come newest first, and each time column shows the date followed by one space.
        assertEquals(Arrays.asList("美国奖学金申请时间表", "美国签证面签准备", "2027年美国本科申请趋势"),
                ContentDriver.column(list, R.id.tv_zixun_name));
        assertEquals(Arrays.asList("2026-12-01 ", "2026-11-15 ", "2026-11-01 "), ContentDriver.column(list, R.id.tv_zixun_time));
        assertEquals(Arrays.asList("英国硕士一年制解析", "2027年美国本科申请趋势"), ContentDriver.column(hot, R.id.tv_school_name));

        // Row 1 is the middle item, whose newsId is "2".
        Intent detail = ContentDriver.openRow(list, 1);
        assertEquals(ZiXunDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("newsId"));
        assertEquals("4", ContentDriver.openRow(hot, 0).getStringExtra("newsId"));
    }

    @Test
    public void loadMoreAddsTheNextPageUntilTheLastAndRefreshStartsOver() {
        List<JsonObject> added = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // deepCopy leaves the stored template row unchanged while the copy gets a new id,
            // nation and title. The ids run from "301" to "3012" and the day of the month follows
            // i, so item 12 is the newest.
            JsonObject news = SERVER.store().rows("news").get(2).deepCopy();
            news.addProperty("newsId", "30" + i);
            news.addProperty("nationId", "3");
            news.addProperty("title", "澳洲新闻" + i);
            news.addProperty("publishTime", String.format("2026-10-%02d 09:00:00", i));
            added.add(SERVER.store().add("news", news));
        }
        try {
            ContentDriver.signedIn();
            Constant.nationId = "3";
            ZiXunListActivity screen = AppDriver.start(ZiXunListActivity.class);
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            BGARefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
            // With twelve rows and a page size of ten, the first load shows items 12 down to 3.
            assertTrue(ContentDriver.rows(list, 10));
            assertEquals("澳洲新闻12", ContentDriver.column(list, R.id.tv_zixun_name).get(0));

            refresh.beginLoadingMore();
            // Loading more appends the remaining two rows, ending with the oldest, item 1.
            assertTrue(ContentDriver.rows(list, 12));
            assertEquals("澳洲新闻1", ContentDriver.column(list, R.id.tv_zixun_name).get(11));
            assertTrue(AppDriver.waitFor(() -> !refresh.isLoadingMore()));
            refresh.beginLoadingMore();
            // Once the last page is in, a further load-more request does not start loading.
            assertEquals(false, refresh.isLoadingMore());

            refresh.beginRefreshing();
            // A refresh starts over from the first page, so the list is back to ten rows.
            assertTrue(ContentDriver.rows(list, 10));
            assertTrue(AppDriver.waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE));
        } finally {
            for (JsonObject news : added) {
                SERVER.store().remove("news", news);
            }
        }
    }

    @Test
    public void aNationWithoutNewsSaysThereIsNoMore() {
        ContentDriver.signedIn();
        Constant.nationId = "3";
        ZiXunListActivity screen = AppDriver.start(ZiXunListActivity.class);
        // With nothing to show, the first load already reports that there is no more data, and the
        // adapter stays empty.
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
