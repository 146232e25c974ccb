// Stand-in for the app's server, which is not served here: the account endpoints: profile, checks, settings and sessions.
// The ID-card reading and the face comparison a real server buys from another service are answered
// plainly from what this server holds: the card's fields are the text chunks of the uploaded PNG
// photo (its number must carry a valid check digit), and a face photo passes when its bytes are
// those of the user's one-inch photo.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.Catalogue.str;

final class AccountApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final Api api;
    private final Catalogue cat;
    private final State st;
    private final SecureRandom random = new SecureRandom();
    private final String secret = hex(16);

    /** Phones whose code retrieve accepted: the next mod_password for it may set a password. */
    private final Set<String> retrieved = new HashSet<>();
    /** Accounts whose stored phone's code mod_userinfo_phone_yz accepted (for new_userinfo_phone_yz or log_off). */
    private final Set<String> oldPhoneChecked = new HashSet<>();
    /** account id -> the card fields tx_identification read, by side ("face", "back"). */
    private final Map<String, Map<String, Map<String, String>>> cardsRead = new HashMap<>();
    /** account id -> nonce of Generate_sign; account id -> the open face check {faceId, orderNo, bizSeqNo}. */
    private final Map<String, String> faceNonces = new HashMap<>();
    private final Map<String, Map<String, String>> faceChecks = new HashMap<>();
    /** account id -> the student check record. */
    private final Map<String, JsonObject> students = new HashMap<>();

    AccountApi(Api api, Catalogue cat, State st) {
        this.api = api;
        this.cat = cat;
        this.st = st;
        // the published apk of get_config's android_download, served like any stored file
        String apk = str(cat.config().getAsJsonObject("android_download"), "value").replaceFirst("^/", "");
        String version = str(cat.config().getAsJsonObject("android_version_number"), "value");
        // The stored download holds only a short text naming the version, though it is typed as an
        // APK, so a client that fetches it gets no installable package.
        st.uploads.put(apk, new State.Upload("application/vnd.android.package-archive",
                ("stand-in apk, version " + version).getBytes(StandardCharsets.UTF_8)));
    }

    void addTo(Map<String, Function<Req, JsonObject>> endpoints) {
        endpoints.put("retrieve", this::retrieve);
        endpoints.put("mod_password", this::modPassword);
        endpoints.put("go_back", this::goBack);
        endpoints.put("log_off", this::logOff);
        endpoints.put("mod_userinfo_phone_yz", this::checkOldPhone);
        endpoints.put("new_userinfo_phone_yz", this::newPhone);
        endpoints.put("mod_userinfo_password", this::changePassword);
        endpoints.put("mod_userinfo_image", r -> profile(r, "image"));
        endpoints.put("mod_userinfo_name", r -> profile(r, "name"));
        endpoints.put("mod_userinfo_sex", r -> profile(r, "sex"));
        endpoints.put("binding", this::binding);
        endpoints.put("Unbound", this::unbound);
        endpoints.put("completion_information", this::completion);
        endpoints.put("erLevel_type_list", this::interestTypes);
        endpoints.put("study_interest", this::myInterests);
        endpoints.put("choice_interest_type", this::saveInterests);
        endpoints.put("tx_identification", this::readCard);
        endpoints.put("cart_discern", this::saveIdentity);
        endpoints.put("see_identification", this::seeIdentity);
        endpoints.put("Generate_sign", this::faceSign);
        endpoints.put("get_faceId", this::faceId);
        endpoints.put("get_face_reult", this::faceResult);
        endpoints.put("Study_attestation", this::student);
        endpoints.put("Study_attestation_detail", this::studentDetail);
    }

    // ---------------------------------------------------------------- password and phone

    /** The Verify model: {state "1" passed / "2" not, msg}. */
    private static JsonObject verify(boolean passed, String msg) {
        JsonObject v = new JsonObject();
        v.addProperty("state", passed ? "1" : "2");
        v.addProperty("msg", msg);
        return Api.reply(passed ? Api.OK : Api.FAIL, msg, v);
    }

    JsonObject retrieve(Req r) {
        String phone = r.get("phone");
        if (!st.usersByPhone.containsKey(phone)) {
            return verify(false, "该手机号尚未注册");
        }
        if (!st.checkCode(phone, r.get("code"))) {
            return verify(false, "验证码错误");
        }
        retrieved.add(phone);
        return verify(true, "验证成功");
    }

    JsonObject modPassword(Req r) {
        String phone = r.get("phone"), password = r.get("password");
        State.Account a = st.usersByPhone.get(phone);
        if (a == null || !retrieved.contains(phone)) {
            return Api.fail("请先验证手机号");
        }
        if (password.length() < 6) {
            return Api.fail("请设置至少6位密码");
        }
        if (!password.equals(r.get("pass"))) {
            return Api.fail("两次输入的密码不一致");
        }
        retrieved.remove(phone);
        a.password = password;
        return Api.reply(Api.OK, "设置密码成功", null);
    }

    /** The code sent to the account's own phone: opens a phone change or the cancelling of the account. */
    JsonObject checkOldPhone(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        if (!a.phone.equals(r.get("phone")) || !st.checkCode(a.phone, r.get("code"))) {
            return verify(false, "验证码错误");
        }
        oldPhoneChecked.add(a.id);
        return verify(true, "验证成功");
    }

    JsonObject newPhone(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        String phone = r.get("phone");
        if (!oldPhoneChecked.contains(a.id)) {
            return verify(false, "请先验证原手机号");
        }
        if (!phone.matches("1\\d{10}")) {
            return verify(false, "请输入正确的手机号");
        }
        if (st.usersByPhone.containsKey(phone)) {
            return verify(false, "该手机号已注册");
        }
        if (!st.checkCode(phone, r.get("code"))) {
            return verify(false, "验证码错误");
        }
        oldPhoneChecked.remove(a.id);
        st.usersByPhone.remove(a.phone);
        a.phone = phone;
        st.usersByPhone.put(phone, a);
        return verify(true, "修改成功");
    }

    JsonObject changePassword(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        if (!a.password.equals(r.get("old_password"))) {
            return Api.fail("原密码错误");
        }
        if (r.get("password").length() < 6) {
            return Api.fail("新密码至少6位");
        }
        a.password = r.get("password");
        return Api.reply(Api.OK, "修改密码成功", null);
    }

    // ---------------------------------------------------------------- session

    /** Logout: the token stops working. */
    JsonObject goBack(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        st.usersByToken.remove(a.token);
        a.token = null;
        return Api.reply(Api.OK, "退出成功", null);
    }

    /** Cancels the account after its phone's code was checked: it can no longer log in. */
    JsonObject logOff(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        if (!oldPhoneChecked.remove(a.id)) {
            return Api.fail("请先验证手机号");
        }
        st.usersByToken.remove(a.token);
        st.usersByPhone.remove(a.phone);
        a.token = null;
        return Api.reply(Api.OK, "注销成功", null);
    }

    // ---------------------------------------------------------------- profile

    /** mod_userinfo_image / _name / _sex: one field of the profile; data the ID model {msg}. */
    JsonObject profile(Req r, String field) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        String v = r.get(field);
        if (field.equals("image")) {
            if (!st.uploads.containsKey(v)) {
                return Api.fail("请先上传头像");
            }
            a.image = v;
        } else if (field.equals("name")) {
            if (v.isEmpty() || v.length() > 20) {
                return Api.fail("昵称为1到20个字");
            }
            a.name = v;
        } else {
            if (!v.equals("1") && !v.equals("2")) {
                return Api.fail("性别不正确");
            }
            a.sex = v;
        }
        JsonObject id = new JsonObject();
        id.addProperty("id", a.id);
        id.addProperty("msg", "修改成功");
        return Api.ok(id);
    }

    /** Binds a QQ ("1"), WeChat ("2") or Weibo ("3") sign-in to the logged-in account. */
    JsonObject binding(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        String type = r.get("type"), uid = r.get("uid");
        if (!type.matches("[123]") || uid.isEmpty()) {
            return Api.fail("缺少第三方账号信息");
        }
        State.Account other = st.byThird(type, uid);
        if (other != null && other != a) {
            return Api.fail("该第三方账号已绑定其他手机号");
        }
        State.Third t = new State.Third();
        t.uid = uid;
        t.openid = r.get("openid");
        t.name = r.get("name");
        t.iconurl = r.get("image");
        a.third.put(type, t);
        return Api.reply(Api.OK, "绑定成功", null);
    }

    JsonObject unbound(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        if (a.third.remove(r.get("type")) == null) {
            return verify(false, "尚未绑定");
        }
        return verify(true, "解绑成功");
    }

    JsonObject completion(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        for (String f : new String[]{"province", "area", "county", "major", "age"}) {
            if (r.get(f).isEmpty()) {
                return Api.fail("请填写完整信息");
            }
        }
        if (!r.get("age").matches("\\d{1,3}") || Integer.parseInt(r.get("age")) < 1 || Integer.parseInt(r.get("age")) > 120) {
            return Api.fail("请输入正确的年龄");
        }
        if (!st.uploads.containsKey(r.get("one_inch_photo"))) {
            return Api.fail("请上传一寸照片");
        }
        for (String f : new String[]{"province", "area", "county", "major", "age", "one_inch_photo"}) {
            a.info.put(f, r.get(f));
        }
        return Api.reply(Api.OK, "提交成功", null);
    }

    // ---------------------------------------------------------------- interests

    /** The XingQu model: each top category with its second-level types (pe_type). */
    JsonObject interestTypes(Req r) {
        List<JsonObject> groups = cat.where("types", "pid", "0");
        return Api.ok(Api.page(r, groups, g -> {
            JsonObject o = type(g);
            JsonArray pe = new JsonArray();
            for (JsonObject t : cat.where("types", "pid", str(g, "id"))) {
                pe.add(type(t));
            }
            o.add("pe_type", pe);
            return o;
        }));
    }

    private static JsonObject type(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "id"));
        o.addProperty("pid", str(t, "pid"));
        o.addProperty("name", str(t, "name"));
        return o;
    }

    JsonObject myInterests(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (String id : a.info.getOrDefault("interest_id", "").split(",")) {
            if (!id.isEmpty()) {
                mine.add(type(cat.byId("types", id)));
            }
        }
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        mine.forEach(list::add);
        data.add("list", list);
        data.addProperty("count", String.valueOf(mine.size()));
        return Api.ok(data);
    }

    JsonObject saveInterests(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        List<String> kept = new ArrayList<>();
        for (String id : r.get("interest_id").split(",")) {
            JsonObject t = cat.byId("types", id.trim());
            JsonObject parent = t == null ? null : cat.byId("types", str(t, "pid"));
            if (parent == null || !str(parent, "pid").equals("0")) {
                return Api.fail("兴趣标签不存在");
            }
            if (!kept.contains(id.trim())) {
                kept.add(id.trim());
            }
        }
        a.info.put("interest_id", String.join(",", kept));
        return Api.reply(Api.OK, "保存成功", null);
    }

    // ---------------------------------------------------------------- real-name check

    /** Reads one side of an ID card from an uploaded photo; data the ShenFen model {msg, data}. */
    JsonObject readCard(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        String side = r.get("side");
        State.Upload photo = st.uploads.get(localPath(r.get("url")));
        if (photo == null || !side.matches("face|back")) {
            return Api.fail("请上传身份证照片");
        }
        Map<String, String> text = pngText(photo.bytes);
        JsonObject card = new JsonObject();
        String problem = null;
        if (side.equals("face")) {
            String num = text.getOrDefault("IdNum", "");
            LocalDate birth = idBirth(num);
            if (text.getOrDefault("Name", "").isEmpty() || birth == null) {
                problem = "未能识别身份证正面";
            } else {
                card.addProperty("Name", text.get("Name"));
                card.addProperty("IdNum", num);
                card.addProperty("Birth", birth.format(DAY));
                // Sex and Birth come from the ID number, not from the photo: digits 7 to 14 give
                // the birth day, and an odd 17th digit gives 男.
                card.addProperty("Sex", (num.charAt(16) - '0') % 2 == 1 ? "男" : "女");
                card.addProperty("Nation", text.getOrDefault("Nation", ""));
                card.addProperty("Address", text.getOrDefault("Address", ""));
            }
        } else {
            String valid = text.getOrDefault("ValidDate", "");
            if (text.getOrDefault("Authority", "").isEmpty() || !validUntil(valid)) {
                problem = "未能识别身份证反面或证件已过期";
            } else {
                card.addProperty("Authority", text.get("Authority"));
                card.addProperty("ValidDate", valid);
            }
        }
        JsonObject data = new JsonObject();
        if (problem != null) {
            data.addProperty("msg", problem);
            return Api.ok(data);
        }
        Map<String, String> read = new HashMap<>();
        card.entrySet().forEach(e -> read.put(e.getKey(), e.getValue().getAsString()));
        cardsRead.computeIfAbsent(a.id, k -> new HashMap<>()).put(side, read);
        data.addProperty("msg", "识别成功");
        data.add("data", card);
        return Api.ok(data);
    }

    /** Saves the real-name record from the two sides read before; the user counts as verified. */
    JsonObject saveIdentity(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        Map<String, Map<String, String>> read = cardsRead.getOrDefault(a.id, Map.of());
        Map<String, String> face = read.get("face"), back = read.get("back");
        if (face == null || back == null || !face.get("IdNum").equals(r.get("num"))
                || !face.get("Name").equals(r.get("name")) || !back.get("Authority").equals(r.get("issue"))) {
            return Api.fail("身份证信息与识别结果不符，请重新上传");
        }
        for (Map.Entry<String, JsonObject> e : st.identities.entrySet()) {
            if (!e.getKey().equals(a.id) && str(e.getValue(), "num").equals(r.get("num"))) {
                return Api.fail("该身份证已被其他账号认证");
            }
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("name", face.get("Name"));
        rec.addProperty("num", face.get("IdNum"));
        rec.addProperty("birth", face.get("Birth"));
        rec.addProperty("sex", face.get("Sex"));
        rec.addProperty("nationality", face.get("Nation"));
        rec.addProperty("address", face.get("Address"));
        rec.addProperty("issue", back.get("Authority"));
        String[] valid = back.get("ValidDate").split("-");
        rec.addProperty("start_date", valid[0]);
        rec.addProperty("end_date", valid[1]);
        rec.addProperty("face_image", r.get("face_image"));
        rec.addProperty("back_image", r.get("back_image"));
        rec.addProperty("create_time", Api.now());
        st.identities.put(a.id, rec);
        cardsRead.remove(a.id);
        a.info.put("is_attestation", "2");
        JsonObject data = new JsonObject();
        data.addProperty("msg", "实名认证成功");
        return Api.ok(data);
    }

    JsonObject seeIdentity(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        JsonObject rec = st.identities.get(a.id);
        if (rec == null) {
            return Api.fail("尚未实名认证");
        }
        JsonObject data = new JsonObject();
        data.add("list", rec.deepCopy());
        return Api.ok(data);
    }

    /** A file this server stores, from its full url ("http://host/uploads/..") or its path. */
    private static String localPath(String url) {
        try {
            String p = url.startsWith("http") ? new URI(url).getPath() : url;
            return p.startsWith("/") ? p.substring(1) : p;
        } catch (Exception e) {
            return "";
        }
    }

    /** The tEXt chunks (keyword -> text) of a PNG file; empty when it is none. */
    static Map<String, String> pngText(byte[] png) {
        Map<String, String> text = new HashMap<>();
        if (png.length < 8 || png[0] != (byte) 0x89 || png[1] != 'P') {
            return text;
        }
        ByteBuffer b = ByteBuffer.wrap(png);
        int at = 8;
        while (at + 8 <= png.length) {
            int len = b.getInt(at);
            String type = new String(png, at + 4, 4, StandardCharsets.ISO_8859_1);
            if (len < 0 || at + 12 + len > png.length) {
                break;
            }
            if (type.equals("tEXt")) {
                String s = new String(png, at + 8, len, StandardCharsets.UTF_8);
                int zero = s.indexOf('\0');
                if (zero > 0) {
                    text.put(s.substring(0, zero), s.substring(zero + 1));
                }
            }
            at += 12 + len;
        }
        return text;
    }

    /** The birth day of an 18-digit ID number whose check digit is right (GB 11643), else null. */
    static LocalDate idBirth(String num) {
        if (!num.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (num.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != num.charAt(17)) {
            return null;
        }
        try {
            LocalDate d = LocalDate.parse(num.substring(6, 14), DAY);
            return d.isAfter(LocalDate.now()) ? null : d;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** "yyyyMMdd-yyyyMMdd" (or "-长期") still valid today. */
    private static boolean validUntil(String valid) {
        String[] p = valid.split("-");
        try {
            if (p.length != 2 || LocalDate.parse(p[0], DAY).isAfter(LocalDate.now())) {
                return false;
            }
            return p[1].equals("长期") || !LocalDate.parse(p[1], DAY).isBefore(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- face check

    /** The FaceSign model: a nonce and its signature, which get_faceId must bring back. */
    JsonObject faceSign(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        String nonce = hex(16);
        faceNonces.put(a.id, nonce);
        JsonObject s = new JsonObject();
        // The app id and version are fixed. Both sign and sign_ticket are this server's own
        // truncated SHA-256 of a per-instance random secret with the user id and nonce, so no
        // outside face-check provider issues them.
        s.addProperty("wbappid", "standin");
        s.addProperty("version", "1.0.0");
        s.addProperty("userId", a.id);
        s.addProperty("string", nonce);
        s.addProperty("sign", sign(a.id, nonce));
        s.addProperty("sign_ticket", sign(nonce, a.id));
        s.addProperty("msg", "成功");
        return Api.ok(s);
    }

    /** Opens a face check for a signature of Generate_sign; the FaceId model keeps it under "result". */
    JsonObject faceId(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        String nonce = faceNonces.remove(a.id);
        if (nonce == null || !r.get("userId").equals(a.id) || !r.get("string").equals(nonce)
                || !r.get("sign").equals(sign(a.id, nonce))) {
            return Api.fail("签名无效，请重试");
        }
        Map<String, String> check = new LinkedHashMap<>();
        // faceId and bizSeqNo are random hex and orderNo is built from the clock and the account
        // id. They are only kept in memory here and are never registered with any outside service.
        check.put("faceId", hex(12));
        check.put("orderNo", "F" + System.currentTimeMillis() + a.id);
        check.put("bizSeqNo", hex(10));
        faceChecks.put(a.id, check);
        JsonObject reply = Api.ok(null);
        JsonObject result = new JsonObject();
        check.forEach(result::addProperty);
        reply.add("result", result);
        return reply;
    }

    /** Ends the open check: the photo passes when it is the user's one-inch photo. */
    JsonObject faceResult(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        Map<String, String> check = faceChecks.remove(a.id);
        if (check == null || !check.get("faceId").equals(r.get("faceId")) || !check.get("orderNo").equals(r.get("orderNo"))) {
            return Api.fail("人脸验证已失效，请重新验证");
        }
        State.Upload photo = st.uploads.get(localPath(r.get("image")));
        if (photo == null) {
            return Api.fail("请拍摄照片");
        }
        State.Upload own = st.uploads.get(a.info.getOrDefault("one_inch_photo", ""));
        if (own == null) {
            return Api.fail("请先完善信息，上传一寸照片");
        }
        if (!Arrays.equals(own.bytes, photo.bytes)) {
            return Api.fail("人脸比对未通过");
        }
        a.info.put("is_living_body", "2");
        return Api.reply(Api.OK, "验证成功", null);
    }

    private String sign(String userId, String nonce) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((secret + userId + nonce).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                s.append(String.format("%02x", d[i]));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    // ---------------------------------------------------------------- student check

    /**
     * A student card and the student's own photo. With no reviewer here, the check is decided at
     * once: it passes when the own photo is the user's one-inch photo (sta "2"), else it is
     * refused with the reason (sta "3") and may be sent again.
     */
    JsonObject student(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        JsonObject old = students.get(a.id);
        if (old != null && !str(old, "sta").equals("3")) {
            return Api.fail("学生认证已提交");
        }
        if (r.get("school").isEmpty() || r.get("stu_num").isEmpty()) {
            return Api.fail("请填写学校和学号");
        }
        for (String f : new String[]{"image", "image_back", "stu_image"}) {
            if (!st.uploads.containsKey(r.get(f))) {
                return Api.fail("请上传学生证和本人照片");
            }
        }
        State.Upload own = st.uploads.get(a.info.getOrDefault("one_inch_photo", ""));
        boolean same = own != null && Arrays.equals(own.bytes, st.uploads.get(r.get("stu_image")).bytes);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", a.id);
        rec.addProperty("user_id", a.id);
        for (String f : new String[]{"school", "stu_num", "image", "image_back", "stu_image"}) {
            rec.addProperty(f, r.get(f));
        }
        rec.addProperty("create_time", Api.now());
        rec.addProperty("sh_time", Api.now());
        rec.addProperty("sta", same ? "2" : "3");
        rec.addProperty("sh_msg", same ? "" : own == null ? "请先完善信息，上传一寸照片" : "本人照片与一寸照片不符");
        students.put(a.id, rec);
        a.info.put("study_attestation", same ? "2" : "1");
        return Api.reply(Api.OK, "提交成功", null);
    }

    JsonObject studentDetail(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        JsonObject data = new JsonObject();
        JsonObject rec = students.get(a.id);
        if (rec != null) {
            data.add("list", rec.deepCopy());
        }
        return Api.ok(data);
    }
}
