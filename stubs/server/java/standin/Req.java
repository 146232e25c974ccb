// Stand-in for the app's server, which is not served here: one request's parameters, read from the
// query, a form-encoded or JSON body, or a multipart body (whose files are kept as Parts).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Req {

    /** A file of a multipart body. */
    static final class Part {
        final String field, filename, type;
        final byte[] bytes;

        Part(String field, String filename, String type, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    final String endpoint;
    final Map<String, String> params = new HashMap<>();
    final List<Part> files = new ArrayList<>();

    private Req(String endpoint) {
        this.endpoint = endpoint;
    }

    /** A parameter, trimmed; "" when absent. */
    String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    int num(String key, int otherwise) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Req read(HttpExchange ex, String endpoint) throws IOException {
        Req r = new Req(endpoint);
        r.form(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            r.multipart(body, type);
        } else if (type.startsWith("application/json")) {
            String json = new String(body, StandardCharsets.UTF_8).trim();
            if (!json.isEmpty()) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            r.form(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private void form(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: plain fields go to params, files to files. */
    private void multipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps each byte to one char, so string positions are byte positions.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = s.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (s.startsWith("--", start)) {
                break;
            }
            start = s.indexOf("\r\n", start) + 2;
            int next = s.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = s.indexOf("\r\n\r\n", start);
            String headers = utf8(s.substring(start, headersEnd));
            int dataStart = headersEnd + 4;
            String field = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename == null) {
                params.put(field, utf8(s.substring(dataStart, next)));
            } else {
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                byte[] bytes = new byte[next - dataStart];
                System.arraycopy(body, dataStart, bytes, 0, bytes.length);
                files.add(new Part(field, filename, type, bytes));
            }
            at = next + 2;
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** The value of name="..." (or filename="...") in a Content-Disposition header, or null. */
    private static String attribute(String headers, String name) {
        String key = "; " + name + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            return null;
        }
        int from = i + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }
}
