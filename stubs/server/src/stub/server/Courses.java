// Stands in for the backend's course endpoints: the course list, single and series details with their videos and catalogue, related courses, buying with credits, play and download reports, and course comments.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the seed's "courses" (see its _aboutCourses note), "commentTags" and "comments" tables and the users' tables
 * "purchases", "orders", "refunds", "coins", "collections", "likes" and "videoPlays". What the asking user may do with a course
 * (CourseBtnInfo) follows from their purchases and membership.
 */
final class Courses {

    private Courses() {
    }

    static void register(StubServer s) {
        s.route("user/getCourseList", Courses::getCourseList);
        s.route("user/getCourseInfo", Courses::getCourseInfo);
        s.route("user/getCourseSeriesInfo", Courses::getCourseSeriesInfo);
        s.route("user/getCatalog", Courses::getCatalog);
        s.route("user/getCommentList", Courses::getCommentList);
        s.route("user/buyCourse", Courses::buyCourse);
        s.route("user/playVideo", (st, r) -> report(st, r, "play"));
        s.route("user/downLoadVideo", (st, r) -> report(st, r, "download"));
        s.route("user/getCourseCommentList", Courses::getCourseCommentList);
        s.route("user/getCommentTagList", (st, r) -> Reply.ok(Reply.page(st.rows("commentTags"), r)));
        s.route("user/addCourseComment", Courses::addCourseComment);
    }

    /** CourseList, paged, newest first: public courses of the typeFlag, filtered by nationId, typeId and keyWord (in the title) when sent. */
    private static Object getCourseList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : st.rows("courses")) {
            if ("public".equals(Store.str(row, "kind")) && Store.str(row, "typeFlag").equals(r.get("typeFlag"))
                    && sentOrEqual(r, row, "nationId") && sentOrEqual(r, row, "typeId")
                    && Store.str(row, "title").contains(r.get("keyWord").trim())) {
                list.add(info(row));
            }
        }
        list.sort((a, b) -> Store.str(b, "createDate").compareTo(Store.str(a, "createDate")));
        return Reply.ok(Reply.page(list, r));
    }

    /** CourseDetail of a single course: courseInfo, videoList, favoriteList and the user's courseBtnInfo. */
    private static Object getCourseInfo(Store st, Req r) {
        JsonObject course = course(st, r.get("courseId"));
        Map<String, Object> data = detail(st, r, course);
        data.put("videoList", course.get("videoList"));
        List<JsonObject> favorites = new ArrayList<>();
        for (String id : ids(course, "favoriteCourseIds")) {
            JsonObject favorite = st.find("courses", "courseId", id);
            if (favorite != null) {
                favorites.add(info(favorite));
            }
        }
        data.put("favoriteList", favorites);
        return Reply.ok(data);
    }

    /** CourseDetail of a series course: courseInfo, firstVideo and the user's courseBtnInfo. */
    private static Object getCourseSeriesInfo(Store st, Req r) {
        JsonObject course = course(st, r.get("courseId"));
        Map<String, Object> data = detail(st, r, course);
        data.put("firstVideo", course.get("firstVideo"));
        return Reply.ok(data);
    }

    /** DirectoryList: the course's chapters, each with its videos (none for a single course). */
    private static Object getCatalog(Store st, Req r) {
        JsonElement catalog = course(st, r.get("courseId")).get("catalog");
        return Reply.ok(Collections.singletonMap("list", catalog != null ? catalog : new JsonArray()));
    }

    /** XilieRelated, paged: the courses related to the course. */
    private static Object getCommentList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids(course(st, r.get("courseId")), "relatedCourseIds")) {
            JsonObject related = st.find("courses", "courseId", id);
            if (related != null) {
                list.add(info(related));
            }
        }
        return Reply.ok(Reply.page(list, r));
    }

    /**
     * Raw Result: a paid course is bought with its feeCoin credits ("1"); status "-1" when the user's credits are
     * short; "0" with a message for a course that is free, a member course, or already bought.
     */
    private static Object buyCourse(Store st, Req r) {
        JsonObject user = user(st, r);
        JsonObject course = course(st, r.get("courseId"));
        String courseId = Store.str(course, "courseId");
        if (!"2".equals(Store.str(course, "feeType"))) {
            throw new Reply.Fail("1".equals(Store.str(course, "feeType")) ? "会员课程请开通会员后观看" : "免费课程无需购买");
        }
        if (bought(st, Store.str(user, "userId"), courseId)) {
            throw new Reply.Fail("您已购买该课程");
        }
        JsonObject coins = st.find("coins", "userId", Store.str(user, "userId"));
        int have = coins == null ? 0 : Integer.parseInt(Store.str(coins, "coin"));
        int price = Integer.parseInt(Store.str(course, "feeCoin"));
        if (have < price) {
            return Reply.envelope("-1", "学分不足", null);
        }
        if (coins == null) {
            coins = new JsonObject();
            coins.addProperty("userId", Store.str(user, "userId"));
            st.add("coins", coins);
        }
        coins.addProperty("coin", String.valueOf(have - price));
        JsonObject purchase = new JsonObject();
        purchase.addProperty("userId", Store.str(user, "userId"));
        purchase.addProperty("type", "2");
        purchase.addProperty("objectId", courseId);
        purchase.addProperty("orderId", "");
        purchase.addProperty("enrollTime", Store.now());
        st.add("purchases", purchase);
        return Reply.ok("购买成功", null);
    }

    /** Raw Result: the user's play or download of a video of any course, kept in videoPlays. */
    private static Object report(Store st, Req r, String action) {
        user(st, r);
        if (video(st, r.get("videoId")) == null) {
            throw new Reply.Fail("视频不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", r.get("userId"));
        row.addProperty("videoId", r.get("videoId"));
        row.addProperty("action", action);
        row.addProperty("time", Store.now());
        st.add("videoPlays", row);
        return Reply.ok(null);
    }

    /** CourseCommentList, paged, newest first: the course's comments as {baseInfo, tagNameList, imageList}. */
    private static Object getCourseCommentList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : st.rows("comments")) {
            if (Store.str(row, "courseId").equals(r.get("courseId"))) {
                JsonObject item = new JsonObject();
                item.add("baseInfo", row.get("baseInfo"));
                item.add("tagNameList", row.get("tagNameList"));
                item.add("imageList", row.get("imageList"));
                list.add(item);
            }
        }
        list.sort((a, b) -> Store.str(b.getAsJsonObject("baseInfo"), "commentTime")
                .compareTo(Store.str(a.getAsJsonObject("baseInfo"), "commentTime")));
        return Reply.ok(Reply.page(list, r));
    }

    /** Raw Result, multipart: objectId (the course), content, tagIds ("1,3") and pictures image1..image9. */
    private static Object addCourseComment(Store st, Req r) {
        JsonObject user = user(st, r);
        JsonObject course = course(st, r.get("objectId"));
        if (r.get("content").trim().isEmpty()) {
            throw new Reply.Fail("请输入评价内容");
        }
        JsonArray tags = new JsonArray();
        for (String tagId : r.get("tagIds").split(",")) {
            JsonObject tag = st.find("commentTags", "tagId", tagId.trim());
            if (tag == null) {
                throw new Reply.Fail("请选择标签");
            }
            tags.add(tag.deepCopy());
        }
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 9; i++) {
            Req.Upload upload = r.files.get("image" + i);
            if (upload != null) {
                JsonObject image = new JsonObject();
                image.addProperty("image", st.saveUpload(upload));
                images.add(image);
            }
        }
        JsonObject base = new JsonObject();
        base.addProperty("image", Store.str(user, "image"));
        base.addProperty("userName", Store.str(user, "nickName").isEmpty() ? Store.str(user, "phoneNo") : Store.str(user, "nickName"));
        base.addProperty("commentTime", Store.now());
        base.addProperty("title", Store.str(course, "title"));
        base.addProperty("content", r.get("content").trim());
        base.addProperty("reply", "");
        JsonObject row = new JsonObject();
        row.addProperty("commentId", st.nextId("comments", "commentId"));
        row.addProperty("courseId", Store.str(course, "courseId"));
        row.addProperty("userId", Store.str(user, "userId"));
        row.addProperty("tagIds", r.get("tagIds"));
        row.add("baseInfo", base);
        row.add("tagNameList", tags);
        row.add("imageList", images);
        st.add("comments", row);
        return Reply.ok("提交成功", null);
    }

    /** courseInfo (with the user's collectionFlag and likeNum) and courseBtnInfo. */
    private static Map<String, Object> detail(Store st, Req r, JsonObject course) {
        String userId = r.get("userId");
        String courseId = Store.str(course, "courseId");
        JsonObject info = info(course);
        info.addProperty("collectionFlag", UserActions.flag(st, "collections", userId, "1", courseId));
        info.addProperty("likeNum", UserActions.flag(st, "likes", userId, "0", courseId));
        boolean bought = bought(st, userId, courseId);
        JsonObject user = st.find("users", "userId", userId);
        String feeType = Store.str(course, "feeType");
        boolean member = "1".equals(feeType) && user != null && "1".equals(Store.str(user, "isVip"));
        boolean paid = "2".equals(feeType);
        JsonObject btn = new JsonObject();
        btn.addProperty("seeFlag", "0".equals(feeType) || bought || member ? "1" : Store.str(course, "seeFlag"));
        btn.addProperty("enrollBtnFlag", paid && !bought ? "1" : "0");
        btn.addProperty("packBtnFlag", bought ? "0" : Store.str(course, "packBtnFlag"));
        btn.addProperty("refundBtnFlag", Payments.originOrder(st, userId, courseId, "3") != null ? "1" : "0");
        btn.addProperty("replenishBtnFlag", "0");
        btn.addProperty("buyStatus", bought ? "1" : "0");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("courseInfo", info);
        data.put("courseBtnInfo", btn);
        return data;
    }

    /** A purchases row, or a paid course or group-buy order (types "2", "3") with no refund asked for. */
    private static boolean bought(Store st, String userId, String courseId) {
        if (st.find("purchases", "userId", userId, "type", "2", "objectId", courseId) != null) {
            return true;
        }
        for (JsonObject order : st.rows("orders")) {
            if (Store.str(order, "userId").equals(userId) && Store.str(order, "objectId").equals(courseId)
                    && "1".equals(Store.str(order, "payStatus")) && Store.str(order, "type").matches("[23]")
                    && st.find("refunds", "refundSerialNo", Store.str(order, "orderId")) == null) {
                return true;
            }
        }
        return false;
    }

    /** The row's plain fields, without its video, catalogue and id lists. */
    private static JsonObject info(JsonObject row) {
        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                info.add(e.getKey(), e.getValue());
            }
        }
        return info;
    }

    /** A video of any course (videoList entries and catalogue entries), or null. */
    private static JsonObject video(Store st, String videoId) {
        for (JsonObject course : st.rows("courses")) {
            List<JsonElement> videos = new ArrayList<>();
            if (course.has("videoList")) {
                course.getAsJsonArray("videoList").forEach(videos::add);
            }
            if (course.has("catalog")) {
                for (JsonElement chapter : course.getAsJsonArray("catalog")) {
                    chapter.getAsJsonObject().getAsJsonArray("list").forEach(videos::add);
                }
            }
            for (JsonElement v : videos) {
                if (!videoId.isEmpty() && videoId.equals(Store.str(v.getAsJsonObject(), "videoId"))) {
                    return v.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static List<String> ids(JsonObject row, String field) {
        List<String> ids = new ArrayList<>();
        if (row.has(field) && row.get(field).isJsonArray()) {
            row.getAsJsonArray(field).forEach(id -> ids.add(id.getAsString()));
        }
        return ids;
    }

    private static boolean sentOrEqual(Req r, JsonObject row, String field) {
        return r.get(field).isEmpty() || r.get(field).equals(Store.str(row, field));
    }

    private static JsonObject course(Store st, String courseId) {
        JsonObject course = st.find("courses", "courseId", courseId);
        if (course == null) {
            throw new Reply.Fail("课程不存在");
        }
        return course;
    }

    private static JsonObject user(Store st, Req r) {
        JsonObject user = st.find("users", "userId", r.get("userId"));
        if (user == null) {
            throw new Reply.Fail("请先登录");
        }
        return user;
    }
}
