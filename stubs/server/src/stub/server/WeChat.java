// Stands in for WeChat's sign-in service (the sns API the app's WeChat login asks for the user behind a sign-in code); a sign-in service, not rebuilt: it answers its two calls plainly from the seed.
package stub.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * A code names a row of "weChatUsers"; sns/oauth2/access_token trades it for a token (kept in "weChatTokens"), and
 * sns/userinfo answers the user of a token it issued. A refusal is the service's {errcode, errmsg}.
 */
final class WeChat {

    private WeChat() {
    }

    static void register(StubServer s) {
        s.route("sns/oauth2/access_token", WeChat::accessToken);
        s.route("sns/userinfo", WeChat::userInfo);
    }

    /** {access_token, expires_in, openid, scope, unionid} for a known code. */
    private static Object accessToken(Store st, Req r) {
        JsonObject user = st.find("weChatUsers", "code", r.get("code"));
        if (user == null || !"authorization_code".equals(r.get("grant_type"))) {
            return error(40029, "invalid code");
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", UUID.randomUUID().toString());
        token.addProperty("expires_in", 7200);
        token.addProperty("openid", Store.str(user, "openid"));
        token.addProperty("scope", "snsapi_userinfo");
        token.addProperty("unionid", Store.str(user, "unionid"));
        return st.add("weChatTokens", token);
    }

    /** The token's user: openid, nickname, sex (1 male, 2 female), headimgurl, unionid. */
    private static Object userInfo(Store st, Req r) {
        if (st.find("weChatTokens", "access_token", r.get("access_token"), "openid", r.get("openid")) == null) {
            return error(40001, "invalid credential, access_token is invalid");
        }
        JsonObject user = st.find("weChatUsers", "openid", r.get("openid")).deepCopy();
        user.remove("code");
        return user;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", code);
        error.addProperty("errmsg", message);
        return error;
    }
}
