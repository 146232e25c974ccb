// Stand-in for the app's server, which is not served here: the question bank, course exam, certificate and scholarship endpoints.
// Papers come from the seed's "papers" (kind "bank": the course's question bank, "exam": its exam, with pass mark and attempts).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.Catalogue.str;

final class ExamApi {

    private static final String[] SECTION = {"单选题", "多选题", "判断题", "简答题"};
    private static final String[] ORDINAL = {"一", "二", "三", "四"};

    /** One submitted exam: the score and when. */
    static final class Attempt {
        final BigDecimal score;
        final LocalDateTime time;

        Attempt(BigDecimal score, LocalDateTime time) {
            this.score = score;
            this.time = time;
        }
    }

    private final Api api;
    private final Catalogue cat;
    private final State st;
    /** user id -> course id -> the exam attempts, oldest first. */
    private final Map<String, Map<String, List<Attempt>>> attempts = new HashMap<>();

    ExamApi(Api api, Catalogue cat, State st) {
        this.api = api;
        this.cat = cat;
        this.st = st;
    }

    void addTo(Map<String, Function<Req, JsonObject>> endpoints) {
        endpoints.put("type_course", this::typeCourse);
        endpoints.put("library_course_topic", r -> topics(r, "bank"));
        endpoints.put("course_exam", r -> topics(r, "exam"));
        endpoints.put("judge_jianda_topic", this::judgeJianda);
        endpoints.put("update_ks_is_adopt", this::updateKsIsAdopt);
        endpoints.put("study_time_statistics", this::studyTime);
        endpoints.put("graduation_data", this::graduationData);
        endpoints.put("apply_scholarship", this::applyScholarship);
    }

    JsonObject paper(String courseId, String kind) {
        for (JsonObject p : cat.where("papers", "course_id", courseId)) {
            if (str(p, "kind").equals(kind)) {
                return p;
            }
        }
        return null;
    }

    boolean bought(State.Account a, JsonObject course) {
        return str(course, "type").equals("2") || st.bought.getOrDefault(a.id, Set.of()).contains(str(course, "id"));
    }

    String topType(String typeId) {
        JsonObject t = cat.byId("types", typeId);
        while (t != null && !str(t, "pid").equals("0")) {
            t = cat.byId("types", str(t, "pid"));
        }
        return str(t, "id");
    }

    /** Courses with a question bank under the top-level category id (all with no id). */
    JsonObject typeCourse(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : cat.all("courses")) {
            if (paper(str(c, "id"), "bank") != null && (r.get("id").isEmpty() || topType(str(c, "type_id")).equals(r.get("id")))) {
                items.add(c);
            }
        }
        State.Account a = api.me(r);
        return Api.ok(Api.page(r, items, c -> api.course(c, a)));
    }

    /** The TiKu model: topic (one per question, sections in type order) and list (contain, num, count, all_num, bf). */
    JsonObject topics(Req r, String kind) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        JsonObject course = cat.byId("courses", r.get("id"));
        JsonObject p = paper(r.get("id"), kind);
        if (course == null || p == null) {
            return Api.fail(kind.equals("exam") ? "该课程暂无考试" : "该课程暂无题库");
        }
        if (kind.equals("exam")) {
            if (!bought(a, course)) {
                return Api.fail("请先购买课程");
            }
            if ("3".equals(st.examPassed.getOrDefault(a.id, Map.of()).get(r.get("id")))) {
                return Api.fail("您已没有考试机会");
            }
        }
        JsonArray all = p.getAsJsonArray("topics"), topic = new JsonArray(), contain = new JsonArray(), num = new JsonArray(), count = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int type = 1; type <= 4; type++) {
            BigDecimal sum = BigDecimal.ZERO;
            int n = 0;
            for (JsonElement e : all) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "type").equals(String.valueOf(type))) {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"id", "type", "tent", "answer", "analysis"}) {
                        o.addProperty(f, str(t, f));
                    }
                    for (String k : new String[]{"a", "b", "c", "d"}) {
                        o.addProperty(k + "_option", str(t, k));
                    }
                    o.addProperty("fs", t.get("fs").getAsBigDecimal());
                    o.addProperty("t_sort", (topic.size() + 1) + "/" + all.size());
                    topic.add(o);
                    sum = sum.add(t.get("fs").getAsBigDecimal());
                    n++;
                }
            }
            if (n > 0) {
                contain.add(ORDINAL[contain.size()] + "、" + SECTION[type - 1]);
                num.add(plain(sum));
                count.add(n);
                total = total.add(sum);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("all_num", plain(total));
        list.addProperty("bf", String.valueOf(contain.size()));
        list.add("contain", contain);
        list.add("num", num);
        list.add("count", count);
        JsonObject data = new JsonObject();
        data.add("topic", topic);
        data.add("list", list);
        return Api.ok(data);
    }

    static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    /** A short-answer topic by id: in the papers, else a lesson's quiz (seed lesson_tests). */
    JsonObject topic(String id) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : cat.all("papers")) {
            p.getAsJsonArray("topics").forEach(t -> all.add(t.getAsJsonObject()));
        }
        all.addAll(cat.all("lesson_tests"));
        for (JsonObject t : all) {
            if (str(t, "id").equals(id) && str(t, "type").equals("4")) {
                return t;
            }
        }
        return null;
    }

    /**
     * Scores a short answer: the full score (the topic's fs, else num) times the share of the reference's key
     * points found in the answer (its keywords, else the phrases of its reference answer). data {id, result}.
     */
    JsonObject judgeJianda(Req r) {
        if (api.me(r) == null) {
            return Api.notLoggedIn();
        }
        JsonObject t = topic(r.get("id"));
        if (t == null) {
            return Api.fail("题目不存在");
        }
        BigDecimal full;
        try {
            full = t.has("fs") ? t.get("fs").getAsBigDecimal() : new BigDecimal(r.get("num"));
        } catch (NumberFormatException e) {
            return Api.fail("分值有误");
        }
        List<String> points = new ArrayList<>();
        if (t.has("keywords")) {
            t.getAsJsonArray("keywords").forEach(k -> points.add(k.getAsString()));
        } else {
            for (String s : str(t, "answer").split("[，,。；;、\\s]+")) {
                if (!s.isEmpty()) {
                    points.add(s);
                }
            }
        }
        String answer = r.get("answer").replaceAll("\\s", "");
        int hits = 0;
        for (String k : points) {
            if (answer.contains(k.replaceAll("\\s", ""))) {
                hits++;
            }
        }
        BigDecimal result = points.isEmpty() ? BigDecimal.ZERO
                : full.multiply(BigDecimal.valueOf(hits)).divide(BigDecimal.valueOf(points.size()), 1, RoundingMode.HALF_UP);
        JsonObject o = new JsonObject();
        o.addProperty("id", r.get("id"));
        o.addProperty("result", result.stripTrailingZeros());
        return Api.reply(Api.OK, "评分完成", o);
    }

    /** Saves an exam score (id course, num score): passed at the paper's pass mark; out of attempts after the last fail. */
    JsonObject updateKsIsAdopt(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        String id = r.get("id");
        JsonObject course = cat.byId("courses", id), p = paper(id, "exam");
        if (course == null || p == null) {
            return Api.fail("该课程暂无考试");
        }
        if (!bought(a, course)) {
            return Api.fail("请先购买课程");
        }
        Map<String, String> adopt = st.examPassed.computeIfAbsent(a.id, k -> new HashMap<>());
        if ("2".equals(adopt.get(id)) || "3".equals(adopt.get(id))) {
            return Api.fail("2".equals(adopt.get(id)) ? "您已通过该考试" : "您已没有考试机会");
        }
        BigDecimal score, total = BigDecimal.ZERO;
        for (JsonElement t : p.getAsJsonArray("topics")) {
            total = total.add(t.getAsJsonObject().get("fs").getAsBigDecimal());
        }
        try {
            score = new BigDecimal(r.get("num"));
        } catch (NumberFormatException e) {
            return Api.fail("成绩有误");
        }
        if (score.signum() < 0 || score.compareTo(total) > 0) {
            return Api.fail("成绩有误");
        }
        List<Attempt> mine = attempts.computeIfAbsent(a.id, k -> new HashMap<>()).computeIfAbsent(id, k -> new ArrayList<>());
        mine.add(new Attempt(score, LocalDateTime.now()));
        boolean passed = score.compareTo(p.get("pass").getAsBigDecimal()) >= 0;
        String state = passed ? "2" : mine.size() >= p.get("attempts").getAsInt() ? "3" : "1";
        adopt.put(id, state);
        st.examScore.computeIfAbsent(a.id, k -> new HashMap<>()).put(id, plain(score));
        return Api.reply(Api.OK, passed ? "恭喜您通过考试" : "很遗憾您未通过考试", null);
    }

    /** One minute more of study today (the exam screen posts it once a minute). */
    JsonObject studyTime(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        st.addStudy(a.id, LocalDate.now(), 60);
        return Api.ok(null);
    }

    /** The certificate of a passed course: data {data: Zhengshu}. */
    JsonObject graduationData(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        String id = r.get("id");
        JsonObject course = cat.byId("courses", id), p = paper(id, "exam");
        if (course == null || p == null || !"2".equals(st.examPassed.getOrDefault(a.id, Map.of()).get(id))) {
            return Api.fail("您尚未通过该课程考试");
        }
        List<Attempt> mine = attempts.get(a.id).get(id);
        LocalDate end = mine.get(mine.size() - 1).time.toLocalDate(), start = mine.get(0).time.toLocalDate();
        Map<LocalDate, Integer> days = st.studySeconds.getOrDefault(a.id, Map.of());
        int seconds = 0;
        for (Map.Entry<LocalDate, Integer> d : days.entrySet()) {
            seconds += d.getValue();
            if (d.getValue() > 0 && d.getKey().isBefore(start)) {
                start = d.getKey();
            }
        }
        int lessons = 0, done = 0;
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                lessons++;
                done += st.lessonsDone.getOrDefault(a.id, Set.of()).contains(str(l.getAsJsonObject(), "id")) ? 1 : 0;
            }
        }
        JsonObject z = new JsonObject();
        z.addProperty("user_name", a.name);
        z.addProperty("photo", a.info.getOrDefault("one_inch_photo", a.image));
        JsonObject identity = st.identities.get(a.id);
        z.addProperty("id_number", identity == null ? "" : str(identity, "num"));
        z.addProperty("number", String.format("ZS%s%03d%05d", end.toString().replace("-", ""), Integer.parseInt(id), Integer.parseInt(a.id)));
        z.addProperty("sta_year", String.valueOf(start.getYear()));
        z.addProperty("sta_month", String.valueOf(start.getMonthValue()));
        z.addProperty("sta_day", String.valueOf(start.getDayOfMonth()));
        z.addProperty("end_month", String.valueOf(end.getMonthValue()));
        z.addProperty("end_day", String.valueOf(end.getDayOfMonth()));
        z.addProperty("year", String.valueOf(end.getYear()));
        z.addProperty("month", String.valueOf(end.getMonthValue()));
        z.addProperty("day", String.valueOf(end.getDayOfMonth()));
        z.addProperty("course_name", str(course, "name"));
        z.addProperty("course_num", String.valueOf(lessons));
        z.addProperty("course_minute", str(p, "minutes"));
        z.addProperty("complete_course_num", String.valueOf(done));
        z.addProperty("complete_course_time", String.valueOf(seconds / 60));
        z.addProperty("back_img", "img/certificate.png");
        z.addProperty("url", "");
        JsonObject data = new JsonObject();
        data.add("data", z);
        return Api.ok(data);
    }

    /** A scholarship application for a passed exam (course_id, num, name, phone, reason); its state becomes "1" (under review). */
    JsonObject applyScholarship(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        String id = r.get("course_id");
        if (!"2".equals(st.examPassed.getOrDefault(a.id, Map.of()).get(id))) {
            return Api.fail("通过考试后才能申请奖学金");
        }
        Map<String, String> states = st.scholarship.computeIfAbsent(a.id, k -> new HashMap<>());
        if (states.containsKey(id)) {
            return Api.fail("您已提交过申请");
        }
        if (r.get("name").isEmpty() || r.get("reason").isEmpty() || !r.get("phone").matches("1\\d{10}")) {
            return Api.fail("请填写正确的姓名、手机号和申请理由");
        }
        states.put(id, "1");
        return Api.reply(Api.OK, "申请已提交", null);
    }
}
