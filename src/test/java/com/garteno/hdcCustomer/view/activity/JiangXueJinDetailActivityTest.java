/*
 * Checks the scholarship or activity detail: the fields shown, enrolling through a dialog that
 * checks name and phone, the sold-out and ended cases, activity mode hiding enrolment, and
 * sharing. The SharesNoted shadows record each share SDK call in SharesNoted.SHARES, which is
 * cleared before each test. open() starts the detail and waits for its title; enrol() fills the
 * latest dialog. Enrolment rows in the store are keyed by userId, objectId and type "3".
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J26, a scholarship or activity: its detail, enrolling with name and phone, sharing it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SharesNoted.Qq.class, SharesNoted.WeChat.class, SharesNoted.Weibo.class})
public class JiangXueJinDetailActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void forget() {
        // SHARES is static, so without this one test's shares would appear in another test's list.
        SharesNoted.SHARES.clear();
    }

    // A null title leaves the extra out, which is scholarship mode; title "1" gives activity mode.
    private static JiangXueJinDetailActivity open(String scholarshipId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiangXueJinDetailActivity.class).putExtra("scholarshipId", scholarshipId);
        if (title != null) {
            intent.putExtra("title", title);
        }
        JiangXueJinDetailActivity screen = AppDriver.start(intent);
        // tv_title2 is filled from the loaded detail, so non-empty text means the data has
        // arrived.
        assertTrue(AppDriver.waitFor(() -> !text(screen, R.id.tv_title2).isEmpty()));
        return screen;
    }

    private static String text(JiangXueJinDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills the enrolment dialog and confirms; returns the dialog. */
    private static Dialog enrol(String name, String phone) {
        // Uses whichever dialog opened last, so the caller must tap tv_baoming first; repeated
        // calls reuse a dialog that stays open.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        form.findViewById(R.id.btnConfirm).performClick();
        return form;
    }

    @Test
    public void enrolsWithNameAndPhoneAndTheCountGoesUp() {
        ContentDriver.signedIn();
        JiangXueJinDetailActivity screen = open("1", null);
        assertEquals("奖学金详情", text(screen, R.id.tv_title));
        assertEquals("哈佛新生奖学金", text(screen, R.id.tv_title2));
        assertEquals("5000元", text(screen, R.id.tv_amount));
        // Exact text, including the spaces around the tilde and the trailing space.
        assertEquals("有效期:2026-01-01  ~ 2099-12-31 ", text(screen, R.id.tv_time));
        assertEquals("已售5/20", text(screen, R.id.tv_count));
        assertEquals("立即报名", text(screen, R.id.tv_baoming));

        ContentDriver.tap(screen.findViewById(R.id.tv_baoming));
        enrol("李雷", "13900000009");
        assertTrue(AppDriver.waitFor(() -> "报名成功".equals(AppDriver.lastToast())));
        assertEquals("已报名", text(screen, R.id.tv_baoming));
        // The sold count goes from 5 to 6 of 20, and the button reads 已报名.
        assertEquals("已售6/20", text(screen, R.id.tv_count));
        JsonObject row = SERVER.store().find("enrolments", "userId", "1", "objectId", "1", "type", "3");
        assertNotNull(row);
        assertEquals(Arrays.asList("李雷", "13900000009"), Arrays.asList(row.get("name").getAsString(), row.get("contact").getAsString()));

        // A reopened screen shows the enrolled state and the count from the server.
        JiangXueJinDetailActivity again = open("1", null);
        assertEquals("已报名", text(again, R.id.tv_baoming));
        assertEquals("已售6/20", text(again, R.id.tv_count));
    }

    @Test
    public void anEmptyOrMalformedFieldIsSaidAndTheFormStays() {
        ContentDriver.signedIn();
        // Sets the current user to "2" after sign-in, so the null check below concerns that user
        // only.
        Constant.userId = "2";
        JiangXueJinDetailActivity screen = open("1", null);
        ContentDriver.tap(screen.findViewById(R.id.tv_baoming));
        // Each failed check toasts and leaves the dialog open: an empty name first, then an empty
        // phone, then a badly formed phone.
        Dialog form = enrol("", "13900000009");
        assertEquals("请输入姓名", AppDriver.lastToast());
        enrol("韩梅梅", "");
        assertEquals("请输入电话", AppDriver.lastToast());
        // "12345" is not empty, so only the phone-format rule rejects it.
        enrol("韩梅梅", "12345");
        assertEquals("请输入合法的电话号码", AppDriver.lastToast());
        assertTrue(form.isShowing());
        // No rejected attempt wrote an enrolment row.
        assertEquals(null, SERVER.store().find("enrolments", "userId", "2", "objectId", "1", "type", "3"));
    }

    @Test
    public void soldOutAndEndedScholarshipsTakeNoEnrolmentAndAnActivityHidesIt() {
        ContentDriver.signedIn();
        // Scholarship "2" is full at 10 of 10, so the tap toasts instead of opening the form.
        JiangXueJinDetailActivity soldOut = open("2", null);
        assertEquals("已售10/10", text(soldOut, R.id.tv_count));
        ContentDriver.tap(soldOut.findViewById(R.id.tv_baoming));
        assertEquals("奖学金已售完", AppDriver.lastToast());
        // Scholarship "3" is past its end.
        ContentDriver.tap(open("3", null).findViewById(R.id.tv_baoming));
        assertEquals("活动已结束", AppDriver.lastToast());

        // Title "1" gives activity mode: the heading is 活动详情, and the enrol button and the count
        // are hidden.
        JiangXueJinDetailActivity activity = open("4", "1");
        assertEquals("活动详情", text(activity, R.id.tv_title));
        assertEquals("美国名校开放日", text(activity, R.id.tv_title2));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_baoming).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_count).getVisibility());
    }

    @Test
    public void sharesToQqAndWeibo() {
        ContentDriver.signedIn();
        JiangXueJinDetailActivity screen = open("1", null);
        // Each call taps one share icon; the shadows record platform, title, summary, link and
        // image in tap order.
        SharesNoted.share(screen, R.id.iv_qq);
        SharesNoted.share(screen, R.id.iv_wb);
        // The link adds the userId and scholarshipId as query values to Constant.SHARE_JXJ, here
        // user 1 and scholarship 1.
        String link = Constant.SHARE_JXJ + "?userId=1&scholarshipId=1";
        assertEquals(Arrays.asList(SharesNoted.shared("qq", "哈佛新生奖学金", "概要", link, Constant.SHARE_IMAGE),
                SharesNoted.shared("weibo", "哈佛新生奖学金", "概要", link, Constant.SHARE_IMAGE)), SharesNoted.SHARES);
        // The next started Intent is handed back to the screen through onNewIntent, and the screen
        // then toasts 分享成功.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, AppDriver.nextStarted());
        assertEquals("分享成功", AppDriver.lastToast());
    }
}
