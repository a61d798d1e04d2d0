/*
 * Shares a web page link to WeChat, either to one chat or to the timeline, through a single lazily
 * created IWXAPI registered with the app id from resources. Both public share methods feed into
 * shareToWeChat, which checks that the WeChat client is installed, downloads the thumbnail on a
 * worker thread, and then posts back through a Handler to build and send the request. The Handler
 * is created on the thread that calls the share method, so message assembly and sendReq run on
 * that thread's looper.
 */
package com.garteno.hdcCustomer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.Toast;

import com.garteno.hdcCustomer.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WeChatHelper {
    private IWXAPI mApi;
    /**
     * One shared instance for the process; only the first caller's Context is used to read the app
     * id and create the API, and later callers' contexts are ignored.
     */
    private static WeChatHelper instance = null;

    /**
     * Synchronized so that two threads cannot both see null and each build and register a separate
     * API.
     */
    public synchronized static WeChatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatHelper(context);
        }
        return instance;
    }

    private WeChatHelper(Context context) {
        String APP_ID = context.getString(R.string.weixin_app_id);
        // Passes the application context rather than the caller's, so the long-lived singleton is
        // not built around a short-lived Activity.
        mApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        mApi.registerApp(APP_ID);
    }

    public void shareToFriend(Activity activity, String title, String descprition, String webPageUrl, String imgUrl) {
        shareToWeChat(activity, title, descprition, webPageUrl, imgUrl, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToTimeline(Activity activity, String title, String descprition, String webPageUrl, String imgUrl) {
        shareToWeChat(activity, title, descprition, webPageUrl, imgUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * @param title      分享标题
     * @param descprition  分享简介
     * @param webPageUrl   分享超链接
     * @param imgUrl     分享图标
     * @param scene      场景, 好友:0, 朋友圈:1
     */
    private void shareToWeChat(final Activity activity, final String title, final String descprition, final String webPageUrl, final String imgUrl, final int scene) {
        // When WeChat is missing, a toast is shown and no worker thread is started.
        if (!mApi.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // Bound to the calling thread's looper, which is where the posted Runnable below will run.
        final Handler handler = new Handler();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // The share icon is fetched from imgUrl here, off the looper thread; the app logo
                // stands in when it can't be had.
                Bitmap picture = null;
                try (InputStream in = new URL(imgUrl).openStream()) {
                    picture = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An effectively final copy is needed for capture by the inner Runnable; it is
                // null if the download threw or decodeStream could not decode the bytes.
                final Bitmap icon = picture;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject webPage = new WXWebpageObject();
                        webPage.webpageUrl = webPageUrl;
                        WXMediaMessage msg = new WXMediaMessage(webPage);
                        msg.title = title;
                        // Only chat shares carry the description; timeline posts carry just the
                        // title.
                        if(scene == SendMessageToWX.Req.WXSceneSession){
                            msg.description = descprition;
                        }
                        // Scaling ignores the aspect ratio, so a 600x400 icon becomes a 150x150
                        // thumbnail, smoothed because filter is true.
                        Bitmap thumb = icon != null ? Bitmap.createScaledBitmap(icon, 150, 150, true)
                                : BitmapFactory.decodeResource(activity.getResources(), R.mipmap.newlogo);
                        // 设置缩略图
                        msg.setThumbImage(thumb);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Tags each request with the current time in milliseconds as a string.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // Any scene other than WXSceneSession is sent to the timeline.
                        req.scene = scene==SendMessageToWX.Req.WXSceneSession?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
                        mApi.sendReq(req);
                    }
                });
            }
        });
        thread.start();
    }
}
