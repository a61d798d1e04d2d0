package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J18, a news item: its content and related items, collecting, liking and sharing it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SharesNoted.Qq.class, SharesNoted.WeChat.class, SharesNoted.Weibo.class})
public class ZiXunDetailActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    // This is the link that every share of item 1 must carry: the share base followed by the
    // signed-in user and the item.
    private static final String LINK = Constant.SHARE_ZX + "?userId=1&newsId=1";

    @Before
    public void forget() {
        SharesNoted.SHARES.clear();
    }

    private static ZiXunDetailActivity open(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiXunDetailActivity.class).putExtra("newsId", newsId);
        return AppDriver.start(intent);
    }

    private static String text(ZiXunDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // Taps the view and waits until the latest toast is exactly the message, because the toast may
    // come only after the server answers.
    private static void click(ZiXunDetailActivity screen, int id, String message) {
        screen.findViewById(id).performClick();
        assertTrue(AppDriver.waitFor(() -> message.equals(AppDriver.lastToast())));
    }

    @Test
    public void readsTheNewsThenCollectsLikesAndSharesItToQq() {
        ContentDriver.signedIn();
        ZiXunDetailActivity screen = open("1");
        assertTrue(AppDriver.waitFor(() -> text(screen, R.id.tv_zixun_title).equals("2027年美国本科申请趋势")));
        // The date and the source are joined with three spaces in one view.
        assertEquals("2026-11-01   留学快讯", text(screen, R.id.tv_timeAndOrigin));
        assertEquals("美国留学申请入门", text(screen, R.id.tv_courseName));
        assertEquals("美国签证面签准备", text(screen, R.id.tv_zixun1));
        assertEquals("美国奖学金申请时间表", text(screen, R.id.tv_zixun2));
        // Item 1 has two related items, so only the third related row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_zixun3).getVisibility());

        click(screen, R.id.iv_collection, "收藏成功");
        assertEquals(R.drawable.t_star_ok, ContentDriver.icon(screen.findViewById(R.id.iv_collection)));
        // In the store, a collection of a news item has type "2" and a like of one has type "1",
        // as the two lookups here show.
        assertNotNull(SERVER.store().find("collections", "userId", "1", "objectId", "1", "type", "2"));
        click(screen, R.id.iv_agree, "已点赞");
        assertEquals(R.drawable.t_agree1, ContentDriver.icon(screen.findViewById(R.id.iv_agree)));
        assertNotNull(SERVER.store().find("likes", "userId", "1", "objectId", "1", "type", "1"));

        SharesNoted.share(screen, R.id.iv_qq);
        assertEquals(Arrays.asList(SharesNoted.shared("qq", "2027年美国本科申请趋势", "概要", LINK, Constant.SHARE_IMAGE)),
                SharesNoted.SHARES);
    }

    @Test
    public void aCollectedAndLikedItemShowsSoAndBothAreTakenBack() {
        ContentDriver.signedIn();
        ZiXunDetailActivity first = open("2");
        assertTrue(AppDriver.waitFor(() -> !text(first, R.id.tv_zixun_title).isEmpty()));
        click(first, R.id.iv_collection, "收藏成功");
        click(first, R.id.iv_agree, "已点赞");

        // A fresh screen for the same item must show the collected and liked icons, so the state
        // is read back from the server on open rather than kept in the first screen.
        ZiXunDetailActivity again = open("2");
        assertTrue(AppDriver.waitFor(() -> ContentDriver.icon(again.findViewById(R.id.iv_collection)) == R.drawable.t_star_ok));
        assertEquals(R.drawable.t_agree1, ContentDriver.icon(again.findViewById(R.id.iv_agree)));
        click(again, R.id.iv_collection, "已取消收藏");
        assertEquals(R.drawable.cx_star, ContentDriver.icon(again.findViewById(R.id.iv_collection)));
        click(again, R.id.iv_agree, "已取消点赞");
        assertEquals(R.drawable.cx_zan, ContentDriver.icon(again.findViewById(R.id.iv_agree)));
        // Taking both back removes the rows, which also leaves item 2 clean for the other tests
        // that share this server.
        assertNull(SERVER.store().find("collections", "userId", "1", "objectId", "2", "type", "2"));
        assertNull(SERVER.store().find("likes", "userId", "1", "objectId", "2", "type", "1"));
    }

    @Test
    public void relatedItemsAndTheCourseOpenTheirScreensAndANewsWithoutThemHidesThem() {
        ContentDriver.signedIn();
        ZiXunDetailActivity screen = open("1");
        assertTrue(AppDriver.waitFor(() -> !text(screen, R.id.tv_zixun2).isEmpty()));
        screen.findViewById(R.id.ll_zixun2).performClick();
        // nextStarted yields the intent the click started without running it, so the test can
        // check its target and extras.
        Intent related = AppDriver.nextStarted();
        assertEquals(ZiXunDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("3", related.getStringExtra("newsId"));
        screen.findViewById(R.id.ll_course).performClick();
        Intent course = AppDriver.nextStarted();
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("courseId"));

        // Starting the captured intent opens item 3, which has no course and no related items, so
        // the course row and all three related rows are hidden.
        ZiXunDetailActivity plain = AppDriver.start(related);
        assertTrue(AppDriver.waitFor(() -> text(plain, R.id.tv_zixun_title).equals("美国奖学金申请时间表")));
        assertEquals(View.GONE, plain.findViewById(R.id.ll_course).getVisibility());
        for (int row : new int[]{R.id.ll_zixun1, R.id.ll_zixun2, R.id.ll_zixun3}) {
            assertEquals(View.GONE, plain.findViewById(row).getVisibility());
        }
    }

    @Test
    public void weChatIsMissingAndWeiboGetsTheItem() {
        ContentDriver.signedIn();
        ZiXunDetailActivity screen = open("1");
        assertTrue(AppDriver.waitFor(() -> !text(screen, R.id.tv_zixun_title).isEmpty()));
        // With WeChat absent the screen shows a toast, yet the WeChat shadow still records the
        // call, so the expected list holds a wechat entry before the weibo one.
        SharesNoted.share(screen, R.id.iv_wx);
        assertEquals("您还未安装微信客户端", AppDriver.lastToast());
        SharesNoted.share(screen, R.id.iv_wb);
        assertEquals(Arrays.asList(
                SharesNoted.shared("wechat", "2027年美国本科申请趋势", "概要", LINK, Constant.SHARE_IMAGE),
                SharesNoted.shared("weibo", "2027年美国本科申请趋势", "概要", LINK, Constant.SHARE_IMAGE)), SharesNoted.SHARES);
        assertEquals(ZiXunDetailActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSignedOutUserIsToldToSignInAndAMissingItemIsSaid() {
        ContentDriver.signedIn();
        // Blanking userId after signedIn is enough to make both actions ask for sign-in and leave
        // their icons as they were.
        Constant.userId = "";
        ZiXunDetailActivity screen = open("1");
        assertTrue(AppDriver.waitFor(() -> !text(screen, R.id.tv_zixun_title).isEmpty()));
        click(screen, R.id.iv_collection, "请先登录");
        // The collect icon keeps its plain star, so no state changed.
        assertEquals(R.drawable.cx_star, ContentDriver.icon(screen.findViewById(R.id.iv_collection)));
        click(screen, R.id.iv_agree, "请先登录");

        // An id that the store has no item for ends in a toast instead of a filled screen.
        open("99");
        assertTrue(AppDriver.waitFor(() -> "资讯不存在".equals(AppDriver.lastToast())));
    }
}
