/*
 * Drives the case list screen through its country, major and school filters and checks the rows
 * left after each choice. The helper list fetches the screen's RecyclerView. ContentDriver.pick
 * opens a filter, returns the options it offered and chooses one, so each call checks both the
 * choices and the narrowing. The filters stack: the major applies on top of the chosen country,
 * and the school choice is refused until a country is set.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
 * J19, the cases: all cases, narrowed by the country, major and school filters; the country filter offers that
 * country's schools.
 */
@RunWith(RobolectricTestRunner.class)
public class AnLiActivityTest {
    /**
     * One server serves the whole class. Both tests only read from it, so they see the same three
     * cases whatever order they run in.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static RecyclerView list(AnLiActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    @Test
    public void countryMajorAndSchoolFiltersNarrowTheCasesAndACaseOpens() {
        ContentDriver.signedIn();
        AnLiActivity screen = AppDriver.start(AnLiActivity.class);
        RecyclerView list = list(screen);
        // Three cases before any filter. The first row's name is checked as well, so the starting
        // order is pinned too.
        assertTrue(ContentDriver.rows(list, 3));
        assertEquals("艺术生的牛津之路", ContentDriver.column(list, R.id.tv_anli_name).get(0));

        assertEquals(Arrays.asList("全部国家", "美国", "英国", "澳大利亚"),
                ContentDriver.pick(screen.findViewById(R.id.ll_country), "美国"));
        assertTrue(ContentDriver.rows(list, 2));
        assertEquals(Arrays.asList("商科转专业成功申请斯坦福", "从普高到哈佛计算机"), ContentDriver.column(list, R.id.tv_anli_name));
        // The times keep a trailing space, exactly as the row shows them.
        assertEquals(Arrays.asList("2026-10-01 ", "2026-09-01 "), ContentDriver.column(list, R.id.tv_anli_time));

        assertEquals(Arrays.asList("全部专业", "计算机科学", "商科", "艺术设计"),
                ContentDriver.pick(screen.findViewById(R.id.ll_zhuanye), "计算机科学"));
        assertTrue(ContentDriver.rows(list, 1));
        assertEquals(Collections.singletonList("从普高到哈佛计算机"), ContentDriver.column(list, R.id.tv_anli_name));

        // Setting the major back to "全部专业" restores the two cases of the chosen country, so the
        // school choice below narrows two rows to one.
        ContentDriver.pick(screen.findViewById(R.id.ll_zhuanye), "全部专业");
        assertTrue(ContentDriver.rows(list, 2));
        // Only the chosen country's schools are offered. The chosen one is then echoed in
        // tv_school.
        assertEquals(Arrays.asList("全部学校", "哈佛大学", "斯坦福大学"),
                ContentDriver.pick(screen.findViewById(R.id.ll_school), "哈佛大学"));
        assertTrue(ContentDriver.rows(list, 1));
        assertEquals("哈佛大学", ((TextView) screen.findViewById(R.id.tv_school)).getText().toString());

        Intent detail = ContentDriver.openRow(list, 0);
        assertEquals(AnLiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the case id as the String "1" under "caseId".
        assertEquals("1", detail.getStringExtra("caseId"));
    }

    @Test
    public void aSchoolNeedsACountryFirstAndAFilterWithoutCasesSaysSo() {
        ContentDriver.signedIn();
        AnLiActivity screen = AppDriver.start(AnLiActivity.class);
        assertTrue(ContentDriver.rows(list(screen), 3));
        // With no country chosen, tapping the school filter only toasts "请先选择国家".
        ContentDriver.tap(screen.findViewById(R.id.ll_school));
        assertEquals("请先选择国家", AppDriver.lastToast());

        ContentDriver.pick(screen.findViewById(R.id.ll_country), "美国");
        assertTrue(ContentDriver.rows(list(screen), 2));
        ContentDriver.pick(screen.findViewById(R.id.ll_zhuanye), "艺术设计");
        // An empty result arrives later as the toast "没有更多数据了" and leaves the adapter with zero
        // items, which is why this waits rather than asserting at once.
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        assertEquals(0, list(screen).getAdapter().getItemCount());

        // Choosing another country and then "全部国家" clears the country again, so the school filter
        // is refused a second time.
        ContentDriver.pick(screen.findViewById(R.id.ll_country), "英国");
        ContentDriver.pick(screen.findViewById(R.id.ll_country), "全部国家");
        ContentDriver.tap(screen.findViewById(R.id.ll_school));
        assertEquals("请先选择国家", AppDriver.lastToast());
    }
}
