/*
 * Stand-in for the home gateway: the device that commands the lights, curtains, relays, locks,
 * thermostats and sensors of a home, which this machine doesn't have. It serves, on 127.0.0.1,
 * - HTTP: POST /MWAPI/?api=admin/query runs the SQL in the form field string = key~{"action":SQL}
 *   on its own database (H2 in MySQL mode, loaded from stubs/data/home.sql) and answers
 *   the rows as JSON with string values; GET /Infomap/Service/Project.php (its version),
 *   /Infomap/user_scene_insert.php (add-user, restore-user-default) and
 *   /Milan/Drivers/Playback/playback.cgi (its recordings of a day);
 * - the command socket: newline-ended JSON lines, first {"password":<Infoway key>}, then
 *   {"method":"set","params":[{"category":..}],"id":1}. Each command is applied to its tables and
 *   answered with {"status":..}, then the state pushes {"method":"notify","params":[{"category":..,
 *   "args":[..]}]} that NetworkCommunication reads, each one write under 1024 characters.
 * The key in the HTTP field is an opaque token: it is neither decoded nor checked.
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=stubs.gateway.Gateway -Dexec.args="8080 64526"
 * (HTTP port, socket port, optional data file). Tests: Gateway.start(0, 0) picks free ports.
 * TestComfort's fixed gateway host is pointed here by -Dmilan.host.203.0.113.10:6161=127.0.0.1:<HTTP port>.
 */
package stubs.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.h2.tools.RunScript;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Gateway {

    /** The data file, relative to the project directory, where Maven and the tests run. */
    public static final String HOME = "stubs/data/home.sql";
    /** Pause between two messages to one client, so that each arrives as a read of its own. */
    private static final long GAP_MS = 150;
    /** The system property through which the app reads its one fixed gateway host (TestComfort). */
    private static final String HOST_SETTING = "milan.host.203.0.113.10:6161";
    private static final AtomicInteger DATABASES = new AtomicInteger();
    private static final ThreadFactory DAEMON = r -> {
        Thread t = new Thread(r, "gateway");
        t.setDaemon(true);
        return t;
    };
    private static final Map<String, String> ARM = Map.of(
            "00", "DISARMED", "01", "ARMED AWAY", "02", "STAY ARMED", "03", "NIGHT ARMED");

    private final Connection db;
    private final HttpServer http;
    private final ServerSocket server;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(DAEMON);

    /** One socket connection: its stream and the time of its last message. */
    private static class Client {
        final Socket socket;
        final OutputStream out;
        long last;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }
    }

    /** Starts a gateway on 127.0.0.1 with the home of HOME; a port of 0 takes a free one. */
    public static Gateway start(int httpPort, int socketPort) throws Exception {
        return new Gateway(httpPort, socketPort, Paths.get(HOME));
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 64526;
        new Gateway(httpPort, socketPort, Paths.get(args.length > 2 ? args[2] : HOME));
        Thread.currentThread().join();
    }

    private Gateway(int httpPort, int socketPort, Path data) throws Exception {
        db = DriverManager.getConnection("jdbc:h2:mem:gateway" + DATABASES.incrementAndGet()
                + ";MODE=MySQL;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=USER,VALUE,KEY");
        try (Statement st = db.createStatement()) {
            st.execute("CREATE SCHEMA Milan_SP");
            st.execute("SET SCHEMA Milan_SP");
        }
        RunScript.execute(db, new StringReader(withDates(Files.readString(data))));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(DAEMON));
        http.start();
        server = new ServerSocket(socketPort, 50, InetAddress.getByName("127.0.0.1"));
        DAEMON.newThread(this::accept).start();
        log("home " + data + " loaded; HTTP on " + address() + ", socket on 127.0.0.1:" + socketPort()
                + "; point the app here with: -D" + HOST_SETTING + "=" + address());
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return server.getLocalPort();
    }

    /** What a user types as the gateway's address: 127.0.0.1:httpPort. */
    public String address() {
        return "127.0.0.1:" + httpPort();
    }

    /** The Infoway key of the home, which AddProfile asks for and the socket takes as password. */
    public String key() throws SQLException {
        return query("SELECT infoway_Key FROM Infoway").get(0).get("infoway_Key");
    }

    /** Every line received on the socket so far, in order (the password line included); a
     *  command is listed once it has been applied to the tables, before its reply is sent. */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /** Waits up to millis for a received line that contains part; true if one came. */
    public boolean await(String part, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            for (String line : received) {
                if (line.contains(part)) {
                    return true;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Runs SQL with ? parameters on the gateway's tables; the rows of a query, else none. */
    public synchronized List<Map<String, String>> query(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            return ps.execute() ? rows(ps.getResultSet()) : new ArrayList<>();
        }
    }

    /** A security zone changes (status Secure or Open): stored, logged and pushed as a Sensor. */
    public void sensor(String zoneId, String status) throws SQLException {
        List<String> pushes = new ArrayList<>();
        synchronized (this) {
            update("UPDATE Security SET status = ? WHERE zone_id = ?", status, zoneId);
            for (Map<String, String> z : query("SELECT * FROM Security WHERE zone_id = ?", zoneId)) {
                history(z.get("name"), status);
                pushes.add(push("Sensor", new String[]{"room_id", z.get("room_id")},
                        zoneId, z.get("integration_id"), z.get("type"), status, z.get("name")));
            }
        }
        pushes.forEach(this::broadcast);
    }

    /** Points the app's fixed gateway host at this gateway (AppController.host). */
    public Gateway pointHosts() {
        System.setProperty(HOST_SETTING, address());
        return this;
    }

    public void stop() {
        if (address().equals(System.getProperty(HOST_SETTING))) {
            System.clearProperty(HOST_SETTING);
        }
        http.stop(0);
        timer.shutdownNow();
        try {
            server.close();
            for (Client c : clients) {
                c.socket.close();
            }
            db.close();
        } catch (Exception e) {
            log("stop: " + e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json";
        String body;
        int code = 200;
        try {
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/MWAPI")) {
                body = apiQuery(p.get("string"));
            } else if (path.endsWith("/Infomap/Service/Project.php")) {
                type = "text/xml";
                body = project();
            } else if (path.endsWith("/Infomap/user_scene_insert.php")) {
                body = userScenes(p);
            } else if (path.endsWith("/Milan/Drivers/Playback/playback.cgi")) {
                body = playback(p);
            } else {
                code = 404;
                body = "{\"error\":\"no such page\"}";
            }
        } catch (Exception e) {
            code = 400;
            body = "{\"error\":" + q(String.valueOf(e.getMessage())) + "}";
        }
        log("HTTP " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " "
                + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** string = <key>~{"format":"json","action":"<SQL>"}: the rows as JSON, or an update's count. */
    private String apiQuery(String string) throws SQLException {
        int tilde = string == null ? -1 : string.indexOf("~{");
        if (tilde < 0) {
            throw new IllegalArgumentException("field string is not <key>~{json}");
        }
        String sql = (String) ((Map<?, ?>) parse(string.substring(tilde + 1))).get("action");
        log("SQL " + sql);
        synchronized (this) {
            try (Statement st = db.createStatement()) {
                return st.execute(sql) ? json(rows(st.getResultSet())) : String.valueOf(st.getUpdateCount());
            }
        }
    }

    private String project() throws SQLException {
        Map<String, String> info = query("SELECT * FROM Infoway").get(0);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Project><Brand>" + info.get("brand")
                + "</Brand><Model>" + info.get("model") + "</Model><Version>" + info.get("version")
                + "</Version></Project>\n";
    }

    /** add-user stores a user and gives it copies of the default scenes; restore-user-default
     *  replaces a user's scenes with fresh copies of the default ones. */
    private synchronized String userScenes(Map<String, String> p) throws SQLException {
        String action = String.valueOf(p.get("action"));
        String userId = p.get("user_id");
        List<Map<String, String>> user = query("SELECT id FROM Mymilan_Users WHERE user_id = ?", userId);
        if (action.equals("add-user")) {
            if (user.isEmpty()) {
                update("INSERT INTO Mymilan_Users (type, f_name, l_name, user_id, e_date, status, preferences)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?)", p.get("type"), p.get("f_name"), p.get("l_name"),
                        userId, p.get("e_date"), p.get("status"), p.get("preferences"));
                user = query("SELECT id FROM Mymilan_Users WHERE user_id = ?", userId);
                copyDefaultScenes(user.get(0).get("id"));
                return "{\"status\":\"success\",\"message\":\"user added\"}";
            }
            return "{\"status\":\"success\",\"message\":\"user exists\"}";
        } else if (action.equals("restore-user-default") && !user.isEmpty()) {
            String id = user.get(0).get("id");
            for (Map<String, String> s : query("SELECT id FROM Scene WHERE Scene.user = ?", id)) {
                update("DELETE FROM Scene_Description WHERE scene_id = ?", s.get("id"));
                update("DELETE FROM Scene_Execution WHERE scene_id = ?", s.get("id"));
            }
            update("DELETE FROM Scene WHERE Scene.user = ?", id);
            copyDefaultScenes(id);
            return "{\"status\":\"success\",\"message\":\"default scenes restored\"}";
        }
        return "{\"status\":\"error\",\"message\":\"unknown action or user\"}";
    }

    private void copyDefaultScenes(String userId) throws SQLException {
        for (Map<String, String> s : query("SELECT Scene.* FROM Scene JOIN Mymilan_Users ON Scene.user = Mymilan_Users.id"
                + " WHERE Mymilan_Users.user_id = 'DEFAULT_USER' ORDER BY Scene.id")) {
            update("INSERT INTO Scene (name, image, room_id, flag, switch_over, user) VALUES (?, ?, ?, ?, ?, ?)",
                    s.get("name"), s.get("image"), s.get("room_id"), s.get("flag"), s.get("switch_over"), userId);
            String id = query("SELECT MAX(id) AS id FROM Scene").get(0).get("id");
            update("INSERT INTO Scene_Description (category, scene_id, ref_1, ref_2, ref_3, ref_4, ref_5, ref_6, ref_7,"
                    + " ref_8, ref_9, ref_10) SELECT category, ?, ref_1, ref_2, ref_3, ref_4, ref_5, ref_6, ref_7, ref_8,"
                    + " ref_9, ref_10 FROM Scene_Description WHERE scene_id = ? ORDER BY id", id, s.get("id"));
            update("INSERT INTO Scene_Execution (scene_id, category, flag, start_time, end_time, rise_delay, set_delay)"
                    + " SELECT ?, category, flag, start_time, end_time, rise_delay, set_delay FROM Scene_Execution"
                    + " WHERE scene_id = ? ORDER BY id", id, s.get("id"));
        }
    }

    /** The recordings of one camera channel on one day (year as two or four digits). */
    private String playback(Map<String, String> p) throws SQLException {
        int year = Integer.parseInt(p.get("year"));
        String day = String.format("%04d-%02d-%02d", year < 100 ? 2000 + year : year,
                Integer.parseInt(p.get("month")), Integer.parseInt(p.get("day")));
        StringBuilder b = new StringBuilder("{\"playback\":[");
        for (Map<String, String> r : query("SELECT rec_time, path FROM Recordings WHERE model_id = ? AND type = ?"
                + " AND rec_time LIKE ? ORDER BY rec_time", p.get("model_id"), p.get("type"), day + "%")) {
            b.append(b.charAt(b.length() - 1) == '[' ? "" : ",").append("{\"timestamp\":").append(q(r.get("rec_time")))
                    .append(",\"path\":").append(q(r.get("path"))).append("}");
        }
        return b.append("]}").toString();
    }

    // ---- socket ----

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                DAEMON.newThread(() -> talk(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void talk(Socket s) {
        Client c = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            c = new Client(s);
            boolean signedIn = false;
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                log("socket <- " + line);
                Map<?, ?> m;
                try {
                    m = (Map<?, ?>) parse(line);
                } catch (RuntimeException e) {
                    received.add(line);
                    send(c, "{\"status\":\"error\",\"message\":\"not a JSON object\"}");
                    continue;
                }
                if (signedIn) {
                    command(c, m, line);
                    continue;
                }
                received.add(line);
                if (m.get("password") != null && m.get("password").toString().equalsIgnoreCase(key())) {
                    signedIn = true;
                    clients.add(c);
                    send(c, "{\"status\":\"success\",\"message\":\"signed in\"}");
                } else {
                    send(c, "{\"status\":\"unauthorized\"}");
                    break;
                }
            }
        } catch (Exception e) {
            log("socket: " + e);
        } finally {
            clients.remove(c);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Applies each command of a "set" to the tables, replies with its status, then pushes. */
    private void command(Client c, Map<?, ?> m, String line) {
        List<String> pushes = new ArrayList<>();
        String error = null;
        try {
            synchronized (this) {
                for (Object o : (List<?>) m.get("params")) {
                    error = apply((Map<?, ?>) o, pushes);
                    if (error != null) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        }
        received.add(line);
        Object id = m.get("id");
        send(c, "{\"status\":" + (error == null ? "\"success\"" : "\"error\",\"message\":" + q(error))
                + (id == null ? "" : ",\"id\":" + id) + "}");
        for (String push : pushes) {
            broadcast(push);
        }
    }

    /** One command; null if it was done, else why not. Its state pushes go into pushes. */
    private String apply(Map<?, ?> p, List<String> pushes) throws SQLException {
        String category = String.valueOf(p.get("category"));
        String room = str(p.get("room_id"));
        String model = str(p.get("model"));
        String control = str(p.get("control_id"));
        List<String> a = new ArrayList<>();
        if (p.get("args") instanceof List) {
            for (Object o : (List<?>) p.get("args")) {
                a.add(str(o));
            }
        }
        while (a.size() < 5) {
            a.add("");
        }
        switch (category) {
            case "Light":
            case "Curtain": // args: ref_1, ref_2, ref_3, level, control type
                return setLoad(category, a.get(0), a.get(1), a.get(2), a.get(3), pushes)
                        ? null : "no " + category + " " + a.subList(0, 3);
            case "Relay": // args: 1 on, 2 off, 3 pulse of args[1] s (ends off)
                if (a.get(0).equals("3")) {
                    log("relay " + control + " pulsed for " + a.get(1) + " s");
                }
                return setRelay(control, a.get(0).equals("1") ? "1" : "0", pushes) ? null : "no relay " + control;
            case "RGB": // control_id: the IP_Devices id; args: red, green, blue
                return update("UPDATE IP_Devices SET ref_3 = ? WHERE id = ?", String.join(",", a.subList(0, 3)), control) > 0
                        ? null : "no colour light " + control;
            case "Thermostat":
                if (a.get(1).equalsIgnoreCase("Type")) { // set point: model = Thermostat id; args: mode type, Type, degrees
                    List<Map<String, String>> t = query("SELECT mode FROM Thermostat WHERE id = ?", model);
                    if (t.isEmpty()) {
                        return "no thermostat " + model;
                    }
                    String column = t.get(0).get("mode").equals("2") ? "cool_setpoint" : "heat_setpoint";
                    update("UPDATE Thermostat SET " + column + " = ? WHERE id = ?", a.get(2), model);
                    return null;
                } // mode: args: node id, mode type (Mode or Fan), value
                String column = a.get(1).toLowerCase().contains("fan") ? "fan_mode" : "mode";
                return update("UPDATE Thermostat SET " + column + " = ? WHERE node_id = ?", a.get(2), a.get(0)) > 0
                        ? null : "no thermostat node " + a.get(0);
            case "Security": // args: arm code [, passcode]
                return arm(a.get(0), a.get(1), pushes);
            case "Security_Bypass": // args: integration id, zone id, 1 bypass / 0 not
                if (update("UPDATE Security SET by_pass = ? WHERE integration_id = ? AND zone_id = ?",
                        a.get(2), a.get(0), a.get(1)) == 0) {
                    return "no zone " + a.get(1);
                }
                pushes.add(push("Security_Bypass", new String[0], a.get(0), a.get(1), a.get(2), "", ""));
                return null;
            case "Door Lock":
                return lock(model, a.get(0), a.get(1), pushes);
            case "Scene":
                return scene(str(p.get("scene_id")), pushes);
            case "IR":
            case "Channels":
            case "Macro":
            case "PTZ":
            case "Push_Register":
                log(category + " recorded: room " + room + ", control " + control + ", args " + p.get("args"));
                return null;
            default:
                return "unknown category " + category;
        }
    }

    private boolean setLoad(String category, String ref1, String ref2, String ref3, String level, List<String> pushes)
            throws SQLException {
        String where = " WHERE LOWER(category) = LOWER(?) AND ref_1 = ? AND ref_2 = ? AND ref_3 = ?";
        if (update("UPDATE Lighting SET status = ?" + where, level, category, ref1, ref2, ref3) == 0) {
            return false;
        }
        Map<String, String> l = query("SELECT * FROM Lighting" + where, category, ref1, ref2, ref3).get(0);
        pushes.add(push(l.get("category"), new String[]{"room_id", l.get("room_id"), "model", l.get("integration_id")},
                ref1, ref2, ref3, level, l.get("control_type")));
        return true;
    }

    private boolean setRelay(String id, String status, List<String> pushes) throws SQLException {
        if (update("UPDATE Relay_Devices SET status = ? WHERE id = ?", status, id) == 0) {
            return false;
        }
        Map<String, String> r = query("SELECT * FROM Relay_Devices WHERE id = ?", id).get(0);
        pushes.add(push("Relay", new String[]{"room_id", r.get("room_id"), "control_id", id}, status, r.get("duration")));
        return true;
    }

    private String arm(String code, String passcode, List<String> pushes) throws SQLException {
        Map<String, String> panel = query("SELECT * FROM Security_Status").get(0);
        if (!ARM.containsKey(code)) {
            return "unknown arm code " + code;
        }
        if (!passcode.isEmpty() && !passcode.equals(panel.get("access_code"))) {
            return "wrong passcode";
        }
        update("UPDATE Security_Status SET zone_status = ?, lcd_display = ?", code, ARM.get(code));
        history("Security", ARM.get(code));
        pushes.add(push("Security", new String[]{"model", panel.get("model")}, code, ARM.get(code)));
        return null;
    }

    /** args node (or relay) id and 100 lock / 0 unlock; or, for a relay lock named by model,
     *  a pulse (3) that opens it for args[1] seconds, after which it locks again. */
    private String lock(String model, String a0, String a1, List<String> pushes) throws SQLException {
        boolean pulse = !a1.equals("100") && !a1.equals("0");
        List<Map<String, String>> l = pulse ? query("SELECT * FROM Door_Lock WHERE relay_id = ?", model)
                : query("SELECT * FROM Door_Lock WHERE node_id = ? OR relay_id = ?", a0, a0);
        if (l.isEmpty()) {
            return "no door lock " + (pulse ? model : a0);
        }
        Map<String, String> door = l.get(0);
        pushes.add(setLock(door, !pulse && a1.equals("100")));
        if (pulse) {
            long seconds = a1.matches("\\d+") ? Long.parseLong(a1) : Long.parseLong(door.get("delay"));
            timer.schedule(() -> {
                try {
                    String locked;
                    synchronized (this) {
                        locked = setLock(door, true);
                    }
                    broadcast(locked);
                } catch (SQLException e) {
                    log("relock: " + e);
                }
            }, seconds, TimeUnit.SECONDS);
        }
        return null;
    }

    private String setLock(Map<String, String> door, boolean locked) throws SQLException {
        update("UPDATE Door_Lock SET status = ? WHERE id = ?", locked ? "Lock" : "Unlock", door.get("id"));
        history(door.get("friendly_name"), locked ? "Locked" : "Unlocked");
        return push("Door Lock", new String[]{"room_id", door.get("room_id"), "model", door.get("integration_id")},
                door.get("node_id"), locked ? "100" : "0");
    }

    /** Runs a scene's descriptions between the pushes Scene type 0 (running) and 1 (done). */
    private String scene(String id, List<String> pushes) throws SQLException {
        List<Map<String, String>> s = query("SELECT * FROM Scene WHERE id = ?", id);
        if (s.isEmpty()) {
            return "no scene " + id;
        }
        String roomId = s.get(0).get("room_id");
        pushes.add(push("Scene", new String[]{"room_id", roomId, "scene_id", id, "type", "0"}));
        for (Map<String, String> d : query("SELECT * FROM Scene_Description WHERE scene_id = ? ORDER BY id", id)) {
            String category = d.get("category");
            if (category.equalsIgnoreCase("Light") || category.equalsIgnoreCase("Curtain")) {
                setLoad(category, d.get("ref_1"), d.get("ref_2"), d.get("ref_3"), d.get("ref_4"), pushes);
            } else if (category.equalsIgnoreCase("Relay")) {
                setRelay(d.get("ref_1"), d.get("ref_2"), pushes);
            } else if (category.equalsIgnoreCase("Color Light")) {
                update("UPDATE IP_Devices SET ref_3 = ? WHERE id = ?", d.get("ref_3"), d.get("ref_2"));
            }
        }
        pushes.add(push("Scene", new String[]{"room_id", roomId, "scene_id", id, "type", "1"}));
        return null;
    }

    private void history(String source, String description) throws SQLException {
        update("INSERT INTO Security_History (source, description, event_time) VALUES (?, ?, ?)", source, description,
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    /** {"method":"notify","params":[{"category":..,<key value pairs>,"args":[..]}]} */
    private static String push(String category, String[] keyValues, String... args) {
        StringBuilder b = new StringBuilder("{\"method\":\"notify\",\"params\":[{\"category\":").append(q(category));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            b.append(",").append(q(keyValues[i])).append(":").append(q(keyValues[i + 1]));
        }
        if (args.length > 0) {
            b.append(",\"args\":[");
            for (int i = 0; i < args.length; i++) {
                b.append(i > 0 ? "," : "").append(q(args[i]));
            }
            b.append("]");
        }
        return b.append("}]}").toString();
    }

    private void broadcast(String message) {
        for (Client c : clients) {
            send(c, message);
        }
    }

    /** One write per message, at least GAP_MS after the previous one to the same client. */
    private void send(Client c, String message) {
        synchronized (c) {
            try {
                long wait = c.last + GAP_MS - System.currentTimeMillis();
                if (wait > 0) {
                    Thread.sleep(wait);
                }
                c.out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
                c.out.flush();
                c.last = System.currentTimeMillis();
                log("socket -> " + message);
            } catch (IOException | InterruptedException e) {
                log("send: " + e);
            }
        }
    }

    // ---- helpers ----

    private int update(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            return ps.executeUpdate();
        }
    }

    private static List<Map<String, String>> rows(ResultSet rs) throws SQLException {
        List<Map<String, String>> rows = new ArrayList<>();
        ResultSetMetaData md = rs.getMetaData();
        while (rs.next()) {
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                String v = rs.getString(i);
                row.put(md.getColumnLabel(i), v == null ? "" : v);
            }
            rows.add(row);
        }
        return rows;
    }

    private static String json(List<Map<String, String>> rows) {
        StringBuilder b = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            b.append(b.length() > 1 ? ",{" : "{");
            for (Map.Entry<String, String> e : row.entrySet()) {
                b.append(b.charAt(b.length() - 1) == '{' ? "" : ",").append(q(e.getKey())).append(":").append(q(e.getValue()));
            }
            b.append("}");
        }
        return b.append("]").toString();
    }

    /** {today} and {today-N} in the data file become dates (yyyy-MM-dd) counted from today. */
    private static String withDates(String script) {
        Matcher m = Pattern.compile("\\{today([+-]\\d+)?}").matcher(script);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            m.appendReplacement(b, LocalDate.now().plusDays(days).toString());
        }
        return m.appendTail(b).toString();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> p = new LinkedHashMap<>();
        if (s != null) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private static void log(String s) {
        System.out.println("[gateway] " + s);
    }

    // A small JSON reader: objects become maps, arrays lists, numbers and words their text.

    static Object parse(String s) {
        int[] at = {0};
        Object v = value(s, at);
        if (skip(s, at) < s.length()) {
            throw new IllegalArgumentException("text after JSON at " + at[0]);
        }
        return v;
    }

    private static int skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) {
            at[0]++;
        }
        return at[0];
    }

    private static Object value(String s, int[] at) {
        char c = s.charAt(skip(s, at));
        if (c == '{' || c == '[') {
            boolean object = c == '{';
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            at[0]++;
            if (s.charAt(skip(s, at)) == (object ? '}' : ']')) {
                at[0]++;
            } else {
                do {
                    if (object) {
                        skip(s, at);
                        String k = string(s, at);
                        if (s.charAt(skip(s, at)) != ':') {
                            throw new IllegalArgumentException("':' expected at " + at[0]);
                        }
                        at[0]++;
                        map.put(k, value(s, at));
                    } else {
                        list.add(value(s, at));
                    }
                } while (s.charAt(skip(s, at)) == ',' && at[0]++ >= 0);
                if (s.charAt(at[0]++) != (object ? '}' : ']')) {
                    throw new IllegalArgumentException("unclosed " + c);
                }
            }
            return object ? map : list;
        }
        if (c == '"') {
            return string(s, at);
        }
        int start = at[0];
        while (at[0] < s.length() && ",:}] \t\r\n".indexOf(s.charAt(at[0])) < 0) {
            at[0]++;
        }
        String word = s.substring(start, at[0]);
        if (word.isEmpty()) {
            throw new IllegalArgumentException("value expected at " + start);
        }
        return word.equals("null") ? null : word;
    }

    private static String string(String s, int[] at) {
        if (s.charAt(at[0]++) != '"') {
            throw new IllegalArgumentException("'\"' expected at " + (at[0] - 1));
        }
        StringBuilder b = new StringBuilder();
        for (char c = s.charAt(at[0]++); c != '"'; c = s.charAt(at[0]++)) {
            if (c == '\\') {
                c = s.charAt(at[0]++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16);
                    at[0] += 4;
                } else {
                    c = "\"\\/bfnrt".indexOf(c) >= 0 ? "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(c)) : c;
                }
            }
            b.append(c);
        }
        return b.toString();
    }
}
