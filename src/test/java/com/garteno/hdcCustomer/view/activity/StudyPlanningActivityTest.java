/*
 * Checks the study-planning course list: its two unfiltered rows, the country, school and major
 * filters, opening a course, and the buttons that lead to the plans list and to the plan form.
 * Filters are driven through ContentDriver as in the other list tests, with the row count checked
 * after each pick. A set of filters that matches nothing empties the adapter and shows the
 * no-more-data toast; picking the all-countries entry then widens the search again before the
 * major is picked.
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

/** J28, the planning courses with the country, school and major filters, and the screen's ways on. */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanningActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void filtersNarrowThePlanningCoursesAndACourseOpens() {
        ContentDriver.signedIn();
        StudyPlanningActivity screen = AppDriver.start(StudyPlanningActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(ContentDriver.rows(list, 2));
        assertEquals(Arrays.asList("英国艺术设计规划", "美国计算机专业规划"), ContentDriver.column(list, R.id.tv_kecheng_name));
        // Each row also shows its country, in the same order as the names.
        assertEquals(Arrays.asList("英国", "美国"), ContentDriver.column(list, R.id.tv_nationName));

        // The country options begin with an entry for all countries.
        assertEquals(Arrays.asList("全部国家", "美国", "英国", "澳大利亚"), ContentDriver.pick(screen.findViewById(R.id.ll_country), "美国"));
        assertTrue(ContentDriver.rows(list, 1));
        assertEquals(Collections.singletonList("美国计算机专业规划"), ContentDriver.column(list, R.id.tv_kecheng_name));
        ContentDriver.pick(screen.findViewById(R.id.ll_school), "斯坦福大学");
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        // With no match the adapter is emptied rather than still holding the earlier row.
        assertEquals(0, list.getAdapter().getItemCount());
        // Going back to all countries lets the art major match a course again; that course opens
        // KeChengDetailActivity with courseId 10.
        ContentDriver.pick(screen.findViewById(R.id.ll_country), "全部国家");
        assertEquals(Arrays.asList("全部专业", "计算机科学", "商科", "艺术设计"),
                ContentDriver.pick(screen.findViewById(R.id.ll_zhuanye), "艺术设计"));
        assertTrue(ContentDriver.rows(list, 1));

        Intent course = ContentDriver.openRow(list, 0);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("10", course.getStringExtra("courseId"));
    }

    @Test
    public void theListOfPlansAndTheFormOpenAndASchoolNeedsACountry() {
        ContentDriver.signedIn();
        StudyPlanningActivity screen = AppDriver.start(StudyPlanningActivity.class);
        ContentDriver.tap(screen.findViewById(R.id.ll_school));
        assertEquals("请先选择国家", AppDriver.lastToast());
        // The plans button opens LiuXueGuiHuaActivity with flag "all", and the form button opens
        // AddLiuXueGuiHuaActivity.
        ContentDriver.tap(screen.findViewById(R.id.iv_list));
        Intent plans = AppDriver.nextStarted();
        assertEquals(LiuXueGuiHuaActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("all", plans.getStringExtra("flag"));
        ContentDriver.tap(screen.findViewById(R.id.btn_quTianBiao));
        assertEquals(AddLiuXueGuiHuaActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
