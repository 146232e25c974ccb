// Stand-in for the app's server, which is not served here: the lesson endpoints: player, progress, face checks, quizzes and study time (issue 6).
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

final class LessonApi {

    private final Api api;
    private final Catalogue cat;
    private final State st;

    LessonApi(Api api, Catalogue cat, State st) {
        this.api = api;
        this.cat = cat;
        this.st = st;
    }

    void addTo(Map<String, Function<Req, JsonObject>> endpoints) {
    }
}
