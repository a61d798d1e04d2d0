package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J44, asking about a live: the question is stored and then listed on the live's detail; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class ZiXunActivityTest {
    /**
     * One instance serves every test in the class, so rows a test stores stay visible to the
     * others.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * Resets the static login state before every test, because the guest case clears userId and
     * JUnit does not guarantee the order of tests.
     */
    @Before
    public void logIn() {
        AppStatusManager.getInstance().setAppStatus(2);
        Constant.userId = "1";
        Constant.isLogin = true;
    }

    /** Opens the form as the detail's 我要咨询 does, for live 4. */
    private static ZiXunActivity ask(String question) {
        ZiXunActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ZiXunActivity.class)
                .putExtra("liveId", "4"));
        ((EditText) screen.findViewById(R.id.et_question)).setText(question);
        screen.findViewById(R.id.btn_update).performClick();
        return screen;
    }

    @Test
    public void questionIsStoredAndListedOnTheDetail() {
        // The leading and trailing spaces are expected to be trimmed, since the stored row checked
        // below holds the question without them.
        ZiXunActivity screen = ask("  牛津面试需要准备作品集吗？ ");
        assertTrue(AppDriver.waitFor(() -> "提交成功".equals(AppDriver.lastToast())));
        assertTrue(screen.isFinishing());
        assertNotNull(SERVER.store().find("liveConsults", "liveId", "4", "userId", "1", "question", "牛津面试需要准备作品集吗？"));

        ZhiBoDetailActivity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ZhiBoDetailActivity.class)
                .putExtra("liveId", "4"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(detail).contains("牛津面试经验分享")));
        detail.findViewById(R.id.tv_zixunliebiao).performClick();
        // The popup field is read by reflection and stays null until the list is opened, so the
        // check waits for both the field and its text.
        assertTrue(AppDriver.waitFor(() -> ReflectionHelpers.getField(detail, "popupWindow") != null
                && ZhiBoDetailActivityTest.texts(((PopupWindow) ReflectionHelpers.getField(detail, "popupWindow")).getContentView())
                .contains("牛津面试需要准备作品集吗？")));
    }

    @Test
    public void emptyQuestionIsRefusedAndAGuestIsToldToLogIn() {
        // A question of blanks alone is refused without any wait, so the check runs before
        // anything is sent, and the form stays open.
        ZiXunActivity empty = ask("   ");
        assertEquals("您还未填写咨询内容", AppDriver.lastToast());
        assertFalse(empty.isFinishing());

        // An empty userId makes the user a guest even though isLogin is still true.
        Constant.userId = "";
        ZiXunActivity guest = ask("有回放吗？");
        assertTrue(AppDriver.waitFor(() -> "请先登录".equals(AppDriver.lastToast())));
        assertFalse(guest.isFinishing());
    }
}
