/*
 * Opens the case detail screen with a caseId extra, waits for its content to load, then likes it,
 * collects it and shares it. The three share targets are replaced by the SharesNoted shadows in
 * @Config, which record every share in SharesNoted.SHARES instead of leaving the app. Likes and
 * collections are checked three ways: by the icons on screen, by rows in the server store, and
 * again on a second opening that reads them back.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J20, a case: its content, liking, collecting and sharing it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SharesNoted.Qq.class, SharesNoted.WeChat.class, SharesNoted.Weibo.class})
public class AnLiDetailActivityTest {
    // The server lives for the whole class, so the like and collection written by user 1 on case 1
    // stay in its store. The other test opens case 2 and is not affected.
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void forget() {
        // SHARES is static. Without clearing it, one test's shares would remain and the exact list
        // comparisons would fail.
        SharesNoted.SHARES.clear();
    }

    private static AnLiDetailActivity open(String caseId) {
        // The screen expects the case id as a String extra named "caseId".
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AnLiDetailActivity.class).putExtra("caseId", caseId));
    }

    private static String text(AnLiDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(AnLiDetailActivity screen, int id, String message) {
        screen.findViewById(id).performClick();
        // Waits because the toast follows the server's reply to the tap.
        assertTrue(AppDriver.waitFor(() -> message.equals(AppDriver.lastToast())));
    }

    @Test
    public void readsTheCaseThenLikesCollectsAndSharesItToWeibo() {
        ContentDriver.signedIn();
        AnLiDetailActivity screen = open("1");
        assertTrue(AppDriver.waitFor(() -> text(screen, R.id.tv_anliDetail_name).equals("从普高到哈佛计算机")));
        assertEquals("案例详情", text(screen, R.id.tv_title));
        assertEquals("2026-09-01 ", text(screen, R.id.tv_anliDetail_time));
        assertEquals("哈佛大学", text(screen, R.id.tv_anliDetail_school));
        // The count is 257 on the first opening and is checked at 258 on the second opening below.
        assertEquals("257", text(screen, R.id.tv_anliDetail_count));

        click(screen, R.id.iv_agree, "已点赞");
        assertEquals(R.drawable.t_agree1, ContentDriver.icon(screen.findViewById(R.id.iv_agree)));
        // A case like is stored with type "2", and the collection below with type "3", both keyed
        // by userId and objectId.
        assertNotNull(SERVER.store().find("likes", "userId", "1", "objectId", "1", "type", "2"));
        click(screen, R.id.iv_collection, "收藏成功");
        assertEquals(R.drawable.t_star_ok, ContentDriver.icon(screen.findViewById(R.id.iv_collection)));
        assertNotNull(SERVER.store().find("collections", "userId", "1", "objectId", "1", "type", "3"));

        SharesNoted.share(screen, R.id.iv_wb);
        // The share link is Constant.SHARE_AL with userId and caseId as query parameters. Title,
        // summary and image must match in this order.
        assertEquals(Arrays.asList(SharesNoted.shared("weibo", "从普高到哈佛计算机", "概要",
                Constant.SHARE_AL + "?userId=1&caseId=1", Constant.SHARE_IMAGE)), SharesNoted.SHARES);
        // Passing the intent the share started back through onNewIntent delivers the share result
        // to the screen, which then toasts "分享成功".
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, AppDriver.nextStarted());
        assertEquals("分享成功", AppDriver.lastToast());

        // A fresh screen shows the liked and collected icons only if that state came back from the
        // server.
        AnLiDetailActivity again = open("1");
        assertTrue(AppDriver.waitFor(() -> text(again, R.id.tv_anliDetail_count).equals("258")));
        assertEquals(R.drawable.t_agree1, ContentDriver.icon(again.findViewById(R.id.iv_agree)));
        assertEquals(R.drawable.t_star_ok, ContentDriver.icon(again.findViewById(R.id.iv_collection)));
    }

    @Test
    public void qqAndWeChatGetTheCaseAndAMissingCaseIsSaid() {
        ContentDriver.signedIn();
        AnLiDetailActivity screen = open("2");
        assertTrue(AppDriver.waitFor(() -> !text(screen, R.id.tv_anliDetail_name).isEmpty()));
        SharesNoted.share(screen, R.id.iv_qq);
        SharesNoted.share(screen, R.id.iv_wx_pyq);
        // The moments share is still recorded by its shadow while the screen toasts "您还未安装微信客户端".
        // That is why the list below holds both a qq and a moments entry.
        assertEquals("您还未安装微信客户端", AppDriver.lastToast());
        String link = Constant.SHARE_AL + "?userId=1&caseId=2";
        assertEquals(Arrays.asList(SharesNoted.shared("qq", "商科转专业成功申请斯坦福", "概要", link, Constant.SHARE_IMAGE),
                SharesNoted.shared("moments", "商科转专业成功申请斯坦福", "概要", link, Constant.SHARE_IMAGE)), SharesNoted.SHARES);

        // An id the server doesn't know gives the toast "案例不存在".
        open("99");
        assertTrue(AppDriver.waitFor(() -> "案例不存在".equals(AppDriver.lastToast())));
    }
}
