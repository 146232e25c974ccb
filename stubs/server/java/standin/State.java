// Stand-in for the app's server, which is not served here: everything requests change (accounts,
// tokens, verification codes, coupons taken, uploads, clicks, study records). Kept in memory only.
package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {

    /** One registered user. */
    static final class Account {
        String id, phone, password, name, image, sex = "1";
        String token, time;
        /** Third-party sign-ins by type ("1" QQ, "2" WeChat, "3" Weibo). */
        final Map<String, Third> third = new HashMap<>();
        /** Profile fields and check states (one_inch_photo, is_attestation, ...): AccountApi writes, Api.user reads. */
        final Map<String, String> info = new HashMap<>();
    }

    static final class Third {
        String uid, openid, name, iconurl;
    }

    static final class Upload {
        final String type;
        final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One message of a user's conversation with a teacher; sta "2": the user's, "1": the teacher's; type "1" text, "2" image. */
    static final class Message {
        String id, userId, teaId, sta, type, tent, time;
        /** A teacher's message the user has seen: CourseApi's tea_message_list sets it when it shows the conversation; NewsApi's conversation_record and Api's latestNewsRead read it. */
        boolean read;
    }

    /** One line of a user's balance or points record: type "1" adds num, "2" takes it away. */
    static final class Entry {
        final String id, type, num, msg, time;

        Entry(String id, String type, String num, String msg, String time) {
            this.id = id;
            this.type = type;
            this.num = num;
            this.msg = msg;
            this.time = time;
        }
    }

    private final SecureRandom random = new SecureRandom();

    final Map<String, Account> usersByPhone = new LinkedHashMap<>();
    final Map<String, Account> usersByToken = new HashMap<>();
    /** Tokens replaced by a newer sign-in of the same account. */
    final Set<String> replacedTokens = new HashSet<>();
    /** Latest verification code by phone + "/" + type. */
    final Map<String, String> codes = new HashMap<>();
    /** user id -> coupon id -> time taken. */
    final Map<String, Map<String, String>> couponsTaken = new HashMap<>();
    /** Uploaded files by their stored path. */
    final Map<String, Upload> uploads = new HashMap<>();
    /** article id -> clicks since start. */
    final Map<String, Integer> clicks = new HashMap<>();
    /** user id -> day -> seconds studied. */
    final Map<String, Map<LocalDate, Integer>> studySeconds = new HashMap<>();
    /** user id -> course id -> percent learnt, the most recently studied course last. */
    final Map<String, LinkedHashMap<String, Integer>> lately = new HashMap<>();
    /** account id -> the saved real-name record (AccountApi's cart_discern; ExamApi's certificate shows its number). */
    final Map<String, JsonObject> identities = new HashMap<>();
    /** user id -> ids of notices read. */
    final Map<String, Set<String>> noticesRead = new HashMap<>();
    /** user id -> ids of courses bought. */
    final Map<String, Set<String>> bought = new HashMap<>();
    /** user id -> ids of courses collected. */
    final Map<String, Set<String>> collected = new HashMap<>();
    /** user id -> ids of micro-majors collected (CourseApi's wzy_collect writes; NewsApi's my_kcwz_collect type 3 reads). */
    final Map<String, Set<String>> majorsCollected = new HashMap<>();
    /** user id -> ids of teachers followed. */
    final Map<String, Set<String>> teacherFollows = new HashMap<>();
    /** Exam results (ExamApi writes; CourseApi's course_details reads): user id -> course id -> score ("85.5"). */
    final Map<String, Map<String, String>> examScore = new HashMap<>();
    /** (ExamApi writes; CourseApi reads) user id -> course id -> is_adopt: "1" failed, "2" passed, "3" failed, no retake. */
    final Map<String, Map<String, String>> examPassed = new HashMap<>();
    /** (ExamApi writes; CourseApi reads) user id -> course id -> scholarship is_bonus_sta: "1" applied, "2" granted, "3" refused (none: "0"). */
    final Map<String, Map<String, String>> scholarship = new HashMap<>();
    /** Messages between users and teachers, oldest first (CourseApi's tea_message writes; tea_message_list and NewsApi's conversation_record read). */
    final List<Message> messages = new ArrayList<>();

    /** (LessonApi writes: complete_video_watch, reset past the limits; CourseApi's Course_contents reads for is_state "2") user id -> ids of lessons completed. */
    final Map<String, Set<String>> lessonsDone = new HashMap<>();
    /** (LessonApi writes: Update_video_study, get_video_time; reset past the limits) user id + "/" + lesson id -> last position (s), duration (ms). */
    final Map<String, Integer> position = new HashMap<>();
    final Map<String, Long> duration = new HashMap<>();

    private int lastAccountId;

    /** (OrderApi writes, credit() for tests; Api.user reads) user id -> balance records, oldest first. */
    final Map<String, List<Entry>> balanceLog = new HashMap<>();
    /** (OrderApi writes; Api.user reads) user id -> points records, oldest first. */
    final Map<String, List<Entry>> pointsLog = new HashMap<>();
    /** (OrderApi writes; Api.user reads) user id -> orders made. */
    final Map<String, Integer> orderCounts = new HashMap<>();

    /** The latest code sent to each phone. */
    private final Map<String, String> lastCodes = new HashMap<>();
    /** Endpoints whose next request fails with HTTP 500 (outage(); StandInServer takes them). */
    final Set<String> outages = new HashSet<>();

    /** The next request to the endpoint fails with HTTP 500, as a server that breaks down does: for tests to act it. */
    public synchronized void outage(String endpoint) {
        outages.add(endpoint);
    }

    /** Endpoint -> message with which its next request is refused (refuse(); StandInServer takes them). */
    final Map<String, String> refusals = new HashMap<>();

    /** The next request to the endpoint is refused with this message and no data, as a server that turns it down does: for tests to act it. */
    public synchronized void refuse(String endpoint, String msg) {
        refusals.put(endpoint, msg);
    }

    /** The latest verification code sent to this phone (any type), or null: for tests to check. */
    public synchronized String code(String phone) {
        return lastCodes.get(phone);
    }

    /** A teacher's answer to a user, unread until the conversation is shown (the teachers' side is not served here: for tests to act it). */
    public synchronized void teacherAnswers(String phone, String teaId, String tent) {
        Message m = new Message();
        m.id = String.valueOf(messages.size() + 1);
        m.userId = usersByPhone.get(phone).id;
        m.teaId = teaId;
        m.sta = "1";
        m.type = "1";
        m.tent = tent;
        m.time = Api.now();
        messages.add(m);
    }

    synchronized String newCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "/" + type, code);
        lastCodes.put(phone, code);
        return code;
    }

    /** Whether the code is one sent to this phone. */
    synchronized boolean checkCode(String phone, String code) {
        for (Map.Entry<String, String> e : codes.entrySet()) {
            if (e.getKey().startsWith(phone + "/") && e.getValue().equals(code)) {
                return true;
            }
        }
        return false;
    }

    synchronized Account register(String phone, String password) {
        Account a = new Account();
        // a counter, not the count: AccountApi's log_off removes accounts, and ids must not repeat
        a.id = String.valueOf(++lastAccountId);
        a.phone = phone;
        a.password = password;
        a.name = "学员" + phone.substring(phone.length() - 4);
        a.image = "img/avatar.png";
        usersByPhone.put(phone, a);
        return a;
    }

    /** Signs the account in with a fresh token; the token of its previous sign-in stops working. */
    synchronized void signIn(Account a) {
        if (a.token != null) {
            usersByToken.remove(a.token);
            replacedTokens.add(a.token);
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        a.token = token.toString();
        a.time = String.valueOf(System.currentTimeMillis() / 1000);
        usersByToken.put(a.token, a);
    }

    /** The signed-in account of this token, or null. */
    synchronized Account account(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    synchronized Account byThird(String type, String uid) {
        for (Account a : usersByPhone.values()) {
            Third t = a.third.get(type);
            if (t != null && t.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    synchronized String storeUpload(String filename, String type, byte[] bytes) {
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot).toLowerCase();
        String path = "uploads/" + LocalDate.now().toString().replace("-", "") + "/" + (uploads.size() + 1) + ext;
        uploads.put(path, new Upload(type, bytes));
        return path;
    }

    /** Adds study time for a user on a day (for the study endpoints). */
    synchronized void addStudy(String userId, LocalDate day, int seconds) {
        studySeconds.computeIfAbsent(userId, k -> new HashMap<>()).merge(day, seconds, Integer::sum);
    }

    /** Records that a user studied a course (moves it to the most recent place). */
    synchronized void studied(String userId, String courseId, int percent) {
        LinkedHashMap<String, Integer> m = lately.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        m.remove(courseId);
        m.put(courseId, percent);
    }

    /** Course ids a user studied, most recent first. */
    synchronized List<String> latelyCourses(String userId) {
        List<String> ids = new ArrayList<>(lately.getOrDefault(userId, new LinkedHashMap<>()).keySet());
        Collections.reverse(ids);
        return ids;
    }

    synchronized int percent(String userId, String courseId) {
        return lately.getOrDefault(userId, new LinkedHashMap<>()).getOrDefault(courseId, 0);
    }

    /** How many users studied this course. */
    synchronized int learners(String courseId) {
        int n = 0;
        for (LinkedHashMap<String, Integer> m : lately.values()) {
            if (m.containsKey(courseId)) {
                n++;
            }
        }
        return n;
    }

    /** The sum of a user's records in a log: the balance in yuan, or the points. */
    synchronized java.math.BigDecimal total(Map<String, List<Entry>> log, String userId) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (Entry e : log.getOrDefault(userId, List.of())) {
            java.math.BigDecimal n = new java.math.BigDecimal(e.num);
            sum = e.type.equals("1") ? sum.add(n) : sum.subtract(n);
        }
        return sum;
    }

    /** Credits the balance of the account of this phone as a paid recharge would: for tests only, no request does. */
    public synchronized void credit(String phone, String yuan) {
        String id = usersByPhone.get(phone).id;
        List<Entry> log = balanceLog.computeIfAbsent(id, k -> new ArrayList<>());
        log.add(new Entry(String.valueOf(log.size() + 1), "1", new java.math.BigDecimal(yuan).setScale(2).toPlainString(),
                "余额充值", Api.now()));
    }

    synchronized int followers(String teacherId) {
        int n = 0;
        for (Set<String> s : teacherFollows.values()) {
            if (s.contains(teacherId)) {
                n++;
            }
        }
        return n;
    }
}
