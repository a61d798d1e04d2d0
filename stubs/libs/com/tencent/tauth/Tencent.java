// Stand-in for the QQ SDK's Tencent (com.tencent.tauth): sign-in and share answer as QQ does once the user agrees.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The user agrees at once: the token is set and the listener gets openid, access_token and expires_in. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String openId = "standin-openid-" + token.getAppId();
        final String accessToken = "standin-token-" + token.getAppId();
        token.setOpenId(openId);
        token.setAccessToken(accessToken, "7776000");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId)
                        .put("access_token", accessToken).put("expires_in", "7776000"));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        });
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shared(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        shared(listener);
    }

    private static void shared(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                listener.onComplete(new JSONObject().put("ret", 0));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        });
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** Results are delivered by login itself, so there is none pending here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
