/*
 * Checks the plan tab of the main screen. planTab logs user 1 in, opens the main screen in nation
 * 1, switches to the tab behind tab_mall and returns the GuiHuaFragment's view. The tab's list
 * puts a header with an image at adapter position 0 and the plans after it, newest first; tests
 * read columns and click rows through MineDriver. A test that edits a stored plan changes the
 * store's row in place and puts the value back in a finally block, since the server is shared by
 * every test in the class.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.AddLiuXueGuiHuaActivity;
import com.garteno.hdcCustomer.view.activity.GuiHuaDetailActivity;
import com.garteno.hdcCustomer.view.activity.LiuXueGuiHuaActivity;
import com.garteno.hdcCustomer.view.activity.MainActivity;
import com.garteno.hdcCustomer.view.activity.MineDriver;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J72, the plan tab: every published plan with the header image the stand-in names, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class GuiHuaFragmentTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The plan tab's view, after the user selected the tab on the main screen. */
    private static View planTab() {
        MineDriver.loggedIn(SERVER.store(), "1");
        Constant.nationId = "1";
        MainActivity main = AppDriver.start(MainActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 0));
        main.findViewById(R.id.tab_mall).performClick();
        // Gives the fragment switch time to run before the fragments are searched.
        AppDriver.settle(50);
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof GuiHuaFragment) {
                return tab.getView();
            }
        }
        // Fails the calling test if the tab never became a fragment of the main screen.
        throw new AssertionError("no plan tab");
    }

    @Test
    public void thePublishedPlansShowUnderTheHeaderImageAndOpenTheirDetail() {
        View tab = planTab();
        assertEquals("留学规划", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        // Shown as a tab, the title bar has no back arrow.
        assertEquals(View.GONE, tab.findViewById(R.id.iv_title_back).getVisibility());
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        assertTrue(MineDriver.rows(list, 3));
        // Position 0 is the header, which has none of these views, so each column starts with
        // null.
        assertEquals(Arrays.asList(null, "想去英国读艺术设计硕士。", "希望申请美国计算机本科。"), MineDriver.column(list, R.id.tv_content));
        assertEquals(Arrays.asList(null, "李同学", "李同学"), MineDriver.column(list, R.id.tv_name));
        assertEquals(Arrays.asList(null, "2026-11-01 ", "2026-10-01 "), MineDriver.column(list, R.id.tv_time));
        assertEquals(Arrays.asList(null, "英国", "美国"), MineDriver.column(list, R.id.tv_nationName));
        // Position 2 is the older plan, which shows the finished marker and hides the in-progress
        // one.
        View planned = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, planned.findViewById(R.id.guihuaed).getVisibility());
        assertEquals(View.GONE, planned.findViewById(R.id.guihuaing).getVisibility());
        View header = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.guihua_ad);
        // The header starts on the placeholder and changes only once the image arrives; the
        // image's name is also saved under titleImage in the bannerList preferences.
        assertTrue("the header image arrives", AppDriver.waitFor(() -> MineDriver.icon(header) != R.drawable.noimage));
        assertEquals("pic.png", RuntimeEnvironment.getApplication().getSharedPreferences("bannerList", 0).getString("titleImage", ""));

        // Row 2 holds the plan whose id is "1".
        MineDriver.clickRow(list, 2);
        assertEquals("1", MineDriver.opened(GuiHuaDetailActivity.class).getStringExtra("planningId"));
        tab.findViewById(R.id.myguihua).performClick();
        // The my-plans entry opens the plan list without the flag extra.
        assertFalse(MineDriver.opened(LiuXueGuiHuaActivity.class).hasExtra("flag"));
        tab.findViewById(R.id.btn_quTianBiao).performClick();
        MineDriver.opened(AddLiuXueGuiHuaActivity.class);
    }

    @Test
    public void aPlanWhoseTimeIsADateAloneShowsThatDate() {
        JsonObject plan = SERVER.store().rows("plans").get(0);
        // The row returned by the store is edited in place, so the tab reads the new value.
        plan.addProperty("requireTime", "2026-10-01");
        try {
            RecyclerView list = planTab().findViewById(R.id.recyclerView);
            assertTrue(MineDriver.rows(list, 3));
            // A full timestamp shows as its date plus one space, while a bare date shows
            // unchanged, with no trailing space.
            assertEquals(Arrays.asList(null, "2026-11-01 ", "2026-10-01"), MineDriver.column(list, R.id.tv_time));
        } finally {
            // Restores the full timestamp for the other tests.
            plan.addProperty("requireTime", "2026-10-01 10:00:00");
        }
    }
}
