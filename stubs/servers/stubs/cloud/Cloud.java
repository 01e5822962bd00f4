// Stands for the app's cloud services, all on one port (the app reaches them through the host
// setting, see README.md):
//   signin.example/signin_logic_app.php         sign-in: action=checkmail (Screen1), login, activate
//   health-portal.example/signin_logic_app.php  action=user_health_data (Health_Reports)
//   app-server.example/register_user.php        registration (Screen3)
//   app-host.example/iservices/query_dle_location.php   shared locations of a user (dleservice_url)
//   userimages.example/users/<image>            a user's picture, images.example/.../images/<id>.png  channel logos
// Users, health readings and locations come from stubs/data/cloud.json; registrations are kept.
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cloud extends Stub {
    /** Rows of the data file as field -> value maps; users also gets each registration. */
    public final List<Map<String, Object>> users, readings, locations;

    public Cloud() throws IOException { this(Paths.get("stubs/data/cloud.json")); }

    @SuppressWarnings("unchecked")
    public Cloud(Path data) throws IOException {
        Map<String, Object> d = (Map<String, Object>) readData(data);
        users = new CopyOnWriteArrayList<>((List<Map<String, Object>>) d.get("users"));
        readings = new CopyOnWriteArrayList<>((List<Map<String, Object>>) d.get("readings"));
        locations = new CopyOnWriteArrayList<>((List<Map<String, Object>>) d.get("locations"));
    }

    /** Start: mvn -q test-compile exec:java -Dexec.mainClass=stubs.cloud.Cloud [-Dexec.args=PORT] */
    public static void main(String[] args) throws Exception { new Cloud().serve(args, 8081); }

    @Override
    String[] hosts() {
        return new String[] {"signin.example", "app-server.example", "health-portal.example", "app-host.example",
                "userimages.example", "images.example"};
    }

    @Override
    void answer(HttpExchange ex, String path, String body) throws IOException {
        Map<String, String> f = fields(ex, body);
        if (path.equals("/signin_logic_app.php")) json(ex, signin(f));
        else if (path.equals("/register_user.php")) json(ex, register(f));
        else if (path.equals("/iservices/query_dle_location.php")) json(ex, answer(matching(locations, "user_id", f.get("user_id"))));
        else if (path.startsWith("/users/") && find(users, "image", path.substring(7)) != null) png(ex, path);
        else if (path.matches("/.+/images/[^/]+\\.png")) png(ex, path);
        else notFound(ex);
    }

    private Map<String, Object> signin(Map<String, String> f) {
        String action = String.valueOf(f.get("action"));
        if (action.equals("user_health_data")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> r : matching(readings, "user_id", f.get("user_id"))) {
                String day = String.valueOf(r.get("time")).substring(0, 10);
                if (r.get("model_id").equals(f.get("model_id")) && day.compareTo(String.valueOf(f.get("date_1"))) >= 0
                        && day.compareTo(String.valueOf(f.get("date_2"))) <= 0) found.add(r);
            }
            return answer(found);
        }
        Map<String, Object> user = find(users, action.equals("activate") ? "user_id" : "email",
                f.get(action.equals("activate") ? "user_id" : "email"));
        if (action.equals("checkmail")) return user == null ? refuse("No account with this e-mail") : accept(user);
        if (action.equals("login"))
            return user != null && user.get("password").equals(f.get("password")) ? accept(user) : refuse("Wrong e-mail or password");
        if (action.equals("activate")) {
            if (user == null || !user.get("code").equals(f.get("code"))) return refuse("Wrong activation code");
            user.put("status", "1");
            return accept(user);
        }
        return refuse("Unknown action");
    }

    /** Screen3's form: a new user with the next user_id, status "0" until activated with its code. */
    private Map<String, Object> register(Map<String, String> f) {
        for (String k : new String[] {"firstname", "lastname", "email", "password"})
            if (f.get(k) == null || f.get(k).isEmpty()) return refuse("Missing " + k);
        if (!f.get("password").equals(f.get("rpassword"))) return refuse("Passwords differ");
        if (find(users, "email", f.get("email")) != null) return refuse("E-mail already registered");
        long id = 1000;
        for (Map<String, Object> u : users) id = Math.max(id, Long.parseLong(String.valueOf(u.get("user_id"))));
        Map<String, Object> u = new LinkedHashMap<>(f);
        u.keySet().removeAll(List.of("rpassword", "year", "month", "day"));
        u.put("user_id", String.valueOf(id + 1));
        u.put("dob", String.format("%s-%02d-%02d", f.get("year"), Integer.parseInt(f.get("month")), Integer.parseInt(f.get("day"))));
        u.put("points", "0");
        u.put("image", (id + 1) + ".png");
        u.put("status", "0");
        u.put("code", String.format("%06d", new SecureRandom().nextInt(1000000)));
        users.add(u);
        return accept(u);
    }

    /** The user as the app sees it: without password, activation code and security answers. */
    private static Map<String, Object> accept(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.keySet().removeAll(List.of("password", "code", "answer_1", "answer_2"));
        return Map.of("result", "true", "data", data);
    }

    private static Map<String, Object> refuse(String message) { return Map.of("result", "false", "message", message); }

    private static Map<String, Object> answer(List<Map<String, Object>> rows) {
        return Map.of("result", rows.isEmpty() ? "false" : "true", "data", rows);
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String field, String value) {
        List<Map<String, Object>> m = matching(rows, field, value);
        return m.isEmpty() ? null : m.get(0);
    }

    private static List<Map<String, Object>> matching(List<Map<String, Object>> rows, String field, String value) {
        List<Map<String, Object>> m = new ArrayList<>();
        for (Map<String, Object> r : rows) if (String.valueOf(r.get(field)).equalsIgnoreCase(value)) m.add(r);
        return m;
    }
}
