// Stands in for the backend's payment endpoints: orders and their payment parameters, refunds, payment records, bought courses and lives, VIP prices, credits with recharge tiers and the daily sign-in.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Orders are rows of "orders" (see the seed's note): commitOrder prices them from the data, getPayInfo gives the
 * payment parameters of an unpaid one. No payment provider tells this server of a payment, so it marks no order
 * paid and grants nothing; an order with payStatus "1" (only tests make one) counts as bought until refunded.
 * Credits are "coins" rows, sign-ins "signIns" rows.
 */
final class Payments {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SLOT_DAY = DateTimeFormatter.ofPattern("MM.dd");

    private Payments() {
    }

    static void register(StubServer s) {
        s.route("user/commitOrder", Payments::commitOrder);
        s.route("user/getPayInfo", Payments::getPayInfo);
        s.route("user/getOrginOrderId", Payments::getOrginOrderId);
        s.route("user/requestRefund", Payments::requestRefund);
        s.route("user/getMyPaymentList", Payments::getMyPaymentList);
        s.route("user/getAlreadyBuyCourseList", Payments::getAlreadyBuyCourseList);
        s.route("user/getAlreadyBuyLiveList", Payments::getAlreadyBuyLiveList);
        s.route("user/getVipMng", (st, r) -> Reply.ok(st.obj("vipMsg")));
        s.route("user/getRechargeInfo", Payments::getRechargeInfo);
        s.route("user/signIn", Payments::signIn);
    }

    /**
     * type 0 VIP (objectId "99", vipMonths 1/3/6), 1 live, 2 course, 3 group buy (operateType "1" = the rest up to the
     * full fee), 5 credits (objectId = rechargeId). payAmount must be the price the data gives.
     */
    private static Object commitOrder(Store st, Req r) {
        user(st, r.get("userId"));
        String type = r.get("type");
        String title;
        String price;
        if ("0".equals(type)) {
            String months = r.get("vipMonths");
            JsonObject vip = st.obj("vipMsg");
            if (!"99".equals(r.get("objectId")) || !vip.has("vipAmount" + months)) {
                throw new Reply.Fail("会员套餐有误");
            }
            title = "会员" + months + "个月";
            price = Store.str(vip, "vipAmount" + months);
        } else if ("1".equals(type)) {
            JsonObject live = existing(st, "lives", "liveId", r.get("objectId"), "直播不存在");
            title = Store.str(live, "title");
            price = Store.str(live, "fee");
        } else if ("2".equals(type) || "3".equals(type)) {
            JsonObject course = existing(st, "courses", "courseId", r.get("objectId"), "课程不存在");
            title = Store.str(course, "title");
            price = Store.str(course, "fee");
            if ("3".equals(type)) {
                if (Store.str(course, "groupBuyFee").isEmpty()) {
                    throw new Reply.Fail("该课程没有拼团");
                }
                price = "1".equals(r.get("operateType"))
                        ? new BigDecimal(price).subtract(new BigDecimal(Store.str(course, "groupBuyFee"))).toPlainString()
                        : Store.str(course, "groupBuyFee");
            }
        } else if ("5".equals(type)) {
            JsonObject tier = existing(st, "rechargeInfo", "rechargeId", r.get("objectId"), "充值项不存在");
            title = "充值" + Store.str(tier, "1".equals(Store.str(tier, "preferential")) ? "preCoin" : "coin") + "学分";
            price = Store.str(tier, "payAmount");
        } else {
            throw new Reply.Fail("订单类型有误");
        }
        if (new BigDecimal(price).signum() <= 0) {
            throw new Reply.Fail("无需支付");
        }
        if (!samePrice(price, r.get("payAmount"))) {
            throw new Reply.Fail("支付金额有误");
        }
        if (!"0".equals(r.get("payType")) && !"1".equals(r.get("payType"))) {
            throw new Reply.Fail("请选择支付方式");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", st.nextId("orders", "orderId"));
        order.addProperty("userId", r.get("userId"));
        order.addProperty("objectId", r.get("objectId"));
        order.addProperty("type", type);
        order.addProperty("title", title);
        order.addProperty("payAmount", new BigDecimal(price).setScale(2).toPlainString());
        order.addProperty("payType", r.get("payType"));
        order.addProperty("operateType", "1".equals(r.get("operateType")) ? "1" : "0");
        order.addProperty("vipMonths", "0".equals(type) ? r.get("vipMonths") : "");
        order.addProperty("orderTime", Store.now());
        order.addProperty("payStatus", "0");
        st.add("orders", order);
        return Reply.ok("下单成功", Collections.singletonMap("orderId", Store.str(order, "orderId")));
    }

    /** PayInfo for the user's unpaid order: paymentType "0" WeChat (appid … sign), "1" Alipay (paySign, the order string). */
    private static Object getPayInfo(Store st, Req r) throws Exception {
        JsonObject order = st.find("orders", "orderId", r.get("orderId"), "userId", r.get("userId"));
        if (order == null) {
            throw new Reply.Fail("订单不存在");
        }
        if (!"0".equals(Store.str(order, "payStatus"))) {
            throw new Reply.Fail("订单已支付");
        }
        JsonObject accounts = st.obj("payAccounts");
        JsonObject info = new JsonObject();
        if ("0".equals(r.get("paymentType"))) {
            info.addProperty("appid", Store.str(accounts, "wxAppId"));
            info.addProperty("partnerid", Store.str(accounts, "wxPartnerId"));
            // The prepay id here is built from the order id, while WeChat Pay issues the prepay id
            // from its unified-order call, so WeChat never issued the id the client gets.
            info.addProperty("prepayid", "wx" + Store.str(order, "orderId"));
            info.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is an uppercase MD5 of these fields in key order with no merchant API key.
            // WeChat Pay appends "&key=" and that key before hashing, so this value will not match
            // a real WeChat signature.
            info.addProperty("sign", md5("appid=" + Store.str(info, "appid") + "&noncestr=" + Store.str(info, "noncestr")
                    + "&package=Sign=WXPay&partnerid=" + Store.str(info, "partnerid") + "&prepayid=" + Store.str(info, "prepayid")
                    + "&timestamp=" + Store.str(info, "timestamp")));
        } else if ("1".equals(r.get("paymentType"))) {
            // Alipay's app payment order string puts out_trade_no, subject and total_amount inside
            // biz_content, next to method, charset and sign_type, and signs it with the merchant's
            // RSA key. This stub sends them as plain parameters with an MD5 sign instead.
            String content = "app_id=" + Store.str(accounts, "alipayAppId") + "&out_trade_no=" + Store.str(order, "orderId")
                    + "&subject=" + Store.str(order, "title") + "&total_amount=" + Store.str(order, "payAmount");
            info.addProperty("paySign", content + "&sign=" + md5(content));
        } else {
            throw new Reply.Fail("请选择支付方式");
        }
        order.addProperty("payType", r.get("paymentType"));
        return Reply.ok(info);
    }

    /** The order a refund of the live (type "1") or course (type "3") goes back to. */
    private static Object getOrginOrderId(Store st, Req r) {
        String orderId = originOrder(st, r.get("userId"), r.get("objectId"), r.get("type"));
        if (orderId == null) {
            throw new Reply.Fail("未找到原支付订单");
        }
        return Reply.ok(Collections.singletonMap("orderId", orderId));
    }

    /** Raw Result. Stores the request and takes the live or course away from the user. */
    private static Object requestRefund(Store st, Req r) {
        String serialNo = r.get("refundSerialNo");
        if (!serialNo.isEmpty() && st.find("refunds", "refundSerialNo", serialNo) != null) {
            throw new Reply.Fail("该订单已申请退款");
        }
        if (serialNo.isEmpty() || !serialNo.equals(originOrder(st, r.get("userId"), r.get("objectId"), r.get("type")))) {
            throw new Reply.Fail("未找到原支付订单");
        }
        if (r.get("refundAlipayId").trim().isEmpty()) {
            throw new Reply.Fail("请输入支付宝账号");
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("refundId", st.nextId("refunds", "refundId"));
        for (String field : new String[]{"userId", "objectId", "type", "refundSerialNo", "refundAlipayId", "refundAlipayName"}) {
            refund.addProperty(field, r.get(field));
        }
        refund.addProperty("createTime", Store.now());
        st.add("refunds", refund);
        JsonObject purchase = st.find("purchases", "userId", r.get("userId"), "type", "1".equals(r.get("type")) ? "1" : "2", "objectId", r.get("objectId"));
        if (purchase != null) {
            st.remove("purchases", purchase);
        }
        return Reply.ok("提交成功", null);
    }

    /** The user's paid orders, newest first (the one caller sends type "5" for its 充值记录 list of them all). */
    private static Object getMyPaymentList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : st.rows("orders")) {
            if (Store.str(order, "userId").equals(r.get("userId")) && "1".equals(Store.str(order, "payStatus"))) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"orderId", "title", "type", "payType", "payAmount", "orderTime"}) {
                    item.addProperty(field, Store.str(order, field));
                }
                list.add(item);
            }
        }
        Collections.reverse(list);
        return Reply.ok(Reply.page(list, r));
    }

    /** Courses the user bought with credits (purchases type "2") or by a paid course or group-buy order. */
    private static Object getAlreadyBuyCourseList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : st.rows("courses")) {
            String id = Store.str(course, "courseId");
            String time = boughtAt(st, r.get("userId"), "2", id, "2", "3");
            if (time != null) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"courseId", "nationId", "seriesType", "image", "title"}) {
                    item.addProperty(field, Store.str(course, field));
                }
                item.addProperty("enrollTime", time);
                list.add(item);
            }
        }
        return Reply.ok(Reply.page(newestFirst(list), r));
    }

    /** Lives the user booked (enrolments type "0") or bought (purchases type "1", or a paid live order). */
    private static Object getAlreadyBuyLiveList(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject live : st.rows("lives")) {
            String id = Store.str(live, "liveId");
            String time = boughtAt(st, r.get("userId"), "1", id, "1");
            JsonObject booking = st.find("enrolments", "userId", r.get("userId"), "type", "0", "objectId", id);
            if (time == null && booking != null) {
                time = Store.str(booking, "enrollTime");
            }
            if (time != null) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"liveId", "image", "title", "planTime", "userName", "viewerCount", "nationName"}) {
                    item.addProperty(field, Store.str(live, field));
                }
                item.addProperty("type", Store.str(live, "annoucType"));
                item.addProperty("enrollTime", time);
                list.add(item);
            }
        }
        return Reply.ok(Reply.page(newestFirst(list), r));
    }

    /** MyJifen: the balance, the recharge tiers, the streak and the sign-in week (see the seed's signInRule note). */
    private static Object getRechargeInfo(Store st, Req r) {
        String userId = r.get("userId");
        LocalDate today = LocalDate.now();
        boolean signed = signedOn(st, userId, today);
        int streak = streakBefore(st, userId, today);
        int todaySlot = streak % 7;
        JsonArray rewards = st.obj("signInRule").getAsJsonArray("coinValues");
        JsonArray week = new JsonArray();
        for (int slot = 0; slot < 7; slot++) {
            JsonObject day = new JsonObject();
            day.addProperty("date", slot == todaySlot ? "今日" : today.plusDays(slot - todaySlot).format(SLOT_DAY));
            day.addProperty("coinValue", slot == todaySlot && signed ? "0" : rewards.get(slot).getAsString());
            week.add(day);
        }
        JsonObject jifen = new JsonObject();
        jifen.add("myCoin", single("coin", String.valueOf(coins(st, userId))));
        jifen.add("myContDay", single("continuityDay", String.valueOf(signed ? streak + 1 : streak)));
        jifen.add("dateInfoList", week);
        JsonArray tiers = new JsonArray();
        for (JsonObject tier : st.rows("rechargeInfo")) {
            tiers.add(tier);
        }
        jifen.add("rechargeList", tiers);
        return Reply.ok(jifen);
    }

    /** Raw Result. Once a day: adds the reward of the streak's next day to the user's credits. */
    private static Object signIn(Store st, Req r) {
        String userId = r.get("userId");
        user(st, userId);
        LocalDate today = LocalDate.now();
        if (signedOn(st, userId, today)) {
            throw new Reply.Fail("今日已签到");
        }
        String reward = st.obj("signInRule").getAsJsonArray("coinValues").get(streakBefore(st, userId, today) % 7).getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("signDate", Store.now());
        row.addProperty("coin", reward);
        st.add("signIns", row);
        JsonObject balance = st.find("coins", "userId", userId);
        if (balance == null) {
            balance = st.add("coins", single("userId", userId));
        }
        balance.addProperty("coin", String.valueOf(coins(st, userId) + Integer.parseInt(reward)));
        return Reply.ok("签到成功，学分+" + reward, null);
    }

    /**
     * When the user came to own the object: the purchases row's enrollTime, else the time of a paid order of one of
     * the order types that no refund was asked for; null when the user does not own it.
     */
    static String boughtAt(Store st, String userId, String purchaseType, String objectId, String... orderTypes) {
        JsonObject purchase = st.find("purchases", "userId", userId, "type", purchaseType, "objectId", objectId);
        if (purchase != null) {
            return Store.str(purchase, "enrollTime");
        }
        JsonObject order = paidOrder(st, userId, objectId, orderTypes);
        return order == null ? null : Store.str(order, "orderTime");
    }

    private static JsonObject paidOrder(Store st, String userId, String objectId, String... types) {
        for (JsonObject order : st.rows("orders")) {
            if (Store.str(order, "userId").equals(userId) && Store.str(order, "objectId").equals(objectId)
                    && "1".equals(Store.str(order, "payStatus")) && st.find("refunds", "refundSerialNo", Store.str(order, "orderId")) == null) {
                for (String type : types) {
                    if (type.equals(Store.str(order, "type"))) {
                        return order;
                    }
                }
            }
        }
        return null;
    }

    /** refund type "1" live, "3" course: a paid order, else the purchase's order; null when none or already refunded. */
    static String originOrder(Store st, String userId, String objectId, String type) {
        boolean live = "1".equals(type);
        if (!live && !"3".equals(type)) {
            return null;
        }
        JsonObject order = live ? paidOrder(st, userId, objectId, "1") : paidOrder(st, userId, objectId, "2", "3");
        if (order != null) {
            return Store.str(order, "orderId");
        }
        JsonObject purchase = st.find("purchases", "userId", userId, "type", live ? "1" : "2", "objectId", objectId);
        String orderId = purchase == null ? "" : Store.str(purchase, "orderId");
        return orderId.isEmpty() || st.find("refunds", "refundSerialNo", orderId) != null ? null : orderId;
    }

    private static boolean signedOn(Store st, String userId, LocalDate day) {
        for (JsonObject row : st.rows("signIns")) {
            if (Store.str(row, "userId").equals(userId) && Store.str(row, "signDate").startsWith(day.format(DAY))) {
                return true;
            }
        }
        return false;
    }

    /** Days signed in a row up to the day before. */
    private static int streakBefore(Store st, String userId, LocalDate day) {
        int streak = 0;
        while (signedOn(st, userId, day.minusDays(streak + 1))) {
            streak++;
        }
        return streak;
    }

    private static int coins(Store st, String userId) {
        JsonObject row = st.find("coins", "userId", userId);
        return row == null ? 0 : Integer.parseInt(Store.str(row, "coin"));
    }

    private static JsonObject user(Store st, String userId) {
        JsonObject user = st.find("users", "userId", userId);
        if (user == null) {
            throw new Reply.Fail("请先登录");
        }
        return user;
    }

    private static JsonObject existing(Store st, String table, String idField, String id, String missing) {
        JsonObject row = st.find(table, idField, id);
        if (row == null) {
            throw new Reply.Fail(missing);
        }
        return row;
    }

    private static boolean samePrice(String price, String sent) {
        try {
            return new BigDecimal(price).compareTo(new BigDecimal(sent.trim())) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject row) -> Store.str(row, "enrollTime")).reversed());
        return list;
    }

    private static JsonObject single(String field, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(field, value);
        return object;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
