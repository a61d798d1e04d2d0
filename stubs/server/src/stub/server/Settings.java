// Stands in for the backend's settings endpoints: a user's push flag and the app's content pages (about us, usage help, FAQ).
package stub.server;

import com.google.gson.JsonObject;

import java.util.Collections;

/** Content pages are the HTML texts of the seed's "texts" record; the push flag is the "pushFlag" field of the user's row. */
final class Settings {

    private Settings() {
    }

    static void register(StubServer s) {
        s.route("user/setPushFlag", Settings::setPushFlag);
        s.route("common/aboutUs", (st, r) -> text(st, "aboutUs"));
        s.route("common/instruction", (st, r) -> text(st, "instruction"));
        s.route("common/commonQuestion", (st, r) -> text(st, "commonQuestion"));
    }

    /** Raw Result: pushFlag "1" on or "0" off, stored on the user and sent back with the login (UserInfo.pushFlag). */
    private static Object setPushFlag(Store st, Req r) {
        JsonObject user = st.find("users", "userId", r.get("userId"));
        if (user == null) {
            throw new Reply.Fail("用户不存在");
        }
        String flag = r.get("pushFlag");
        if (!"0".equals(flag) && !"1".equals(flag)) {
            throw new Reply.Fail("推送设置有误");
        }
        user.addProperty("pushFlag", flag);
        return Reply.ok("设置成功", null);
    }

    /** data: AboutUs {"content": HTML}, or null when the seed has no such text. */
    private static Object text(Store st, String key) {
        JsonObject texts = st.obj("texts");
        if (texts == null || !texts.has(key)) {
            return Reply.ok(null);
        }
        return Reply.ok(Collections.singletonMap("content", Store.str(texts, key)));
    }
}
