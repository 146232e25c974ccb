// Stand-in for the app's server, which is not served here: the course endpoints: lists, course pages, teachers, search, chat and reviews (issue 5).
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

final class CourseApi {

    private final Api api;
    private final Catalogue cat;
    private final State st;

    CourseApi(Api api, Catalogue cat, State st) {
        this.api = api;
        this.cat = cat;
        this.st = st;
    }

    void addTo(Map<String, Function<Req, JsonObject>> endpoints) {
    }
}
