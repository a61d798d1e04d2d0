// Stands in for the backend's account endpoints: verification codes, registration, password, SMS-code and QQ/WeChat login, password reset, binding and the profile steps.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        s.route("common/getThirdPartyBindFlag", Accounts::getThirdPartyBindFlag);
        s.route("common/supplyUserInfo", Accounts::supplyUserInfo);
        s.route("common/getUserProtocol", Accounts::getUserProtocol);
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

    /** Needs the register code issued to the account, sent back as verifyCode. */
    private static Object signUp(Store st, Req r) {
        String account = account(r);
        if (account.isEmpty()) {
            throw new Reply.Fail("请输入手机号或邮箱");
        }
        if (user(st, account) != null) {
            throw new Reply.Fail("该账号已注册");
        }
        checkCode(st, r, "0|" + account);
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

    /**
     * SMS-code login with the code last issued to the phone (verifyCode); it stays valid until the next is issued,
     * as the splash logs in again with the code the app kept.
     */
    private static Object convenientLogin(Store st, Req r) {
        JsonObject user = st.find("users", "phoneNo", r.get("phoneNo"));
        if (user == null) {
            throw new Reply.Fail("该手机号未注册");
        }
        checkCode(st, r, "3|" + r.get("phoneNo"));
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
        if (!r.get("verifyCode").equals(st.code(byPhone)) && !r.get("verifyCode").equals(st.code(byEmail))) {
            throw new Reply.Fail("验证码错误");
        }
        if (r.get("password").isEmpty()) {
            throw new Reply.Fail("请输入密码");
        }
        user.addProperty("password", r.get("password"));
        st.dropCode(byPhone);
        st.dropCode(byEmail);
        return Reply.ok("修改成功", null);
    }

    /** data: AboutUs {"content": the user agreement's HTML, the seed's texts.userProtocol}, or null when the seed has none. */
    private static Object getUserProtocol(Store st, Req r) {
        JsonObject texts = st.obj("texts");
        return Reply.ok(texts == null || !texts.has("userProtocol") ? null : Collections.singletonMap("content", Store.str(texts, "userProtocol")));
    }

    /** bindFlag "1" when a user has the QQ openId1 (or WeChat unionId) bound, else "0". */
    private static Object getThirdPartyBindFlag(Store st, Req r) {
        if (r.get("openId1").isEmpty() && r.get("unionId").isEmpty()) {
            throw new Reply.Fail("缺少第三方账号");
        }
        boolean bound = st.find("users", "openId1", r.get("openId1")) != null || st.find("users", "unionId", r.get("unionId")) != null;
        return Reply.ok(Collections.singletonMap("bindFlag", bound ? "1" : "0"));
    }

    /** Multipart from the bind screen (carries openId1 or unionId), else the form of the profile steps. */
    private static Object supplyUserInfo(Store st, Req r) {
        if (!r.get("openId1").isEmpty() || !r.get("unionId").isEmpty()) {
            return bind(st, r);
        }
        return supplyProfile(st, r);
    }

    /**
     * Binds the third-party account to the phone number or e-mail a bind code (flag "2") was issued to; an account
     * not yet registered is made from the third-party profile (nickname, sex, the uploaded avatar).
     */
    private static Object bind(Store st, Req r) {
        String account = account(r);
        if (account.isEmpty()) {
            throw new Reply.Fail("请输入手机号或邮箱");
        }
        checkCode(st, r, "2|" + account);
        JsonObject user = user(st, account);
        for (String field : new String[]{"openId1", "unionId"}) {
            JsonObject other = st.find("users", field, r.get(field));
            if (other != null && other != user) {
                throw new Reply.Fail("该第三方账号已绑定其他账号");
            }
        }
        if (user == null) {
            user = st.obj("userTemplate").deepCopy();
            user.addProperty("userId", st.nextId("users", "userId"));
            user.addProperty("phoneNo", r.get("phoneNo"));
            user.addProperty("email", r.get("email"));
            user.addProperty("password", "");
            st.add("users", user);
        }
        for (String field : new String[]{"openId1", "unionId"}) {
            if (!r.get(field).isEmpty()) {
                user.addProperty(field, r.get(field));
            }
        }
        for (String field : new String[]{"nickName", "sex"}) {
            if (Store.str(user, field).isEmpty()) {
                user.addProperty(field, r.get(field));
            }
        }
        Req.Upload image = r.files.get("image");
        if (image != null && Store.str(user, "image").isEmpty()) {
            user.addProperty("image", st.saveUpload(image));
        }
        st.dropCode("2|" + account);
        return Reply.ok("绑定成功", view(user));
    }

    /**
     * The profile steps: user type, education level and grade (codes of the schoolAges table), intended nations and
     * specialities (comma-separated ids; empty items are skipped). Names are taken from the tables.
     */
    private static Object supplyProfile(Store st, Req r) {
        JsonObject user = st.find("users", "userId", r.get("userId"));
        if (user == null) {
            throw new Reply.Fail("用户不存在");
        }
        JsonObject level = st.find("schoolAges", "eduLevelCode", r.get("educationalLevel"));
        if (level == null) {
            throw new Reply.Fail("请选择学历");
        }
        JsonObject grade = null;
        for (JsonElement e : level.getAsJsonArray("schoolAgeList")) {
            if (r.get("schoolAge").equals(Store.str(e.getAsJsonObject(), "schoolAgeCode"))) {
                grade = e.getAsJsonObject();
            }
        }
        if (grade == null) {
            throw new Reply.Fail("请选择所在年级");
        }
        JsonArray nations = named(st, r.get("intentNation"), "nations", "nationId", "name", "nationName");
        if (nations.size() == 0) {
            throw new Reply.Fail("请选择意向国家");
        }
        JsonArray specialities = named(st, r.get("intentSpeciality"), "specialities", "specialityId", "specialityName", "specialityName");
        if (specialities.size() == 0) {
            throw new Reply.Fail("请选择意向专业");
        }
        if (!r.get("userType").isEmpty()) {
            user.addProperty("userType", r.get("userType"));
        }
        user.addProperty("educationalLevel", Store.str(level, "eduLevelCode"));
        user.addProperty("educationalLevelName", Store.str(level, "eduLevelName"));
        user.addProperty("schoolAge", Store.str(grade, "schoolAgeCode"));
        user.addProperty("schoolAgeName", Store.str(grade, "schoolAgeName"));
        user.add("intentNationList", nations);
        user.add("intentSpecialityList", specialities);
        return Reply.ok("保存成功", view(user));
    }

    /** For each known id of the comma-separated list: {idField: id, asName: the row's nameField}. */
    static JsonArray named(Store st, String ids, String table, String idField, String nameField, String asName) {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject row = st.find(table, idField, id.trim());
            if (row != null) {
                JsonObject item = new JsonObject();
                item.addProperty(idField, Store.str(row, idField));
                item.addProperty(asName, Store.str(row, nameField));
                list.add(item);
            }
        }
        return list;
    }

    /** The code sent as verifyCode must be the one last issued for the key. */
    private static void checkCode(Store st, Req r, String key) {
        if (st.code(key) == null) {
            throw new Reply.Fail("请先获取验证码");
        }
        if (!st.code(key).equals(r.get("verifyCode"))) {
            throw new Reply.Fail("验证码错误");
        }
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
