// Stands in for the backend's content endpoints: news, cases, nations' details, schools, scholarships and activities, life and planning courses, and the majors' types.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the seed's tables news, cases, nations, schools, scholarships, courses and allTypes; the asking user's
 * collectionFlag, likeNum and enrollStatus come from the collections, likes and enrolments tables (UserActions).
 * Lists are filtered by the request's fields (an empty field filters nothing), newest first, and paged.
 */
final class Content {

    private Content() {
    }

    static void register(StubServer s) {
        s.route("user/getHotNewsList", Content::getHotNewsList);
        s.route("user/getNewsInfo", Content::getNewsInfo);
        s.route("user/getCasesList", (st, r) -> Reply.ok(Reply.page(newest(matching(st.rows("cases"), r, "nationId", "schoolId", "typeId"), "publishTime"), r)));
        s.route("user/getCaseDetailInfo", Content::getCaseDetailInfo);
        s.route("user/getNationDetailInfo", Content::getNationDetailInfo);
        s.route("common/getSchoolList", Content::getSchoolList);
        s.route("user/getSchoolDetail", Content::getSchoolDetail);
        s.route("user/getSchoolCourseList", (st, r) -> Reply.ok(Reply.page(newest(matching(st.rows("courses"), r, "schoolId", "typeId"), "createDate"), r)));
        s.route("user/getScholarList", Content::getScholarList);
        s.route("user/getScholarshipInfo", Content::getScholarshipInfo);
        s.route("user/getLifeCourseList", (st, r) -> courses(st, r, "life"));
        s.route("user/getPlanCourseList", (st, r) -> courses(st, r, "plan"));
        s.route("common/getAllTypeList", Content::getAllTypeList);
    }

    /** hotFlag "1": the hot news of every nation; otherwise the news of nationId. keyWord, when sent, is searched in titles. */
    private static Object getHotNewsList(Store st, Req r) {
        List<JsonObject> news = "1".equals(r.get("hotFlag")) ? keep(st.rows("news"), "hotFlag", "1") : matching(st.rows("news"), r, "nationId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : news) {
            if (Store.str(row, "title").contains(r.get("keyWord"))) {
                found.add(row);
            }
        }
        return Reply.ok(Reply.page(newest(found, "publishTime"), r));
    }

    /** data: NewsDetail {newsInfo with the user's collectionFlag (type 2) and likeNum (type 1), releationList}. */
    private static Object getNewsInfo(Store st, Req r) {
        JsonObject news = st.find("news", "newsId", r.get("newsId"));
        if (news == null) {
            throw new Reply.Fail("资讯不存在");
        }
        JsonObject info = news.deepCopy();
        info.addProperty("collectionFlag", UserActions.flag(st, "collections", r.get("userId"), "2", r.get("newsId")));
        info.addProperty("likeNum", UserActions.flag(st, "likes", r.get("userId"), "1", r.get("newsId")));
        List<JsonObject> related = new ArrayList<>();
        for (JsonElement id : news.getAsJsonArray("releationNewsIds")) {
            JsonObject other = st.find("news", "newsId", id.getAsString());
            if (other != null) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"newsId", "title", "coverList"}) {
                    item.add(field, other.get(field));
                }
                related.add(item);
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("newsInfo", info);
        detail.put("releationList", related);
        return Reply.ok(detail);
    }

    /** data: CaseDetailInfo with the user's collectionFlag (type 3) and likeNum (type 2); each reading counts a view. */
    private static Object getCaseDetailInfo(Store st, Req r) {
        JsonObject row = st.find("cases", "caseId", r.get("caseId"));
        if (row == null) {
            throw new Reply.Fail("案例不存在");
        }
        row.addProperty("viewCount", String.valueOf(Integer.parseInt(Store.str(row, "viewCount")) + 1));
        JsonObject info = row.deepCopy();
        info.addProperty("collectionFlag", UserActions.flag(st, "collections", r.get("userId"), "3", r.get("caseId")));
        info.addProperty("likeNum", UserActions.flag(st, "likes", r.get("userId"), "2", r.get("caseId")));
        return Reply.ok(info);
    }

    /** data: NationDetailInfo {nationInfo, schoolList: the nation's schools}. */
    private static Object getNationDetailInfo(Store st, Req r) {
        JsonObject nation = st.find("nations", "nationId", r.get("nationId"));
        if (nation == null) {
            throw new Reply.Fail("国家不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("nationInfo", nation);
        detail.put("schoolList", keep(st.rows("schools"), "nationId", r.get("nationId")));
        return Reply.ok(detail);
    }

    /** The schools of nationId (all when empty) whose name contains keyWord, paged. */
    private static Object getSchoolList(Store st, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : matching(st.rows("schools"), r, "nationId")) {
            if (Store.str(row, "name").contains(r.get("keyWord"))) {
                found.add(row);
            }
        }
        return Reply.ok(Reply.page(found, r));
    }

    /** data: one SchoolInfo with the user's collectionFlag (type 0). */
    private static Object getSchoolDetail(Store st, Req r) {
        JsonObject school = st.find("schools", "schoolId", r.get("schoolId"));
        if (school == null) {
            throw new Reply.Fail("学校不存在");
        }
        JsonObject info = school.deepCopy();
        info.addProperty("collectionFlag", UserActions.flag(st, "collections", r.get("userId"), "0", r.get("schoolId")));
        return Reply.ok(info);
    }

    /**
     * type "0" scholarships (also when none is sent), "1" activities; timeFlag "1" those whose endDate has passed,
     * otherwise the current ones; keyWord, when sent, is searched in titles.
     */
    private static Object getScholarList(Store st, Req r) {
        String type = r.get("type").isEmpty() ? "0" : r.get("type");
        boolean past = "1".equals(r.get("timeFlag"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : keep(st.rows("scholarships"), "type", type)) {
            if (expired(row) == past && Store.str(row, "title").contains(r.get("keyWord"))) {
                found.add(scholarship(st, row, r.get("userId")));
            }
        }
        return Reply.ok(Reply.page(newest(found, "startDate"), r));
    }

    /** data: one ScholarListInfo. */
    private static Object getScholarshipInfo(Store st, Req r) {
        JsonObject row = st.find("scholarships", "scholarshipId", r.get("scholarshipId"));
        if (row == null) {
            throw new Reply.Fail("奖学金不存在");
        }
        return Reply.ok(scholarship(st, row, r.get("userId")));
    }

    /** Courses of the kind ("life", "plan") filtered by nationId, schoolId and typeId, paged. */
    private static Object courses(Store st, Req r, String kind) {
        return Reply.ok(Reply.page(newest(matching(keep(st.rows("courses"), "kind", kind), r, "nationId", "schoolId", "typeId"), "createDate"), r));
    }

    /** Raw AllType: {"status":"1","msg","data":[{codeKey, typeList}]}. */
    private static Object getAllTypeList(Store st, Req r) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "1");
        reply.put("msg", "成功");
        reply.put("data", st.rows("allTypes"));
        return reply;
    }

    static boolean expired(JsonObject scholarship) {
        return Store.str(scholarship, "endDate").compareTo(Store.now()) < 0;
    }

    static boolean soldOut(JsonObject scholarship) {
        return Integer.parseInt(Store.str(scholarship, "soldCount")) >= Integer.parseInt(Store.str(scholarship, "inventory"));
    }

    /** The row with isExpire and isSoldout as they are now and the user's enrollStatus (enrolments type 3). */
    private static JsonObject scholarship(Store st, JsonObject row, String userId) {
        JsonObject item = row.deepCopy();
        item.addProperty("isExpire", expired(row) ? "1" : "0");
        item.addProperty("isSoldout", soldOut(row) ? "1" : "0");
        item.addProperty("enrollStatus", UserActions.flag(st, "enrolments", userId, "3", Store.str(row, "scholarshipId")));
        return item;
    }

    /** The rows equal to the request in each of the fields the request sends non-empty. */
    private static List<JsonObject> matching(List<JsonObject> rows, Req r, String... fields) {
        List<JsonObject> kept = new ArrayList<>();
        outer:
        for (JsonObject row : rows) {
            for (String field : fields) {
                if (!r.get(field).isEmpty() && !r.get(field).equals(Store.str(row, field))) {
                    continue outer;
                }
            }
            kept.add(row);
        }
        return kept;
    }

    static List<JsonObject> keep(List<JsonObject> rows, String field, String value) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            if (value.equals(Store.str(row, field))) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** Sorted by the date field, latest first. */
    private static List<JsonObject> newest(List<JsonObject> rows, String dateField) {
        rows.sort((a, b) -> Store.str(b, dateField).compareTo(Store.str(a, dateField)));
        return rows;
    }
}
