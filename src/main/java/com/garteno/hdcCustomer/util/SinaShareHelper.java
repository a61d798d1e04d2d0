/*
 * A thin wrapper that forwards web-page share data to a WbShareHandler owned by the calling page.
 */
package com.garteno.hdcCustomer.util;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * 新浪微博分享帮助类，分享结果由页面的WbShareCallback接收
 */
public class SinaShareHelper {

    /**
     * The handler is held for the helper's lifetime and is never replaced.
     */
    private final WbShareHandler mShareHandler;

    private SinaShareHelper(WbShareHandler shareHandler) {
        mShareHandler = shareHandler;
    }

    /**
     * 每次使用调用页面自己的WbShareHandler
     */
    public static SinaShareHelper getInstance(Context context, WbShareHandler shareHandler) {
        return new SinaShareHelper(shareHandler);
    }

    /**
     * 分享网页到微博
     *
     * @param title       分享标题
     * @param description 分享简介
     * @param webPageUrl  分享超链接
     * @param imgUrl      分享图标
     */
    public void shareToSina(Activity activity, String title, String description, String webPageUrl, String imgUrl) {
        // The strings are passed through as given. No argument is checked here.
        mShareHandler.shareMessage(title, description, webPageUrl, imgUrl);
    }
}
