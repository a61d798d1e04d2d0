// Stands in for the backend's home page and search endpoints: a country's home sections and the search by category.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Content.keep;

/** Reads the seed's content tables (banners, lives, courses, news, cases, scholarships, schools) and the users' enrolments. */
final class Home {

    private Home() {
    }

    static void register(StubServer s) {
        s.route("user/getMainPageInfo", Home::getMainPageInfo);
        s.route("user/searchAll", Home::searchAll);
    }

    /**
     * data: ShouyeInfo, each list holding the rows of the asked nationId (all nations when none is sent): banners,
     * live previews (annoucType "1"), language courses (public, typeFlag "1") as boutique, public courses of typeFlag
     * "0" as common, plan courses as project, life courses, news, cases, and the current scholarships (type "0",
     * endDate not passed) with the user's enrollStatus.
     */
    private static Object getMainPageInfo(Store st, Req r) {
        String nation = r.get("nationId");
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("bannerList", of(st, "banners", nation));
        page.put("liveAnnounceList", keep(of(st, "lives", nation), "annoucType", "1"));
        List<JsonObject> publicCourses = keep(of(st, "courses", nation), "kind", "public");
        page.put("boutiqueCourseList", keep(publicCourses, "typeFlag", "1"));
        page.put("commonCourseList", keep(publicCourses, "typeFlag", "0"));
        page.put("projectCourseList", keep(of(st, "courses", nation), "kind", "plan"));
        page.put("lifeCourseList", keep(of(st, "courses", nation), "kind", "life"));
        page.put("newsList", of(st, "news", nation));
        page.put("caseList", of(st, "cases", nation));
        List<JsonObject> scholarships = new ArrayList<>();
        for (JsonObject row : keep(of(st, "scholarships", nation), "type", "0")) {
            if (Store.str(row, "endDate").compareTo(Store.now()) > 0) {
                JsonObject item = row.deepCopy();
                boolean enrolled = st.find("enrolments", "userId", r.get("userId"), "objectId", Store.str(row, "scholarshipId"), "type", "3") != null;
                item.addProperty("enrollStatus", enrolled ? "1" : "0");
                scholarships.add(item);
            }
        }
        page.put("scholarshipList", scholarships);
        return Reply.ok(page);
    }

    /**
     * data: SearchAll, paged: the rows of one category (typeFlag 0 lives, 1 public courses, 2 life courses, 3 cases,
     * 4 scholarships (type "0"), 5 schools, 6 news) of the nationId when sent, whose title (a school's name) contains
     * the search text.
     */
    private static Object searchAll(Store st, Req r) {
        String nation = r.get("nationId");
        List<JsonObject> rows;
        switch (r.get("typeFlag")) {
            case "0":
                rows = of(st, "lives", nation);
                break;
            case "1":
                rows = keep(of(st, "courses", nation), "kind", "public");
                break;
            case "2":
                rows = keep(of(st, "courses", nation), "kind", "life");
                break;
            case "3":
                rows = of(st, "cases", nation);
                break;
            case "4":
                rows = keep(of(st, "scholarships", nation), "type", "0");
                break;
            case "5":
                rows = of(st, "schools", nation);
                break;
            case "6":
                rows = of(st, "news", nation);
                break;
            default:
                throw new Reply.Fail("搜索类型有误");
        }
        String field = "5".equals(r.get("typeFlag")) ? "name" : "title";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (Store.str(row, field).contains(r.get("title"))) {
                found.add(row);
            }
        }
        return Reply.ok(Reply.page(found, r));
    }

    /** The table's rows of the nation; every row when nationId is empty. */
    private static List<JsonObject> of(Store st, String table, String nationId) {
        return nationId.isEmpty() ? st.rows(table) : keep(st.rows(table), "nationId", nationId);
    }
}
