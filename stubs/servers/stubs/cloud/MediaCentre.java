// Stands for the media centre "Milan Climax" that the climax screens drive at
// http://<ClimaxConstants.URL_PORT>: JSON-RPC 2.0 on POST /jsonrpc (VideoLibrary.GetMovies,
// AudioLibrary.GetAlbums, AudioLibrary.GetSongs, Player.Open, Player.GetActivePlayers,
// Player.GetItem, Player.PlayPause, Player.Stop, Input.<key>) and the
// library's art on GET /image/<thumbnail or fanart>. The library comes from stubs/data/library.json.
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaCentre extends Stub {
    /** The library, one field -> value map per movie, album and song. */
    public final List<Map<String, Object>> movies, albums, songs;
    /** The JSON-RPC calls received, "method params" each. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** The item playing ("movieid"/"albumid"/"songid" -> id, plus "label"), or null; and the player's speed (0 paused). */
    public volatile Map<String, Object> playing;
    public volatile int speed;

    public MediaCentre() throws IOException { this(Paths.get("stubs/data/library.json")); }

    @SuppressWarnings("unchecked")
    public MediaCentre(Path data) throws IOException {
        Map<String, Object> d = (Map<String, Object>) readData(data);
        movies = (List<Map<String, Object>>) d.get("movies");
        albums = (List<Map<String, Object>>) d.get("albums");
        songs = (List<Map<String, Object>>) d.get("songs");
    }

    /** Start: mvn -q test-compile exec:java -Dexec.mainClass=stubs.cloud.MediaCentre [-Dexec.args=PORT] */
    public static void main(String[] args) throws Exception { new MediaCentre().serve(args, 8082); }

    /** The media centre's host:port as ClimaxConstants gives it by default. */
    @Override
    String[] hosts() { return new String[] {"climax.example:8080"}; }

    @Override
    @SuppressWarnings("unchecked")
    void answer(HttpExchange ex, String path, String body) throws IOException {
        if (path.startsWith("/image/")) {
            String art = path.substring(7);
            for (Map<String, Object> m : all())
                if (art.equals(m.get("thumbnail")) || art.equals(m.get("fanart"))) { png(ex, art); return; }
            notFound(ex);
            return;
        }
        if (!path.equals("/jsonrpc")) { notFound(ex); return; }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("jsonrpc", "2.0");
        try {
            Map<String, Object> call = (Map<String, Object>) Json.parse(body);
            // A call without an id still gets a reply here, with id null, where JSON-RPC 2.0 sends
            // no reply to such a notification.
            reply.put("id", call.get("id"));
            Map<String, Object> params = call.get("params") == null ? Map.of() : (Map<String, Object>) call.get("params");
            calls.add(call.get("method") + " " + Json.write(params));
            reply.put("result", call(String.valueOf(call.get("method")), params));
        } catch (IllegalArgumentException | ClassCastException e) {
            reply.remove("result");
            // Unlike JSON-RPC 2.0, which gives -32700 for unparsable JSON and -32600 for a request
            // that is not an object, this stub gives -32602 for both when the failure is an
            // IllegalArgumentException or ClassCastException, as for bad params; a batch array
            // fails the cast the same way instead of getting one reply per call.
            reply.put("error", Map.of("code", String.valueOf(e.getMessage()).startsWith("Method") ? -32601 : -32602, "message", String.valueOf(e.getMessage())));
        }
        json(ex, reply);
    }

    @SuppressWarnings("unchecked")
    private Object call(String method, Map<String, Object> params) {
        List<String> props = (List<String>) params.getOrDefault("properties", List.of());
        Map<String, Object> filter = (Map<String, Object>) params.getOrDefault("filter", Map.of());
        switch (method) {
            case "VideoLibrary.GetMovies": return list("movies", movies, "movieid", props, params, filter);
            case "AudioLibrary.GetAlbums": return list("albums", albums, "albumid", props, params, filter);
            case "AudioLibrary.GetSongs": return list("songs", songs, "songid", props, params, filter);
            case "Player.Open": {
                Map<String, Object> item = (Map<String, Object>) params.get("item");
                for (String key : new String[] {"movieid", "albumid", "songid"}) {
                    Map<String, Object> found = item == null || item.get(key) == null ? null
                            : find(key.equals("movieid") ? movies : key.equals("albumid") ? albums : songs, key, item.get(key));
                    if (found != null) {
                        playing = Map.of(key, found.get(key), "label", found.get("label"), "type", key.equals("movieid") ? "movie" : key.equals("albumid") ? "album" : "song");
                        speed = 1;
                        return "OK";
                    }
                }
                throw new IllegalArgumentException("No such item: " + Json.write(item));
            }
            case "Player.GetActivePlayers":
                return playing == null ? List.of() : List.of(Map.of("playerid", playing.get("type").equals("movie") ? 1 : 0,
                        "type", playing.get("type").equals("movie") ? "video" : "audio"));
            case "Player.GetItem": return Map.of("item", playing == null ? Map.of("type", "unknown", "label", "") : playing);
            case "Player.PlayPause":
                if (playing != null) speed = 1 - speed;
                return Map.of("speed", speed);
            case "Player.Stop":
                playing = null;
                speed = 0;
                return "OK";
            default:
                if (method.startsWith("Input.")) return "OK";
                throw new IllegalArgumentException("Method not found: " + method);
        }
    }

    /** A library list as JSON-RPC gives it: the id, label and the asked properties of each item, within limits. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> list(String name, List<Map<String, Object>> items, String idKey, List<String> props,
                                            Map<String, Object> params, Map<String, Object> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean keep = true;
            for (Map.Entry<String, Object> f : filter.entrySet()) keep &= String.valueOf(f.getValue()).equals(String.valueOf(item.get(f.getKey())));
            if (!keep) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(idKey, item.get(idKey));
            m.put("label", item.get("label"));
            for (String p : props) if (item.containsKey(p)) m.put(p, item.get(p));
            out.add(m);
        }
        Map<String, Object> limits = (Map<String, Object>) params.getOrDefault("limits", Map.of());
        int start = Math.min(out.size(), ((Number) limits.getOrDefault("start", 0)).intValue());
        int end = Math.max(start, Math.min(out.size(), ((Number) limits.getOrDefault("end", out.size())).intValue()));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("limits", Map.of("start", start, "end", end, "total", out.size()));
        result.put(name, out.subList(start, end));
        return result;
    }

    private List<Map<String, Object>> all() {
        List<Map<String, Object>> a = new ArrayList<>(movies);
        a.addAll(albums);
        return a;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, Object id) {
        for (Map<String, Object> m : items) if (String.valueOf(m.get(key)).equals(String.valueOf(id))) return m;
        return null;
    }
}
