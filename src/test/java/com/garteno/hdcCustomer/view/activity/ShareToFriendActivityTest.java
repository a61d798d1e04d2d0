/*
 * Drives the invite-a-friend screen under Robolectric with the three share-helper shadows from
 * SharesNoted installed, so each share a button hands to a helper is recorded in
 * SharesNoted.SHARES before the real helper runs. Each test first calls invite(), which sets the
 * app status, user id and login flag, and then starts the screen through AppDriver. The QR test
 * reads the code image's pixels back through ZXing and compares the decoded text with LINK. The
 * share tests press sheet buttons through SharesNoted.share and compare the recorded rows with
 * rows built by shared().
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J71, inviting friends: the QR code of the invite link, and the share buttons. What the screen hands each share
 * helper is noted on the way through (the helpers then run as they are).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SharesNoted.Qq.class, SharesNoted.WeChat.class, SharesNoted.Weibo.class})
public class ShareToFriendActivityTest {
    // JUnit starts this rule once for the whole class, not once per test.
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    // The expected invite URL carries inviteUserId=1, the same id that invite() stores in
    // Constant.userId, and both the decoded QR text and every recorded share are compared against
    // it.
    private static final String LINK = Constant.SERVERURL + "hdcServer/saeh5/shareRegister.html?inviteUserId=1";

    @Before
    public void forget() {
        // SHARES is static and outlives a test, so without this any rows left from an earlier test
        // would sit ahead of this test's rows and the list-equality checks would fail.
        SharesNoted.SHARES.clear();
    }

    private static ShareToFriendActivity invite() {
        // The status, user id and login flag are all set before AppDriver.start, so the screen
        // already sees them while it is being created.
        AppStatusManager.getInstance().setAppStatus(2);
        Constant.userId = "1";
        Constant.isLogin = true;
        return AppDriver.start(ShareToFriendActivity.class);
    }

    private static List<String> shared(String service) {
        // The row a service should record holds the fixed title and text, LINK and
        // Constant.SHARE_IMAGE, in the same order that SharesNoted.shared uses.
        return SharesNoted.shared(service, "看见留学", "欢迎来注册", LINK, Constant.SHARE_IMAGE);
    }

    @Test
    public void inviteShowsTheQrCodeOfTheLinkAndSharesItToWeibo() throws Exception {
        ShareToFriendActivity screen = invite();
        assertEquals("分享好友", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, with the bitmap width as the stride;
        // a 400x400 code, for example, gives 160000 values, which RGBLuminanceSource turns to grey
        // for the binarizer.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(LINK, read);

        SharesNoted.share(screen, R.id.iv_wb);
        assertEquals(Arrays.asList(shared("weibo")), SharesNoted.SHARES);
        // The intent started by the Weibo share is handed back to the screen through onNewIntent,
        // and only after that is the success toast expected.
        Intent back = AppDriver.nextStarted();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, back);
        assertEquals("分享成功", AppDriver.lastToast());
    }

    @Test
    public void qqAndWeChatGetTheLinkAndAMissingWeChatIsSaid() {
        ShareToFriendActivity screen = invite();
        SharesNoted.share(screen, R.id.iv_qq);
        SharesNoted.share(screen, R.id.iv_wx);
        // The missing-client toast is checked right after the WeChat press, yet the WeChat row is
        // still expected in SHARES below, so the press reaches the helper even so.
        assertEquals("您还未安装微信客户端", AppDriver.lastToast());
        SharesNoted.share(screen, R.id.iv_wx_pyq);
        assertEquals(Arrays.asList(shared("qq"), shared("wechat"), shared("moments")), SharesNoted.SHARES);
    }

    @Test
    public void cancelClosesTheSheetSharingNothing() {
        ShareToFriendActivity screen = invite();
        // tv_cancle is the id of the sheet's cancel button; share() still asserts that the sheet
        // closes, and nothing may be recorded.
        SharesNoted.share(screen, R.id.tv_cancle);
        assertTrue(SharesNoted.SHARES.isEmpty());
    }
}
