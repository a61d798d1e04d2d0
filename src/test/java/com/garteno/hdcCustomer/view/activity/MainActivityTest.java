/*
 * Opens MainActivity as user 1 through openMain and checks that each tab button moves the
 * ViewPager to its page: home 0, mall 1, mine 2. It then checks that back shows a quit question in
 * a snackbar, whose action finishes the activity, while a second back only hides the question.
 * openMain sets the Constant login fields and the AppStatusManager status directly instead of
 * going through a login.
 */
package com.garteno.hdcCustomer.view.activity;

import android.support.v4.view.ViewPager;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J12: the main screen's three tabs and the question before quitting. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The main screen as the login opens it (ActivityNavigator.navigateToMain), for user 1 at home in the USA. */
    public static MainActivity openMain(String nationId, String nationName) {
        Constant.userId = "1";
        Constant.isLogin = true;
        Constant.nationId = nationId;
        Constant.nationName = nationName;
        // Sets status 2, the same value MineDriver.loggedIn sets before it opens a screen.
        AppStatusManager.getInstance().setAppStatus(2);
        return AppDriver.start(MainActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 0));
    }

    @Test
    public void tabsSwitchThePagesAndBackAsksBeforeQuitting() {
        MainActivity main = openMain("1", "美国");
        ViewPager pages = main.findViewById(R.id.viewPager);
        assertEquals(0, pages.getCurrentItem());
        // The tabs are tapped directly with performClick, without idling the looper, and the page
        // index is read right after each tap.
        main.findViewById(R.id.tab_mall).performClick();
        assertEquals(1, pages.getCurrentItem());
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.tab_home).performClick();
        assertEquals(0, pages.getCurrentItem());

        main.onBackPressed();
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(main).contains("确定要退出？")));
        assertTrue(AppDriver.screenText(main).contains("点我退出"));
        // The snackbar's action view comes from the support design library, and the test finds it
        // by that library's id.
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSecondBackWhileAskingOnlyClosesTheQuestion() {
        MainActivity main = openMain("1", "美国");
        main.onBackPressed();
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(main).contains("确定要退出？")));
        // A back press while the question is showing hides it and leaves the activity running.
        main.onBackPressed();
        assertTrue(AppDriver.waitFor(() -> !AppDriver.screenText(main).contains("确定要退出？")));
        assertFalse(main.isFinishing());
    }
}
