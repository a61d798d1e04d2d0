// Stands in for the backend's live-stream endpoints: lists, detail, watching (viewers), follows, questions, live chat and related courses.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Lives are rows of "lives"; who is watching is "liveViewers" {liveId, userId, userName, image}, follows are
 * "follows" {userId, liveId, followTime}, questions "liveConsults", chat messages "liveMsgs". Per-user flags
 * (followStatus, enrollFlag, refundBtnFlag) are computed for the asking user.
 */
final class Lives {

    private Lives() {
    }

    static void register(StubServer s) {
        s.route("user/getLiveAnnoucList", Lives::getLiveAnnoucList);
        s.route("user/getLiveDetailInfo", Lives::getLiveDetailInfo);
        s.route("user/startLive", Lives::startLive);
        s.route("user/getLiveViewerInfo", Lives::getLiveViewerInfo);
        s.route("user/exitLive", Lives::exitLive);
        s.route("user/addAttention", Lives::addAttention);
        s.route("user/getMyInterestList", Lives::getMyInterestList);
        s.route("user/getLiveConsultList", Lives::getLiveConsultList);
        s.route("user/addLiveConsult", Lives::addLiveConsult);
        s.route("user/getRelationCourseList", Lives::getRelationCourseList);
        s.route("user/addLiveMsg", Lives::addLiveMsg);
    }

    /** LiveAnnoucList, paged, newest first: lives of the annoucType, whose title holds the title sent. */
    private static Object getLiveAnnoucList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject live : newestFirst(st.rows("lives"), "publishTime")) {
            if ((r.get("annoucType").isEmpty() || r.get("annoucType").equals(Store.str(live, "annoucType")))
                    && Store.str(live, "title").contains(r.get("title"))) {
                JsonObject info = copy(live, "liveId", "cover", "title", "publishTime", "status", "schoolName", "teacher",
                        "seeCount", "feeTypeName");
                info.addProperty("viewerCount", viewers(st, live).size() + "");
                list.add(info);
            }
        }
        return Reply.ok(Reply.page(list, r));
    }

    /** ZhiBoDetail: liveBaseInfo with the asking user's flags, the live's school and its related courses. */
    private static Object getLiveDetailInfo(Store st, Req r) {
        JsonObject live = live(st, r.get("liveId"));
        String userId = r.get("userId");
        String liveId = r.get("liveId");
        JsonObject base = copy(live, "title", "cover", "summary", "teacherName", "planTime", "status", "playUrl", "fee",
                "feeType");
        boolean bought = Payments.boughtAt(st, userId, "1", liveId, "1") != null;
        base.addProperty("viewerCount", viewers(st, live).size() + "");
        base.addProperty("followStatus", st.find("follows", "userId", userId, "liveId", liveId) != null ? "1" : "0");
        base.addProperty("enrollFlag", bought ? "1" : UserActions.flag(st, "enrolments", userId, "0", liveId));
        base.addProperty("refundBtnFlag", bought && Payments.originOrder(st, userId, liveId, "1") != null ? "1" : "0");
        JsonObject data = new JsonObject();
        data.add("liveBaseInfo", base);
        JsonArray schools = new JsonArray();
        JsonObject school = st.find("schools", "schoolId", Store.str(live, "schoolId"));
        if (school != null) {
            schools.add(school);
        }
        data.add("schoolList", schools);
        JsonArray courses = new JsonArray();
        courses(st, live).forEach(courses::add);
        data.add("courseList", courses);
        return Reply.ok(data);
    }

    /** Raw Result: the user joins the live's viewers (once). */
    private static Object startLive(Store st, Req r) {
        JsonObject user = user(st, r);
        JsonObject live = live(st, r.get("liveId"));
        if (!"1".equals(Store.str(live, "status"))) {
            throw new Reply.Fail("直播未在进行中");
        }
        if (st.find("liveViewers", "liveId", r.get("liveId"), "userId", r.get("userId")) == null) {
            JsonObject viewer = new JsonObject();
            viewer.addProperty("liveId", r.get("liveId"));
            viewer.addProperty("userId", r.get("userId"));
            viewer.addProperty("userName", name(user));
            viewer.addProperty("image", Store.str(user, "image"));
            st.add("liveViewers", viewer);
        }
        return Reply.ok("成功", null);
    }

    /** LiveViewerInfo: who watches now, their number, the live's status and its teacher (canMessage). */
    private static Object getLiveViewerInfo(Store st, Req r) {
        JsonObject live = live(st, r.get("liveId"));
        JsonArray list = new JsonArray();
        for (JsonObject viewer : viewers(st, live)) {
            list.add(copy(viewer, "userName", "image"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("viewerCount", list.size() + "");
        data.addProperty("liveStatus", Store.str(live, "status"));
        data.add("teacherInfo", live.get("teacherInfo"));
        data.add("viewerList", list);
        return Reply.ok(data);
    }

    /** Raw Result: the user leaves the live's viewers. */
    private static Object exitLive(Store st, Req r) {
        JsonObject viewer = st.find("liveViewers", "liveId", r.get("liveId"), "userId", r.get("userId"));
        if (viewer != null) {
            st.remove("liveViewers", viewer);
        }
        return Reply.ok("成功", null);
    }

    /** Raw Result: flag "1" follows the live (objectId), "0" unfollows it. */
    private static Object addAttention(Store st, Req r) {
        user(st, r);
        live(st, r.get("objectId"));
        JsonObject row = st.find("follows", "userId", r.get("userId"), "liveId", r.get("objectId"));
        if ("1".equals(r.get("flag"))) {
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", r.get("userId"));
                row.addProperty("liveId", r.get("objectId"));
                row.addProperty("followTime", Store.now());
                st.add("follows", row);
            }
            return Reply.ok("关注成功", null);
        }
        if ("0".equals(r.get("flag"))) {
            if (row != null) {
                st.remove("follows", row);
            }
            return Reply.ok("已取消关注", null);
        }
        throw new Reply.Fail("操作有误");
    }

    /** LiveAnnoucList, paged: the lives the user follows, last followed first. */
    private static Object getMyInterestList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject follow : newestFirst(st.rows("follows"), "followTime")) {
            JsonObject live = st.find("lives", "liveId", Store.str(follow, "liveId"));
            if (r.get("userId").equals(Store.str(follow, "userId")) && live != null) {
                JsonObject info = copy(live, "liveId", "cover", "title");
                info.addProperty("followTime", Store.str(follow, "followTime"));
                list.add(info);
            }
        }
        return Reply.ok(Reply.page(list, r));
    }

    /** LiveConsultList, paged: the live's questions in the order asked. */
    private static Object getLiveConsultList(Store st, Req r) {
        live(st, r.get("liveId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject consult : st.rows("liveConsults")) {
            if (r.get("liveId").equals(Store.str(consult, "liveId"))) {
                list.add(copy(consult, "consultId", "userName", "question", "reply", "createTime"));
            }
        }
        return Reply.ok(Reply.page(list, r));
    }

    /** Raw Result: stores the user's question on the live, unanswered. */
    private static Object addLiveConsult(Store st, Req r) {
        JsonObject user = user(st, r);
        live(st, r.get("liveId"));
        if (r.get("question").trim().isEmpty()) {
            throw new Reply.Fail("请填写咨询内容");
        }
        JsonObject consult = new JsonObject();
        consult.addProperty("consultId", st.nextId("liveConsults", "consultId"));
        consult.addProperty("liveId", r.get("liveId"));
        consult.addProperty("userId", r.get("userId"));
        consult.addProperty("userName", name(user));
        consult.addProperty("question", r.get("question").trim());
        consult.addProperty("reply", "");
        consult.addProperty("createTime", Store.now());
        st.add("liveConsults", consult);
        return Reply.ok("提交成功", null);
    }

    /** CourseList, paged: the live's related courses. */
    private static Object getRelationCourseList(Store st, Req r) {
        return Reply.ok(Reply.page(courses(st, live(st, r.get("liveId"))), r));
    }

    /** Raw Result: stores the user's chat message, unless the live has chat off (teacherInfo.canMessage "0"). */
    private static Object addLiveMsg(Store st, Req r) {
        user(st, r);
        JsonObject live = live(st, r.get("liveId"));
        JsonElement teacher = live.get("teacherInfo");
        if (teacher != null && teacher.isJsonObject() && "0".equals(Store.str(teacher.getAsJsonObject(), "canMessage"))) {
            throw new Reply.Fail("本场直播已关闭留言");
        }
        if (r.get("content").trim().isEmpty()) {
            throw new Reply.Fail("请填写留言内容");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("userId", r.get("userId"));
        msg.addProperty("liveId", r.get("liveId"));
        msg.addProperty("liveTitle", Store.str(live, "title"));
        msg.addProperty("content", r.get("content").trim());
        msg.addProperty("reply", "");
        msg.addProperty("messageTime", Store.now());
        st.add("liveMsgs", msg);
        return Reply.ok("提交成功", null);
    }

    private static JsonObject live(Store st, String liveId) {
        JsonObject live = st.find("lives", "liveId", liveId);
        if (live == null) {
            throw new Reply.Fail("直播不存在");
        }
        return live;
    }

    private static JsonObject user(Store st, Req r) {
        JsonObject user = st.find("users", "userId", r.get("userId"));
        if (user == null) {
            throw new Reply.Fail("请先登录");
        }
        return user;
    }

    /** Nickname, else name, else the phone number with its middle hidden. */
    private static String name(JsonObject user) {
        for (String field : new String[]{"nickName", "userName"}) {
            if (!Store.str(user, field).isEmpty()) {
                return Store.str(user, field);
            }
        }
        String phone = Store.str(user, "phoneNo");
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static List<JsonObject> viewers(Store st, JsonObject live) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject viewer : st.rows("liveViewers")) {
            if (Store.str(live, "liveId").equals(Store.str(viewer, "liveId"))) {
                list.add(viewer);
            }
        }
        return list;
    }

    /** The live's courseIds as CourseInfo rows {courseId, courseImage, courseName, …}. */
    private static List<JsonObject> courses(Store st, JsonObject live) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement ids = live.get("courseIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject course = st.find("courses", "courseId", id.getAsString());
                if (course != null) {
                    list.add(copy(course, "courseId", "courseImage", "courseName", "image", "title", "seriesType",
                            "nationId", "createDate", "feeType", "feeTypeStr", "feeCoin"));
                }
            }
        }
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String dateField) {
        rows.sort(Comparator.comparing((JsonObject row) -> Store.str(row, dateField)).reversed());
        return rows;
    }

    private static JsonObject copy(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            copy.addProperty(field, Store.str(row, field));
        }
        return copy;
    }
}
