/*
 * Drives the collection screen in Robolectric against StandInServer, whose store the tests fill
 * with rows shaped like the app's own collections. collected writes a row straight into the
 * "collections" table and does not go through the app. collections() starts the screen and checks
 * its title. Each test then reads the RecyclerView through MineDriver to check the row order, the
 * type filter and which detail activity a tapped row opens. Each row carries a userId, so the user
 * passed to MineDriver.loggedIn decides which seeded rows can appear.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J60: what the user collected, newest first, filtered by type, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    /**
     * As a ClassRule, one server is started for the whole class and serves both tests.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** A collection as user/addCollection stores it. */
    private static void collected(String userId, String type, String objectId, String time) {
        // The type is a code string; the tests show "0" opening a school, "1" a course, "2" a news
        // item and "3" a case.
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("objectId", objectId);
        row.addProperty("type", type);
        row.addProperty("collectionTime", time);
        // The row goes into the store directly, so no app request or toast confirms it.
        SERVER.store().add("collections", row);
    }

    /**
     * Checks only the title; callers wait for the list contents themselves through MineDriver.rows
     * or AppDriver.waitFor.
     */
    private static MyCollectionActivity collections() {
        MyCollectionActivity screen = AppDriver.start(MyCollectionActivity.class);
        assertEquals("我的收藏", MineDriver.text(screen, R.id.tv_title));
        return screen;
    }

    @Test
    public void aPlanCollectedOnItsDetailIsListedAndOpensIt() {
        // Seeds a type "2" row for user 1, which the second row later opens as news 1 in
        // ZiXunDetailActivity.
        collected("1", "2", "1", "2026-12-01 10:00:00");
        MineDriver.loggedIn(SERVER.store(), "1");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GuiHuaDetailActivity.class).putExtra("planningId", "1");
        GuiHuaDetailActivity plan = AppDriver.start(detail);
        assertTrue(AppDriver.waitFor(() -> "李同学".equals(MineDriver.text(plan, R.id.tv_plan_name))));
        // Collecting the plan through its star goes through the app, and the success toast shows
        // the server accepted it.
        MineDriver.click(plan, R.id.iv_xing);
        assertTrue(AppDriver.waitFor(() -> "收藏成功".equals(AppDriver.lastToast())));

        MyCollectionActivity screen = collections();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Two rows are expected: the plan collected through the star and the seeded news row.
        assertTrue(MineDriver.rows(list, 2));
        // The plan row comes first and shows the plan text; the news title is read from the store,
        // so the test holds whatever news 1 is titled.
        assertEquals(Arrays.asList("希望申请美国计算机本科。", SERVER.store().find("news", "newsId", "1").get("title").getAsString()),
                MineDriver.column(list, R.id.tv_history_name));
        // Only the seeded row's time is known in advance, so only index 1 is compared.
        assertEquals("2026-12-01 10:00:00", MineDriver.column(list, R.id.tv_time).get(1));
        // Each type opens its own activity under its own extra name: planningId for the plan and
        // newsId for the news item.
        MineDriver.clickRow(list, 0);
        assertEquals("1", MineDriver.opened(GuiHuaDetailActivity.class).getStringExtra("planningId"));
        MineDriver.clickRow(list, 1);
        assertEquals("1", MineDriver.opened(ZiXunDetailActivity.class).getStringExtra("newsId"));
    }

    @Test
    public void theTypePickedFiltersTheListAndEachTypeOpensItsDetail() {
        // User 2 gets four rows of types 0, 1, 1 and 3 on successive days, so the newest-first
        // order is known; the fifth row belongs to user 1 and must not show.
        collected("2", "0", "3", "2026-11-01 10:00:00");
        collected("2", "1", "2", "2026-11-02 10:00:00");
        collected("2", "1", "1", "2026-11-03 10:00:00");
        collected("2", "3", "1", "2026-11-04 10:00:00");
        collected("1", "3", "2", "2026-11-05 10:00:00");
        MineDriver.loggedIn(SERVER.store(), "2");
        MyCollectionActivity screen = collections();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Four rows, so user 1's case row from 2026-11-05 is left out.
        assertTrue(MineDriver.rows(list, 4));

        // The right-hand title view opens the type picker; pick returns the options offered and
        // taps the one named.
        MineDriver.click(screen, R.id.tv_title_right);
        assertEquals(Arrays.asList("全部", "学校", "课程", "资讯", "案例", "规划"), MineDriver.pick("课程"));
        assertEquals("课程", MineDriver.text(screen, R.id.tv_title_right));
        // The filter reloads asynchronously; the course filter keeps the two type "1" rows, 11-03
        // (object 1) ahead of 11-02 (object 2).
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2
                && MineDriver.column(list, R.id.tv_time).equals(Arrays.asList("2026-11-03 10:00:00", "2026-11-02 10:00:00"))));
        MineDriver.clickRow(list, 0);
        assertEquals("1", MineDriver.opened(KeChengDetailActivity.class).getStringExtra("courseId"));
        MineDriver.clickRow(list, 1);
        // Course 2 opens KeChengNewDetailActivity rather than KeChengDetailActivity, and it also
        // passes the course's nationId from the store.
        Intent series = MineDriver.opened(KeChengNewDetailActivity.class);
        assertEquals("2", series.getStringExtra("courseId"));
        assertEquals(SERVER.store().find("courses", "courseId", "2").get("nationId").getAsString(), series.getStringExtra("nationId"));

        MineDriver.click(screen, R.id.tv_title_right);
        MineDriver.pick("学校");
        // Only the type "0" row is left, and it opens school 3.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 1));
        MineDriver.clickRow(list, 0);
        assertEquals("3", MineDriver.opened(SchoolActivity.class).getStringExtra("schoolId"));

        MineDriver.click(screen, R.id.tv_title_right);
        MineDriver.pick("案例");
        // The one case row is user 2's from 11-04; user 1's newer case row from 11-05 is not
        // shown.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 1
                && "2026-11-04 10:00:00".equals(MineDriver.column(list, R.id.tv_time).get(0))));
        MineDriver.clickRow(list, 0);
        assertEquals("1", MineDriver.opened(AnLiDetailActivity.class).getStringExtra("caseId"));

        MineDriver.click(screen, R.id.tv_title_right);
        MineDriver.pick("规划");
        // User 2 has no plan rows, so the list empties and the no-more-data toast appears.
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast()) && list.getAdapter().getItemCount() == 0));
    }
}
