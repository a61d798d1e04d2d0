// Stands in for the backend's "mine" endpoints: the user's profile and its edits, messages, live-room remarks, collections, scholarships, enrolment questions and lecturer applications.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stub.server.Accounts.named;

/**
 * The profile is the user's row of "users" (UserInfo fields). Lists are the user's rows of messages, liveMsgs,
 * collections and enrolments, newest first and paged. Questions go to "questions", lecturer applications to
 * "lecturerApplications" (the user's row keeps lecturerIdentity "9" and gets verifyStatus "0" while it is reviewed).
 */
final class Mine {

    /** By collection type: 0 school, 1 course, 2 news, 3 case, 4 plan: table, id field, image field, title field. */
    private static final String[][] COLLECTED = {{"schools", "schoolId", "image", "name"}, {"courses", "courseId", "image", "title"},
            {"news", "newsId", "coverList", "title"}, {"cases", "caseId", "coverImage", "title"}, {"plans", "planningId", "image", "planRequire"}};

    private Mine() {
    }

    static void register(StubServer s) {
        s.route("common/getUserInfo", (st, r) -> Reply.ok(Accounts.view(user(st, r))));
        s.route("common/modifyUserInfo", Mine::modifyUserInfo);
        s.route("common/getMessageList", Mine::getMessageList);
        s.route("user/getMyRemainMsgList", (st, r) -> Reply.ok(Reply.page(newest(mine(st, "liveMsgs", user(st, r)), "messageTime"), r)));
        s.route("user/myCollectionList", Mine::myCollectionList);
        s.route("user/getMyScholarshipList", Mine::getMyScholarshipList);
        s.route("user/addQuestion", Mine::addQuestion);
        s.route("user/applyForLecturer", Mine::applyForLecturer);
    }

    /**
     * Multipart: each field sent non-empty replaces the stored one. A level (schoolAges code) sent without a grade
     * drops the grade of another level; a grade must belong to the level. intentNation/intentSpeciality are
     * comma-separated ids; image is the new picture.
     */
    private static Object modifyUserInfo(Store st, Req r) {
        JsonObject user = user(st, r);
        String levelCode = r.get("educationalLevel").isEmpty() ? Store.str(user, "educationalLevel") : r.get("educationalLevel");
        JsonObject level = st.find("schoolAges", "eduLevelCode", levelCode);
        if (!r.get("educationalLevel").isEmpty() && level == null) {
            throw new Reply.Fail("学历有误");
        }
        String gradeCode = r.get("schoolAge").isEmpty() ? Store.str(user, "schoolAge") : r.get("schoolAge");
        JsonObject grade = level == null ? null : grade(level, gradeCode);
        if (!r.get("schoolAge").isEmpty() && grade == null) {
            throw new Reply.Fail("年级有误");
        }
        if (!r.get("sex").isEmpty() && !r.get("sex").matches("[01]") || !r.get("userType").isEmpty() && !r.get("userType").matches("[01]")) {
            throw new Reply.Fail("资料有误");
        }
        JsonArray nations = named(st, r.get("intentNation"), "nations", "nationId", "name", "nationName");
        JsonArray specialities = named(st, r.get("intentSpeciality"), "specialities", "specialityId", "specialityName", "specialityName");
        for (String field : new String[]{"userName", "nickName", "birthday", "sex", "city", "userType", "school", "fundPreparation"}) {
            if (!r.get(field).isEmpty()) {
                user.addProperty(field, r.get(field));
            }
        }
        if (level != null) {
            user.addProperty("educationalLevel", Store.str(level, "eduLevelCode"));
            user.addProperty("educationalLevelName", Store.str(level, "eduLevelName"));
            user.addProperty("schoolAge", grade == null ? "" : Store.str(grade, "schoolAgeCode"));
            user.addProperty("schoolAgeName", grade == null ? "" : Store.str(grade, "schoolAgeName"));
        }
        if (nations.size() > 0) {
            user.add("intentNationList", nations);
        }
        if (specialities.size() > 0) {
            user.add("intentSpecialityList", specialities);
        }
        Req.Upload image = r.files.get("image");
        if (image != null) {
            user.addProperty("image", st.saveUpload(image));
        }
        return Reply.ok("保存成功", Accounts.view(user));
    }

    /** Messages to every user (userId "") and to the asking user, of the flag sent, newest first. */
    private static Object getMessageList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : st.rows("messages")) {
            String to = Store.str(row, "userId");
            if ((to.isEmpty() || to.equals(r.get("userId"))) && (r.get("flag").isEmpty() || r.get("flag").equals(Store.str(row, "flag")))) {
                list.add(row);
            }
        }
        return Reply.ok(Reply.page(newest(list, "pushTime"), r));
    }

    /** MyCollectionListInfo of each collected object still there, of the type sent ("" = all), newest first. */
    private static Object myCollectionList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : mine(st, "collections", user(st, r))) {
            String type = Store.str(row, "type");
            if (!r.get("type").isEmpty() && !r.get("type").equals(type) || !type.matches("[0-4]")) {
                continue;
            }
            String[] kind = COLLECTED[Integer.parseInt(type)];
            JsonObject object = st.find(kind[0], kind[1], Store.str(row, "objectId"));
            if (object != null) {
                JsonObject item = row.deepCopy();
                item.addProperty("image", Store.str(object, kind[2]));
                item.addProperty("title", Store.str(object, kind[3]));
                item.addProperty("seriesType", Store.str(object, "seriesType"));
                item.addProperty("nationId", Store.str(object, "nationId"));
                list.add(item);
            }
        }
        return Reply.ok(Reply.page(newest(list, "collectionTime"), r));
    }

    /** The scholarships and activities the user enrolled in (enrolments type 3), with the enrolment's useStatus. */
    private static Object getMyScholarshipList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : newest(mine(st, "enrolments", user(st, r)), "enrollTime")) {
            JsonObject scholarship = "3".equals(Store.str(row, "type")) ? st.find("scholarships", "scholarshipId", Store.str(row, "objectId")) : null;
            if (scholarship != null) {
                JsonObject item = scholarship.deepCopy();
                item.addProperty("useStatus", Store.str(row, "useStatus"));
                item.addProperty("enrollStatus", "1");
                list.add(item);
            }
        }
        return Reply.ok(Reply.page(list, r));
    }

    /** Raw Result: an enrolment question with a name, a phone number or e-mail (phoneNo), a known nation and the question. */
    private static Object addQuestion(Store st, Req r) {
        user(st, r);
        String contact = r.get("phoneNo").trim();
        if (r.get("userName").trim().isEmpty()) {
            throw new Reply.Fail("请输入姓名");
        }
        if (!contact.matches("1[3-9]\\d{9}") && !contact.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            throw new Reply.Fail("请输入合法的手机号或邮箱");
        }
        if (st.find("nations", "nationId", r.get("nationId")) == null) {
            throw new Reply.Fail("请选择意向国家");
        }
        if (r.get("question").trim().isEmpty()) {
            throw new Reply.Fail("请输入问题");
        }
        JsonObject row = new JsonObject();
        row.addProperty("questionId", st.nextId("questions", "questionId"));
        for (String field : new String[]{"userId", "userName", "phoneNo", "nationId", "question"}) {
            row.addProperty(field, r.get(field).trim());
        }
        row.addProperty("createTime", Store.now());
        st.add("questions", row);
        return Reply.ok("提交成功", null);
    }

    /** Multipart: identity "0"-"3", the certificate photo and the school; one application under review at a time. */
    private static Object applyForLecturer(Store st, Req r) {
        JsonObject user = user(st, r);
        Req.Upload certificate = r.files.get("certificate");
        if (!"9".equals(Store.str(user, "lecturerIdentity"))) {
            throw new Reply.Fail("您已是讲师");
        }
        if ("0".equals(Store.str(user, "verifyStatus"))) {
            throw new Reply.Fail("您的申请正在审核中");
        }
        if (certificate == null || certificate.bytes.length == 0) {
            throw new Reply.Fail("请选择相关证书");
        }
        if (!r.get("lecturerIdentity").matches("[0-3]")) {
            throw new Reply.Fail("请选择身份");
        }
        if (r.get("applicationField").trim().isEmpty()) {
            throw new Reply.Fail("请输入学校名称");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", r.get("userId"));
        row.addProperty("lecturerIdentity", r.get("lecturerIdentity"));
        row.addProperty("applicationField", r.get("applicationField").trim());
        row.addProperty("certificate", st.saveUpload(certificate));
        row.addProperty("verifyStatus", "0");
        st.add("lecturerApplications", row);
        user.addProperty("verifyStatus", "0");
        return Reply.ok("提交成功", Collections.singletonMap("verifyStatus", "0"));
    }

    private static JsonObject user(Store st, Req r) {
        JsonObject user = st.find("users", "userId", r.get("userId"));
        if (user == null) {
            throw new Reply.Fail("请先登录");
        }
        return user;
    }

    private static JsonObject grade(JsonObject level, String code) {
        JsonElement grades = level.get("schoolAgeList");
        for (JsonElement e : grades == null || !grades.isJsonArray() ? new JsonArray() : grades.getAsJsonArray()) {
            if (code.equals(Store.str(e.getAsJsonObject(), "schoolAgeCode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The table's rows of the user. */
    static List<JsonObject> mine(Store st, String table, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : st.rows(table)) {
            if (Store.str(user, "userId").equals(Store.str(row, "userId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Sorted by the date field, latest first; of equal dates the one added last first. */
    static List<JsonObject> newest(List<JsonObject> rows, String dateField) {
        Collections.reverse(rows);
        rows.sort((a, b) -> Store.str(b, dateField).compareTo(Store.str(a, dateField)));
        return rows;
    }
}
