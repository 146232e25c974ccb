// Stand-in for the app's server, which is not served here: an HTTP server on 127.0.0.1 answering
// the app's endpoints under /api/ (see Api), pages at /api/web_tent, and files at other paths:
// uploaded files at their stored path, catalogue images ("img/...") as one-colour PNGs, lessons'
// videos ("video/...") as small files (LessonApi.video). State.outage makes an endpoint's next request fail (HTTP 500),
// State.refuse has it refused (the failure code, the message given, no data).
// Run alone: java standin.StandInServer [port] (default 8080); in tests: start(0), base(), stop().
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final State state = new State();
    private final Catalogue cat;
    private final Api api;

    private StandInServer(int port) throws IOException {
        cat = Catalogue.load();
        api = new Api(cat, state);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.base = base();
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.http.start();
        return s;
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.base());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                Req r = Req.read(ex, path.substring(5));
                if (r.endpoint.equals("web_tent")) {
                    String page;
                    synchronized (state) {
                        page = api.page(r.get("id"), r.get("type"));
                    }
                    send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                            (page == null ? "<html><body>页面不存在</body></html>" : page).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject reply;
                boolean down;
                synchronized (state) {
                    down = state.outages.remove(r.endpoint);
                    String refusal = state.refusals.remove(r.endpoint);
                    reply = down ? null : refusal != null ? Api.fail(refusal) : api.answer(r);
                }
                if (down) {
                    send(ex, 500, "text/plain; charset=utf-8", ("outage: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (reply == null) {
                    System.out.println("[stand-in server] no endpoint " + path);
                    send(ex, 404, "text/plain; charset=utf-8", ("no endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String file = path.substring(1);
            State.Upload up;
            synchronized (state) {
                up = state.uploads.get(file);
            }
            byte[] video = file.startsWith("video/") ? LessonApi.video(cat, file) : null;
            if (up != null) {
                send(ex, 200, up.type, up.bytes);
            } else if (video != null) {
                send(ex, 200, "video/mp4", video);
            } else if (file.startsWith("img/")) {
                send(ex, 200, "image/png", placeholder(file));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 16x16 PNG of one colour, taken from the name's hash. */
    static byte[] placeholder(String name) throws IOException {
        int size = 16, rgb = name.hashCode() & 0xFFFFFF;
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2);
        chunk(png, "IHDR", ihdr.array()); // 8-bit RGB, no interlace
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(t);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
