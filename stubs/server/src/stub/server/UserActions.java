// Stands in for the backend's shared user actions: collecting, liking and enrolling (live bookings, scholarship sign-ups).
package stub.server;

import com.google.gson.JsonObject;

/**
 * Rows of the "collections" {userId, objectId, type, collectionTime}, "likes" {userId, objectId, type} and
 * "enrolments" {userId, objectId, type, name, contact, enrollTime, useStatus} tables; the replies are raw Result
 * bodies. {@link #flag} gives the per-user flags of the detail replies.
 */
final class UserActions {

    /** By addCollection type: 0 school, 1 course, 2 news, 3 case, 4 plan (table, id field). */
    private static final String[][] COLLECTABLE = {{"schools", "schoolId"}, {"courses", "courseId"}, {"news", "newsId"},
            {"cases", "caseId"}, {"plans", "planningId"}};
    /** By addLikeTag type: 0 course, 1 news, 2 case. */
    private static final String[][] LIKEABLE = {{"courses", "courseId"}, {"news", "newsId"}, {"cases", "caseId"}};

    private UserActions() {
    }

    static void register(StubServer s) {
        s.route("user/addCollection", UserActions::addCollection);
        s.route("user/addLikeTag", UserActions::addLikeTag);
        s.route("user/addEnrollInfo", UserActions::addEnrollInfo);
    }

    /** "1" when the user has a row of the table (collections, likes, enrolments) for the object of that type, else "0". */
    static String flag(Store st, String table, String userId, String type, String objectId) {
        return st.find(table, "userId", userId, "objectId", objectId, "type", type) != null ? "1" : "0";
    }

    /** collectionFlag "1" collects the object, "0" drops the collection. */
    private static Object addCollection(Store st, Req r) {
        user(st, r);
        target(st, COLLECTABLE, r, "收藏类型有误", "收藏的内容不存在");
        JsonObject row = set(st, "collections", r, r.get("collectionFlag"));
        if (row == null) {
            return Reply.ok("已取消收藏", null);
        }
        row.addProperty("collectionTime", Store.now());
        return Reply.ok("收藏成功", null);
    }

    /** likeFlag "1" likes the object, "0" takes the like back. */
    private static Object addLikeTag(Store st, Req r) {
        user(st, r);
        target(st, LIKEABLE, r, "点赞类型有误", "点赞的内容不存在");
        return Reply.ok(set(st, "likes", r, r.get("likeFlag")) == null ? "已取消点赞" : "点赞成功", null);
    }

    /**
     * type "0" books a live (free, or member live for a VIP user, or a bought one); type "3" signs up for a current
     * scholarship or activity that is not sold out, with a name and contact, and counts it as one more sold.
     */
    private static Object addEnrollInfo(Store st, Req r) {
        JsonObject user = user(st, r);
        String type = r.get("type");
        String id = r.get("objectId");
        if ("0".equals(type)) {
            JsonObject live = st.find("lives", "liveId", id);
            if (live == null) {
                throw new Reply.Fail("直播不存在");
            }
            if ("1".equals(Store.str(live, "feeType")) && !"1".equals(Store.str(user, "isVip"))) {
                throw new Reply.Fail("请先开通会员");
            }
            if ("2".equals(Store.str(live, "feeType")) && st.find("purchases", "userId", r.get("userId"), "type", "1", "objectId", id) == null) {
                throw new Reply.Fail("请先购买该直播");
            }
        } else if ("3".equals(type)) {
            JsonObject scholarship = st.find("scholarships", "scholarshipId", id);
            if (scholarship == null) {
                throw new Reply.Fail("奖学金不存在");
            }
            if (Content.expired(scholarship)) {
                throw new Reply.Fail("活动已结束");
            }
            if (Content.soldOut(scholarship)) {
                throw new Reply.Fail("奖学金已售完");
            }
            if (r.get("name").trim().isEmpty() || r.get("contact").trim().isEmpty()) {
                throw new Reply.Fail("请填写姓名和联系方式");
            }
        } else {
            throw new Reply.Fail("报名类型有误");
        }
        if ("1".equals(flag(st, "enrolments", r.get("userId"), type, id))) {
            throw new Reply.Fail("您已报名");
        }
        JsonObject row = row(r);
        row.addProperty("name", r.get("name"));
        row.addProperty("contact", r.get("contact"));
        row.addProperty("enrollTime", Store.now());
        row.addProperty("useStatus", "未使用");
        st.add("enrolments", row);
        if ("3".equals(type)) {
            JsonObject scholarship = st.find("scholarships", "scholarshipId", id);
            scholarship.addProperty("soldCount", String.valueOf(Integer.parseInt(Store.str(scholarship, "soldCount")) + 1));
            scholarship.addProperty("isSoldout", Content.soldOut(scholarship) ? "1" : "0");
        }
        return Reply.ok("报名成功", null);
    }

    private static JsonObject user(Store st, Req r) {
        JsonObject user = st.find("users", "userId", r.get("userId"));
        if (user == null) {
            throw new Reply.Fail("请先登录");
        }
        return user;
    }

    /** The request's objectId must name a row of the table its type stands for. */
    private static void target(Store st, String[][] tables, Req r, String badType, String missing) {
        int type;
        try {
            type = Integer.parseInt(r.get("type"));
        } catch (NumberFormatException e) {
            type = -1;
        }
        if (type < 0 || type >= tables.length) {
            throw new Reply.Fail(badType);
        }
        if (st.find(tables[type][0], tables[type][1], r.get("objectId")) == null) {
            throw new Reply.Fail(missing);
        }
    }

    /** Flag "1": the user's row for the object (added when missing); "0": the row is removed and null returned. */
    private static JsonObject set(Store st, String table, Req r, String flag) {
        JsonObject row = st.find(table, "userId", r.get("userId"), "objectId", r.get("objectId"), "type", r.get("type"));
        if ("1".equals(flag)) {
            return row != null ? row : st.add(table, row(r));
        }
        if ("0".equals(flag)) {
            if (row != null) {
                st.remove(table, row);
            }
            return null;
        }
        throw new Reply.Fail("操作有误");
    }

    private static JsonObject row(Req r) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", r.get("userId"));
        row.addProperty("objectId", r.get("objectId"));
        row.addProperty("type", r.get("type"));
        return row;
    }
}
