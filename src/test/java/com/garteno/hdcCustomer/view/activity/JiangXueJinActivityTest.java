/*
 * Checks the scholarship screen's two tabs, current and past; each tab is a fragment holding a
 * list inside the ViewPager. It also checks that a past row opens its detail with its id. list()
 * reaches a tab's RecyclerView by asking the pager adapter for that position's fragment and
 * searching its view.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

/** J24, the scholarships: the current ones and (tab 历史活动) the past ones; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class JiangXueJinActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * The fragment must already have a view; otherwise getView returns null and the lookup throws.
     */
    private static RecyclerView list(JiangXueJinActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void currentAndPastScholarshipsAndOneOpens() {
        ContentDriver.signedIn();
        JiangXueJinActivity screen = AppDriver.start(JiangXueJinActivity.class);
        RecyclerView now = list(screen, 0);
        // Waits for two rows before reading the columns.
        assertTrue(ContentDriver.rows(now, 2));
        assertEquals(Arrays.asList("哈佛新生奖学金", "牛津语言奖学金"), ContentDriver.column(now, R.id.tv_jiangxuejin_name));
        // Each count carries the 人 suffix.
        assertEquals(Arrays.asList("5人", "10人"), ContentDriver.column(now, R.id.tv_count));

        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals("历史活动", tabs.getTabAt(1).getText().toString());
        // Tab 1 is selected before its list is read.
        tabs.getTabAt(1).select();
        RecyclerView past = list(screen, 1);
        // The past tab holds exactly one scholarship.
        assertTrue(ContentDriver.rows(past, 1));
        assertEquals(Collections.singletonList("2025春季奖学金"), ContentDriver.column(past, R.id.tv_jiangxuejin_name));

        Intent detail = ContentDriver.openRow(past, 0);
        assertEquals(JiangXueJinDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Past scholarship "3" is the one whose enrolment the detail test finds closed with 活动已结束.
        assertEquals("3", detail.getStringExtra("scholarshipId"));
    }
}
