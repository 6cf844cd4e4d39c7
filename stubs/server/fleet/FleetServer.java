// Stand-in for the fleet-tracking server: the API HttpClientHolder calls, computed from a JSON data file it loads and changes.
package fleet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FleetServer {
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    final JsonObject data;
    final HttpServer http;
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** Epoch seconds of the start; "age"/"locAge" count back from it, so a record keeps its time between requests. */
    final long started = System.currentTimeMillis() / 1000;

    /** Serves the data file on the port (0: a free one) until stop(). */
    public FleetServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FleetServer server = new FleetServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Fleet server on port " + server.port() + " serving " + args[1]);
    }

    /** Epoch seconds of a time value: "now", "ago N" (seconds), "day F" (fraction of today until now) or "yyyy-MM-dd HH:mm:ss". */
    static long when(String spec) {
        long now = System.currentTimeMillis() / 1000;
        if (spec.equals("now")) return now;
        if (spec.startsWith("ago ")) return now - Long.parseLong(spec.substring(4));
        if (spec.startsWith("day ")) {
            long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            return start + Math.round((now - start) * Double.parseDouble(spec.substring(4)));
        }
        return LocalDateTime.parse(spec, FMT).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    static String text(long epochSeconds) {
        return FMT.format(Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()));
    }

    static JsonObject status(int code, String key, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty(key, message);
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        return answer;
    }

    Iterable<JsonElement> list(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, int id) {
        for (JsonElement e : list(list)) if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    static boolean owns(JsonObject user, int carId) {
        for (JsonElement id : user.getAsJsonArray("cars")) if (id.getAsInt() == carId) return true;
        return false;
    }

    /** The user's cars that the fleet holds, in the user's order. */
    List<JsonObject> cars(JsonObject user) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("cars")) {
            JsonObject car = find("cars", "id", id.getAsInt());
            if (car != null) cars.add(car);
        }
        return cars;
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.equals("/login") && method.equals("POST")) {
                login(ex, form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                return;
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            JsonObject user = cookie == null ? null : sessions.get(cookie.replaceAll(".*session=([^;]*).*", "$1"));
            if (user == null) {
                reply(ex, 401, status(401, "msg", "Not logged in"));
                return;
            }
            JsonObject perms = user.getAsJsonObject("perms");
            Matcher idPath = Pattern.compile("/(messages|attachments)/(\\d+)(/read)?").matcher(path);
            if (path.equals("/settings")) reply(ex, 200, settings(user, ex));
            else if (path.equals("/structure")) reply(ex, 200, structure(user));
            else if (path.equals("/realtime")) reply(ex, 200, realtime(user));
            else if (path.equals("/events") && !perms.get("showRoute").getAsBoolean()) reply(ex, 403, status(403, "message", "No route permission"));
            else if (path.equals("/events")) events(ex, user, query);
            else if (idPath.matches() || path.equals("/messages")) messageCall(ex, user, method, query, idPath);
            else reply(ex, 404, status(404, "msg", "No such call"));
        } catch (RuntimeException e) {
            reply(ex, 500, status(500, "msg", String.valueOf(e)));
        }
    }

    /** Listing, reading and downloading need garminRead; sending needs garminWrite. */
    void messageCall(HttpExchange ex, JsonObject user, String method, Map<String, String> query, Matcher idPath) throws IOException {
        boolean sending = !idPath.matches() && method.equals("POST");
        if (!user.getAsJsonObject("perms").get(sending ? "garminWrite" : "garminRead").getAsBoolean())
            reply(ex, 403, status(403, "msg", "No message permission"));
        else if (sending) send(ex, user);
        else if (!idPath.matches()) reply(ex, 200, messages(user, Integer.parseInt(query.get("count"))));
        else byId(ex, user, idPath.group(1), Integer.parseInt(idPath.group(2)), idPath.group(3) != null);
    }

    void login(HttpExchange ex, Map<String, String> form) throws IOException {
        for (JsonElement e : list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("user").getAsString().equals(form.get("user")) && user.get("password").getAsString().equals(form.get("password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, user);
                ex.getResponseHeaders().add("Set-Cookie", "session=" + token + "; Path=/; HttpOnly");
                JsonObject answer = status(0, "msg", "OK"), body = new JsonObject(), trial = new JsonObject();
                trial.add("garminAndroidExpires", user.get("trial"));
                body.add("perms", user.get("perms"));
                body.add("trial", trial);
                answer.add("body", body);
                reply(ex, 200, answer);
                return;
            }
        }
        reply(ex, 200, status(1, "msg", "Wrong user name or password"));
    }

    /** The account's settings; its cars carry the display settings (number, distance) of the cars that have them. */
    JsonObject settings(JsonObject user, HttpExchange ex) {
        JsonObject answer = status(0, "message", "OK"), body = new JsonObject();
        JsonArray cars = new JsonArray();
        for (JsonObject car : cars(user)) {
            if (!car.has("distance")) continue;
            JsonObject setting = new JsonObject();
            setting.add("number", car.get("number"));
            setting.add("distance", car.get("distance"));
            cars.add(setting);
        }
        body.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
        body.add("userId", user.get("userId"));
        body.add("cars", cars);
        answer.add("body", body);
        return answer;
    }

    JsonObject structure(JsonObject user) {
        JsonArray cars = new JsonArray(), groups = new JsonArray();
        for (JsonObject car : cars(user)) {
            JsonObject copy = car.deepCopy();
            copy.remove("rt");
            copy.remove("distance");
            cars.add(copy);
            JsonObject group = find("groups", "id", car.get("groupId").getAsInt());
            if (group != null && !groups.contains(group)) groups.add(group);
        }
        JsonObject body = new JsonObject(), answer = new JsonObject();
        body.add("cars", cars);
        body.add("groups", groups);
        answer.add("body", body);
        return answer;
    }

    /** Each car's state as of now: "age"/"locAge" (seconds before the start) become the record and location times. */
    JsonObject realtime(JsonObject user) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray vehicles = new JsonArray();
        for (JsonObject car : cars(user)) {
            JsonObject vehicle = car.getAsJsonObject("rt").deepCopy();
            long rectime = started - vehicle.remove("age").getAsLong();
            vehicle.addProperty("loctime", started - vehicle.remove("locAge").getAsLong());
            vehicle.addProperty("rectime", rectime);
            vehicle.addProperty("time", rectime);
            vehicle.addProperty("ts", text(rectime));
            vehicle.add("id", car.get("id"));
            vehicle.add("number", car.get("number"));
            vehicles.add(vehicle);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("time", now);
        answer.add("p", vehicles);
        return answer;
    }

    /** The newest count messages of the user's cars. */
    JsonObject messages(JsonObject user, int count) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (owns(user, m.get("carid").getAsInt())) found.add(m);
        }
        found.sort((a, b) -> a.get("dt").equals(b.get("dt")) ? b.get("id").getAsInt() - a.get("id").getAsInt()
                : Long.compare(when(b.get("dt").getAsString()), when(a.get("dt").getAsString())));
        JsonArray page = new JsonArray();
        for (JsonObject m : found.subList(0, Math.min(count, found.size()))) {
            JsonObject copy = m.deepCopy();
            copy.addProperty("dt", text(when(m.get("dt").getAsString())));
            page.add(copy);
        }
        JsonObject answer = status(0, "msg", "OK");
        answer.add("data", page);
        return answer;
    }

    /** Multipart fields "car" (repeated), "text" and an optional "file": one message per car, status 1 (sending). */
    void send(HttpExchange ex, JsonObject user) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        List<String> cars = new ArrayList<>();
        String text = "";
        int attachmentId = 0;
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part.substring(0, head));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            name.find();
            if (name.group(1).equals("car")) cars.add(new String(content, StandardCharsets.UTF_8));
            else if (name.group(1).equals("text")) text = new String(content, StandardCharsets.UTF_8);
            else if (name.group(1).equals("file") && file.find()) {
                JsonObject attachment = new JsonObject();
                attachmentId = nextId("attachments");
                attachment.addProperty("id", attachmentId);
                attachment.addProperty("name", file.group(1));
                attachment.addProperty("mime", "application/octet-stream");
                attachment.addProperty("data", Base64.getEncoder().encodeToString(content));
                data.getAsJsonArray("attachments").add(attachment);
            }
        }
        for (String car : cars) {
            if (!owns(user, Integer.parseInt(car))) {
                reply(ex, 403, status(403, "msg", "Not your car: " + car));
                return;
            }
        }
        JsonArray ids = new JsonArray();
        for (String car : cars) {
            JsonObject m = new JsonObject();
            m.addProperty("id", nextId("messages"));
            m.addProperty("carid", Integer.parseInt(car));
            m.addProperty("dt", text(when("now")));
            m.addProperty("type", attachmentId == 0 ? 1 : 52);
            m.addProperty("st", 1);
            m.addProperty("r", true);
            m.addProperty("txt", text);
            m.addProperty("gfid", attachmentId);
            data.getAsJsonArray("messages").add(m);
            ids.add(m.get("id"));
        }
        JsonObject answer = status(0, "msg", "OK");
        answer.add("data", ids);
        reply(ex, 200, answer);
    }

    int nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    /** Marks a message of the user's cars read, or sends the bytes of an attachment of one. */
    void byId(HttpExchange ex, JsonObject user, String kind, int id, boolean read) throws IOException {
        for (JsonElement e : list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!owns(user, m.get("carid").getAsInt())) continue;
            if (kind.equals("messages") && read && m.get("id").getAsInt() == id) {
                m.addProperty("r", true);
                reply(ex, 200, status(0, "msg", "OK"));
                return;
            }
            JsonObject file = find("attachments", "id", id);
            if (kind.equals("attachments") && !read && m.get("gfid").getAsInt() == id && file != null) {
                byte[] bytes = Base64.getDecoder().decode(file.get("data").getAsString());
                ex.getResponseHeaders().add("Content-Type", file.get("mime").getAsString());
                ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + file.get("name").getAsString() + "\"");
                send(ex, 200, bytes);
                return;
            }
        }
        reply(ex, 404, status(404, "msg", "No such " + kind + " " + id));
    }

    /** The car's routes with their stops that start within [from, to], their waypoints and distance (km). */
    void events(HttpExchange ex, JsonObject user, Map<String, String> query) throws IOException {
        int carId = Integer.parseInt(query.get("car"));
        JsonObject car = find("cars", "id", carId);
        if (!owns(user, carId) || car == null) {
            reply(ex, 404, status(404, "message", "No such car " + carId));
            return;
        }
        long from = when(query.get("from")), to = when(query.get("to"));
        JsonArray routes = new JsonArray();
        double dist = 0;
        for (JsonElement e : list("routes")) {
            JsonObject route = e.getAsJsonObject();
            if (route.get("carId").getAsInt() != carId) continue;
            JsonArray stops = new JsonArray(), events = new JsonArray();
            for (JsonElement s : route.getAsJsonArray("stops")) {
                JsonObject stop = s.getAsJsonObject().deepCopy();
                long start = when(stop.get("from").getAsString()), end = when(stop.get("to").getAsString());
                if (start < from || start > to) continue;
                stop.addProperty("from", text(start));
                stop.addProperty("to", text(end));
                stop.addProperty("time", (end - start) / 3600 + " h " + (end - start) / 60 % 60 + " m " + (end - start) % 60 + " s");
                stops.add(stop);
            }
            if (stops.size() == 0) continue;
            double[] last = null;
            for (JsonElement p : route.getAsJsonArray("events")) {
                double[] point = {p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble()};
                JsonObject event = new JsonObject();
                event.addProperty("lat", point[0]);
                event.addProperty("lon", point[1]);
                events.add(event);
                if (last != null) dist += km(last, point);
                last = point;
            }
            JsonObject out = new JsonObject();
            out.add("id", route.get("id"));
            out.add("stops", stops);
            out.add("events", events);
            routes.add(out);
        }
        JsonObject answer = status(0, "message", "OK");
        answer.addProperty("dist", Math.round(dist * 10) / 10.0);
        answer.add("routes", routes);
        answer.addProperty("carId", carId);
        answer.add("carNR", car.get("number"));
        reply(ex, 200, answer);
    }

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return map;
    }

    static void reply(HttpExchange ex, int code, JsonObject answer) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        send(ex, code, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
