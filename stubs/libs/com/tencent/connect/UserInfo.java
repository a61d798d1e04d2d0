// Stand-in for the QQ SDK's UserInfo (com.tencent.connect): the signed-in user's profile, plain stand-in values.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** nickname, figureurl and gender of the user the token names; an error when nobody is signed in. */
    public void getUserInfo(final IUiListener listener) {
        final String openId = token.getOpenId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openId == null) {
                listener.onError(new UiError(100030, "not signed in"));
                return;
            }
            try {
                listener.onComplete(new JSONObject().put("ret", 0).put("nickname", "QQ stand-in " + token.getAppId())
                        .put("figureurl", "http://app.example/standin/qq_avatar.png").put("gender", "男"));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        });
    }
}
