// Stands in for the backend's account endpoints: verification codes, registration, password and SMS-code login, password reset.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * Users are rows of the "users" table holding the UserInfo fields plus "password" (the MD5 text the app sends),
 * and optionally "openId1"/"unionId" of a bound QQ/WeChat account. Codes are kept per purpose (flag) and account.
 */
final class Accounts {

    private Accounts() {
    }

    static void register(StubServer s) {
        s.route("common/getVerifyCode", Accounts::getVerifyCode);
        s.route("common/register", Accounts::signUp);
        s.route("common/login", Accounts::login);
        s.route("common/convenientLogin", Accounts::convenientLogin);
        s.route("common/modifyPassword", Accounts::modifyPassword);
    }

    /** flag "0" register (account must be new), "1" reset password and "3" SMS login (account must exist), "2" bind. */
    private static Object getVerifyCode(Store st, Req r) {
        String account = account(r);
        String flag = r.get("flag");
        if (account.isEmpty()) {
            throw new Reply.Fail("请输入手机号或邮箱");
        }
        JsonObject user = user(st, account);
        if ("0".equals(flag) && user != null) {
            throw new Reply.Fail("该账号已注册");
        }
        if (("1".equals(flag) || "3".equals(flag)) && user == null) {
            throw new Reply.Fail("该账号未注册");
        }
        JsonObject data = new JsonObject();
        data.addProperty("verifyCode", st.issueCode(flag + "|" + account));
        data.addProperty("userId", user == null ? "" : Store.str(user, "userId"));
        return Reply.ok("获取成功", data);
    }

    /** Needs a register code issued to the account (the app compares the code itself and sends none). */
    private static Object signUp(Store st, Req r) {
        String account = account(r);
        if (account.isEmpty()) {
            throw new Reply.Fail("请输入手机号或邮箱");
        }
        if (user(st, account) != null) {
            throw new Reply.Fail("该账号已注册");
        }
        if (st.code("0|" + account) == null) {
            throw new Reply.Fail("请先获取验证码");
        }
        if (r.get("password").isEmpty()) {
            throw new Reply.Fail("请输入密码");
        }
        JsonObject user = st.obj("userTemplate").deepCopy();
        user.addProperty("userId", st.nextId("users", "userId"));
        user.addProperty("phoneNo", r.get("phoneNo"));
        user.addProperty("email", r.get("email"));
        user.addProperty("password", r.get("password"));
        st.add("users", user);
        st.dropCode("0|" + account);
        return Reply.ok("注册成功", Collections.singletonMap("userId", Store.str(user, "userId")));
    }

    /** By phone number or e-mail and password; with no phoneNo, by a bound QQ openId1 or WeChat unionId. */
    private static Object login(Store st, Req r) {
        JsonObject user;
        if (!r.get("phoneNo").isEmpty()) {
            user = user(st, r.get("phoneNo"));
            if (user == null || !Store.str(user, "password").equalsIgnoreCase(r.get("password"))) {
                throw new Reply.Fail("用户名或密码错误");
            }
        } else {
            user = st.find("users", "openId1", r.get("openId1"));
            if (user == null) {
                user = st.find("users", "unionId", r.get("unionId"));
            }
            if (user == null) {
                throw new Reply.Fail("该账号未绑定");
            }
        }
        return Reply.ok("登录成功", view(user));
    }

    /** SMS-code login: the app checks the code itself and sends only the phone number. */
    private static Object convenientLogin(Store st, Req r) {
        JsonObject user = st.find("users", "phoneNo", r.get("phoneNo"));
        if (user == null) {
            throw new Reply.Fail("该手机号未注册");
        }
        st.dropCode("3|" + r.get("phoneNo"));
        return Reply.ok("登录成功", view(user));
    }

    /** Password reset for the userId the reset code was issued with; data stays null (the app's subscriber type wants none). */
    private static Object modifyPassword(Store st, Req r) {
        JsonObject user = st.find("users", "userId", r.get("userId"));
        if (user == null) {
            throw new Reply.Fail("该账号未注册");
        }
        String byPhone = "1|" + Store.str(user, "phoneNo");
        String byEmail = "1|" + Store.str(user, "email");
        if (st.code(byPhone) == null && st.code(byEmail) == null) {
            throw new Reply.Fail("请先获取验证码");
        }
        if (r.get("password").isEmpty()) {
            throw new Reply.Fail("请输入密码");
        }
        user.addProperty("password", r.get("password"));
        st.dropCode(byPhone);
        st.dropCode(byEmail);
        return Reply.ok("修改成功", null);
    }

    private static String account(Req r) {
        return r.get("phoneNo").isEmpty() ? r.get("email") : r.get("phoneNo");
    }

    private static JsonObject user(Store st, String account) {
        JsonObject user = st.find("users", "phoneNo", account);
        return user != null ? user : st.find("users", "email", account);
    }

    /** The user as UserInfo: every field but the password. */
    static JsonObject view(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
