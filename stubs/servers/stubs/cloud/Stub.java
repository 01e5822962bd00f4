// Stand-in helper (no outside counterpart): what the cloud and media-centre stand-ins share, an
// HTTP server on 127.0.0.1 that logs each request, reads its form fields and answers JSON or PNG.
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public abstract class Stub {
    /** Prefix of the system properties the app reads a fixed host through (AppController.host). */
    static final String HOST_SETTING = "milan.host.";

    /** What reached the stand-in, one entry per request: "METHOD /path?query body". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** The fixed hosts of the app this stand-in answers for. */
    abstract String[] hosts();

    /** Answers one request; body is the request body as text. */
    abstract void answer(HttpExchange ex, String path, String body) throws IOException;

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public Stub start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String query = ex.getRequestURI().getRawQuery();
                requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath()
                        + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));
                answer(ex, ex.getRequestURI().getPath(), body);
            } catch (RuntimeException e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.start();
        return this;
    }

    public int port() { return server.getAddress().getPort(); }

    /** Points the app's fixed hosts of this stand-in at it (system properties milan.host.<host>). */
    public Stub pointHosts() {
        for (String h : hosts()) System.setProperty(HOST_SETTING + h, "127.0.0.1:" + port());
        return this;
    }

    /** Stops the server and drops the host settings that point at it. */
    public void stop() {
        for (String h : hosts())
            if (("127.0.0.1:" + port()).equals(System.getProperty(HOST_SETTING + h))) System.clearProperty(HOST_SETTING + h);
        server.stop(0);
    }

    /** Serves forever on the port of args[0] (else dflt), printing how a run points the app here. */
    void serve(String[] args, int dflt) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : dflt);
        StringBuilder b = new StringBuilder(getClass().getSimpleName() + " stand-in on 127.0.0.1:" + port() + "; point the app here with:");
        for (String h : hosts()) b.append(" -D").append(HOST_SETTING).append(h).append("=127.0.0.1:").append(port());
        System.out.println(b);
        Thread.currentThread().join();
    }

    static Object readData(Path file) throws IOException {
        return Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** The fields of the query and, for a form post, of the body. */
    static Map<String, String> fields(HttpExchange ex, String body) {
        Map<String, String> m = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String form = type != null && type.startsWith("application/x-www-form-urlencoded") ? body : "";
        for (String part : (ex.getRequestURI().getRawQuery() + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) m.put(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static void json(HttpExchange ex, Object answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** A small solid PNG (16x16) whose colour comes from the name it stands for. */
    static void png(HttpExchange ex, String name) throws IOException {
        int rgb = name.hashCode() | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0); // no filter
            for (int x = 0; x < 16; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zip)) { raw.writeTo(z); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", zip.toByteArray());
        chunk(out, "IEND", new byte[0]);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }
}
