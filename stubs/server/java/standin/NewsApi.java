// Stand-in for the app's server, which is not served here: the news, notice, note, saved-item and help endpoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.Catalogue.str;

final class NewsApi {

    /** A comment on an article; toId/toName: the user it answers (none for a top-level comment). */
    static final class Comment {
        String id, articleId, userId, toId, toName, content, time;
        final Set<String> likes = new HashSet<>();
    }

    /** A note or a feedback entry of a user (a feedback has no course, type or image). */
    static final class Entry {
        String id, userId, courseId, type, title, image, time;
    }

    private final Api api;
    private final Catalogue cat;
    private final State st;

    /** user id -> ids of articles collected / liked, in the order done. */
    private final Map<String, Set<String>> zxCollect = new HashMap<>(), zxLikes = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Entry> notes = new ArrayList<>(), feedback = new ArrayList<>();
    private int lastId;

    NewsApi(Api api, Catalogue cat, State st) {
        this.api = api;
        this.cat = cat;
        this.st = st;
    }

    void addTo(Map<String, Function<Req, JsonObject>> endpoints) {
        endpoints.put("Information_type", r -> Api.ok(Api.page(r, cat.all("zixun_types"), t -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "id"));
            o.addProperty("name", str(t, "name"));
            return o;
        })));
        endpoints.put("Information_type_list", r -> Api.ok(Api.page(r, cat.where("articles", "type_id", r.get("id")), this::article)));
        endpoints.put("Information_details", this::details);
        endpoints.put("zx_follow", this::follow);
        endpoints.put("zx_collect", r -> toggle(r, zxCollect, "收藏成功", "已取消收藏"));
        endpoints.put("zx_fabulous", r -> toggle(r, zxLikes, "点赞成功", "已取消点赞"));
        endpoints.put("add_zx_comment", this::addComment);
        endpoints.put("zx_comment", this::likeComment);
        endpoints.put("del_zx_comment", this::deleteComment);
        endpoints.put("latestNewsDetails", this::notices);
        endpoints.put("conversation_record", this::conversations);
        endpoints.put("my_note_list", this::noteList);
        endpoints.put("note_course", this::noteCourses);
        endpoints.put("add_classroom_note", this::addNote);
        endpoints.put("note_details", this::noteDetails);
        endpoints.put("my_kcwz_collect", this::collected);
        endpoints.put("help_feedback_list", this::feedbackList);
        endpoints.put("help_feedback", this::addFeedback);
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    /** A list row of an article, with its comments counted. */
    private JsonObject article(JsonObject a) {
        JsonObject o = api.article(a);
        o.addProperty("comment_arr_count", String.valueOf(commentsOf(str(a, "id")).size()));
        return o;
    }

    private List<Comment> commentsOf(String articleId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.articleId.equals(articleId)) {
                list.add(c);
            }
        }
        return list;
    }

    private static int count(Map<String, Set<String>> byUser, String id) {
        int n = 0;
        for (Set<String> s : byUser.values()) {
            if (s.contains(id)) {
                n++;
            }
        }
        return n;
    }

    private static boolean has(Map<String, Set<String>> byUser, State.Account a, String id) {
        return a != null && byUser.getOrDefault(a.id, Set.of()).contains(id);
    }

    private static JsonObject msg(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        return Api.reply(Api.OK, msg, o);
    }

    private static JsonObject id(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return Api.ok(o);
    }

    // ---------------------------------------------------------------- articles

    /** data.list: the article with the asker's follow/collect/like states ("2": done), its comments and related articles. */
    JsonObject details(Req r) {
        JsonObject a = cat.byId("articles", r.get("id"));
        if (a == null) {
            return Api.fail("资讯不存在");
        }
        State.Account me = api.me(r);
        String id = str(a, "id");
        JsonObject o = article(a);
        o.addProperty("text", str(a, "text"));
        o.addProperty("collect", String.valueOf(count(zxCollect, id)));
        o.addProperty("fabulous", String.valueOf(count(zxLikes, id)));
        o.addProperty("zx_collect_sta", has(zxCollect, me, id) ? "2" : "1");
        o.addProperty("zx_fabulous_sta", has(zxLikes, me, id) ? "2" : "1");
        o.addProperty("zx_follow_sta", has(st.teacherFollows, me, str(a, "tea_id")) ? "2" : "1");
        JsonArray list = new JsonArray();
        for (Comment c : commentsOf(id)) {
            State.Account u = byId(c.userId);
            JsonObject row = new JsonObject();
            row.addProperty("id", c.id);
            row.addProperty("user_id", c.userId);
            row.addProperty("user_name", u.name);
            row.addProperty("user_image", u.image);
            row.addProperty("content", c.content);
            row.addProperty("create_time", c.time);
            row.addProperty("pl_user_id", c.toId);
            row.addProperty("pl_user_name", c.toName);
            State.Account to = byId(c.toId);
            row.addProperty("pl_user_image", to == null ? "" : to.image);
            row.addProperty("num", String.valueOf(c.likes.size()));
            row.addProperty("zx_comment_sta", me != null && c.likes.contains(me.id) ? "2" : "1");
            list.add(row);
        }
        o.add("comment_arr", list);
        JsonArray relevant = new JsonArray();
        for (JsonObject other : cat.where("articles", "type_id", str(a, "type_id"))) {
            if (!str(other, "id").equals(id)) {
                JsonObject row = article(other);
                row.addProperty("text", str(other, "text"));
                relevant.add(row);
            }
        }
        o.add("relevant", relevant);
        JsonObject data = new JsonObject();
        data.add("list", o);
        return Api.ok(data);
    }

    private State.Account byId(String userId) {
        for (State.Account a : st.usersByPhone.values()) {
            if (a.id.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /** Follows the article's author (a teacher; the same follow as on the teacher's page), or stops. */
    JsonObject follow(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        JsonObject a = cat.byId("articles", r.get("id"));
        if (a == null) {
            return Api.fail("资讯不存在");
        }
        Set<String> mine = st.teacherFollows.computeIfAbsent(me.id, k -> new LinkedHashSet<>());
        if (mine.remove(str(a, "tea_id"))) {
            return msg("已取消关注");
        }
        mine.add(str(a, "tea_id"));
        return msg("关注成功");
    }

    /** Adds the article to the user's set, or takes it out when already there. */
    JsonObject toggle(Req r, Map<String, Set<String>> byUser, String done, String undone) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        if (cat.byId("articles", r.get("id")) == null) {
            return Api.fail("资讯不存在");
        }
        Set<String> mine = byUser.computeIfAbsent(me.id, k -> new LinkedHashSet<>());
        if (mine.remove(r.get("id"))) {
            return msg(undone);
        }
        mine.add(r.get("id"));
        return msg(done);
    }

    /** id: the article; user_id/user_name: the commenter answered (blank: a comment of its own). */
    JsonObject addComment(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        if (cat.byId("articles", r.get("id")) == null) {
            return Api.fail("资讯不存在");
        }
        if (r.get("content").isEmpty()) {
            return Api.fail("请输入评论内容");
        }
        State.Account to = r.get("user_id").isEmpty() ? null : byId(r.get("user_id"));
        if (!r.get("user_id").isEmpty() && to == null) {
            return Api.fail("回复的用户不存在");
        }
        Comment c = new Comment();
        c.id = nextId();
        c.articleId = r.get("id");
        c.userId = me.id;
        c.toId = to == null ? "" : to.id;
        c.toName = to == null ? "" : to.name;
        c.content = r.get("content");
        c.time = Api.now();
        comments.add(c);
        return id(c.id);
    }

    private Comment comment(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    JsonObject likeComment(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        Comment c = comment(r.get("id"));
        if (c == null) {
            return Api.fail("评论不存在");
        }
        if (c.likes.remove(me.id)) {
            return msg("已取消点赞");
        }
        c.likes.add(me.id);
        return msg("点赞成功");
    }

    JsonObject deleteComment(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        Comment c = comment(r.get("id"));
        if (c == null) {
            return Api.fail("评论不存在");
        }
        if (!c.userId.equals(me.id)) {
            return Api.fail("只能删除自己的评论");
        }
        comments.remove(c);
        return Api.reply(Api.OK, "删除成功", null);
    }

    // ---------------------------------------------------------------- notices and messages

    /** System notices, newest first; the ones shown count as read. */
    JsonObject notices(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        List<JsonObject> items = cat.all("notices");
        Collections.reverse(items);
        Set<String> read = st.noticesRead.computeIfAbsent(me.id, k -> new HashSet<>());
        return Api.ok(Api.page(r, items, n -> {
            read.add(str(n, "id"));
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "name", "content", "create_time"}) {
                o.addProperty(f, str(n, f));
            }
            return o;
        }));
    }

    /** One row per teacher the user has messaged, latest conversation first: the last message, state "1" while a teacher's message is unread. */
    JsonObject conversations(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        Map<String, List<State.Message>> byTeacher = new LinkedHashMap<>();
        for (State.Message m : st.messages) {
            if (m.userId.equals(me.id)) {
                List<State.Message> ms = byTeacher.remove(m.teaId);
                ms = ms == null ? new ArrayList<>() : ms;
                ms.add(m);
                byTeacher.put(m.teaId, ms);
            }
        }
        List<List<State.Message>> rows = new ArrayList<>(byTeacher.values());
        Collections.reverse(rows);
        return Api.ok(Api.page(r, rows, ms -> {
            State.Message last = ms.get(ms.size() - 1);
            JsonObject t = cat.byId("teachers", last.teaId);
            boolean unread = false;
            for (State.Message m : ms) {
                unread |= m.sta.equals("1") && !m.read;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", last.teaId);
            o.addProperty("name", str(t, "real_name"));
            o.addProperty("image", str(t, "image"));
            o.addProperty("tent", last.type.equals("2") ? "[图片]" : last.tent);
            o.addProperty("time", last.time);
            o.addProperty("state", unread ? "1" : "2");
            return o;
        }));
    }

    // ---------------------------------------------------------------- notes

    /** The courses the user may take notes on: the free ones and those bought, type "1" paid, "2" free. */
    private List<JsonObject> myCourses(State.Account me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : cat.all("courses")) {
            if (str(c, "type").equals("2") || st.bought.getOrDefault(me.id, Set.of()).contains(str(c, "id"))) {
                list.add(c);
            }
        }
        return list;
    }

    JsonObject noteCourses(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        return Api.ok(Api.page(r, myCourses(me), c -> {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "name", "type"}) {
                o.addProperty(f, str(c, f));
            }
            return o;
        }));
    }

    private JsonObject note(Entry n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("course_name", str(cat.byId("courses", n.courseId), "name"));
        o.addProperty("type", n.type);
        o.addProperty("title", n.title);
        o.addProperty("image", n.image);
        o.addProperty("create_time", n.time);
        return o;
    }

    /** The user's notes, newest first; title: part of the text, id + type: one course. */
    JsonObject noteList(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        List<Entry> items = new ArrayList<>();
        for (Entry n : notes) {
            if (n.userId.equals(me.id) && n.title.contains(r.get("title"))
                    && (r.get("id").isEmpty() || n.courseId.equals(r.get("id")))
                    && (r.get("type").isEmpty() || n.type.equals(r.get("type")))) {
                items.add(0, n);
            }
        }
        return Api.ok(Api.page(r, items, this::note));
    }

    /** title, image (an uploaded path), course_id and type (the course's). */
    JsonObject addNote(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        JsonObject c = cat.byId("courses", r.get("course_id"));
        if (c == null) {
            return Api.fail("请选择课程");
        }
        if (r.get("title").isEmpty()) {
            return Api.fail("请输入内容");
        }
        if (!st.uploads.containsKey(r.get("image"))) {
            return Api.fail("请上传图片");
        }
        Entry n = new Entry();
        n.id = nextId();
        n.userId = me.id;
        n.courseId = str(c, "id");
        n.type = str(c, "type");
        n.title = r.get("title");
        n.image = r.get("image");
        n.time = Api.now();
        notes.add(n);
        return id(n.id);
    }

    JsonObject noteDetails(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        for (Entry n : notes) {
            if (n.id.equals(r.get("id")) && n.userId.equals(me.id)) {
                JsonObject data = new JsonObject();
                data.add("list", note(n));
                return Api.ok(data);
            }
        }
        return Api.fail("笔记不存在");
    }

    // ---------------------------------------------------------------- saved items

    /** type "1" courses, "2" articles, "3" micro-majors the user collected. */
    JsonObject collected(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        switch (r.get("type")) {
            case "1":
                return Api.ok(Api.page(r, mine(me, st.collected, "courses"), c -> api.course(c, me)));
            case "2":
                return Api.ok(Api.page(r, mine(me, zxCollect, "articles"), this::article));
            case "3":
                return Api.ok(Api.page(r, mine(me, st.majorsCollected, "majors"), m -> {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"id", "name", "image", "price", "proposal_price", "stu_price", "study_num", "content"}) {
                        o.addProperty(f, str(m, f));
                    }
                    return o;
                }));
            default:
                return Api.fail("收藏类型错误");
        }
    }

    /** The seed items (of kind) whose ids the user has in byUser, in seed order. */
    private List<JsonObject> mine(State.Account me, Map<String, Set<String>> byUser, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : cat.all(kind)) {
            if (byUser.getOrDefault(me.id, Set.of()).contains(str(o, "id"))) {
                list.add(o);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- help and feedback

    /** The user's feedback, newest first. */
    JsonObject feedbackList(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        List<Entry> items = new ArrayList<>();
        for (Entry f : feedback) {
            if (f.userId.equals(me.id)) {
                items.add(0, f);
            }
        }
        return Api.ok(Api.page(r, items, f -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", f.id);
            o.addProperty("content", f.title);
            o.addProperty("create_time", f.time);
            return o;
        }));
    }

    JsonObject addFeedback(Req r) {
        State.Account me = api.me(r);
        if (me == null) {
            return Api.notLoggedIn();
        }
        if (r.get("content").isEmpty()) {
            return Api.fail("请输入您的问题或建议");
        }
        Entry f = new Entry();
        f.id = nextId();
        f.userId = me.id;
        f.title = r.get("content");
        f.time = Api.now();
        feedback.add(f);
        return id(f.id);
    }
}
