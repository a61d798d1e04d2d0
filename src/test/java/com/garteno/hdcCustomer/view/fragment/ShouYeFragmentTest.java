package com.garteno.hdcCustomer.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.activity.AnLiActivity;
import com.garteno.hdcCustomer.view.activity.AnLiDetailActivity;
import com.garteno.hdcCustomer.view.activity.GuangGaoActivity;
import com.garteno.hdcCustomer.view.activity.GuiHuaDetailActivity;
import com.garteno.hdcCustomer.view.activity.HuoDongListActivity;
import com.garteno.hdcCustomer.view.activity.JiangXueJinActivity;
import com.garteno.hdcCustomer.view.activity.JiangXueJinDetailActivity;
import com.garteno.hdcCustomer.view.activity.KeChengDetailActivity;
import com.garteno.hdcCustomer.view.activity.KeChengLieBiaoActivity;
import com.garteno.hdcCustomer.view.activity.KeChengNewDetailActivity;
import com.garteno.hdcCustomer.view.activity.LaunchActivity;
import com.garteno.hdcCustomer.view.activity.LiuXueGuiHuaActivity;
import com.garteno.hdcCustomer.view.activity.MainActivity;
import com.garteno.hdcCustomer.view.activity.MainActivityTest;
import com.garteno.hdcCustomer.view.activity.MyMessageActivity;
import com.garteno.hdcCustomer.view.activity.MyTiWenActivity;
import com.garteno.hdcCustomer.view.activity.SchoolListActivity;
import com.garteno.hdcCustomer.view.activity.SearchHistoryActivity;
import com.garteno.hdcCustomer.view.activity.ShengHuoActivity;
import com.garteno.hdcCustomer.view.activity.ZhiBoDetailActivity;
import com.garteno.hdcCustomer.view.activity.ZhiBoYuGaoLieBiaoActivity;
import com.garteno.hdcCustomer.view.activity.ZiXunDetailActivity;
import com.garteno.hdcCustomer.view.activity.ZiXunListActivity;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 the home page, J15 a push notification's target after start. */
@RunWith(RobolectricTestRunner.class)
public class ShouYeFragmentTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The home page of the main screen in the given country, once its first load has arrived. */
    static View home(String nationId) {
        MainActivity main = MainActivityTest.openMain(nationId, "");
        // Stays null if the main screen holds no home fragment, and the callers then fail on their
        // first read.
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShouYeFragment) {
                page = f.getView();
            }
        }
        return page;
    }

    static View loaded(String nationId, String firstCourse) {
        View page = home(nationId);
        // Nation 3 has no course, so tests for it call home and wait on something else.
        assertTrue(AppDriver.waitFor(() -> text(page, R.id.tv_jingpinke1).equals(firstCourse)));
        return page;
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static boolean shown(View page, int id) {
        // Only VISIBLE counts; GONE and INVISIBLE both give false.
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the view; the screen it opens must be of the class with the extras given as name, value pairs. */
    static void opens(View clicked, Class<?> screen, String... extras) {
        clicked.performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Extras come as name and value pairs, so an odd count runs past the end of the array on
        // the last name; the name also serves as the assertion message.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], next.getStringExtra(extras[i]));
        }
    }

    static View row(View page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the row must already be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeShowsTheCountrysItemsAndEachOpensItsDetail() {
        View page = loaded("1", "托福听力精讲");
        assertEquals("GRE词汇系列课", text(page, R.id.tv_jingpinke2));
        // Nation 1 has two boutique courses and one current scholarship, so the third course row
        // and the second scholarship row are hidden.
        assertFalse(shown(page, R.id.ll_jingpinke3));
        assertEquals("美国校园生活指南", text(page, R.id.tv_life1));
        assertEquals("免费", text(page, R.id.tv_life_fufei1));
        assertEquals("美国租房与交通", text(page, R.id.tv_life2));
        assertEquals("付费", text(page, R.id.tv_life_fufei2));
        assertEquals("哈佛新生奖学金", text(page, R.id.tv_jiangxuejin1));
        assertEquals("可申领", text(page, R.id.tv_jiang_fufei1));
        assertFalse(shown(page, R.id.ll_jiangxuejin2));
        assertFalse(shown(page, R.id.ll_kecheng1));
        assertFalse(shown(page, R.id.ll_liuxueguihua1));
        String all = AppDriver.screenText((MainActivity) page.getContext());
        assertTrue(all.contains("斯坦福商科申请直播"));
        assertTrue(all.contains("商科转专业成功申请斯坦福"));
        assertTrue(all.contains("美国奖学金申请时间表"));
        // Items of other nations must not appear anywhere on the page.
        assertFalse(all.contains("牛津"));

        opens(page.findViewById(R.id.ll_jingpinke1), KeChengDetailActivity.class, "courseId", "3");
        // In these fixtures, the first course and the free life item open the plain course detail
        // with courseId alone. The second course and the paid life item open the new detail with
        // courseId and nationId.
        opens(page.findViewById(R.id.ll_jingpinke2), KeChengNewDetailActivity.class, "courseId", "5", "nationId", "1");
        opens(page.findViewById(R.id.ll_life1), KeChengDetailActivity.class, "courseId", "6");
        opens(page.findViewById(R.id.ll_life2), KeChengNewDetailActivity.class, "courseId", "7", "nationId", "1");
        opens(page.findViewById(R.id.ll_jiangxuejin1), JiangXueJinDetailActivity.class, "scholarshipId", "1");
        // Rows are picked by adapter position, so row 1 is the second live and row 2 is the third
        // news item.
        opens(row(page, R.id.recyclerCoverFlow, 1), ZhiBoDetailActivity.class, "liveId", "2");
        opens(row(page, R.id.recyclerView_home_anli, 1), AnLiDetailActivity.class, "caseId", "2");
        opens(row(page, R.id.recyclerView_home_zixun, 2), ZiXunDetailActivity.class, "newsId", "3");
    }

    @Test
    public void eachMoreAndEachHeaderEntryOpensItsList() {
        View page = loaded("1", "托福听力精讲");
        opens(page.findViewById(R.id.ll_zhiboyugao), ZhiBoYuGaoLieBiaoActivity.class);
        opens(page.findViewById(R.id.ll_jingpinke), KeChengLieBiaoActivity.class, "typeFlag", "1");
        opens(page.findViewById(R.id.ll_kecheng), KeChengLieBiaoActivity.class, "typeFlag", "0");
        opens(page.findViewById(R.id.ll_life), ShengHuoActivity.class);
        // The home page's plan entry passes the flag "all", which the plan tab's my-plans entry
        // leaves out.
        opens(page.findViewById(R.id.ll_liuxueguihua), LiuXueGuiHuaActivity.class, "flag", "all");
        opens(page.findViewById(R.id.ll_jiangxuejin), JiangXueJinActivity.class);
        opens(page.findViewById(R.id.ll_anli), AnLiActivity.class);
        opens(page.findViewById(R.id.ll_zixun), ZiXunListActivity.class);
        opens(page.findViewById(R.id.iv_search), SearchHistoryActivity.class);
        // The country entry passes the current nation on to the school list.
        opens(page.findViewById(R.id.tv_home_country), SchoolListActivity.class, "nationId", "1");
        opens(page.findViewById(R.id.tv_home_shenghuo), ShengHuoActivity.class);
        opens(page.findViewById(R.id.tv_home_jiangxuejin), KeChengLieBiaoActivity.class, "typeFlag", "1");
        opens(page.findViewById(R.id.tv_home_anli), MyTiWenActivity.class);
        opens(page.findViewById(R.id.tv_home_gongkai), AnLiActivity.class);
        opens(page.findViewById(R.id.tv_home_jingpinke), ZiXunListActivity.class);
        opens(page.findViewById(R.id.tv_home_zixun), JiangXueJinActivity.class);
        opens(page.findViewById(R.id.tv_home_tiwen), HuoDongListActivity.class);
    }

    /** Shows the banner's page and taps it. */
    static void tapBanner(View page, int position) {
        View banner = page.findViewById(R.id.banner);
        ((ViewPager) ((android.view.ViewGroup) banner).getChildAt(0)).setCurrentItem(position, false);
        banner.performClick();
    }

    @Test
    public void aBannerOpensByItsLinkType() {
        View page = loaded("1", "托福听力精讲");
        tapBanner(page, 0);
        // Nation 1's first banner is a link: it opens the ad screen with no flag, and running that
        // screen loads the link's address into its web view.
        Intent url = AppDriver.nextStarted();
        assertEquals(GuangGaoActivity.class.getName(), url.getComponent().getClassName());
        assertNull(url.getStringExtra("flag"));
        GuangGaoActivity ad = AppDriver.start(url);
        assertEquals("http://app.example/page.html", shadowOf((WebView) ad.findViewById(R.id.web_detail)).getLastLoadedUrl());

        tapBanner(page, 1);
        Intent richText = AppDriver.nextStarted();
        // A rich-text banner sets the flag "fuwenben", and the ad screen loads the banner's HTML
        // as data instead of from a URL.
        assertEquals("fuwenben", richText.getStringExtra("flag"));
        ad = AppDriver.start(richText);
        assertTrue(shadowOf((WebView) ad.findViewById(R.id.web_detail)).getLastLoadDataWithBaseURL().data.contains("<p>春季留学讲座报名中。</p>"));

        tapBanner(page, 2);
        assertEquals("1", expect(KeChengDetailActivity.class).getStringExtra("courseId"));
        tapBanner(page, 3);
        assertEquals("1", expect(GuiHuaDetailActivity.class).getStringExtra("planningId"));

        // Nation 2's banners cover the other link types: a case, a news item and a scholarship.
        View uk = loaded("2", "雅思口语速成");
        tapBanner(uk, 0);
        assertEquals("3", expect(AnLiDetailActivity.class).getStringExtra("caseId"));
        tapBanner(uk, 1);
        assertEquals("4", expect(ZiXunDetailActivity.class).getStringExtra("newsId"));
        tapBanner(uk, 2);
        assertEquals("2", expect(JiangXueJinDetailActivity.class).getStringExtra("scholarshipId"));
    }

    /**
     * Works like opens, but for a screen already started by a banner tap, and returns the intent
     * for further checks.
     */
    static Intent expect(Class<?> screen) {
        Intent next = AppDriver.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void scholarshipsAreTheCurrentOnesWithTheUsersClaim() {
        JsonObject claim = new JsonObject();
        claim.addProperty("userId", "1");
        claim.addProperty("objectId", "1");
        claim.addProperty("type", "3");
        // An enrolment of type "3" for user 1 and scholarship 1 marks that scholarship as claimed,
        // so its label changes to 已申领.
        SERVER.store().add("enrolments", claim);
        try {
            View page = loaded("1", "托福听力精讲");
            assertEquals("哈佛新生奖学金", text(page, R.id.tv_jiangxuejin1));
            assertEquals("已申领", text(page, R.id.tv_jiang_fufei1));
            assertFalse(shown(page, R.id.ll_jiangxuejin2));
            // Scholarships that are no longer current stay off the page, even though the store
            // holds one.
            assertFalse(AppDriver.screenText((MainActivity) page.getContext()).contains("2025春季奖学金"));
        } finally {
            // Blanking userId means the claim no longer names user 1 for the other tests.
            claim.addProperty("userId", "");
        }
    }

    @Test
    public void aCountryWithoutContentHidesTheSections() {
        View page = home("3");
        // Nation 3 has no courses, so the wait is for the first course row to be hidden rather
        // than for a title to appear.
        assertTrue(AppDriver.waitFor(() -> !shown(page, R.id.ll_jingpinke1)));
        for (int id : new int[]{R.id.ll_life1, R.id.ll_jiangxuejin1, R.id.recyclerView_home_anli, R.id.recyclerView_home_zixun, R.id.ll_zhiboyugao}) {
            assertFalse(shown(page, id));
        }
    }

    static Intent pushedStart(String extra) {
        // Turns off the first-start flag and stores a phone number and a password value, so that
        // the launch screen goes on to the main screen.
        SharedPreferenceUtil.putBoolean("isFirst", false);
        SharedPreferenceUtil.putString("phoneNumber", "13800000001");
        SharedPreferenceUtil.putString("password", "e14fcd72fc01736928c70c08a0328de5");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra("JPUSH_EXTRA", extra);
        // The launch screen asks for permissions, and granting them lets it continue.
        AppDriver.allowPermissions(AppDriver.start(push));
        Intent main = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AppDriver.start(main);
        // The main screen is run for real, and the next screen it starts is the push's target.
        return AppDriver.nextStarted();
    }

    @Test
    public void aNoticePushOpensTheMessagesAfterStart() {
        // The extra newNotice leads to the message list.
        assertEquals(MyMessageActivity.class.getName(), pushedStart("newNotice").getComponent().getClassName());
    }

    @Test
    public void aLivePushOpensThatLiveAfterStart() {
        // An extra of "2" opens the detail of live 2.
        Intent live = pushedStart("2");
        assertEquals(ZhiBoDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("2", live.getStringExtra("liveId"));
    }
}
