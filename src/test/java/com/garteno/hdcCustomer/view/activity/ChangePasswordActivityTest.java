package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.click;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.nothingOpened;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.passwordLogin;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.text;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.toastAfterClick;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9, resetting a forgotten password with a code, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    /**
     * One server serves every test in the class; its store hands out each issued code under the
     * key "1|" plus the account.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    /**
     * Swaps RxJava's computation scheduler for a test clock before each test and restores it
     * after, so the 60-second count-down never runs on its own.
     */
    @Rule
    public final CountDownClock clock = new CountDownClock();

    /**
     * Returns only once the code request has succeeded and the count-down has begun.
     */
    private ChangePasswordActivity askForCode(String account) {
        ChangePasswordActivity reset = AppDriver.start(ChangePasswordActivity.class);
        type(reset, R.id.et_phone, account);
        click(reset, R.id.tv_getVerifyCode);
        assertTrue(AppDriver.waitFor(() -> {
            // Advancing by zero seconds runs the actions already due and lets the main looper show
            // them, without moving the clock.
            clock.advanceSeconds(0);
            return text(reset, R.id.tv_getVerifyCode).equals("60秒");
        }));
        return reset;
    }

    @Test
    public void theNewPasswordReplacesTheOld() {
        ChangePasswordActivity reset = askForCode("13800000002");
        // Types the code the server issued for this phone, read back from the store.
        type(reset, R.id.et_yzm, SERVER.store().code("1|13800000002"));
        type(reset, R.id.et_pwd, "new654");
        type(reset, R.id.et_pwd_again, "new654");
        click(reset, R.id.btn_update);
        Intent next = AppDriver.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("修改成功", AppDriver.lastToast());

        // Clearing the id means the final check can only pass if the new-password login sets it
        // again.
        Constant.userId = "";
        LoginActivity login = AppDriver.start(LoginActivity.class);
        click(login, R.id.ll_normallogin);
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_pwd, "123456");
        // The old password is now refused on the normal login form.
        assertEquals("用户名或密码错误", toastAfterClick(login, R.id.btn_login));
        // passwordLogin returns the screen the login starts; reaching the role selection shows the
        // new password works.
        assertEquals(SelectShenFenActivity.class.getName(), passwordLogin("13800000002", "new654").getComponent().getClassName());
        assertEquals("2", Constant.userId);
    }

    @Test
    public void theFormIsCheckedInTheCodesOrder() {
        ChangePasswordActivity reset = AppDriver.start(ChangePasswordActivity.class);
        // An empty account is rejected before any request is made.
        assertEquals("请输入手机号或邮箱", toastAfterClick(reset, R.id.tv_getVerifyCode));
        type(reset, R.id.et_phone, "nobody@example.com");
        // An unknown email is rejected when the code is requested.
        assertEquals("该账号未注册", toastAfterClick(reset, R.id.tv_getVerifyCode));

        reset = askForCode("demo@example.com");
        String code = SERVER.store().code("1|demo@example.com");
        // Picks a code that differs from the issued one: if "000000" was issued it types "111111",
        // otherwise it types "000000".
        type(reset, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfterClick(reset, R.id.btn_update));
        type(reset, R.id.et_yzm, code);
        type(reset, R.id.et_pwd, "new654");
        type(reset, R.id.et_pwd_again, "new655");
        // With the right code, mismatched passwords are caught next.
        assertEquals("两次密码不一致", toastAfterClick(reset, R.id.btn_update));
        // None of the failed submits started another screen.
        assertTrue(nothingOpened());
        // User 1's stored password value is unchanged, so no failed attempt wrote to the store.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", SERVER.store().find("users", "userId", "1").get("password").getAsString());
    }
}
