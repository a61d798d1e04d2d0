/*
 * Checks a school's screen: the intro page, the "相关" course tab, and the star that collects or
 * uncollects the school. open() passes the school's id and name as extras. tab() fetches a page's
 * fragment through the pager adapter so its views can be read. collect() taps the star and waits
 * for one toast. Collections are checked in the class-wide store by user, object id and type "0".
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23, a school: its intro, its courses (tab 相关) and collecting it. */
@RunWith(RobolectricTestRunner.class)
public class SchoolActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static SchoolActivity open(String schoolId, String schoolName) {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SchoolActivity.class)
                .putExtra("schoolId", schoolId).putExtra("schoolName", schoolName));
    }

    private static Fragment tab(SchoolActivity screen, int position) {
        // Goes through instantiateItem, so the fragment at that position is returned for reading.
        return (Fragment) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter()
                .instantiateItem((ViewPager) screen.findViewById(R.id.viewPager), position);
    }

    private static void collect(SchoolActivity screen, String message) {
        screen.findViewById(R.id.iv_xing).performClick();
        assertTrue(AppDriver.waitFor(() -> message.equals(AppDriver.lastToast())));
    }

    @Test
    public void introCoursesAndCollectingTheSchool() {
        ContentDriver.signedIn();
        SchoolActivity screen = open("1", "哈佛大学");
        assertEquals("哈佛大学", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        WebView intro = tab(screen, 0).getView().findViewById(R.id.web_detail);
        assertTrue(AppDriver.waitFor(() -> shadowOf(intro).getLastLoadDataWithBaseURL() != null
                && shadowOf(intro).getLastLoadDataWithBaseURL().data.equals("哈佛大学是一所著名的综合性大学。")));
        // An uncollected school shows the plain star once its state has loaded.
        assertTrue(AppDriver.waitFor(() -> ContentDriver.icon(screen.findViewById(R.id.iv_xing)) == R.drawable.cx_star));

        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals("相关", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        RecyclerView courses = tab(screen, 1).getView().findViewById(R.id.recyclerView);
        assertTrue(ContentDriver.rows(courses, 4));
        assertEquals(Arrays.asList("美国计算机专业规划", "美国校园生活指南", "托福听力精讲", "美国留学申请入门"),
                ContentDriver.column(courses, R.id.tv_kecheng_name));
        // A course with no fee shows "免费" rather than an amount.
        assertEquals(Arrays.asList("99.00", "免费", "30.00", "免费"), ContentDriver.column(courses, R.id.tv_fee));
        assertEquals("2026-06-10 10:00:00", ContentDriver.column(courses, R.id.tv_time).get(0));
        Intent course = ContentDriver.openRow(courses, 2);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        // Row 2 opens that course's detail screen with its course id.
        assertEquals("3", course.getStringExtra("courseId"));

        collect(screen, "收藏成功");
        assertEquals(R.drawable.t_star_ok, ContentDriver.icon(screen.findViewById(R.id.iv_xing)));
        // signedIn is user 1, so the collection is stored under user 1 for school 1.
        assertNotNull(SERVER.store().find("collections", "userId", "1", "objectId", "1", "type", "0"));
    }

    @Test
    public void aCollectedSchoolShowsSoAndIsTakenBack() {
        ContentDriver.signedIn();
        SchoolActivity first = open("2", "斯坦福大学");
        assertTrue(AppDriver.waitFor(() -> ContentDriver.icon(first.findViewById(R.id.iv_xing)) == R.drawable.cx_star));
        collect(first, "收藏成功");
        SchoolActivity again = open("2", "斯坦福大学");
        assertTrue(AppDriver.waitFor(() -> ContentDriver.icon(again.findViewById(R.id.iv_xing)) == R.drawable.t_star_ok));
        collect(again, "已取消收藏");
        assertEquals(R.drawable.cx_star, ContentDriver.icon(again.findViewById(R.id.iv_xing)));
        // Uncollecting removes the store row, not only the icon.
        assertNull(SERVER.store().find("collections", "userId", "1", "objectId", "2", "type", "0"));
    }

    @Test
    public void aSchoolWithoutCoursesSaysThereAreNone() {
        ContentDriver.signedIn();
        SchoolActivity screen = open("6", "墨尔本大学");
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(1).select();
        // School 6 has no courses, so the course tab shows the no-more-data toast.
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
    }
}
