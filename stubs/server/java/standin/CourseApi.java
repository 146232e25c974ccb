// Stand-in for the app's server, which is not served here: the course endpoints: lists, course pages, teachers, search, chat and reviews.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.Catalogue.str;

final class CourseApi {

    /** One review of a course. */
    private static final class Review {
        String id, courseId, userId, content, time;
        int score;
    }

    private final Api api;
    private final Catalogue cat;
    private final State st;
    /** Reviews, oldest first. */
    private final List<Review> reviews = new ArrayList<>();
    /** user id -> free courses started with study_gy_course, in the order started. */
    private final Map<String, Set<String>> freeStarted = new HashMap<>();
    /** search text -> times searched here (added to the seed's counts for hot_search). */
    private final Map<String, Integer> searches = new HashMap<>();

    CourseApi(Api api, Catalogue cat, State st) {
        this.api = api;
        this.cat = cat;
        this.st = st;
    }

    void addTo(Map<String, Function<Req, JsonObject>> endpoints) {
        // lists
        endpoints.put("all_news_course", api::newsCourse);
        endpoints.put("all_tj_course", api::recommendCourse);
        endpoints.put("all_zy_commonweal", api::zyCommonweal);
        endpoints.put("sanLevel_data_list", this::typeCourses);
        endpoints.put("all_major_course", this::majors);
        // course pages
        endpoints.put("course_details", r -> details(r, "1"));
        endpoints.put("Gy_course_details", r -> details(r, "2"));
        endpoints.put("Course_contents", this::contents);
        endpoints.put("Gy_course_contents", this::contents);
        endpoints.put("Gy_course_details_recommend", this::freeRecommend);
        endpoints.put("study_gy_course", this::studyFree);
        endpoints.put("Wzy_course_details", this::majorDetails);
        endpoints.put("kc_collect", this::collectCourse);
        endpoints.put("wzy_collect", this::collectMajor);
        endpoints.put("course_evaluate", this::reviews);
        endpoints.put("add_course_evaluate", this::addReview);
        // consulting a teacher
        endpoints.put("tea_message_list", this::messages);
        endpoints.put("tea_message", this::sendMessage);
        // search
        endpoints.put("hot_search", this::hotSearch);
        endpoints.put("home_search", this::search);
        // teachers
        endpoints.put("all_tea", r -> Api.ok(Api.page(r, cat.all("teachers"), t -> api.teacher(t, api.me(r)))));
        endpoints.put("all_tea_details", this::teacherDetails);
        endpoints.put("tea_follow", this::follow);
        endpoints.put("tea_course", r -> Api.ok(Api.page(r, cat.where("articles", "tea_id", r.get("id")), api::article)));
        endpoints.put("my_follow", this::myFollows);
        // my courses
        endpoints.put("my_free_course", this::myFree);
        endpoints.put("my_pay_course", this::myPaid);
        endpoints.put("my_lately_study_list", api::myLatelyStudy);
        endpoints.put("my_lately_study_mod", this::removeLately);
    }

    // ---------------------------------------------------------------- lists

    /** Whether the type, or one of its parents, is typeId. */
    private boolean under(String type, String typeId) {
        for (JsonObject t = cat.byId("types", type); t != null; t = cat.byId("types", str(t, "pid"))) {
            if (str(t, "id").equals(typeId)) {
                return true;
            }
        }
        return false;
    }

    /** Courses of a category (id) and its sub-categories. */
    private JsonObject typeCourses(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : cat.all("courses")) {
            if (under(str(c, "type_id"), r.get("id"))) {
                items.add(c);
            }
        }
        State.Account a = api.me(r);
        return Api.ok(Api.page(r, items, c -> api.course(c, a)));
    }

    /** Micro-majors whose name holds title and, given a category (type), with a course in it. */
    private JsonObject majors(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : cat.all("majors")) {
            boolean inType = r.get("type").isEmpty();
            for (JsonElement id : m.getAsJsonArray("course_ids")) {
                inType |= under(str(cat.byId("courses", id.getAsString()), "type_id"), r.get("type"));
            }
            if (inType && str(m, "name").toLowerCase().contains(r.get("title").toLowerCase())) {
                items.add(m);
            }
        }
        return Api.ok(Api.page(r, items, api::major));
    }

    // ---------------------------------------------------------------- course pages

    /** A course page (kind "1" paid, "2" free) as data {list}: the row, the review score and the exam tab's state. */
    private JsonObject details(Req r, String kind) {
        JsonObject c = cat.byId("courses", r.get("id"));
        if (c == null || !str(c, "type").equals(kind)) {
            return Api.fail("课程不存在");
        }
        State.Account a = api.me(r);
        JsonObject o = api.course(c, a);
        o.addProperty("score", score(str(c, "id"), str(c, "score")));
        if (kind.equals("2")) {
            // a free course may be reviewed once it has been studied (is_buy "2")
            o.addProperty("is_buy", a != null && studied(a, str(c, "id")) ? "2" : "1");
        } else {
            // exam tab: exam_sta "1" not open (not bought); ks_num, is_adopt and is_bonus_sta as ExamApi keeps them
            String id = str(c, "id");
            boolean bought = o.get("is_buy").getAsString().equals("2");
            o.addProperty("exam_sta", bought ? "2" : "1");
            o.addProperty("ks_num", a == null ? "" : st.examScore.getOrDefault(a.id, Map.of()).getOrDefault(id, ""));
            o.addProperty("is_adopt", a == null ? "" : st.examPassed.getOrDefault(a.id, Map.of()).getOrDefault(id, ""));
            // is_bonus "1" (taken) is never reached here: a granted scholarship shows its state instead
            o.addProperty("is_bonus", "0");
            o.addProperty("is_bonus_sta", a == null ? "0" : st.scholarship.getOrDefault(a.id, Map.of()).getOrDefault(id, "0"));
        }
        JsonObject data = new JsonObject();
        data.add("list", o);
        return Api.ok(data);
    }

    private boolean studied(State.Account a, String courseId) {
        return freeStarted.getOrDefault(a.id, Set.of()).contains(courseId) || st.lately.getOrDefault(a.id, new LinkedHashMap<>()).containsKey(courseId);
    }

    /** The MuLu rows: chapters with their lessons; is_see "1" a trial (see_time > 0), "2" locked; is_state "2" completed. */
    private JsonObject contents(Req r) {
        JsonObject c = cat.byId("courses", r.get("id"));
        if (c == null) {
            return Api.fail("课程不存在");
        }
        State.Account a = api.me(r);
        String isBuy = api.course(c, a).get("is_buy").getAsString();
        Set<String> done = a == null ? Set.of() : st.lessonsDone.getOrDefault(a.id, Set.of());
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("chapters")) {
            chapters.add(e.getAsJsonObject());
        }
        return Api.ok(Api.page(r, chapters, ch -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(ch, "id"));
            o.addProperty("name", str(ch, "name"));
            JsonArray lessons = new JsonArray();
            for (JsonElement e : ch.getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject(), x = new JsonObject();
                x.addProperty("id", str(l, "id"));
                x.addProperty("name", str(l, "name"));
                x.addProperty("video", api.fileUrl(str(l, "video")));
                x.addProperty("see_time", l.get("see_time").getAsLong());
                x.addProperty("up_time", str(l, "up_time"));
                x.addProperty("is_buy", isBuy);
                x.addProperty("is_see", l.get("see_time").getAsLong() > 0 ? "1" : "2");
                x.addProperty("is_state", done.contains(str(l, "id")) ? "2" : "1");
                lessons.add(x);
            }
            o.add("chapter", lessons);
            return o;
        }));
    }

    /** Other free courses, those of the same top category first. */
    private JsonObject freeRecommend(Req r) {
        JsonObject c = cat.byId("courses", r.get("id"));
        List<JsonObject> same = new ArrayList<>(), other = new ArrayList<>();
        for (JsonObject x : cat.where("courses", "type", "2")) {
            if (c != null && !str(x, "id").equals(str(c, "id"))) {
                (top(str(x, "type_id")).equals(top(str(c, "type_id"))) ? same : other).add(x);
            }
        }
        same.addAll(other);
        State.Account a = api.me(r);
        return Api.ok(Api.page(r, same, x -> api.course(x, a)));
    }

    private String top(String type) {
        JsonObject t = cat.byId("types", type);
        while (t != null && !str(t, "pid").equals("0")) {
            t = cat.byId("types", str(t, "pid"));
        }
        return str(t, "id");
    }

    /** Starts a free course: it joins the user's free courses and recent studies. */
    private JsonObject studyFree(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        JsonObject c = cat.byId("courses", r.get("id"));
        if (c == null || !str(c, "type").equals("2")) {
            return Api.fail("课程不存在");
        }
        freeStarted.computeIfAbsent(a.id, k -> new LinkedHashSet<>()).add(str(c, "id"));
        st.studied(a.id, str(c, "id"), st.percent(a.id, str(c, "id")));
        return Api.ok(null);
    }

    /** A micro-major's page: bought when all its courses are; its teacher is that of its first course. */
    private JsonObject majorDetails(Req r) {
        JsonObject m = cat.byId("majors", r.get("id"));
        if (m == null) {
            return Api.fail("微专业不存在");
        }
        State.Account a = api.me(r);
        JsonObject o = api.major(m);
        boolean bought = a != null;
        for (JsonElement id : m.getAsJsonArray("course_ids")) {
            bought &= st.bought.getOrDefault(a == null ? "" : a.id, Set.of()).contains(id.getAsString());
        }
        o.addProperty("is_buy", bought ? "2" : "1");
        o.addProperty("collect_sta", a != null && st.majorsCollected.getOrDefault(a.id, Set.of()).contains(str(m, "id")) ? "2" : "1");
        o.addProperty("tea_id", str(cat.byId("courses", m.getAsJsonArray("course_ids").get(0).getAsString()), "tea_id"));
        JsonObject data = new JsonObject();
        data.add("list", o);
        return Api.ok(data);
    }

    /** Collects the course (type "1" paid, "2" free) or, when collected, uncollects it. */
    private JsonObject collectCourse(Req r) {
        JsonObject c = cat.byId("courses", r.get("id"));
        return toggle(r, c == null || !str(c, "type").equals(r.get("type")) ? null : st.collected, "课程不存在", "收藏成功", "已取消收藏");
    }

    private JsonObject collectMajor(Req r) {
        return toggle(r, cat.byId("majors", r.get("id")) == null ? null : st.majorsCollected, "微专业不存在", "收藏成功", "已取消收藏");
    }

    /** Adds id to the user's set or, when there, removes it; data {msg} says which. */
    private JsonObject toggle(Req r, Map<String, Set<String>> sets, String missing, String added, String removed) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        if (sets == null) {
            return Api.fail(missing);
        }
        Set<String> mine = sets.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
        String msg = mine.remove(r.get("id")) ? removed : added;
        if (msg.equals(added)) {
            mine.add(r.get("id"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("msg", msg);
        return Api.reply(Api.OK, msg, data);
    }

    // ---------------------------------------------------------------- reviews

    /** The average of the course's reviews to one decimal, or the catalogue's score while there are none. */
    private String score(String courseId, String seed) {
        int n = 0, sum = 0;
        for (Review v : reviews) {
            if (v.courseId.equals(courseId)) {
                n++;
                sum += v.score;
            }
        }
        return n == 0 ? seed : BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(n), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /** The CourseReply: count, score, score_list (reviews per star, yi..wu) and the page of reviews, newest first. */
    private JsonObject reviews(Req r) {
        JsonObject c = cat.byId("courses", r.get("id"));
        if (c == null) {
            return Api.fail("课程不存在");
        }
        List<Review> mine = new ArrayList<>();
        int[] stars = new int[6];
        for (Review v : reviews) {
            if (v.courseId.equals(str(c, "id"))) {
                mine.add(0, v);
                stars[v.score]++;
            }
        }
        JsonObject data = Api.page(r, mine, v -> {
            State.Account u = account(v.userId);
            JsonObject o = new JsonObject();
            o.addProperty("id", v.id);
            o.addProperty("user_id", v.userId);
            o.addProperty("user_name", u == null ? "" : u.name);
            o.addProperty("user_image", u == null ? "" : u.image);
            o.addProperty("content", v.content);
            o.addProperty("score", String.valueOf(v.score));
            o.addProperty("create_time", v.time);
            return o;
        });
        data.addProperty("score", score(str(c, "id"), str(c, "score")));
        JsonObject list = new JsonObject();
        String[] names = {"", "yi", "er", "san", "si", "wu"};
        for (int s = 1; s <= 5; s++) {
            list.addProperty(names[s], String.valueOf(stars[s]));
        }
        data.add("score_list", list);
        return Api.ok(data);
    }

    private State.Account account(String id) {
        for (State.Account u : st.usersByPhone.values()) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** A review (score 1..5, content) of a bought paid course or a studied free one. */
    private JsonObject addReview(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        JsonObject c = cat.byId("courses", r.get("id"));
        if (c == null) {
            return Api.fail("课程不存在");
        }
        String id = str(c, "id");
        if (str(c, "type").equals("1") ? !st.bought.getOrDefault(a.id, Set.of()).contains(id) : !studied(a, id)) {
            return Api.fail(str(c, "type").equals("1") ? "购买后才可评价" : "学习后才可评价");
        }
        int score = r.num("score", 0);
        if (score < 1 || score > 5) {
            return Api.fail("请选择评分");
        }
        if (r.get("content").isEmpty()) {
            return Api.fail("请输入评价内容");
        }
        Review v = new Review();
        v.id = String.valueOf(reviews.size() + 1);
        v.courseId = id;
        v.userId = a.id;
        v.score = score;
        v.content = r.get("content");
        v.time = Api.now();
        reviews.add(v);
        return Api.reply(Api.OK, "评价成功", null);
    }

    // ---------------------------------------------------------------- consulting a teacher

    /** The user's conversation with the teacher (id), oldest first; the teacher's messages count as read. */
    private JsonObject messages(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        JsonObject t = cat.byId("teachers", r.get("id"));
        if (t == null) {
            return Api.fail("讲师不存在");
        }
        List<State.Message> mine = new ArrayList<>();
        for (State.Message m : st.messages) {
            if (m.userId.equals(a.id) && m.teaId.equals(str(t, "id"))) {
                m.read = true;
                mine.add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (State.Message m : mine) {
            boolean own = m.sta.equals("2");
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("sta", m.sta);
            o.addProperty("type", m.type);
            o.addProperty("tent", m.tent);
            o.addProperty("name", own ? a.name : str(t, "real_name"));
            o.addProperty("image", own ? a.image : str(t, "image"));
            o.addProperty("user_id", a.id);
            o.addProperty("user_name", a.name);
            o.addProperty("tea_id", str(t, "id"));
            o.addProperty("tea_name", str(t, "real_name"));
            o.addProperty("create_time", m.time);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", String.valueOf(list.size()));
        return Api.ok(data);
    }

    /** A message (tent; type "1" text, "2" an uploaded image) from the user to the teacher (id). */
    private JsonObject sendMessage(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        if (cat.byId("teachers", r.get("id")) == null) {
            return Api.fail("讲师不存在");
        }
        if (r.get("tent").isEmpty()) {
            return Api.fail("请输入内容");
        }
        State.Message m = new State.Message();
        m.id = String.valueOf(st.messages.size() + 1);
        m.userId = a.id;
        m.teaId = r.get("id");
        m.sta = "2";
        m.type = r.get("type").equals("2") ? "2" : "1";
        m.tent = r.get("tent");
        m.time = Api.now();
        st.messages.add(m);
        return Api.reply(Api.OK, "发送成功", null);
    }

    // ---------------------------------------------------------------- search

    /** The most searched texts (the seed's counts plus the searches made here), as TestType rows {id, name}. */
    private JsonObject hotSearch(Req r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject h : cat.all("hot_search")) {
            counts.put(str(h, "name"), h.get("num").getAsInt());
        }
        searches.forEach((text, n) -> counts.merge(text, n, Integer::sum));
        List<String> texts = new ArrayList<>(counts.keySet());
        texts.sort((x, y) -> counts.get(y) - counts.get(x));
        return Api.ok(Api.page(r, texts.subList(0, Math.min(10, texts.size())), text -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(texts.indexOf(text) + 1));
            o.addProperty("name", text);
            return o;
        }));
    }

    /** Courses whose name holds the title (any case); a search that finds some counts towards hot_search. */
    private JsonObject search(Req r) {
        String title = r.get("title").toLowerCase();
        if (title.isEmpty()) {
            return Api.fail("请输入搜索内容");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : cat.all("courses")) {
            if (str(c, "name").toLowerCase().contains(title)) {
                items.add(c);
            }
        }
        if (!items.isEmpty() && r.num("page", 1) == 1) {
            searches.merge(r.get("title"), 1, Integer::sum);
        }
        State.Account a = api.me(r);
        return Api.ok(Api.page(r, items, c -> api.course(c, a)));
    }

    // ---------------------------------------------------------------- teachers

    private JsonObject teacherDetails(Req r) {
        JsonObject t = cat.byId("teachers", r.get("id"));
        if (t == null) {
            return Api.fail("讲师不存在");
        }
        JsonObject data = new JsonObject();
        data.add("list", api.teacher(t, api.me(r)));
        return Api.ok(data);
    }

    /** Follows the teacher or, when followed, unfollows; data {msg} says which. */
    private JsonObject follow(Req r) {
        return toggle(r, cat.byId("teachers", r.get("id")) == null ? null : st.teacherFollows, "讲师不存在", "关注成功", "已取消关注");
    }

    private JsonObject myFollows(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        List<JsonObject> items = new ArrayList<>();
        for (String id : st.teacherFollows.getOrDefault(a.id, Set.of())) {
            items.add(cat.byId("teachers", id));
        }
        return Api.ok(Api.page(r, items, t -> api.teacher(t, a)));
    }

    // ---------------------------------------------------------------- my courses

    /** Free courses the user has studied, most recent first. */
    private JsonObject myFree(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : cat.where("courses", "type", "2")) {
            if (studied(a, str(c, "id"))) {
                items.add(c);
            }
        }
        List<String> recent = st.latelyCourses(a.id);
        items.sort((x, y) -> rank(recent, str(x, "id")) - rank(recent, str(y, "id")));
        return Api.ok(Api.page(r, items, c -> api.course(c, a)));
    }

    private static int rank(List<String> recent, String id) {
        int i = recent.indexOf(id);
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    /** Paid courses the user bought, with the percent learnt. */
    private JsonObject myPaid(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        List<JsonObject> items = new ArrayList<>();
        for (String id : st.bought.getOrDefault(a.id, Set.of())) {
            JsonObject c = cat.byId("courses", id);
            if (c != null) {
                items.add(c);
            }
        }
        return Api.ok(Api.page(r, items, c -> api.course(c, a)));
    }

    /** Removes courses (ids "5,9") from the user's recent studies. */
    private JsonObject removeLately(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        if (r.get("id").isEmpty()) {
            return Api.fail("请选择要删除的课程");
        }
        LinkedHashMap<String, Integer> mine = st.lately.getOrDefault(a.id, new LinkedHashMap<>());
        mine.keySet().removeAll(Arrays.asList(r.get("id").split(",")));
        return Api.reply(Api.OK, "删除成功", null);
    }
}
