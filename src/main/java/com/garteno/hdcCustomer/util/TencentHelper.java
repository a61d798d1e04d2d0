/*
 * Holds one process-wide Tencent SDK instance, created on the first getInstance call from the
 * qq_app_id string resource. It uses that instance to share an image-and-text link to QQ or QQ
 * Zone. Each share method fills a Bundle with the SDK's keys and passes it to the instance. The
 * overloads without a listener pass one that ignores every result.
 */
package com.garteno.hdcCustomer.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.garteno.framework.view.activity.BaseActivity;
import com.garteno.hdcCustomer.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 腾讯第三方库帮助类
 *
 */
public class TencentHelper {

    private Tencent mTencent;

    private static TencentHelper instance = null;

    private TencentHelper(Context context) {
        // Only the application context goes to the SDK, so an Activity passed to getInstance is
        // not kept by the singleton.
        mTencent = Tencent.createInstance(context.getString(R.string.qq_app_id), context.getApplicationContext());
    }

    public Tencent getTencent() {
        return mTencent;
    }

    /**
     * Creation is lazy and synchronized: the first caller's context builds the instance, and
     * contexts passed later are ignored.
     */
    public static synchronized TencentHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TencentHelper(context);
        }
        return instance;
    }


    /*********************************************************************
     *                          第三方集成的QQ分享和QQ空间分享
     ***********************************************************************/

    /**
     * 分享到QQ
     *
     * @param content    摘要
     * @param url        应用点击跳转链接
     * @param pictureUrl 分享图片链接
     * @param title      分享标题
     */

    public void shareToQQ(Activity activity, String title, String content, String url, String pictureUrl) {
        shareToQQ(activity, title, content, url, pictureUrl, new DefaultUiListener());
    }


    /**
     * The given listener receives the SDK's complete, error or cancel callback for this share.
     */
    public void shareToQQ(Activity activity, String title, String content, String url, String pictureUrl, IUiListener uiListener) {

        Bundle bundle = new Bundle();
        /*分享的类型，1为图文分享(普通分享)*/
        bundle.putInt("req_type", 1);
        /*这条分享消息被好友点击后的跳转URL。*/
        bundle.putString("targetUrl", url);
        /*分享的标题*/
        bundle.putString("title", title);
        /*分享的图片URL*/
        bundle.putString("imageUrl", pictureUrl);
        /*分享的消息摘要*/
        bundle.putString("summary", content);

        mTencent.shareToQQ(activity, bundle, uiListener);

    }

    /**
     * 分享到QQ空间
     *
     * @param content
     * @param url
     * @param pictureUrlList
     */
    public void shareToQQZone(BaseActivity activity, String title, String content, String url, ArrayList<String> pictureUrlList) {
        shareToQQZone(activity, title, content, url, pictureUrlList, new DefaultUiListener());

    }

    /**
     * Uses the same keys as the QQ share, except that imageUrl carries a list of image URLs, and
     * the request goes to shareToQzone.
     */
    public void shareToQQZone(BaseActivity activity, String title, String content, String url, ArrayList<String> pictureUrlList, IUiListener uiListener) {

        Bundle params = new Bundle();
        /*分享的类型，1为图文分享*/
        params.putInt("req_type", 1);
        /*这条分享消息被好友点击后的跳转URL。*/
        params.putString("targetUrl", url);
        /*分享的标题*/
        params.putString("title", title);
        /*分享的图片,以ArrayList<String>的类型传入，以便支持多张图片*/
        params.putStringArrayList("imageUrl", pictureUrlList);
        /*分享的消息摘要*/
        params.putString("summary", content);

        mTencent.shareToQzone(activity, params, uiListener);
    }

    /**
     * Every callback is empty, so the results of default shares, errors and cancels included, are
     * dropped.
     */
    private class DefaultUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }
}
