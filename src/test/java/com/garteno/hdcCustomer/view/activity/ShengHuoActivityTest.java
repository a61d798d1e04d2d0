/*
 * Checks the life-course list against the server run by the SERVER class rule. Starting from the
 * unfiltered list, the country, major and school filters are applied in turn, and each narrows the
 * rows further. ContentDriver signs in, picks an option from a filter, checks the row count and
 * reads one text column of the rows; pick also returns the options it offered, which are compared
 * with the expected lists. The second test checks that the school filter will not open before a
 * country is chosen, and that a filter matching nothing ends in the no-more-data toast.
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

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J27, the life courses with the country, major (common/getAllTypeList) and school filters; the country filter
 * offers its schools. A series course opens KeChengNewDetailActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ShengHuoActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void filtersNarrowTheLifeCoursesAndEachKindOfCourseOpens() {
        ContentDriver.signedIn();
        ShengHuoActivity screen = AppDriver.start(ShengHuoActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(ContentDriver.rows(list, 3));
        // The first row of the unfiltered three-row list.
        assertEquals("英国生活须知", ContentDriver.column(list, R.id.tv_kecheng_name).get(0));

        ContentDriver.pick(screen.findViewById(R.id.ll_country), "美国");
        assertTrue(ContentDriver.rows(list, 2));
        assertEquals(Arrays.asList("美国租房与交通", "美国校园生活指南"), ContentDriver.column(list, R.id.tv_kecheng_name));
        // The expected dates end with a space, and equality needs that trailing space.
        assertEquals(Arrays.asList("2026-05-20 ", "2026-05-10 "), ContentDriver.column(list, R.id.tv_time));
        // One row shows a credit price and the other shows as free.
        assertEquals(Arrays.asList("20学分", "免费"), ContentDriver.column(list, R.id.tv_fee));
        // Row 0 is a series course and opens KeChengNewDetailActivity with courseId 7; the single
        // course left after the school filter opens KeChengDetailActivity with courseId 6.
        Intent series = ContentDriver.openRow(list, 0);
        assertEquals(KeChengNewDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("7", series.getStringExtra("courseId"));

        // The major pick adds to the country chosen earlier, so the two rows shrink to one.
        assertEquals(Arrays.asList("全部专业", "计算机科学", "商科", "艺术设计"),
                ContentDriver.pick(screen.findViewById(R.id.ll_zhuanye), "计算机科学"));
        assertTrue(ContentDriver.rows(list, 1));
        assertEquals(Collections.singletonList("美国校园生活指南"), ContentDriver.column(list, R.id.tv_kecheng_name));

        // The school options shown are the schools of the country picked before.
        assertEquals(Arrays.asList("全部学校", "哈佛大学", "斯坦福大学"),
                ContentDriver.pick(screen.findViewById(R.id.ll_school), "哈佛大学"));
        assertTrue(ContentDriver.rows(list, 1));
        Intent single = ContentDriver.openRow(list, 0);
        assertEquals(KeChengDetailActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("6", single.getStringExtra("courseId"));
    }

    @Test
    public void aSchoolNeedsACountryFirstAndNoMatchSaysSo() {
        ContentDriver.signedIn();
        ShengHuoActivity screen = AppDriver.start(ShengHuoActivity.class);
        assertTrue(ContentDriver.rows(screen.findViewById(R.id.recyclerView), 3));
        // Tapping the school filter while no country is chosen only shows a toast asking for a
        // country first.
        ContentDriver.tap(screen.findViewById(R.id.ll_school));
        assertEquals("请先选择国家", AppDriver.lastToast());
        ContentDriver.pick(screen.findViewById(R.id.ll_country), "美国");
        assertTrue(ContentDriver.rows(screen.findViewById(R.id.recyclerView), 2));
        ContentDriver.pick(screen.findViewById(R.id.ll_zhuanye), "艺术设计");
        // The no-result toast is waited for rather than read at once.
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
    }
}
