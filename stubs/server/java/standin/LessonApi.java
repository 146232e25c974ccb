// Stand-in for the app's server, which is not served here: the lesson endpoints: player, progress, face checks, quizzes and study time.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;

import static standin.Catalogue.str;

final class LessonApi {

    /** The app resets a lesson after more than this many absences (absence num > 4) or wrong answers (accumulation_st num > 2). */
    static final int ABSENCE_LIMIT = 4, WRONG_LIMIT = 2;
    /** Seconds of study one STUDY_TIME heartbeat stands for (StydyTime posts once a minute). */
    static final int HEARTBEAT = 60;

    private final Api api;
    private final Catalogue cat;
    private final State st;

    /** user id + "/" + lesson id -> absences, wrong answers (the position and duration are in State). */
    private final Map<String, Integer> absences = new HashMap<>();
    private final Map<String, Integer> wrong = new HashMap<>();

    LessonApi(Api api, Catalogue cat, State st) {
        this.api = api;
        this.cat = cat;
        this.st = st;
    }

    void addTo(Map<String, Function<Req, JsonObject>> endpoints) {
        endpoints.put("Lately_study", r -> lesson(r, this::latelyStudy));
        endpoints.put("Update_video_study", r -> lesson(r, (a, c, l) -> {
            st.position.put(key(a, l), Math.max(0, r.num("time", 0)));
            return Api.ok(null);
        }));
        endpoints.put("get_video_time", r -> lesson(r, (a, c, l) -> {
            try {
                st.duration.put(key(a, l), Long.parseLong(r.get("time")));
            } catch (NumberFormatException e) {
                return Api.fail("时长有误");
            }
            return Api.ok(null);
        }));
        endpoints.put("study_time_statistics_video", r -> lesson(r, (a, c, l) -> {
            st.addStudy(a.id, LocalDate.now(), HEARTBEAT);
            st.studied(a.id, str(c, "id"), percent(a, c));
            return Api.ok(null);
        }));
        endpoints.put("absence", r -> lesson(r, (a, c, l) -> count(absences, a, c, l, ABSENCE_LIMIT)));
        endpoints.put("accumulation_st", r -> lesson(r, (a, c, l) -> count(wrong, a, c, l, WRONG_LIMIT)));
        endpoints.put("Suitang_test", r -> lesson(r, this::test));
        endpoints.put("complete_video_watch", r -> lesson(r, (a, c, l) -> {
            st.lessonsDone.computeIfAbsent(a.id, k -> new HashSet<>()).add(str(l, "id"));
            wrong.remove(key(a, l));
            st.studied(a.id, str(c, "id"), percent(a, c));
            return Api.reply(Api.OK, "已完成该课时", null);
        }));
        endpoints.put("contrast_result", this::contrastResult);
    }

    interface LessonCall {
        JsonObject apply(State.Account a, JsonObject course, JsonObject lesson);
    }

    /** Runs call for the signed-in user with the course (id) and its lesson (ml_id). */
    private JsonObject lesson(Req r, LessonCall call) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        JsonObject c = cat.byId("courses", r.get("id"));
        JsonObject l = c == null ? null : lessonOf(c, r.get("ml_id"));
        if (l == null) {
            return Api.fail("课时不存在");
        }
        return call.apply(a, c, l);
    }

    static JsonObject lessonOf(JsonObject course, String lessonId) {
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                if (str(l.getAsJsonObject(), "id").equals(lessonId)) {
                    return l.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String key(State.Account a, JsonObject lesson) {
        return a.id + "/" + str(lesson, "id");
    }

    /** Percent of the course's lessons the user has completed. */
    private int percent(State.Account a, JsonObject course) {
        Set<String> done = st.lessonsDone.getOrDefault(a.id, Set.of());
        int all = 0, mine = 0;
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                all++;
                mine += done.contains(str(l.getAsJsonObject(), "id")) ? 1 : 0;
            }
        }
        return all == 0 ? 0 : mine * 100 / all;
    }

    /** Full playback of a lesson: free courses and bought paid ones; records the course as studied. */
    private JsonObject latelyStudy(State.Account a, JsonObject c, JsonObject l) {
        boolean mine = str(c, "type").equals("2") || st.bought.getOrDefault(a.id, Set.of()).contains(str(c, "id"));
        if (!mine) {
            return Api.fail("该课时需要购买课程后才能观看哦~");
        }
        st.studied(a.id, str(c, "id"), percent(a, c));
        return Api.ok(null);
    }

    /** One more absence or wrong answer; past the limit the lesson starts over (position, completion, counts). */
    private JsonObject count(Map<String, Integer> counts, State.Account a, JsonObject c, JsonObject l, int limit) {
        String k = key(a, l);
        int num = counts.merge(k, 1, Integer::sum);
        if (num > limit) {
            st.position.remove(k);
            absences.remove(k);
            wrong.remove(k);
            st.lessonsDone.getOrDefault(a.id, new HashSet<>()).remove(str(l, "id"));
            st.studied(a.id, str(c, "id"), percent(a, c));
        }
        JsonObject o = new JsonObject();
        o.addProperty("num", num);
        return Api.ok(o);
    }

    /** The lesson's quiz question from the seed's "lesson_tests" (the Ti model under data.list). */
    private JsonObject test(State.Account a, JsonObject c, JsonObject l) {
        JsonObject t = null;
        for (JsonObject q : cat.where("lesson_tests", "lesson_id", str(l, "id"))) {
            t = q;
        }
        if (t == null) {
            return Api.fail("该课时暂无随堂测试");
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "type", "tent", "a_option", "b_option", "c_option", "d_option", "answer", "analysis", "fs"}) {
            o.addProperty(f, str(t, f));
        }
        o.addProperty("t_sort", "1/1");
        JsonObject data = new JsonObject();
        data.add("list", o);
        return Api.ok(data);
    }

    /**
     * Compares the uploaded photo (img) with the user's one-inch photo: confidence is one minus
     * the mean difference of their 8x8 colour thumbnails (1 for the same picture).
     */
    private JsonObject contrastResult(Req r) {
        State.Account a = api.me(r);
        if (a == null) {
            return Api.notLoggedIn();
        }
        String ref = str(api.user(a, "1", null).getAsJsonObject("user_info"), "one_inch_photo");
        State.Upload mine = st.uploads.get(ref), shot = st.uploads.get(r.get("img"));
        JsonObject o = new JsonObject();
        o.addProperty("confidence", 0);
        if (mine == null) {
            return Api.fail("请先完善个人信息");
        }
        if (shot == null) {
            return Api.reply(Api.FAIL, "请上传照片", o);
        }
        float[] x = thumb(mine.bytes), y = thumb(shot.bytes);
        if (x == null || y == null) {
            return Api.reply(Api.FAIL, "无法识别照片", o);
        }
        float diff = 0;
        for (int i = 0; i < x.length; i++) {
            diff += Math.abs(x[i] - y[i]);
        }
        float confidence = 1 - diff / x.length / 255f;
        o.addProperty("confidence", confidence);
        return Api.reply(Api.OK, confidence > 0.7 ? "验证通过" : "验证失败", o);
    }

    private static float[] thumb(byte[] image) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
            if (img == null) {
                return null;
            }
            float[] g = new float[64 * 3];
            for (int i = 0; i < 64; i++) {
                int rgb = img.getRGB((i % 8) * img.getWidth() / 8, (i / 8) * img.getHeight() / 8);
                g[3 * i] = rgb >> 16 & 255;
                g[3 * i + 1] = rgb >> 8 & 255;
                g[3 * i + 2] = rgb & 255;
            }
            return g;
        } catch (IOException e) {
            return null;
        }
    }

    /** The bytes served at a lesson's video path ("video/111.mp4"), or null when no lesson has it. */
    static byte[] video(Catalogue cat, String path) {
        for (JsonObject c : cat.all("courses")) {
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                    if (str(l.getAsJsonObject(), "video").equals(path)) {
                        // an mp4 "ftyp" box, then filler named after the lesson (no decodable video)
                        byte[] head = "\0\0\0\u0018ftypisom\0\0\0\0isommp41".getBytes(StandardCharsets.ISO_8859_1);
                        byte[] body = new byte[64 * 1024];
                        System.arraycopy(head, 0, body, 0, head.length);
                        byte[] name = path.getBytes(StandardCharsets.ISO_8859_1);
                        for (int i = head.length; i < body.length; i++) {
                            body[i] = name[i % name.length];
                        }
                        return body;
                    }
                }
            }
        }
        return null;
    }
}
