/*
 * Records what a screen hands to the QQ, WeChat and Weibo share helpers, then lets the helper's
 * own method run. Each nested class is a Robolectric shadow whose @Implementation method appends a
 * five-item row to the static SHARES list and then calls the real method through a @Direct
 * reflector, which skips the shadow and so does not loop back into it. share() drives the user
 * side: it clicks the screen's share button, takes the latest dialog as the sheet, clicks one
 * service and checks that the sheet closed. The shadows act only in tests that list them in
 * @Config, and callers must clear SHARES between tests.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.app.Dialog;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.util.SinaShareHelper;
import com.garteno.hdcCustomer.util.TencentHelper;
import com.garteno.hdcCustomer.util.WeChatHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * For the detail screens' share sheets: what a screen hands each share helper is noted on the way through (the
 * helpers then run as they are). Use with {@code @Config(shadows = {SharesNoted.Qq.class, SharesNoted.WeChat.class,
 * SharesNoted.Weibo.class})}.
 */
final class SharesNoted {
    /** Each share handed to a helper: service, title, text, link, image. */
    static final List<List<String>> SHARES = new ArrayList<>();

    /**
     * Only static members are used, so no instance is ever made.
     */
    private SharesNoted() {
    }

    /** Opens the screen's share sheet (iv_share) and presses one of its services; the sheet closes. */
    static void share(Activity screen, int service) {
        // The sheet is taken to be the most recently shown dialog, so this click has to open it;
        // otherwise the dialog checked below is an earlier one or none at all.
        screen.findViewById(R.id.iv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(service).performClick();
        // AppDriver runs pending work first, and only then is the sheet checked for having been
        // dismissed.
        AppDriver.settle(100);
        assertFalse(sheet.isShowing());
    }

    static List<String> shared(String service, String title, String text, String link, String image) {
        // List equality compares element by element, so a row built here equals a recorded row
        // only when every field is in the same position: service, title, text, link, image.
        return Arrays.asList(service, title, text, link, image);
    }

    @Implements(TencentHelper.class)
    public static class Qq {
        /**
         * Robolectric injects the helper instance the call was made on, and the reflector needs it
         * to run the real method.
         */
        @RealObject
        private TencentHelper real;

        @Implementation
        public void shareToQQ(Activity activity, String title, String content, String url, String pictureUrl) {
            // The row is added before the real call, so it is kept even if the real helper fails
            // afterwards.
            SHARES.add(shared("qq", title, content, url, pictureUrl));
            // The @Direct reflector method runs TencentHelper's own shareToQQ; calling
            // real.shareToQQ here would enter this shadow again.
            reflector(QqReflector.class, real).shareToQQ(activity, title, content, url, pictureUrl);
        }
    }

    @Implements(WeChatHelper.class)
    public static class WeChat {
        @RealObject
        private WeChatHelper real;

        @Implementation
        public void shareToFriend(Activity activity, String title, String description, String webPageUrl, String imgUrl) {
            // Friend shares are recorded as "wechat" and timeline shares as "moments", so tests
            // can tell the two apart.
            SHARES.add(shared("wechat", title, description, webPageUrl, imgUrl));
            reflector(WeChatReflector.class, real).shareToFriend(activity, title, description, webPageUrl, imgUrl);
        }

        @Implementation
        public void shareToTimeline(Activity activity, String title, String description, String webPageUrl, String imgUrl) {
            SHARES.add(shared("moments", title, description, webPageUrl, imgUrl));
            reflector(WeChatReflector.class, real).shareToTimeline(activity, title, description, webPageUrl, imgUrl);
        }
    }

    @Implements(SinaShareHelper.class)
    public static class Weibo {
        @RealObject
        private SinaShareHelper real;

        @Implementation
        public void shareToSina(Activity activity, String title, String description, String webPageUrl, String imgUrl) {
            SHARES.add(shared("weibo", title, description, webPageUrl, imgUrl));
            reflector(WeiboReflector.class, real).shareToSina(activity, title, description, webPageUrl, imgUrl);
        }
    }

    @ForType(TencentHelper.class)
    interface QqReflector {
        @Direct
        void shareToQQ(Activity activity, String title, String content, String url, String pictureUrl);
    }

    @ForType(WeChatHelper.class)
    interface WeChatReflector {
        @Direct
        void shareToFriend(Activity activity, String title, String description, String webPageUrl, String imgUrl);

        @Direct
        void shareToTimeline(Activity activity, String title, String description, String webPageUrl, String imgUrl);
    }

    @ForType(SinaShareHelper.class)
    interface WeiboReflector {
        @Direct
        void shareToSina(Activity activity, String title, String description, String webPageUrl, String imgUrl);
    }
}
