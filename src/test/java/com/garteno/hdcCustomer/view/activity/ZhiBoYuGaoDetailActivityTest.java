/*
 * Checks the announcement detail for live 1 against the class-wide SERVER. It first asserts the
 * activity is declared in the manifest, then signs in user "1" and starts the screen with a liveId
 * extra. It waits until title, time, teacher and the question list appear in order, and a tap on
 * the ask button must show a toast.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.ComponentName;
import android.content.Intent;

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
import static org.junit.Assert.assertTrue;

/** J46, the announcement detail (which the manifest declares, though no screen of the app opens it): details and questions. */
@RunWith(RobolectricTestRunner.class)
public class ZhiBoYuGaoDetailActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void announcementShowsItsDetailsAndQuestions() throws Exception {
        // getActivityInfo throws NameNotFoundException for an undeclared activity, so this call
        // fails the test before the screen is ever started.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), ZhiBoYuGaoDetailActivity.class), 0);
        AppStatusManager.getInstance().setAppStatus(2);
        Constant.userId = "1";
        Constant.isLogin = true;
        ZhiBoYuGaoDetailActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(),
                ZhiBoYuGaoDetailActivity.class).putExtra("liveId", "1"));
        // Details and questions are checked inside one wait because they may be filled at
        // different times.
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(screen).contains("哈佛招生官在线答疑\n2026-12-20 19:00:00\nSmith")
                && AppDriver.screenText(screen).contains("直播会有回放吗？\n会的，结束后可回看。\n需要提前准备什么？")));
        assertTrue(AppDriver.screenText(screen).contains("预告详情"));

        screen.findViewById(R.id.btn_ask).performClick();
        // The ask button only shows a toast, with no screen started.
        assertEquals("提问", AppDriver.lastToast());
    }
}
