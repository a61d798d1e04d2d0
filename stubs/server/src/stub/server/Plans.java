// Stands in for the backend's study-plan endpoints: the plan lists (all published, or the user's own), a plan's detail, publishing one's own plan and asking for a new plan.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Plans are rows of "plans" (MyPlanListInfo). Lists send status as the code "0"/"1"; the detail sends it as the
 * text the detail screen shows, with the asking user's collectionFlag (collections type 4).
 */
final class Plans {

    private Plans() {
    }

    static void register(StubServer s) {
        s.route("user/getPlanList", Plans::getPlanList);
        s.route("user/getPlanDetailInfo", Plans::getPlanDetailInfo);
        s.route("user/publicPlan", Plans::publicPlan);
        s.route("user/addPlanInfo", Plans::addPlanInfo);
    }

    /** userId "": the published plans; else that user's own plans. Newest first, paged; bannerList = [planHeader]. */
    private static Object getPlanList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject plan : st.rows("plans")) {
            if (r.get("userId").isEmpty() ? "1".equals(Store.str(plan, "publicFlag")) : r.get("userId").equals(Store.str(plan, "userId"))) {
                list.add(plan);
            }
        }
        Map<String, Object> reply = Reply.ok(Reply.page(Mine.newest(list, "requireTime"), r));
        JsonObject header = st.obj("planHeader");
        reply.put("bannerList", header == null ? Collections.emptyList() : Collections.singletonList(header));
        return reply;
    }

    /** One plan, published or the asking user's own. */
    private static Object getPlanDetailInfo(Store st, Req r) {
        JsonObject plan = plan(st, r);
        if (!"1".equals(Store.str(plan, "publicFlag")) && !Store.str(plan, "userId").equals(r.get("userId"))) {
            throw new Reply.Fail("该规划未公开");
        }
        JsonObject detail = plan.deepCopy();
        detail.addProperty("status", "1".equals(Store.str(plan, "status")) ? "已规划" : "规划中");
        detail.addProperty("collectionFlag", UserActions.flag(st, "collections", r.get("userId"), "4", Store.str(plan, "planningId")));
        return Reply.ok(detail);
    }

    /** Raw Result: the owner sets publicFlag "1" (published) or "0". */
    private static Object publicPlan(Store st, Req r) {
        JsonObject plan = plan(st, r);
        if (!Store.str(plan, "userId").equals(r.get("userId"))) {
            throw new Reply.Fail("只能设置自己的规划");
        }
        if (!r.get("publicFlag").matches("[01]")) {
            throw new Reply.Fail("操作有误");
        }
        plan.addProperty("publicFlag", r.get("publicFlag"));
        return Reply.ok("设置成功", null);
    }

    /** Raw Result: a new unpublished plan of the user, to be planned ("0"), asked now. */
    private static Object addPlanInfo(Store st, Req r) {
        JsonObject user = st.find("users", "userId", r.get("userId"));
        if (user == null) {
            throw new Reply.Fail("请先登录");
        }
        JsonObject nation = st.find("nations", "nationId", r.get("nationId"));
        String[][] required = {{"name", "请输入姓名"}, {"age", "请输入年龄"}, {"school", "请输入所在院校"}, {"nationId", "请选择意向国家"},
                {"phoneNo", "请输入电话"}, {"fundPreparation", "请输入预备留学资金"}, {"planRequire", "请输入留学要求"}};
        for (String[] field : required) {
            if (r.get(field[0]).trim().isEmpty() || "nationId".equals(field[0]) && nation == null) {
                throw new Reply.Fail(field[1]);
            }
            if ("phoneNo".equals(field[0]) && !r.get("phoneNo").trim().matches("1[3-9]\\d{9}")) {
                throw new Reply.Fail("请输入正确的电话号码");
            }
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("planningId", st.nextId("plans", "planningId"));
        plan.addProperty("userId", Store.str(user, "userId"));
        plan.addProperty("publicFlag", "0");
        plan.addProperty("status", "0");
        for (String field : new String[]{"name", "age", "school"}) {
            plan.addProperty(field, r.get(field).trim());
        }
        plan.addProperty("image", Store.str(user, "image"));
        plan.addProperty("nationId", Store.str(nation, "nationId"));
        plan.addProperty("nationName", Store.str(nation, "name"));
        for (String field : new String[]{"sex", "specialityId", "phoneNo", "fundPreparation", "planRequire"}) {
            plan.addProperty(field, r.get(field).trim());
        }
        plan.addProperty("planFeedback", "");
        plan.addProperty("requireTime", Store.now());
        st.add("plans", plan);
        return Reply.ok("提交成功", null);
    }

    private static JsonObject plan(Store st, Req r) {
        JsonObject plan = st.find("plans", "planningId", r.get("planningId"));
        if (plan == null) {
            throw new Reply.Fail("规划不存在");
        }
        return plan;
    }
}
