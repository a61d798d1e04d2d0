/*
 * Drives the plan detail screen through Robolectric and checks the fields it shows, the star
 * (collect) toggle and the publish toggle, then reads the server store to confirm each change was
 * saved. plan() signs a user in and opens the screen for one planningId, so each test chooses who
 * looks at which plan. publicPlans() opens the public list to count the plans everyone can see.
 * The owner test collects and publishes, then reopens the detail to undo both, so its second half
 * relies on the rows its first half wrote.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J73: a plan's detail: collecting it, and publishing and unpublishing the user's own plan. */
@RunWith(RobolectricTestRunner.class)
public class GuiHuaDetailActivityTest {
    /**
     * JUnit's class rule gives every test here one SERVER instance, and the store assertions read
     * that instance's rows.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The detail as the plan lists open it, once the plan shows. */
    private static GuiHuaDetailActivity plan(String userId, String planningId) {
        // Sign-in comes before start, so the screen's request carries this userId; the third test
        // shows that the same planningId gives a different result for a user who does not own it.
        MineDriver.loggedIn(SERVER.store(), userId);
        GuiHuaDetailActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), GuiHuaDetailActivity.class)
                .putExtra("planningId", planningId));
        // The title is already set when the screen is created, so this only proves the right
        // screen opened, not that the plan loaded; callers wait on tv_plan_status for that.
        assertEquals("规划详情", MineDriver.text(screen, R.id.tv_title));
        return screen;
    }

    /**
     * Taps a view, then waits until the latest toast equals the message; the message also names
     * the failure. The toast marks that the server answered, so store checks made after it see the
     * change.
     */
    private static void clickSays(GuiHuaDetailActivity screen, int id, String message) {
        MineDriver.click(screen, id);
        assertTrue(message, AppDriver.waitFor(() -> message.equals(AppDriver.lastToast())));
    }

    /** The number of plans the public list (flag "all") shows. */
    private static int publicPlans() {
        // Returns the adapter count as soon as it first becomes non-zero, so it counts the first
        // load. A list with zero public plans would fail the wait instead of returning 0.
        LiuXueGuiHuaActivity all = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LiuXueGuiHuaActivity.class).putExtra("flag", "all"));
        RecyclerView list = all.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0));
        return list.getAdapter().getItemCount();
    }

    @Test
    public void theOwnerCollectsPublishesAndUnpublishesThePlan() {
        // User "2" viewing plan "3" is the owner case, so the publish label tv_gongkai is shown.
        GuiHuaDetailActivity screen = plan("2", "3");
        assertTrue(AppDriver.waitFor(() -> "规划中".equals(MineDriver.text(screen, R.id.tv_plan_status))));
        assertEquals("李同学", MineDriver.text(screen, R.id.tv_plan_name));
        assertEquals("18", MineDriver.text(screen, R.id.tv_plan_age));
        assertEquals("北京四中", MineDriver.text(screen, R.id.tv_plan_school));
        assertEquals("美国", MineDriver.text(screen, R.id.tv_plan_nation));
        assertEquals("138****0002", MineDriver.text(screen, R.id.tv_plan_phone));
        assertEquals("60万", MineDriver.text(screen, R.id.tv_plan_fee));
        assertEquals("留学要求:未公开的规划。", MineDriver.text(screen, R.id.tv_plan_require));
        // A plan still being planned hides the feedback section rl_ghyj; the second test shows it
        // for a finished plan.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_ghyj).getVisibility());
        assertEquals(R.drawable.cx_star, MineDriver.icon(screen.findViewById(R.id.iv_xing)));
        assertEquals("未公开", MineDriver.text(screen, R.id.tv_gongkai));
        // The baseline of 2 public plans makes the later 3 and then 2 prove that the toggle
        // reaches the public list.
        assertEquals(2, publicPlans());

        clickSays(screen, R.id.iv_xing, "收藏成功");
        assertEquals(R.drawable.t_star_ok, MineDriver.icon(screen.findViewById(R.id.iv_xing)));
        // A collection row is keyed by userId, type "4" and objectId, which here is the
        // planningId.
        assertNotNull(SERVER.store().find("collections", "userId", "2", "type", "4", "objectId", "3"));
        clickSays(screen, R.id.tv_gongkai, "设置成功");
        assertEquals("已公开", MineDriver.text(screen, R.id.tv_gongkai));
        // publicFlag "1" in the store matches the 已公开 label.
        assertEquals("1", Store.str(SERVER.store().find("plans", "planningId", "3"), "publicFlag"));
        assertEquals(3, publicPlans());

        // A fresh screen reads its state back from the server, so its star and label prove the
        // change was saved, not just drawn.
        GuiHuaDetailActivity again = plan("2", "3");
        assertTrue(AppDriver.waitFor(() -> "已公开".equals(MineDriver.text(again, R.id.tv_gongkai))));
        assertEquals(R.drawable.t_star_ok, MineDriver.icon(again.findViewById(R.id.iv_xing)));
        clickSays(again, R.id.iv_xing, "已取消收藏");
        // Cancelling removes the collection row rather than marking it.
        assertNull(SERVER.store().find("collections", "userId", "2", "type", "4", "objectId", "3"));
        clickSays(again, R.id.tv_gongkai, "设置成功");
        assertEquals("未公开", MineDriver.text(again, R.id.tv_gongkai));
        assertEquals(2, publicPlans());
    }

    @Test
    public void anotherUsersPlannedPlanShowsItsFeedbackAndNoPublishing() {
        // User "1" viewing plan "1", which another user owns and which is already planned.
        GuiHuaDetailActivity screen = plan("1", "1");
        assertTrue(AppDriver.waitFor(() -> "已规划".equals(MineDriver.text(screen, R.id.tv_plan_status))));
        // A user who does not own the plan gets no publish control.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_gongkai).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_ghyj).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_guihuacontent).getVisibility());
        ShadowWebView.LoadDataWithBaseURL feedback = shadowOf((WebView) screen.findViewById(R.id.web_detail)).getLastLoadDataWithBaseURL();
        // The WebView receives CSS_STYLE followed by the stored HTML, so the check compares that
        // exact joined string.
        assertEquals(GuiHuaDetailActivity.CSS_STYLE + "<p>建议准备托福100分以上并参加科研项目。</p>", feedback.data);
    }

    @Test
    public void anotherUsersUnpublishedPlanIsNotShown() {
        // Plan "3" is unpublished and does not belong to user "1".
        GuiHuaDetailActivity screen = plan("1", "3");
        // Nothing appears that could be waited on, so the test settles for a fixed 1000; the empty
        // fields then show that no plan data was filled in.
        AppDriver.settle(1000);
        assertEquals("", MineDriver.text(screen, R.id.tv_plan_status));
        assertEquals("", MineDriver.text(screen, R.id.tv_plan_require));
    }
}
