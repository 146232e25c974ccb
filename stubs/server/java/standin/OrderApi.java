// Stand-in for the app's server, which is not served here: the order, payment, balance, coupon and points endpoints.
// No payer exists: Alipay and WeChat orders are signed and handed out but never reported paid, so only the
// balance pays. Money comes into a balance only through State.credit (tests), never through a request.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.Catalogue.str;

final class OrderApi {

    /** Points a purchase earns per whole yuan paid. */
    static final int POINTS_PER_YUAN = 1;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** One order; state "1" unpaid, "2" paid, "4" closed (another order of the same item was paid). */
    static final class Order {
        String id, num, userId, type1, itemId, couponId = "", state = "1", mode = "", time, payTime = "";
        BigDecimal total, reduce, real;
    }

    private final Api api;
    private final Catalogue cat;
    private final State st;

    /** All orders, oldest first. */
    private final List<Order> orders = new ArrayList<>();
    /** user id -> coupon id -> id of the order that used it. */
    private final Map<String, Map<String, String>> couponsUsed = new HashMap<>();
    private int recharges;

    OrderApi(Api api, Catalogue cat, State st) {
        this.api = api;
        this.cat = cat;
        this.st = st;
    }

    void addTo(Map<String, Function<Req, JsonObject>> endpoints) {
        endpoints.put("order_coupon", this::orderCoupon);
        endpoints.put("generate_order", this::generateOrder);
        endpoints.put("buy_course", this::buyCourse);
        endpoints.put("app_pay", r -> pay(r, false));
        endpoints.put("wx_Apppay", r -> pay(r, true));
        endpoints.put("order_details_list", this::orderList);
        endpoints.put("order_details", this::orderDetails);
        endpoints.put("my_balance", this::myBalance);
        endpoints.put("balance_recharge", this::recharge);
        endpoints.put("app_advance", this::withdraw);
        endpoints.put("balance_detailed", r -> log(r, st.balanceLog, false));
        endpoints.put("integral_details", r -> log(r, st.pointsLog, true));
        endpoints.put("my_coupon", this::myCoupon);
    }

    // ---------------------------------------------------------------- items and coupons

    /** The course (order type "1", paid courses only) or micro-major ("2") an order is for, or null. */
    JsonObject item(String type1, String id) {
        if (type1.equals("2")) {
            return cat.byId("majors", id);
        }
        JsonObject c = cat.byId("courses", id);
        return c != null && str(c, "type").equals("1") ? c : null;
    }

    /** The courses an item gives: the course itself, or the micro-major's courses. */
    List<String> courses(String type1, JsonObject item) {
        List<String> ids = new ArrayList<>();
        if (type1.equals("2")) {
            for (JsonElement e : item.getAsJsonArray("course_ids")) {
                ids.add(e.getAsString());
            }
        } else {
            ids.add(str(item, "id"));
        }
        return ids;
    }

    /** The price this user pays: the student price once the student attestation passed (as Course.getPrice shows). */
    BigDecimal price(State.Account a, JsonObject item) {
        boolean student = "2".equals(a.info.get("study_attestation")) && !str(item, "stu_price").isEmpty();
        return money(str(item, student ? "stu_price" : "price"));
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    /** "1" unused, "2" used, "3" expired, for a coupon the user took. */
    String couponState(State.Account a, JsonObject c) {
        if (couponsUsed.getOrDefault(a.id, Map.of()).containsKey(str(c, "id"))) {
            return "2";
        }
        String taken = st.couponsTaken.get(a.id).get(str(c, "id"));
        LocalDate until = LocalDateTime.parse(taken, Api.TIME).toLocalDate().plusDays(c.get("valid_days").getAsInt());
        return LocalDate.now().isAfter(until) ? "3" : "1";
    }

    /** The coupons the user took, each with its state. */
    List<JsonObject> taken(State.Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : st.couponsTaken.getOrDefault(a.id, Map.of()).keySet()) {
            JsonObject c = cat.byId("coupons", id);
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }

    /** Whether an unused coupon may lower an order of this item and price: its minimum met, its course (if any) matching. */
    static boolean fits(JsonObject c, String type1, JsonObject item, BigDecimal price) {
        String course = str(c, "course_id");
        return price.compareTo(money(str(c, "full").isEmpty() ? "0" : str(c, "full"))) >= 0
                && (course.isEmpty() || type1.equals("1") && course.equals(str(item, "id")));
    }

    JsonObject couponRow(State.Account a, JsonObject c) {
        JsonObject o = api.coupon(c, a, st.couponsTaken.get(a.id).get(str(c, "id")));
        o.addProperty("state", couponState(a, c));
        return o;
    }

    /** my_coupon: type "1" unused, "2" used, "3" expired. */
    JsonObject myCoupon(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : taken(a)) {
            if (couponState(a, c).equals(r.get("type"))) {
                list.add(c);
            }
        }
        return Api.ok(Api.page(r, list, c -> couponRow(a, c)));
    }

    /** order_coupon: the unused coupons that fit an order of item id (state: the order type). */
    JsonObject orderCoupon(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        JsonObject item = item(r.get("state"), r.get("id"));
        if (item == null) {
            return Api.fail("课程不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : taken(a)) {
            if (couponState(a, c).equals("1") && fits(c, r.get("state"), item, price(a, item))) {
                list.add(c);
            }
        }
        return Api.ok(Api.page(r, list, c -> couponRow(a, c)));
    }

    // ---------------------------------------------------------------- orders

    Order order(State.Account a, String id) {
        for (Order o : orders) {
            if (o.id.equals(id) && o.userId.equals(a.id)) {
                return o;
            }
        }
        return null;
    }

    /** generate_order: a new order (or, with order_id, the payment method of an unpaid one); the amounts are the server's. */
    JsonObject generateOrder(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        if (!List.of("1", "2", "3").contains(r.get("mode"))) {
            return Api.fail("请选择支付方式");
        }
        Order o;
        if (!r.get("order_id").isEmpty()) {
            o = order(a, r.get("order_id"));
            if (o == null || !o.state.equals("1")) {
                return Api.fail("订单不存在或已支付");
            }
        } else {
            String type1 = r.get("type1");
            JsonObject item = item(type1, r.get("id"));
            if (item == null) {
                return Api.fail("课程不存在");
            }
            if (st.bought.getOrDefault(a.id, Set.of()).containsAll(courses(type1, item))) {
                return Api.fail("您已购买过该课程");
            }
            o = new Order();
            o.type1 = type1;
            o.itemId = str(item, "id");
            o.total = price(a, item);
            o.reduce = money("0");
            if (r.get("type").equals("1")) {
                JsonObject c = cat.byId("coupons", r.get("coupon_id"));
                if (c == null || !st.couponsTaken.getOrDefault(a.id, Map.of()).containsKey(str(c, "id"))
                        || !couponState(a, c).equals("1") || !fits(c, type1, item, o.total)) {
                    return Api.fail("优惠券不可用");
                }
                o.couponId = str(c, "id");
                o.reduce = money(str(c, "reduce")).min(o.total);
            }
            o.real = o.total.subtract(o.reduce);
            o.id = String.valueOf(orders.size() + 1);
            o.userId = a.id;
            o.time = Api.now();
            o.num = LocalDateTime.now().format(STAMP)
                    + String.format("%06d", orders.size() + 1);
            orders.add(o);
            st.orderCounts.merge(a.id, 1, Integer::sum);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", o.id);
        d.addProperty("order_num", o.num);
        return Api.reply(Api.OK, "下单成功", d);
    }

    /** buy_course: pays an unpaid order (id) from the balance. */
    JsonObject buyCourse(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        Order o = order(a, r.get("id"));
        if (o == null || !o.state.equals("1")) {
            return Api.fail("订单不存在或已支付");
        }
        if (!o.couponId.isEmpty() && couponsUsed.getOrDefault(a.id, Map.of()).containsKey(o.couponId)) {
            return Api.fail("优惠券已使用");
        }
        if (st.total(st.balanceLog, a.id).compareTo(o.real) < 0) {
            return Api.fail("余额不足，请先充值");
        }
        String now = Api.now();
        List<State.Entry> money = st.balanceLog.computeIfAbsent(a.id, k -> new ArrayList<>());
        money.add(new State.Entry(String.valueOf(money.size() + 1), "2", o.real.toPlainString(), "购买课程", now));
        int earned = o.real.intValue() * POINTS_PER_YUAN;
        if (earned > 0) {
            List<State.Entry> points = st.pointsLog.computeIfAbsent(a.id, k -> new ArrayList<>());
            points.add(new State.Entry(String.valueOf(points.size() + 1), "1", String.valueOf(earned), "购买课程", now));
        }
        if (!o.couponId.isEmpty()) {
            couponsUsed.computeIfAbsent(a.id, k -> new HashMap<>()).put(o.couponId, o.id);
        }
        o.state = "2";
        o.mode = "1";
        o.payTime = now;
        st.bought.computeIfAbsent(a.id, k -> new HashSet<>()).addAll(courses(o.type1, item(o.type1, o.itemId)));
        for (Order other : orders) {
            if (other.userId.equals(a.id) && other.state.equals("1") && other.type1.equals(o.type1) && other.itemId.equals(o.itemId)) {
                other.state = "4";
            }
        }
        return Api.reply(Api.OK, "购买成功", null);
    }

    /** app_pay / wx_Apppay (order_num): the signed request for the payer, for an unpaid order. */
    JsonObject pay(Req r, boolean wechat) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        Order o = null;
        for (Order x : orders) {
            if (x.num.equals(r.get("order_num")) && x.userId.equals(a.id)) {
                o = x;
            }
        }
        if (o == null || !o.state.equals("1")) {
            return Api.fail("订单不存在或已支付");
        }
        String subject = str(item(o.type1, o.itemId), "name");
        if (!wechat) {
            JsonObject d = new JsonObject();
            d.addProperty("data", alipayOrder(o.num, o.real, subject));
            return Api.ok(d);
        }
        JsonObject reply = Api.ok(null);
        for (Map.Entry<String, JsonElement> e : wechatRequest(o.num).entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    /** An Alipay order string (what PayTask.payV2 takes), signed. */
    static String alipayOrder(String tradeNo, BigDecimal amount, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", tradeNo);
        biz.addProperty("total_amount", amount.toPlainString());
        biz.addProperty("subject", subject);
        // Alipay's own app-pay order strings carry a sign_type and an RSA2 signature, made with
        // the merchant's private key and Base64-encoded. This string has a fixed app_id and no
        // sign_type. Its sign is only the SHA-256 hex digest of the query text before it.
        String q = "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + enc(Api.now())
                + "&biz_content=" + enc(biz.toString());
        return q + "&sign=" + sign(q);
    }

    /** A WeChat pay request (the fields PayReq takes), signed. */
    static JsonObject wechatRequest(String tradeNo) {
        JsonObject w = new JsonObject();
        w.addProperty("appid", "standin");
        w.addProperty("partnerid", "standin");
        // With WeChat Pay, the prepayid is one the WeChat server returns from a unified order
        // call, and appid and partnerid are the ones WeChat assigned. Here prepayid is just "wx"
        // plus the trade number, and both ids are fixed.
        w.addProperty("prepayid", "wx" + tradeNo);
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("noncestr", sign(tradeNo + System.nanoTime()).substring(0, 32));
        w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay signs the request's fields with the merchant's key. Here sign is a plain
        // SHA-256 hex digest of the object's JSON text, taken before sign itself is added.
        w.addProperty("sign", sign(w.toString()));
        return w;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String sign(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject orderJson(State.Account a, Order o) {
        JsonObject item = item(o.type1, o.itemId);
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("order_num", o.num);
        j.addProperty("type1", o.type1);
        j.addProperty("course_id", o.itemId);
        j.addProperty("course_name", str(item, "name"));
        j.addProperty("course_image", str(item, "image"));
        j.addProperty("course_price", o.total.toPlainString());
        j.addProperty("total_price", o.total.toPlainString());
        j.addProperty("yh_price", o.reduce.toPlainString());
        j.addProperty("real_price", o.real.toPlainString());
        j.addProperty("state", o.state);
        j.addProperty("mode", o.mode);
        j.addProperty("create_time", o.time);
        j.addProperty("payment_time", o.payTime);
        if (!o.couponId.isEmpty()) {
            j.add("yhj", api.coupon(cat.byId("coupons", o.couponId), a, st.couponsTaken.get(a.id).get(o.couponId)));
        }
        JsonArray kc = new JsonArray();
        if (o.type1.equals("2")) {
            for (String id : courses(o.type1, item)) {
                JsonObject c = cat.byId("courses", id);
                JsonObject k = new JsonObject();
                k.addProperty("id", id);
                k.addProperty("name", str(c, "name"));
                k.addProperty("image", str(c, "image"));
                k.addProperty("study_num", api.studyNum(c));
                kc.add(k);
            }
        }
        j.add("bh_kc", kc);
        return j;
    }

    /** order_details_list: type "0" all, else the orders in that state; newest first. */
    JsonObject orderList(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId.equals(a.id) && (r.get("type").equals("0") || o.state.equals(r.get("type")))) {
                list.add(0, o);
            }
        }
        return Api.ok(Api.page(r, list, o -> orderJson(a, o)));
    }

    JsonObject orderDetails(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        Order o = order(a, r.get("id"));
        if (o == null) {
            return Api.fail("订单不存在");
        }
        JsonObject d = new JsonObject();
        d.add("list", orderJson(a, o));
        return Api.ok(d);
    }

    // ---------------------------------------------------------------- balance and points

    JsonObject myBalance(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        JsonObject y = new JsonObject();
        y.addProperty("balance", st.total(st.balanceLog, a.id).setScale(2).toPlainString());
        JsonObject d = new JsonObject();
        d.add("list", y);
        return Api.ok(d);
    }

    /** An amount typed by the user: positive, at most two decimals; else null. */
    static BigDecimal amount(String s) {
        try {
            BigDecimal m = new BigDecimal(s);
            return m.signum() > 0 && m.scale() <= 2 ? m.setScale(2) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** balance_recharge: type "1" Alipay, "2" WeChat; the signed request. Nothing is credited: no payer reports it paid. */
    JsonObject recharge(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        BigDecimal m = amount(r.get("money"));
        if (m == null) {
            return Api.fail("请输入正确的充值金额");
        }
        String tradeNo = "CZ" + LocalDateTime.now().format(STAMP)
                + String.format("%06d", ++recharges);
        JsonObject d = new JsonObject();
        if (r.get("type").equals("2")) {
            d.add("data", wechatRequest(tradeNo));
        } else if (r.get("type").equals("1")) {
            d.addProperty("data", alipayOrder(tradeNo, m, "余额充值"));
        } else {
            return Api.fail("请选择支付方式");
        }
        return Api.ok(d);
    }

    /** app_advance: a withdrawal of money to the account num of name; taken from the balance at once. */
    JsonObject withdraw(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        BigDecimal m = amount(r.get("money"));
        if (m == null) {
            return Api.fail("请输入正确的提现金额");
        }
        if (r.get("num").isEmpty() || r.get("name").isEmpty()) {
            return Api.fail("请填写提现账户和姓名");
        }
        if (st.total(st.balanceLog, a.id).compareTo(m) < 0) {
            return Api.fail("余额不足");
        }
        List<State.Entry> log = st.balanceLog.computeIfAbsent(a.id, k -> new ArrayList<>());
        log.add(new State.Entry(String.valueOf(log.size() + 1), "2", m.toPlainString(), "提现", Api.now()));
        return Api.reply(Api.OK, "提现申请已提交", null);
    }

    /** balance_detailed / integral_details: the records, newest first (points also give the total as integral). */
    JsonObject log(Req r, Map<String, List<State.Entry>> log, boolean points) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        List<State.Entry> list = new ArrayList<>(log.getOrDefault(a.id, List.of()));
        Collections.reverse(list);
        JsonObject d = Api.page(r, list, e -> {
            JsonObject j = new JsonObject();
            j.addProperty("id", e.id);
            j.addProperty("user_id", a.id);
            j.addProperty("type", e.type);
            j.addProperty("num", e.num);
            j.addProperty("msg", e.msg);
            j.addProperty("create_time", e.time);
            return j;
        });
        if (points) {
            d.addProperty("integral", st.total(log, a.id).toPlainString());
        }
        return Api.ok(d);
    }
}
