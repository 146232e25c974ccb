// Stand-in for the app's server, which is not served here: everything requests change (accounts,
// tokens, verification codes, coupons taken, uploads, clicks, study records). Kept in memory only.
package standin;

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
    /** user id -> ids of notices read. */
    final Map<String, Set<String>> noticesRead = new HashMap<>();
    /** user id -> ids of courses bought. */
    final Map<String, Set<String>> bought = new HashMap<>();
    /** user id -> ids of courses collected. */
    final Map<String, Set<String>> collected = new HashMap<>();
    /** user id -> ids of teachers followed. */
    final Map<String, Set<String>> teacherFollows = new HashMap<>();

    /** The latest code sent to each phone. */
    private final Map<String, String> lastCodes = new HashMap<>();

    /** The latest verification code sent to this phone (any type), or null: for tests to check. */
    public synchronized String code(String phone) {
        return lastCodes.get(phone);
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
        a.id = String.valueOf(usersByPhone.size() + 1);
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
