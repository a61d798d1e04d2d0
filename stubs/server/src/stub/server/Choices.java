// Stands in for the backend's choice lists of the forms: nations, specialities, education levels with their grades.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Rows of the seed's tables "nations" (NationList.NationInfo), "specialities" (SpecialityInfo) and "schoolAges" (SchoolAgeList.DataBean). */
final class Choices {

    private Choices() {
    }

    static void register(StubServer s) {
        s.route("common/getNationList", Choices::getNationList);
        s.route("common/getSpecialityList", (st, r) -> Reply.ok(Reply.page(st.rows("specialities"), r)));
        s.route("common/getSchoolAgeList", Choices::getSchoolAgeList);
    }

    /** Paged; keyWord, when sent, keeps the nations whose name contains it. */
    private static Object getNationList(Store st, Req r) {
        List<JsonObject> nations = new ArrayList<>();
        for (JsonObject row : st.rows("nations")) {
            if (Store.str(row, "name").contains(r.get("keyWord"))) {
                nations.add(row);
            }
        }
        return Reply.ok(Reply.page(nations, r));
    }

    /** Raw SchoolAgeList: {"status":"1","msg","data":[levels with their schoolAgeList]}. */
    private static Object getSchoolAgeList(Store st, Req r) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "1");
        reply.put("msg", "成功");
        reply.put("data", st.rows("schoolAges"));
        return reply;
    }
}
