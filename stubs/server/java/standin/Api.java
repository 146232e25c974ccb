// Stand-in for the app's server, which is not served here: the endpoints under /api/, one small
// method each, registered by name in the constructor. Every reply is {code, msg, data}: code 1 is
// success, 1002 "not logged in", 0 any other failure; lists come as data {list, count}.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.Catalogue.flag;
import static standin.Catalogue.str;

final class Api {

    static final int OK = 1, FAIL = 0, NOT_LOGGED_IN = 1002;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Catalogue cat;
    private final State st;
    private final Map<String, Function<Req, JsonObject>> endpoints = new HashMap<>();
    /** This server's address ("http://127.0.0.1:port"), set by StandInServer. */
    String base = "";

    Api(Catalogue cat, State st) {
        this.cat = cat;
        this.st = st;
        // sign-in
        endpoints.put("", this::login);
        endpoints.put("get_config", this::getConfig);
        endpoints.put("get_code", this::getCode);
        endpoints.put("register", this::register);
        endpoints.put("is_disconnect", this::isDisconnect);
        endpoints.put("login_proving", this::loginProving);
        endpoints.put("get_userinfo", this::getUserinfo);
        endpoints.put("upload", this::upload);
        // home tab
        endpoints.put("carousel_map", r -> ok(page(r, cat.all("banners"), this::banner)));
        endpoints.put("selected_information", this::selectedInformation);
        endpoints.put("click_nums", this::clickNums);
        endpoints.put("recommend_tea", this::recommendTea);
        endpoints.put("recommend_course", this::recommendCourse);
        endpoints.put("news_course", this::newsCourse);
        endpoints.put("zy_commonweal", this::zyCommonweal);
        endpoints.put("major_course", this::majorCourse);
        endpoints.put("latestNewsRead", this::latestNewsRead);
        endpoints.put("get_newUser_coupon", this::getNewUserCoupon);
        endpoints.put("receive_newUser_coupon", this::receiveNewUserCoupon);
        // category tab
        endpoints.put("yiLevel_type_list", r -> ok(page(r, cat.where("types", "pid", "0"), t -> type(t, false))));
        endpoints.put("sanLevel_type_list", r -> ok(page(r, cat.where("types", "pid", r.get("id")), t -> type(t, true))));
        // study tab
        endpoints.put("my_study_data", this::myStudyData);
        endpoints.put("my_study_statistics", this::myStudyStatistics);
        endpoints.put("my_lately_study", this::myLatelyStudy);
        // the endpoints of each part of the app, one file each
        new AccountApi(this, cat, st).addTo(endpoints);
        new CourseApi(this, cat, st).addTo(endpoints);
        new LessonApi(this, cat, st).addTo(endpoints);
        new ExamApi(this, cat, st).addTo(endpoints);
        new NewsApi(this, cat, st).addTo(endpoints);
        new OrderApi(this, cat, st).addTo(endpoints);
    }

    /** The reply to a request, or null when no endpoint has that name. */
    JsonObject answer(Req r) {
        Function<Req, JsonObject> e = endpoints.get(r.endpoint);
        JsonObject reply = e == null ? null : e.apply(r);
        // A token that a newer sign-in replaced is known but spent: the app's screens read this message
        // as "log in again" (showToast("请登录")); a token never issued stays 1002.
        if (reply != null && reply.get("code").getAsInt() == NOT_LOGGED_IN && st.replacedTokens.contains(r.get("token"))) {
            return fail("登录令牌已失效，请重新登录");
        }
        return reply;
    }

    // ---------------------------------------------------------------- replies

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return reply(OK, "成功", data);
    }

    static JsonObject fail(String msg) {
        return reply(FAIL, msg, null);
    }

    static JsonObject notLoggedIn() {
        return reply(NOT_LOGGED_IN, "请先登录", null);
    }

    /** data {list, count}: the page of items (limit, page from the request) and the total count. */
    static <T> JsonObject page(Req r, List<T> items, Function<T, JsonObject> view) {
        int limit = Math.max(1, r.num("limit", 10));
        int page = Math.max(1, r.num("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) {
            list.add(view.apply(items.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", String.valueOf(items.size()));
        return data;
    }

    State.Account me(Req r) {
        return st.account(r.get("token"));
    }

    /** The full url of a file this server serves (a lesson's "video/111.mp4"): the app plays and downloads it as given. */
    String fileUrl(String path) {
        return base + "/" + path;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---------------------------------------------------------------- sign-in

    JsonObject getConfig(Req r) {
        return ok(cat.config().deepCopy());
    }

    JsonObject getCode(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = st.newCode(phone, r.get("type"));
        // No message goes to the phone here: the code is only printed on this server's console,
        // where a tester reads it to finish register or a code login (type "2"), although the
        // reply says it was sent.
        System.out.println("[stand-in server] verification code for " + phone + ": " + code);
        return reply(OK, "验证码已发送", null);
    }

    /** type "1": phone + password; "2": phone + code (no type: password). */
    JsonObject login(Req r) {
        State.Account a = st.usersByPhone.get(r.get("phone"));
        if (a == null) {
            return fail("该手机号尚未注册");
        }
        if (r.get("type").equals("2")) {
            if (!st.checkCode(a.phone, r.get("code"))) {
                return fail("验证码错误");
            }
        } else if (!a.password.equals(r.get("password"))) {
            return fail("密码错误");
        }
        st.signIn(a);
        return reply(OK, "登录成功", user(a, r.get("type").equals("2") ? "2" : "1", null));
    }

    /** type "0" (or none) by phone; "1" QQ, "2" WeChat, "3" Weibo also bind uid to the account. */
    JsonObject register(Req r) {
        String phone = r.get("phone"), type = r.get("type");
        boolean third = type.equals("1") || type.equals("2") || type.equals("3");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (!st.checkCode(phone, r.get("code"))) {
            return fail("验证码错误");
        }
        if (third && r.get("uid").isEmpty()) {
            return fail("缺少第三方账号信息");
        }
        State.Account a = st.usersByPhone.get(phone);
        if (a != null && !third) {
            return fail("该手机号已注册");
        }
        if (a == null) {
            if (r.get("password").length() < 6) {
                return fail("请设置至少6位密码");
            }
            a = st.register(phone, r.get("password"));
        }
        if (third) {
            if (st.byThird(type, r.get("uid")) != null) {
                return fail("该第三方账号已绑定其他手机号");
            }
            State.Third t = new State.Third();
            t.uid = r.get("uid");
            t.openid = r.get("openid");
            t.name = r.get("name");
            t.iconurl = r.get("iconurl");
            a.third.put(type, t);
            if (!t.name.isEmpty() && a.name.startsWith("学员")) {
                a.name = t.name;
            }
            if (!t.iconurl.isEmpty() && a.image.equals("img/avatar.png")) {
                a.image = t.iconurl;
            }
        }
        st.signIn(a);
        return reply(OK, "注册成功", user(a, third ? type : "1", third ? type : null));
    }

    /** A third-party uid: its account signs in (state "1"); unknown, state "2" = register first. */
    JsonObject loginProving(Req r) {
        String type = r.get("type"), uid = r.get("uid");
        if (uid.isEmpty()) {
            return fail("缺少第三方账号信息");
        }
        State.Account a = st.byThird(type, uid);
        if (a == null) {
            JsonObject u = new JsonObject();
            u.addProperty("state", "2");
            u.addProperty("type", type);
            u.addProperty("uid", uid);
            return reply(OK, "请先绑定手机号", u);
        }
        st.signIn(a);
        return reply(OK, "登录成功", user(a, type, type));
    }

    /** Fails when the token is not the account's current one (a newer sign-in replaced it). */
    JsonObject isDisconnect(Req r) {
        String token = r.get("token");
        if (st.replacedTokens.contains(token)) {
            return fail("您的账号已在其他设备登录");
        }
        State.Account a = me(r);
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject n = new JsonObject();
        n.addProperty("state", "1");
        n.addProperty("time", a.time);
        return ok(n);
    }

    JsonObject getUserinfo(Req r) {
        State.Account a = me(r);
        if (a == null) {
            return notLoggedIn();
        }
        return ok(user(a, "1", null));
    }

    /** A multipart file ("file"): its bytes are kept and served back at the path answered. */
    JsonObject upload(Req r) {
        if (me(r) == null) {
            return notLoggedIn();
        }
        if (r.files.isEmpty()) {
            return fail("请选择文件");
        }
        Req.Part f = r.files.get(0);
        return reply(OK, "上传成功", new com.google.gson.JsonPrimitive(st.storeUpload(f.filename, f.type, f.bytes)));
    }

    /** The User model: token, state, type, uid, openid, time and the nested user_info. */
    JsonObject user(State.Account a, String type, String thirdType) {
        JsonObject u = new JsonObject();
        u.addProperty("token", a.token);
        u.addProperty("state", "1");
        u.addProperty("type", type);
        State.Third t = thirdType == null ? null : a.third.get(thirdType);
        u.addProperty("uid", t == null ? "" : t.uid);
        u.addProperty("openid", t == null ? "" : t.openid);
        u.addProperty("time", a.time);
        State.Third qq = a.third.get("1"), wx = a.third.get("2"), wb = a.third.get("3");
        JsonObject i = new JsonObject();
        i.addProperty("id", a.id);
        i.addProperty("phone", a.phone);
        i.addProperty("name", a.name);
        i.addProperty("image", a.image);
        i.addProperty("sex", a.sex);
        i.addProperty("is_one", "1");
        i.addProperty("state", "1");
        i.addProperty("interest_id", a.info.getOrDefault("interest_id", ""));
        i.addProperty("zx_follow", "");
        i.addProperty("zx_collect_ids", "");
        i.addProperty("tea_follow", String.join(",", st.teacherFollows.getOrDefault(a.id, Set.of())));
        i.addProperty("zx_fabulous", "");
        i.addProperty("balance", st.total(st.balanceLog, a.id).setScale(2).toPlainString());
        i.addProperty("integral", st.total(st.pointsLog, a.id).toPlainString());
        i.addProperty("order_num", String.valueOf(st.orderCounts.getOrDefault(a.id, 0)));
        i.addProperty("qq_id", qq == null ? "" : qq.uid);
        i.addProperty("qq_name", qq == null ? "" : qq.name);
        i.addProperty("qq_image", qq == null ? "" : qq.iconurl);
        i.addProperty("wx_id", wx == null ? "" : wx.uid);
        i.addProperty("wx_name", wx == null ? "" : wx.name);
        i.addProperty("wx_image", wx == null ? "" : wx.iconurl);
        i.addProperty("wb_id", wb == null ? "" : wb.uid);
        for (String f : new String[]{"province", "area", "county", "major", "age", "one_inch_photo"}) {
            i.addProperty(f, a.info.getOrDefault(f, ""));
        }
        // "1": not yet verified (identity, face, student); AccountApi sets "2" when a check passes
        for (String f : new String[]{"is_attestation", "is_living_body", "study_attestation"}) {
            i.addProperty(f, a.info.getOrDefault(f, "1"));
        }
        u.add("user_info", i);
        return u;
    }

    // ---------------------------------------------------------------- home tab

    JsonObject banner(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(b, "id"));
        o.addProperty("title", str(b, "title"));
        o.addProperty("imgurl", str(b, "imgurl"));
        return o;
    }

    JsonObject selectedInformation(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : cat.all("articles")) {
            if (flag(a, "selected")) {
                items.add(a);
            }
        }
        return ok(page(r, items, this::article));
    }

    JsonObject article(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "title", "fb_name", "label", "image", "create_time"}) {
            o.addProperty(f, str(a, f));
        }
        o.addProperty("num", String.valueOf(Integer.parseInt(str(a, "num")) + st.clicks.getOrDefault(str(a, "id"), 0)));
        o.addProperty("tea_image", str(cat.byId("teachers", str(a, "tea_id")), "image"));
        o.addProperty("comment_arr_count", "0");
        return o;
    }

    /** One more read of an article; answers its read count. */
    JsonObject clickNums(Req r) {
        JsonObject a = cat.byId("articles", r.get("id"));
        if (a == null) {
            return fail("资讯不存在");
        }
        st.clicks.merge(r.get("id"), 1, Integer::sum);
        JsonObject o = new JsonObject();
        o.addProperty("num", article(a).get("num").getAsString());
        return ok(o);
    }

    JsonObject recommendTea(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : cat.all("teachers")) {
            if (flag(t, "recommend")) {
                items.add(t);
            }
        }
        State.Account a = me(r);
        return ok(page(r, items, t -> teacher(t, a)));
    }

    JsonObject teacher(JsonObject t, State.Account a) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "real_name", "position", "content", "image", "age"}) {
            o.addProperty(f, str(t, f));
        }
        String id = str(t, "id");
        o.addProperty("fans", String.valueOf(Integer.parseInt(str(t, "fans")) + st.followers(id)));
        boolean follows = a != null && st.teacherFollows.getOrDefault(a.id, Set.of()).contains(id);
        o.addProperty("tea_follow_sta", follows ? "2" : "1");
        return o;
    }

    JsonObject recommendCourse(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : cat.where("courses", "type", "1")) {
            if (flag(c, "recommend")) {
                items.add(c);
            }
        }
        State.Account a = me(r);
        return ok(page(r, items, c -> course(c, a)));
    }

    /** Paid courses, newest first. */
    JsonObject newsCourse(Req r) {
        List<JsonObject> items = cat.where("courses", "type", "1");
        items.sort(Comparator.comparing((JsonObject c) -> str(c, "create_time")).reversed());
        State.Account a = me(r);
        return ok(page(r, items, c -> course(c, a)));
    }

    /** Free (public-benefit) courses. */
    JsonObject zyCommonweal(Req r) {
        State.Account a = me(r);
        return ok(page(r, cat.where("courses", "type", "2"), c -> course(c, a)));
    }

    /** Micro-majors, as Course rows with their courses in kc. */
    JsonObject majorCourse(Req r) {
        return ok(page(r, cat.all("majors"), this::major));
    }

    /** A micro-major as a Course row, its courses in kc. */
    JsonObject major(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "image", "price", "proposal_price", "stu_price", "study_num", "content"}) {
            o.addProperty(f, str(m, f));
        }
        JsonArray kc = new JsonArray();
        for (JsonElement id : m.getAsJsonArray("course_ids")) {
            JsonObject c = cat.byId("courses", id.getAsString());
            JsonObject k = new JsonObject();
            k.addProperty("id", str(c, "id"));
            k.addProperty("name", str(c, "name"));
            k.addProperty("image", str(c, "image"));
            k.addProperty("study_num", studyNum(c));
            kc.add(k);
        }
        o.add("kc", kc);
        return o;
    }

    /** The Course model for a list row; buy/collect/percent are the asking user's. */
    JsonObject course(JsonObject c, State.Account a) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "image", "type", "price", "proposal_price", "stu_price", "score", "content", "tea_id"}) {
            o.addProperty(f, str(c, f));
        }
        o.addProperty("study_num", studyNum(c));
        JsonObject t = cat.byId("teachers", str(c, "tea_id"));
        o.addProperty("tea_name", str(t, "real_name"));
        o.addProperty("tea_image", str(t, "image"));
        o.addProperty("tea_position", str(t, "position"));
        o.addProperty("tea_fans", t == null ? "0" : teacher(t, a).get("fans").getAsString());
        // buy_sta "1": bought (a free course counts as bought), "2": not; is_buy the other way round
        // (the course pages show the buy bar on is_buy "1"); collect_sta "2": collected
        String id = str(c, "id");
        boolean mine = str(c, "type").equals("2")
                || a != null && st.bought.getOrDefault(a.id, Set.of()).contains(id);
        o.addProperty("is_buy", mine ? "2" : "1");
        o.addProperty("buy_sta", mine ? "1" : "2");
        boolean collected = a != null && st.collected.getOrDefault(a.id, Set.of()).contains(id);
        o.addProperty("collect_sta", collected ? "2" : "1");
        o.addProperty("percent", a == null ? 0 : st.percent(a.id, id));
        return o;
    }

    String studyNum(JsonObject c) {
        return String.valueOf(Integer.parseInt(str(c, "study_num")) + st.learners(str(c, "id")));
    }

    /** state "2": the user has unread notices or teachers' messages (conversation_record); "1": none (or not signed in). */
    JsonObject latestNewsRead(Req r) {
        State.Account a = me(r);
        int unread = 0;
        if (a != null) {
            Set<String> read = st.noticesRead.getOrDefault(a.id, Set.of());
            for (JsonObject n : cat.all("notices")) {
                if (!read.contains(str(n, "id"))) {
                    unread++;
                }
            }
            for (State.Message m : st.messages) {
                if (m.userId.equals(a.id) && m.sta.equals("1") && !m.read) {
                    unread++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", unread > 0 ? "2" : "1");
        o.addProperty("content", String.valueOf(unread));
        return ok(o);
    }

    JsonObject newUserCoupon() {
        for (JsonObject c : cat.all("coupons")) {
            if (flag(c, "new_user")) {
                return c;
            }
        }
        return null;
    }

    /** The Coupon model; state "1": usable. taken: when the user took it, or null. */
    JsonObject coupon(JsonObject c, State.Account a, String taken) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "type", "course_id", "full", "reduce"}) {
            o.addProperty(f, str(c, f));
        }
        LocalDate from = taken == null ? LocalDate.now() : LocalDateTime.parse(taken, TIME).toLocalDate();
        o.addProperty("valid_time", from.plusDays(c.get("valid_days").getAsInt()).toString());
        o.addProperty("lq_time", taken == null ? "" : taken);
        o.addProperty("user_id", taken == null ? "" : a.id);
        o.addProperty("state", "1");
        return o;
    }

    /** The new-user coupon, while this user (if signed in) has not taken it. */
    JsonObject getNewUserCoupon(Req r) {
        JsonObject c = newUserCoupon();
        if (c == null) {
            return fail("暂无新用户优惠券");
        }
        State.Account a = me(r);
        if (a != null && st.couponsTaken.getOrDefault(a.id, Map.of()).containsKey(str(c, "id"))) {
            return fail("您已领取过新用户优惠券");
        }
        return ok(coupon(c, a, null));
    }

    JsonObject receiveNewUserCoupon(Req r) {
        State.Account a = me(r);
        if (a == null) {
            return notLoggedIn();
        }
        JsonObject c = newUserCoupon();
        if (c == null) {
            return fail("暂无新用户优惠券");
        }
        Map<String, String> mine = st.couponsTaken.computeIfAbsent(a.id, k -> new HashMap<>());
        if (mine.containsKey(str(c, "id"))) {
            return fail("您已领取过新用户优惠券");
        }
        mine.put(str(c, "id"), now());
        return reply(OK, "领取成功", coupon(c, a, mine.get(str(c, "id"))));
    }

    // ---------------------------------------------------------------- category tab

    /** The TestType model; withChildren gives ps_type its sub-categories (else empty). */
    JsonObject type(JsonObject t, boolean withChildren) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "id"));
        o.addProperty("name", str(t, "name"));
        JsonArray ps = new JsonArray();
        if (withChildren) {
            for (JsonObject child : cat.where("types", "pid", str(t, "id"))) {
                ps.add(type(child, false));
            }
        }
        o.add("ps_type", ps);
        return o;
    }

    // ---------------------------------------------------------------- study tab

    /** today: minutes studied today; lj: days studied in all; lx: days in a row up to today. */
    JsonObject myStudyData(Req r) {
        State.Account a = me(r);
        if (a == null) {
            return notLoggedIn();
        }
        Map<LocalDate, Integer> days = st.studySeconds.getOrDefault(a.id, Map.of());
        LocalDate today = LocalDate.now();
        int row = 0;
        while (days.getOrDefault(today.minusDays(row), 0) > 0) {
            row++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("today", String.valueOf(days.getOrDefault(today, 0) / 60));
        o.addProperty("lj", String.valueOf(days.values().stream().filter(s -> s > 0).count()));
        o.addProperty("lx", String.valueOf(row));
        return ok(o);
    }

    /** The last 7 days: date "MM-dd" and data minutes studied. */
    JsonObject myStudyStatistics(Req r) {
        State.Account a = me(r);
        if (a == null) {
            return notLoggedIn();
        }
        Map<LocalDate, Integer> days = st.studySeconds.getOrDefault(a.id, Map.of());
        JsonArray date = new JsonArray(), data = new JsonArray();
        for (int back = 6; back >= 0; back--) {
            LocalDate d = LocalDate.now().minusDays(back);
            date.add(d.format(DateTimeFormatter.ofPattern("MM-dd")));
            data.add(Math.round(days.getOrDefault(d, 0) / 6.0) / 10.0);
        }
        JsonObject o = new JsonObject();
        o.add("date", date);
        o.add("data", data);
        return ok(o);
    }

    /** The ZuiJin model: courses the user studied, most recent first. */
    JsonObject myLatelyStudy(Req r) {
        State.Account a = me(r);
        if (a == null) {
            return notLoggedIn();
        }
        return ok(page(r, st.latelyCourses(a.id), id -> {
            JsonObject c = cat.byId("courses", id);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("course_id", id);
            o.addProperty("course_name", str(c, "name"));
            o.addProperty("course_image", str(c, "image"));
            o.addProperty("type", str(c, "type"));
            o.addProperty("percent", st.percent(a.id, id));
            return o;
        }));
    }

    // ---------------------------------------------------------------- pages

    /** web_tent?id=..&type=..: 1 banner, 2 course body, 3 config text (our, privacy_policy, ...), 4 article. */
    String page(String id, String type) {
        String title, body;
        switch (type) {
            case "1": {
                JsonObject b = cat.byId("banners", id);
                if (b == null) return null;
                title = str(b, "title");
                body = str(b, "content");
                break;
            }
            case "2": {
                JsonObject c = cat.byId("courses", id);
                if (c == null) return null;
                title = str(c, "name");
                body = str(c, "body");
                break;
            }
            case "4": {
                JsonObject a = cat.byId("articles", id);
                if (a == null) return null;
                title = str(a, "title");
                body = str(a, "text");
                break;
            }
            default: {
                JsonElement e = cat.config().get(id);
                if (e == null) return null;
                title = str(e.getAsJsonObject(), "msg");
                body = str(e.getAsJsonObject(), "value");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
