/*
 * Tests the screen that binds a phone number or e-mail to a QQ or WeChat account. open passes the
 * third-party profile as extras, with the app status set to normal. bind types the account,
 * fetches a code and types the code the store issued. It then submits and returns the class name
 * of the next screen started. A new account leads to SelectShenFenActivity; an existing account
 * with a complete profile (user 1) leads to MainActivity. The store row then carries openId1 for
 * QQ or unionId for WeChat. The click, type, toastAfterClick and nothingOpened helpers come from
 * LoginActivityTest.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.click;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.nothingOpened;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.toastAfterClick;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J7, binding a phone number or e-mail to a QQ or WeChat account, opened as the login paths open it for an unbound user. */
@RunWith(RobolectricTestRunner.class)
public class BindThirdLoginActivityTest {
    /**
     * The store is shared by the class. Each test binds a different phone number or QQ id, so rows
     * made by one test don't meet another's.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    @Rule
    public final CountDownClock clock = new CountDownClock();

    private static BindThirdLoginActivity open(String openId) {
        return open(openId, "http://app.example/standin/qq_avatar.png");
    }

    private static BindThirdLoginActivity open(String openId, String image) {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindThirdLoginActivity.class);
        intent.putExtra("nickName", "QQ用户");
        intent.putExtra("image", image);
        intent.putExtra("sex", "男");
        // A QQ id travels as "openId1". The WeChat path instead carries "unionId", as the last
        // test shows.
        intent.putExtra("openId1", openId);
        return AppDriver.start(intent);
    }

    private static String bind(BindThirdLoginActivity screen, String account) {
        type(screen, R.id.et_phone, account);
        assertEquals("获取成功", toastAfterClick(screen, R.id.tv_getVerifyCode));
        // The issued code is read back from the store under "2|" followed by the account, the same
        // key used for every bind here.
        type(screen, R.id.et_yzm, SERVER.store().code("2|" + account));
        click(screen, R.id.btn_register);
        Intent next = AppDriver.nextStarted();
        // Null here means submitting started no screen.
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void bindingANewPhoneMakesTheAccountWithTheQqProfileAndGoesOnToTheProfileSteps() {
        BindThirdLoginActivity screen = open(LoginActivityTest.qqOpenId());
        assertEquals(SelectShenFenActivity.class.getName(), bind(screen, "13900000011"));
        String userId = SERVER.store().find("users", "phoneNo", "13900000011").get("userId").getAsString();
        // Binding signs the new user in: Constant.userId and nickName hold the new account, and
        // nickName comes from the QQ profile.
        assertEquals(userId, Constant.userId);
        assertEquals("QQ用户", Constant.nickName);
        // The QQ avatar was fetched and stored as an upload, which Constant.headImage now names.
        assertNotNull(SERVER.store().upload(Constant.headImage));

        // The QQ account is bound now: QQ login logs straight in.
        Constant.userId = "";
        LoginActivity login = AppDriver.start(LoginActivity.class);
        click(login, R.id.iv_qq);
        // This still leads to SelectShenFenActivity, because the new account's profile is not
        // complete yet.
        assertEquals(SelectShenFenActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertEquals(userId, Constant.userId);
    }

    @Test
    public void bindingAnAccountWithACompleteProfileOpensTheMainScreen() {
        BindThirdLoginActivity screen = open("qq-demo");
        assertEquals(MainActivity.class.getName(), bind(screen, "demo@example.com"));
        assertEquals("1", Constant.userId);
        assertEquals("pic.png", Constant.headImage);
        assertEquals("qq-demo", SERVER.store().find("users", "userId", "1").get("openId1").getAsString());
    }

    @Test
    public void anAvatarThatCannotBeFetchedStillBindsTheAccount() {
        // The avatar address cannot be fetched, yet the account is still made and bound.
        BindThirdLoginActivity screen = open("qq-noavatar", "http://app.example/standin/missing.png");
        assertEquals(SelectShenFenActivity.class.getName(), bind(screen, "13900000014"));
        assertEquals("qq-noavatar", SERVER.store().find("users", "phoneNo", "13900000014").get("openId1").getAsString());
    }

    @Test
    public void aQqAccountBoundToAnotherAccountIsRefused() {
        // Giving user 2 this openId1 marks the QQ id as taken before the bind is tried.
        SERVER.store().find("users", "userId", "2").addProperty("openId1", "qq-taken");
        BindThirdLoginActivity screen = open("qq-taken");
        type(screen, R.id.et_phone, "13900000013");
        assertEquals("获取成功", toastAfterClick(screen, R.id.tv_getVerifyCode));
        type(screen, R.id.et_yzm, SERVER.store().code("2|13900000013"));
        click(screen, R.id.btn_register);
        assertTrue(AppDriver.waitFor(() -> "该第三方账号已绑定其他账号".equals(AppDriver.lastToast())));
        assertTrue(nothingOpened());
        // The refused bind creates no user for the phone number.
        assertEquals(null, SERVER.store().find("users", "phoneNo", "13900000013"));
    }

    @Test
    public void theCodeIsCheckedBeforeBinding() {
        BindThirdLoginActivity screen = open("qq-checked");
        // A code needs an account first, and the submit needs a code, as the next two checks show
        // in turn.
        assertEquals("请输入手机号或邮箱", toastAfterClick(screen, R.id.tv_getVerifyCode));
        type(screen, R.id.et_phone, "13900000012");
        assertEquals("请输入验证码", toastAfterClick(screen, R.id.btn_register));
        assertEquals("获取成功", toastAfterClick(screen, R.id.tv_getVerifyCode));
        String code = SERVER.store().code("2|13900000012");
        // Whichever code was issued, the other of the two values is typed, so the entered code is
        // always wrong.
        type(screen, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfterClick(screen, R.id.btn_register));
        assertTrue(nothingOpened());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void weChatLoginOfAnUnboundAccountOpensTheBindScreenAndBindingStoresItsUnionId() {
        // Drives a WeChat sign-in for an account with no binding. The bind screen it starts is
        // taken as the next started intent.
        LoginActivityTest.weChatSignInAnswers(0, "wxcode-xiaohong");
        Intent bind = AppDriver.nextStarted();
        assertEquals(BindThirdLoginActivity.class.getName(), bind.getComponent().getClassName());
        // The WeChat profile arrives as extras. The sex "女" is stored below as "1".
        assertEquals(Arrays.asList("微信小红", "http://app.example/pic.png", "女", "wx-unionid-xiaohong"),
                Arrays.asList(bind.getStringExtra("nickName"), bind.getStringExtra("image"), bind.getStringExtra("sex"),
                        bind.getStringExtra("unionId")));

        // The status is set to normal before starting the captured intent, just as open does for
        // the QQ tests.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        assertEquals(SelectShenFenActivity.class.getName(), bind(AppDriver.start(bind), "13900000021"));
        JsonObject user = SERVER.store().find("users", "phoneNo", "13900000021");
        assertEquals("wx-unionid-xiaohong", user.get("unionId").getAsString());
        assertEquals(Arrays.asList("微信小红", "1"), Arrays.asList(user.get("nickName").getAsString(), user.get("sex").getAsString()));
    }
}
