/*
 * Runs LaunchActivity under Robolectric against the class-wide SERVER rule and checks which screen
 * it opens next for each saved-login state. The states are a first run, a saved password login, a
 * saved code login, a failing or empty login, and a profile that lacks its steps or its country;
 * the tests also cover a splash closed before its wait ends and the update offer for a newer
 * server version. Each test writes SharedPreferenceUtil values or store rows first, then calls
 * launch and reads the route through nextScreen. Tests that edit a store row put the old value
 * back in a finally block, because the store hangs off the static class rule that every test of
 * the class shares.
 */
package com.garteno.hdcCustomer.view.activity;

import android.Manifest;
import android.content.Intent;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SecurityUtil;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1, the app start, in each of its routes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * Starts the splash and grants its permission request through AppDriver before returning it,
     * so a test only has to set the saved state beforehand; the returned activity lets the version
     * tests read its screen text.
     */
    private static LaunchActivity launch() {
        LaunchActivity splash = AppDriver.start(LaunchActivity.class);
        AppDriver.allowPermissions(splash);
        return splash;
    }

    /**
     * Gives the class name of the next started intent, or null when nothing was started, so an
     * assertEquals reports a missing route as null instead of failing on getComponent.
     */
    private static String nextScreen() {
        Intent next = AppDriver.nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Leaves the prefs as an earlier password login would: isFirst false skips the guide, and the
     * password is kept as SecurityUtil.encryptMD5 of the text, not as typed.
     */
    private static void saveLogin(String phone, String password) {
        SharedPreferenceUtil.putBoolean("isFirst", false);
        SharedPreferenceUtil.putString("phoneNumber", phone);
        SharedPreferenceUtil.putString("password", SecurityUtil.encryptMD5(password));
    }

    @Test
    public void firstRunShowsTheSplashThenTheGuide() {
        // Nothing is saved, so isFirst is unset and the route goes to the guide.
        launch();
        assertEquals(GuideActivity.class.getName(), nextScreen());
    }

    @Test
    public void savedLoginOpensTheMainScreen() {
        // This phone and password belong to user 1 of the store, as the userId assertion shows.
        saveLogin("13800000001", "123456");
        launch();
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("1", Constant.userId);
    }

    @Test
    public void savedLoginWithIncompleteProfileOpensTheProfileSteps() {
        saveLogin("13800000002", "123456");
        launch();
        assertEquals(SelectShenFenActivity.class.getName(), nextScreen());
    }

    @Test
    public void savedCodeLoginOpensTheMainScreen() {
        SharedPreferenceUtil.putBoolean("isFirst", false);
        SharedPreferenceUtil.putString("quickPhoneNumber", "13800000001");
        // issueCode puts a code for this phone into the store under the "3|" key and returns it,
        // so the saved code matches the one the server expects.
        SharedPreferenceUtil.putString("quickVerifyCode", SERVER.store().issueCode("3|13800000001"));
        launch();
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("1", Constant.userId);
    }

    @Test
    public void savedLoginOfAProfileWithNoCountryOpensTheProfileSteps() {
        // Clones user 1 under the next free userId and a new phone, changing only intentNationList
        // to empty, so the missing country alone sends the route to SelectXueLingActivity.
        JsonObject user = SERVER.store().find("users", "userId", "1").deepCopy();
        user.addProperty("userId", SERVER.store().nextId("users", "userId"));
        user.addProperty("phoneNo", "13900000031");
        user.add("intentNationList", new JsonArray());
        SERVER.store().add("users", user);
        saveLogin("13900000031", "123456");
        launch();
        assertEquals(SelectXueLingActivity.class.getName(), nextScreen());
    }

    @Test
    public void aSplashLeftBeforeItsWaitEndsOpensNothing() {
        // This test builds the activity itself instead of calling launch, so it grants the
        // phone-state permission up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Tears the splash down 1000 ms into its wait, then lets another 3000 ms pass;
        // nothingOpened shows that no route fires after destroy.
        AppDriver.settle(1000);
        splash.pause().stop().destroy();
        AppDriver.settle(3000);
        assertTrue(LoginActivityTest.nothingOpened());
    }

    @Test
    public void savedLoginThatFailsAndNoSavedLoginOpenLogin() {
        // A saved login the server refuses lands on LoginActivity; the second launch in the same
        // test works because nextScreen already took the first intent off the queue.
        saveLogin("13800000001", "not-the-password");
        launch();
        assertEquals(LoginActivity.class.getName(), nextScreen());

        SharedPreferenceUtil.putString("phoneNumber", "");
        launch();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertEquals(false, Constant.isLogin);
    }

    @Test
    public void newerVersionOnTheServerOffersTheUpdate() {
        // Raises the first versions row to 1.2.0 so the server reports a newer version than the
        // app's, which makes the splash show the update prompt.
        JsonObject version = SERVER.store().rows("versions").get(0);
        String current = version.get("versionNo").getAsString();
        version.addProperty("versionNo", "1.2.0");
        try {
            LaunchActivity splash = launch();
            assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(splash).contains("发现新版本1.2.0")));
        } finally {
            version.addProperty("versionNo", current);
        }
    }

    @Test
    public void newerVersionWithATwoDigitPartOffersTheUpdate() {
        // A last part with two digits must still count as newer, so the comparison has to go by
        // each part's number rather than by the text, where "10" sorts before "9".
        JsonObject version = SERVER.store().rows("versions").get(0);
        String current = version.get("versionNo").getAsString();
        version.addProperty("versionNo", "1.1.10");
        try {
            LaunchActivity splash = launch();
            assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(splash).contains("发现新版本1.1.10")));
        } finally {
            version.addProperty("versionNo", current);
        }
    }
}
