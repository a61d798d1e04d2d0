/*
 * Robolectric tests open KeChengLieBiaoActivity with a typeFlag and check its list of seeded
 * courses from one StandInServer store. Searches run by setting the query and dispatching Enter,
 * and a popup list picks a major. Paging is driven through the BGARefreshLayout. Row taps are
 * checked by the Intent they start, which targets KeChengDetailActivity or
 * KeChengNewDetailActivity depending on the course. Courses added for a test are removed again in
 * a finally block.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29, the course list: the home nation's courses of one kind, searched, filtered by major and paged. */
@RunWith(RobolectricTestRunner.class)
public class KeChengLieBiaoActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * typeFlag chooses the kind of course: "1" gives the list titled as language courses, "0" the
     * public-course list.
     */
    static KeChengLieBiaoActivity open(String typeFlag) {
        ContentDriver.signedIn();
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), KeChengLieBiaoActivity.class)
                .putExtra("typeFlag", typeFlag));
    }

    @Test
    public void searchAndMajorFilterNarrowTheListAndACourseOpensItsDetail() {
        KeChengLieBiaoActivity screen = open("1");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits until the list holds two rows, newest first by date.
        assertTrue(ContentDriver.rows(list, 2));
        assertEquals("语言课", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("GRE词汇系列课", "托福听力精讲"), ContentDriver.column(list, R.id.tv_kecheng_name));
        assertEquals(Arrays.asList("50学分", "30学分"), ContentDriver.column(list, R.id.tv_fee));
        // Dates keep the trailing space the list's formatting leaves.
        assertEquals(Arrays.asList("2026-05-01 ", "2026-04-01 "), ContentDriver.column(list, R.id.tv_time));

        EditText search = screen.findViewById(R.id.et_search);
        search.setText("托福");
        // Only the Enter key's ACTION_DOWN is sent; the screen runs the search on it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(AppDriver.waitFor(() -> Arrays.asList("托福听力精讲").equals(ContentDriver.column(list, R.id.tv_kecheng_name))));
        ContentDriver.clickRow(list, 0);
        Intent single = AppDriver.nextStarted();
        assertEquals(KeChengDetailActivity.class.getName(), single.getComponent().getClassName());
        // A single course opens KeChengDetailActivity with only its courseId.
        assertEquals("3", single.getStringExtra("courseId"));

        search.setText("");
        // An empty query brings back the full list before the major filter is tried.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(ContentDriver.rows(list, 2));
        assertEquals(Arrays.asList("计算机科学", "商科", "艺术设计"), pickMajor(screen, "商科"));
        assertEquals("商科", ((TextView) screen.findViewById(R.id.tv_title_right)).getText().toString());
        assertTrue(AppDriver.waitFor(() -> Arrays.asList("GRE词汇系列课").equals(ContentDriver.column(list, R.id.tv_kecheng_name))));
        AppDriver.settle(1100); // the list takes a row's second tap within a second for a double tap and ignores it
        ContentDriver.clickRow(list, 0);
        Intent series = AppDriver.nextStarted();
        // A series course opens KeChengNewDetailActivity and also gets nationId.
        assertEquals(KeChengNewDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("5", series.getStringExtra("courseId"));
        assertEquals("1", series.getStringExtra("nationId"));
    }

    @Test
    public void publicCoursesArePagedAndAnEmptyResultSaysSo() {
        List<JsonObject> added = new ArrayList<>();
        // Adds 11 deep copies of course 1 as courses 91 to 911, dated 2025-01-01 to 2025-01-11 by
        // %02d, so together with the seeded public courses the list needs a second page.
        for (int i = 1; i <= 11; i++) {
            JsonObject course = SERVER.store().find("courses", "courseId", "1").deepCopy();
            course.addProperty("courseId", "9" + i);
            course.addProperty("title", "公开课" + i);
            course.addProperty("createDate", String.format("2025-01-%02d 10:00:00", i));
            added.add(SERVER.store().add("courses", course));
        }
        try {
            KeChengLieBiaoActivity screen = open("0");
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            BGARefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
            // The first page stops at 10 rows, newest first, so the 11 added courses begin after
            // the two seeded ones.
            assertTrue(ContentDriver.rows(list, 10));
            assertEquals("留学公开课", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(Arrays.asList("美国商科申请系列课", "美国留学申请入门", "公开课11"),
                    ContentDriver.column(list, R.id.tv_kecheng_name).subList(0, 3));
            assertEquals(Arrays.asList("会员", "免费"), ContentDriver.column(list, R.id.tv_fee).subList(0, 2));

            refresh.beginLoadingMore();
            // Loading more appends the 3 remaining rows, giving 13, and the last of them is the
            // oldest copy, dated the 1st.
            assertTrue(ContentDriver.rows(list, 13));
            assertEquals("公开课1", ContentDriver.column(list, R.id.tv_kecheng_name).get(12));

            EditText search = screen.findViewById(R.id.et_search);
            search.setText("雅思");
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            // A query with no match shows the no-more-data toast and empties the list.
            assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            // The copies are removed even when an assertion fails, since the store outlives the
            // test.
            for (JsonObject course : added) {
                SERVER.store().remove("courses", course);
            }
        }
    }

    /** Opens the major filter, returns the majors it offers and picks one. */
    private static List<String> pickMajor(KeChengLieBiaoActivity screen, String major) {
        // The tap is repeated inside the wait until a popup is showing, so a tap made before the
        // popup can open is simply tried again.
        AppDriver.waitFor(() -> {
            screen.findViewById(R.id.tv_title_right).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView majors = pop.getContentView().findViewById(R.id.recyclerView);
        List<String> names = ContentDriver.column(majors, R.id.tv_zhuanye_name);
        // indexOf gives -1 for a major that is not offered, so the caller must pass one from the
        // list.
        ContentDriver.clickRow(majors, names.indexOf(major));
        return names;
    }
}
