/*
 * Drives SettingActivity for user 1 against the SERVER rule's store. Each test opens a fresh
 * screen through settings(), clicks a row, and then either answers the dialog with clickInDialog
 * or reads the intent that was started. App screens are read through AppDriver.nextStarted, while
 * nextSystemIntent reads the application shadow's started intents, such as the chooser and the
 * dialer. Tests that edit the first "versions" row put the changed fields back in finally, because
 * every test in the class shares the store. The page tests compare each web view's loaded data
 * with the store's "texts" object.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J64–J70: the settings screen (push, cache, update check, customer service, logout) and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * Logout must empty each of these saved keys; the logout test first sets each one to "saved"
     * so that a cleared value is visible.
     */
    private static final String[] LOGIN_KEYS = {"nationId", "nationName", "quickPhoneNumber", "phoneNumber", "password", "openId1", "unionId"};

    /** Settings as MineFragment opens it, for user 1 logged in with push on. */
    private static SettingActivity settings() {
        // The status and the static login fields are set before start so that the screen is
        // created with them.
        AppStatusManager.getInstance().setAppStatus(2);
        Constant.userId = "1";
        Constant.isLogin = true;
        return AppDriver.start(SettingActivity.class);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The 50 ms settle gives the click's follow-up work time to run; waits on server replies
        // still use waitFor.
        AppDriver.settle(50);
    }

    /** Presses a button of the dialog on show. */
    private static void clickInDialog(int id) {
        // Only the most recent dialog is searched, so it must be the one the preceding click
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        AppDriver.settle(50);
    }

    private static Intent nextSystemIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static JsonObject user(String id) {
        return SERVER.store().find("users", "userId", id);
    }

    @Test
    public void pushIsSwitchedOffAndOnAndKeptOnTheServer() {
        SettingActivity screen = settings();
        ImageView push = screen.findViewById(R.id.iv_push);
        assertTrue(push.isSelected());

        // The switch flips at once, while Constant.pushFlag and the stored user row change only
        // after the server answers, which is why each check waits.
        click(screen, R.id.iv_push);
        assertFalse(push.isSelected());
        assertTrue(AppDriver.waitFor(() -> "0".equals(Constant.pushFlag)));
        assertEquals("0", Store.str(user("1"), "pushFlag"));

        click(screen, R.id.iv_push);
        assertTrue(push.isSelected());
        assertTrue(AppDriver.waitFor(() -> "1".equals(Constant.pushFlag)));
        assertEquals("1", Store.str(user("1"), "pushFlag"));
    }

    @Test
    public void pushFlagOfTheLoginShowsAndARefusedChangeShowsTheServersMessage() {
        Constant.pushFlag = "0";
        SettingActivity screen = settings();
        ImageView push = screen.findViewById(R.id.iv_push);
        assertFalse(push.isSelected());

        // The store has no user "99", so the server refuses: its message is shown as a toast and
        // pushFlag stays "0".
        Constant.userId = "99";
        click(screen, R.id.iv_push);
        assertTrue(AppDriver.waitFor(() -> "用户不存在".equals(AppDriver.lastToast())));
        assertEquals("0", Constant.pushFlag);
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1572864 bytes is 1.5 × 1024 × 1024, shown with two decimals as "1.50 MB"; after
            // clearing, the size reads "0.00 MB" and the file is gone.
            out.write(new byte[1572864]);
        }
        SettingActivity screen = settings();
        TextView size = screen.findViewById(R.id.tv_cache);
        assertTrue(AppDriver.waitFor(() -> "1.50 MB".equals(size.getText().toString())));

        click(screen, R.id.ll_clearCache);
        assertTrue(AppDriver.screenText(screen).contains("确定清除缓存吗?"));
        clickInDialog(R.id.btnConfirm);
        assertEquals("清除完毕", AppDriver.lastToast());
        assertTrue(AppDriver.waitFor(() -> "0.00 MB".equals(size.getText().toString())));
        assertFalse(cached.exists());
    }

    @Test
    public void newerVersionIsOfferedAndOpensItsDownloadInABrowser() {
        JsonObject version = SERVER.store().rows("versions").get(0);
        // The first versions row is edited in place, and the deep copy keeps the original values
        // for the finally block and for the packageUrl check.
        JsonObject saved = version.deepCopy();
        version.addProperty("versionNo", "1.2.0");
        version.addProperty("description", "新增学习计划");
        try {
            SettingActivity screen = settings();
            click(screen, R.id.ll_version);
            assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(screen).contains("最新版本1.2.0")));
            assertTrue(AppDriver.screenText(screen).contains("新增学习计划"));

            clickInDialog(R.id.btnConfirm);
            // Confirming opens a chooser wrapping an ACTION_VIEW intent for the row's unchanged
            // packageUrl.
            Intent chooser = nextSystemIntent();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(saved.get("packageUrl").getAsString()), view.getData());
        } finally {
            version.add("versionNo", saved.get("versionNo"));
            version.add("description", saved.get("description"));
        }
    }

    @Test
    public void aTwoDigitPartIsANewerVersionAndNoVersionNumberIsUpToDate() {
        JsonObject version = SERVER.store().rows("versions").get(0);
        JsonObject saved = version.deepCopy();
        // A version whose last part has two digits must still be offered as newer than the seed
        // version, which the next test shows counts as up to date.
        version.addProperty("versionNo", "1.1.10");
        try {
            SettingActivity screen = settings();
            click(screen, R.id.ll_version);
            assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(screen).contains("最新版本1.1.10")));
            // The row is edited between the two clicks, so the second check fetches again; with no
            // versionNo the toast says the app is up to date.
            version.remove("versionNo");
            click(screen, R.id.ll_version);
            assertTrue(AppDriver.waitFor(() -> "已经是最新版本".equals(AppDriver.lastToast())));
        } finally {
            version.add("versionNo", saved.get("versionNo"));
        }
    }

    @Test
    public void sameVersionIsUpToDateAndAnUpdateWithNoWebAddressOpensNothing() {
        SettingActivity screen = settings();
        click(screen, R.id.ll_version);
        assertTrue(AppDriver.waitFor(() -> "已经是最新版本".equals(AppDriver.lastToast())));

        JsonObject version = SERVER.store().rows("versions").get(0);
        JsonObject saved = version.deepCopy();
        version.addProperty("versionNo", "1.2.0");
        // An offered update with an empty packageUrl starts nothing when it is confirmed.
        version.addProperty("packageUrl", "");
        try {
            click(screen, R.id.ll_version);
            assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(screen).contains("最新版本1.2.0")));
            clickInDialog(R.id.btnConfirm);
            assertNull(nextSystemIntent());
        } finally {
            version.add("versionNo", saved.get("versionNo"));
            version.add("packageUrl", saved.get("packageUrl"));
        }
    }

    @Test
    public void customerServiceOpensTheDialerWithItsNumberWithoutThePhonePermission() {
        SettingActivity screen = settings();
        click(screen, R.id.ll_kefu);
        assertTrue(AppDriver.screenText(screen).contains("010-12345678"));

        clickInDialog(R.id.btn_confirm);
        Intent dial = nextSystemIntent();
        // ACTION_DIAL only fills the dialer with the tel: URI and needs no phone permission,
        // unlike ACTION_CALL.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:010-12345678"), dial.getData());
    }

    @Test
    public void logoutClearsTheSavedLoginAndReturnsToLogin() {
        for (String key : LOGIN_KEYS) {
            SharedPreferenceUtil.putString(key, "saved");
        }
        SettingActivity screen = settings();
        click(screen, R.id.btn_exit);
        assertTrue(AppDriver.screenText(screen).contains("您确定要退出当前登录吗？"));

        clickInDialog(R.id.btnConfirm);
        Intent next = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so login starts in a new task with
        // the earlier screens removed.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(screen.isFinishing());
        for (String key : LOGIN_KEYS) {
            // The key is used as the message, so a failure names the key that was not cleared.
            assertEquals(key, "", SharedPreferenceUtil.getString(key));
        }
    }

    @Test
    public void logoutCancelledKeepsTheLogin() {
        SharedPreferenceUtil.putString("phoneNumber", "13800000001");
        SettingActivity screen = settings();
        click(screen, R.id.btn_exit);
        // Cancelling starts nothing, keeps the screen open and leaves the saved phone number
        // unchanged.
        clickInDialog(R.id.btnCancel);
        assertNull(nextSystemIntent());
        assertFalse(screen.isFinishing());
        assertEquals("13800000001", SharedPreferenceUtil.getString("phoneNumber"));
    }

    /** Opens the page behind the settings row and returns what its web view was given. */
    private static ShadowWebView.LoadDataWithBaseURL page(int row, Class<? extends Activity> expected, String title) {
        SettingActivity screen = settings();
        click(screen, row);
        Intent next = AppDriver.nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the page is started by hand from it.
        Activity page = AppDriver.start(next);
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_detail));
        // The page's content arrives from the server after it starts, so the test waits for the
        // first loadDataWithBaseURL call.
        assertTrue(AppDriver.waitFor(() -> web.getLastLoadDataWithBaseURL() != null));
        return web.getLastLoadDataWithBaseURL();
    }

    private static String text(String key) {
        // Fails with the message naming seed.json when the store has no "texts" object.
        JsonObject texts = SERVER.store().obj("texts");
        assertNotNull("seed.json has texts", texts);
        return texts.get(key).getAsString();
    }

    @Test
    public void aboutUsAndUsageHelpShowTheServersContent() {
        // Each page must receive exactly the store's text for its key as its data.
        assertEquals(text("aboutUs"), page(R.id.ll_aboutUs, AboutUsActivity.class, "关于我们").data);
        assertEquals(text("instruction"), page(R.id.ll_useHelp, UseHelpActivity.class, "使用帮助").data);
    }

    @Test
    public void faqShowsTheServersQuestions() {
        ShadowWebView.LoadDataWithBaseURL faq = page(R.id.ll_question, QuestionActivity.class, "常见问题");
        assertEquals(text("commonQuestion"), faq.data);
        // The questions are also loaded as "text/html".
        assertEquals("text/html", faq.mimeType);
    }
}
