// Stand-in for the app's server, which is not served here: the question bank, course exam, certificate and scholarship endpoints (issue 7).
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

final class ExamApi {

    private final Api api;
    private final Catalogue cat;
    private final State st;

    ExamApi(Api api, Catalogue cat, State st) {
        this.api = api;
        this.cat = cat;
        this.st = st;
    }

    void addTo(Map<String, Function<Req, JsonObject>> endpoints) {
    }
}
