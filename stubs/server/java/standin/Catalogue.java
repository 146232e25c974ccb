// Stand-in for the app's server, which is not served here: the seed catalogue (courses, teachers,
// articles, categories, config ...) read from seed.json. It does not change while the server runs.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class Catalogue {

    private final JsonObject seed;

    private Catalogue(JsonObject seed) {
        this.seed = seed;
    }

    /** Reads the class path resource "/seed.json", else the file stubs/server/seed.json. */
    static Catalogue load() throws IOException {
        InputStream in = Catalogue.class.getResourceAsStream("/seed.json");
        if (in == null) {
            Path file = Paths.get("stubs/server/seed.json");
            if (!Files.exists(file)) {
                throw new IOException("seed.json is neither on the class path nor at " + file.toAbsolutePath());
            }
            in = Files.newInputStream(file);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Catalogue(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** Every item of a seed list ("courses", "teachers", ...), in seed order. */
    List<JsonObject> all(String kind) {
        List<JsonObject> items = new ArrayList<>();
        if (seed.has(kind)) {
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    /** The item of a seed list with this id, or null. */
    JsonObject byId(String kind, String id) {
        for (JsonObject item : all(kind)) {
            if (str(item, "id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** The items of a seed list whose field has this value. */
    List<JsonObject> where(String kind, String field, String value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : all(kind)) {
            if (str(item, field).equals(value)) {
                items.add(item);
            }
        }
        return items;
    }

    JsonObject config() {
        return seed.getAsJsonObject("config");
    }

    /** A field as a string, "" when absent or null. */
    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean flag(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
