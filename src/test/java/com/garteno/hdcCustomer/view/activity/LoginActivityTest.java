/*
 * Runs LoginActivity's four sign-in routes against SERVER: password, SMS code, QQ and WeChat. For
 * each route the tests check the screen that opens next, the Constant fields the login fills and
 * what it saves through SharedPreferenceUtil. The helpers type, click, text, toastAfterClick and
 * nothingOpened are package-visible, and other tests use them; LaunchActivityTest calls
 * nothingOpened. The CountDownClock rule moves the code button's countdown forward and, in the
 * WeChat relaunch test, the splash's wait. WeChat sign-in answers go in through
 * AppDriver.weChatAnswers to WXEntryActivity, which on success hands over to LoginActivity; the
 * tests start that intent themselves.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 password login, J4 code login, J5 QQ login and J6 WeChat login, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    /**
     * This is an instance rule, so every test gets a fresh clock.
     */
    @Rule
    public final CountDownClock clock = new CountDownClock();

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only once its re-enable has run). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Nothing was opened so far (after the request's answer has arrived). */
    static boolean nothingOpened() {
        // Robolectric's getNextStartedActivity takes the intent off the queue, so this check also
        // uses up any intent that was waiting.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the button, then waits for the toast that follows (a new one even when its text repeats). */
    static String toastAfterClick(Activity screen, int id) {
        // If no new toast comes, the result of waitFor is ignored and the old text is returned, so
        // the caller's assertEquals fails on the text.
        Toast before = ShadowToast.getLatestToast();
        click(screen, id);
        AppDriver.waitFor(() -> ShadowToast.getLatestToast() != before);
        return AppDriver.lastToast();
    }

    /** J3, as a user does it: password mode, e-mail and password, into the main screen with the chosen country. */
    static Intent passwordLogin(String account, String password) {
        LoginActivity login = AppDriver.start(LoginActivity.class);
        // The screen opens in code mode; the code tests type into et_quickphone without any
        // switch, so the password route first taps ll_normallogin.
        click(login, R.id.ll_normallogin);
        type(login, R.id.et_phone, account);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        // This is null when nothing opened, and the callers then fail on getComponent.
        return AppDriver.nextStarted();
    }

    @Test
    public void passwordLoginOpensTheMainScreen() {
        Intent next = passwordLogin("demo@example.com", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", Constant.userId);
        assertEquals("小明", Constant.nickName);
        assertEquals("美国", Constant.nationName);
        // The saved account is kept exactly as typed, even an e-mail address, and the saved
        // password is not the typed text. These are the keys LaunchActivityTest's saveLogin writes
        // for a later silent login.
        assertEquals("demo@example.com", SharedPreferenceUtil.getString("phoneNumber", ""));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", SharedPreferenceUtil.getString("password", ""));
    }

    @Test
    public void passwordLoginOfAnIncompleteProfileOpensTheProfileSteps() {
        Intent next = passwordLogin("13800000002", "123456");
        assertEquals(SelectShenFenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", Constant.userId);
    }

    @Test
    public void loginOfAProfileWithNoCountryOpensTheProfileSteps() {
        // Same clone as in LaunchActivityTest: user 1 with a new id and phone and no intended
        // countries, so the login routes to SelectXueLingActivity.
        JsonObject user = SERVER.store().find("users", "userId", "1").deepCopy();
        user.addProperty("userId", SERVER.store().nextId("users", "userId"));
        user.addProperty("phoneNo", "13900000031");
        user.add("intentNationList", new JsonArray());
        SERVER.store().add("users", user);
        assertEquals(SelectXueLingActivity.class.getName(), passwordLogin("13900000031", "123456").getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsTheCodesPrompts() {
        // Walks the checks in order: an empty account, an account that is not a valid phone or
        // e-mail, a missing password, and finally a wrong password, where the server's message is
        // shown. After all of these no screen opens and Constant.userId stays "".
        LoginActivity login = AppDriver.start(LoginActivity.class);
        click(login, R.id.ll_normallogin);
        assertEquals("请输入手机号或邮箱", toastAfterClick(login, R.id.btn_login));
        type(login, R.id.et_phone, "1380000");
        assertEquals("请输入合法的手机号或邮箱", toastAfterClick(login, R.id.btn_login));
        type(login, R.id.et_phone, "13800000001");
        assertEquals("请输入密码", toastAfterClick(login, R.id.btn_login));
        type(login, R.id.et_pwd, "654321");
        assertEquals("用户名或密码错误", toastAfterClick(login, R.id.btn_login));
        assertTrue(nothingOpened());
        assertEquals("", Constant.userId);
    }

    @Test
    public void codeLoginAsksForACodeCountsDownAndLogsIn() {
        LoginActivity login = AppDriver.start(LoginActivity.class);
        type(login, R.id.et_quickphone, "13800000001");
        assertEquals("获取成功", toastAfterClick(login, R.id.tv_quickgetVerifyCode));
        // One second after the code is sent the button reads 59 seconds and can't be tapped; after
        // 59 more, 60 in all, it offers a new request and is clickable again.
        clock.advanceSeconds(1);
        assertEquals("59秒", text(login, R.id.tv_quickgetVerifyCode));
        assertTrue(!login.findViewById(R.id.tv_quickgetVerifyCode).isClickable());
        clock.advanceSeconds(59);
        assertEquals("重新获取", text(login, R.id.tv_quickgetVerifyCode));
        assertTrue(login.findViewById(R.id.tv_quickgetVerifyCode).isClickable());
        // The store keeps the code issued for this phone under the "3|" key, and the test types
        // that code in.
        type(login, R.id.et_quickyzm, SERVER.store().code("3|13800000001"));
        click(login, R.id.btn_login);
        Intent next = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", Constant.userId);
        // A code login saves the phone as quickPhoneNumber, which LaunchActivityTest's
        // savedCodeLoginOpensTheMainScreen relies on.
        assertEquals("13800000001", SharedPreferenceUtil.getString("quickPhoneNumber", ""));
    }

    @Test
    public void codeLoginChecksThePhoneAndTheCode() {
        LoginActivity login = AppDriver.start(LoginActivity.class);
        assertEquals("请输入手机号", toastAfterClick(login, R.id.tv_quickgetVerifyCode));
        type(login, R.id.et_quickphone, "demo@example.com");
        assertEquals("请输入合法的手机号", toastAfterClick(login, R.id.tv_quickgetVerifyCode));
        type(login, R.id.et_quickphone, "13900000009");
        // A well-formed phone that no user has gets the server's not-registered message.
        assertEquals("该账号未注册", toastAfterClick(login, R.id.tv_quickgetVerifyCode));
        type(login, R.id.et_quickphone, "13800000001");
        assertEquals("获取成功", toastAfterClick(login, R.id.tv_quickgetVerifyCode));
        assertEquals("请输入验证码", toastAfterClick(login, R.id.btn_login));
        String code = SERVER.store().code("3|13800000001");
        // Picks a code certain to differ from the issued one: if the issued code is 000000 the
        // test types 111111, otherwise 000000.
        type(login, R.id.et_quickyzm, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfterClick(login, R.id.btn_login));
        assertTrue(nothingOpened());
    }

    @Test
    public void aCodeAskedForOnePhoneLogsNoOtherPhoneIn() {
        LoginActivity login = AppDriver.start(LoginActivity.class);
        type(login, R.id.et_quickphone, "13800000001");
        assertEquals("获取成功", toastAfterClick(login, R.id.tv_quickgetVerifyCode));
        type(login, R.id.et_quickyzm, SERVER.store().code("3|13800000001"));
        // Changing the phone after the code was sent makes the code count as not requested, so the
        // other phone can't log in with it.
        type(login, R.id.et_quickphone, "13800000002");
        assertEquals("请先获取验证码", toastAfterClick(login, R.id.btn_login));
        assertTrue(nothingOpened());
        assertEquals("", Constant.userId);
    }

    @Test
    public void qqLoginOfAnUnboundAccountOpensTheBindScreen() {
        LoginActivity login = AppDriver.start(LoginActivity.class);
        // The QQ openId is bound to no user, so the login hands the QQ profile (openId, sex,
        // picture and a nickname starting with QQ) to BindThirdLoginActivity.
        click(login, R.id.iv_qq);
        Intent next = AppDriver.nextStarted();
        assertEquals(BindThirdLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(qqOpenId(), next.getStringExtra("openId1"));
        assertEquals("男", next.getStringExtra("sex"));
        assertEquals("http://app.example/standin/qq_avatar.png", next.getStringExtra("image"));
        assertTrue(next.getStringExtra("nickName").startsWith("QQ"));
    }

    @Test
    public void qqLoginOfABoundAccountLogsIn() {
        // This test binds user 1 to the QQ openId only for its own run and removes the binding in
        // finally.
        JsonObject user = SERVER.store().find("users", "userId", "1");
        user.addProperty("openId1", qqOpenId());
        try {
            LoginActivity login = AppDriver.start(LoginActivity.class);
            click(login, R.id.iv_qq);
            Intent next = AppDriver.nextStarted();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1", Constant.userId);
            assertEquals(qqOpenId(), SharedPreferenceUtil.getString("openId1", ""));
        } finally {
            user.remove("openId1");
        }
    }

    @Test
    public void weChatLoginWithoutTheWeChatAppSaysSo() {
        LoginActivity login = AppDriver.start(LoginActivity.class);
        // The WeChat app is not installed in the test environment, so the tap only shows the toast
        // and the login screen stays open.
        assertEquals("您还未安装微信客户端", toastAfterClick(login, R.id.iv_wx));
        assertTrue(nothingOpened());
        assertTrue(!login.isFinishing());
    }

    /** WeChat's answer to wxLogin's sign-in request: the error code, and the code WeChat hands out on success. */
    static WXEntryActivity weChatSignInAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "diandi_wx_login";
        return AppDriver.weChatAnswers(resp, WXEntryActivity.class);
    }

    private static String nextScreen() {
        return AppDriver.nextStarted().getComponent().getClassName();
    }

    @Test
    public void weChatLoginOfABoundAccountLogsInAndTheNextLaunchLogsInByIt() {
        // A success code the server knows: WXEntryActivity routes to LoginActivity, and starting
        // that intent completes the login as user 1 and saves the unionId.
        weChatSignInAnswers(0, "wxcode-xiaoming");
        Intent login = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppDriver.start(login);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("1", Constant.userId);
        assertEquals("wx-unionid-xiaoming", SharedPreferenceUtil.getString("unionId", ""));

        // Clears the user and skips the guide so that the next splash can only log in by the saved
        // unionId.
        Constant.userId = "";
        SharedPreferenceUtil.putBoolean("isFirst", false);
        AppDriver.allowPermissions(AppDriver.start(LaunchActivity.class));
        // The splash's wait runs on the count-down clock, from whenever the version answer arrives; the permission
        // request's intent is passed over.
        Intent[] next = new Intent[1];
        // Each poll moves the clock 2 seconds and takes the next started intent; the loop ends
        // only on an intent that names a screen.
        assertTrue(AppDriver.waitFor(() -> {
            clock.advanceSeconds(2);
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        }));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1", Constant.userId);
    }

    @Test
    public void aCancelledOrRefusedWeChatSignInSaysSoAndOpensLoginAgain() {
        // Error code -2 closes WXEntryActivity, shows the cancel toast and reopens the login.
        assertTrue(weChatSignInAnswers(-2, null).isFinishing());
        assertEquals("授权取消", AppDriver.lastToast());
        assertEquals(LoginActivity.class.getName(), nextScreen());

        // A code the server doesn't know fails on the server, so only the failure toast follows,
        // and then the login again.
        weChatSignInAnswers(0, "wxcode-unknown");
        assertTrue(AppDriver.waitFor(() -> "授权失败".equals(AppDriver.lastToast())));
        assertEquals(LoginActivity.class.getName(), nextScreen());

        // An answer that is not a sign-in answer just closes WXEntryActivity and opens nothing.
        assertTrue(AppDriver.weChatAnswers(new SendMessageToWX.Resp(), WXEntryActivity.class).isFinishing());
        assertTrue(nothingOpened());
    }

    /** The openid the QQ stand-in answers for the app's QQ app id. */
    static String qqOpenId() {
        // The openId is built from the app's qq_app_id resource, the id the QQ side answers for.
        return "standin-openid-" + RuntimeEnvironment.getApplication().getString(R.string.qq_app_id);
    }
}
