package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SecurityUtil;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.click;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.nothingOpened;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.passwordLogin;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.text;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.toastAfterClick;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8, registering with an e-mail or phone number and a code, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    @Rule
    public final CountDownClock clock = new CountDownClock();

    @Before
    public void startedFromLogin() {
        // Marks the app as running normally, as it is when registration opens from the login
        // screen.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }

    @Test
    public void registeringMakesAnAccountThatPasswordLoginThenOpens() {
        RegisterActivity register = AppDriver.start(RegisterActivity.class);
        type(register, R.id.et_phone, "new.user@example.com");
        assertEquals("获取成功", toastAfterClick(register, R.id.tv_getVerifyCode));
        // The code is taken from the store after "获取成功", so it is the one just sent for this
        // e-mail.
        type(register, R.id.et_yzm, SERVER.store().code("0|new.user@example.com"));
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd_again, "abc123");
        click(register, R.id.btn_register);
        Intent next = AppDriver.nextStarted();
        assertEquals(SelectShenFenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("注册成功", AppDriver.lastToast());
        // Registration leaves the new user's id in Constant.userId, and it must match the id the
        // store gave the account.
        String userId = Constant.userId;
        assertEquals(SERVER.store().find("users", "email", "new.user@example.com").get("userId").getAsString(), userId);
        // The password is kept in preferences as the MD5 of the typed text.
        assertEquals(SecurityUtil.encryptMD5("abc123"), SharedPreferenceUtil.getString("password", ""));

        // Cleared so that the login below has to set the user id again itself.
        Constant.userId = "";
        assertEquals(SelectShenFenActivity.class.getName(), passwordLogin("new.user@example.com", "abc123").getComponent().getClassName());
        assertEquals(userId, Constant.userId);
    }

    @Test
    public void theAgreementLinkShowsTheUserAgreement() {
        RegisterActivity register = AppDriver.start(RegisterActivity.class);
        click(register, R.id.tv_xieyi);
        Intent next = AppDriver.nextStarted();
        assertEquals(UseHelpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("userProtocol", next.getStringExtra("where"));

        UseHelpActivity agreement = AppDriver.start(next);
        WebView page = agreement.findViewById(R.id.web_detail);
        // The help screen loads the store's "userProtocol" text into its web view as data.
        String expected = SERVER.store().obj("texts").get("userProtocol").getAsString();
        assertTrue(AppDriver.waitFor(() -> {
            ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page).getLastLoadDataWithBaseURL();
            return loaded != null && expected.equals(loaded.data);
        }));
        assertEquals("用户协议", text(agreement, R.id.tv_title));
    }

    @Test
    public void theFormIsCheckedInTheCodesOrder() {
        RegisterActivity register = AppDriver.start(RegisterActivity.class);
        // Register is tapped first, so an empty contact is the first thing checked there.
        assertEquals("请输入手机号或邮箱", toastAfterClick(register, R.id.btn_register));
        type(register, R.id.et_phone, "new-user");
        assertEquals("请输入合法的手机号或邮箱", toastAfterClick(register, R.id.tv_getVerifyCode));
        type(register, R.id.et_phone, "13800000001");
        // A number that already has an account is refused when a code is requested.
        assertEquals("该账号已注册", toastAfterClick(register, R.id.tv_getVerifyCode));
        type(register, R.id.et_phone, "13900000021");
        assertEquals("请输入验证码", toastAfterClick(register, R.id.btn_register));
        assertEquals("获取成功", toastAfterClick(register, R.id.tv_getVerifyCode));
        String code = SERVER.store().code("0|13900000021");
        // Types a code that surely differs from the real one. If the real code is "000000",
        // "111111" is typed, and otherwise "000000".
        type(register, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfterClick(register, R.id.btn_register));
        type(register, R.id.et_yzm, code);
        assertEquals("请输入密码", toastAfterClick(register, R.id.btn_register));
        type(register, R.id.et_pwd, "abc123");
        assertEquals("请再次输入密码", toastAfterClick(register, R.id.btn_register));
        type(register, R.id.et_pwd_again, "abc124");
        assertEquals("两次密码不一致", toastAfterClick(register, R.id.btn_register));
        assertTrue(nothingOpened());
        // No rule was met, so no user exists for the new number.
        assertEquals(null, SERVER.store().find("users", "phoneNo", "13900000021"));
    }
}
