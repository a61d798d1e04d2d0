// Stand-in for the QQ SDK's QQToken (com.tencent.connect.auth): the signed-in user's ids.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId, accessToken, expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Stored, but unlike the SDK's QQToken it cannot be read back.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
