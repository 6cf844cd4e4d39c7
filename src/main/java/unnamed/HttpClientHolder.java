/*
 * Talks to the fleet server using one session cookie held in a static field. Each call builds a
 * URL from a base address, where a system property overrides the server_url string resource. It
 * then goes through fetch, which adds the cookie, drops it on 401, replaces it from Set-Cookie and
 * throws on a non-success status. Most calls parse the JSON answer with Gson into DTO classes.
 * login clears the session and, on success, loads the display settings; the other calls rely on
 * the cookie it leaves. All state is static and shared by every caller.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import lt.dalvovo.kuresi.ETApp;
import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.dto.EventsResponseDTO;
import lt.dalvovo.kuresi.dto.LoginPermissionsDTO;
import lt.dalvovo.kuresi.dto.LoginResponseDTO;
import lt.dalvovo.kuresi.dto.MessageListResponseDTO;
import lt.dalvovo.kuresi.dto.RealtimeResponseDTO;
import lt.dalvovo.kuresi.dto.RealtimeVehicleDTO;
import lt.dalvovo.kuresi.dto.StructureResponseBodyDTO;
import lt.dalvovo.kuresi.dto.StructureResponseDTO;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The fleet server's API client: every request goes through ETApp's OkHttpClient with the login session. */
public class HttpClientHolder {
    /**
     * Set by callers after a login with status code 0. Null means no login has succeeded yet,
     * which ActionRunnable action 9 checks.
     */
    public static LoginPermissionsDTO loginPermissions;
    /** Hours the server clock is ahead of this device, from the last realtime answer. */
    public static long hourOffset;
    /**
     * The session cookie sent with each request. It is null before login, after a 401 and at the
     * start of each login.
     */
    private static Cookie session;
    /**
     * Starts empty, so getDisplaySettings returns an empty array before any successful login.
     */
    private static JsonArray displaySettings = new JsonArray();
    /**
     * Gson names each field by its JsonKey annotation when present, else by the Java field name,
     * so DTO fields can differ from the JSON keys.
     */
    private static final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(field -> field.isAnnotationPresent(JsonKey.class) ? field.getAnnotation(JsonKey.class).value() : field.getName())
            .create();

    private static HttpUrl.Builder url(String path, Context context) throws URISyntaxException {
        String base = System.getProperty("kuresi.server_url");
        if (base == null) base = context.getString(R.string.server_url);
        // URI.resolve replaces the base's last segment. A base ending in "/api/" with path "login"
        // ends in "/api/login", but a base ending in "/api" gives "/login".
        return HttpUrl.get(new URI(base).resolve(path).toString()).newBuilder();
    }

    private static byte[] fetch(Request.Builder request) throws IOException {
        // Only the cookie's name and value are sent, as "name=value"; its domain, path and expiry
        // are not checked.
        if (session != null) request.header("Cookie", session.name() + "=" + session.value());
        try (Response response = ETApp.instance.apiService.client.newCall(request.build()).execute()) {
            // A 401 drops the session before the throw below, so isAuthorized becomes false.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) session = null;
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.request().url());
            // When several Set-Cookie headers come, only the one header() returns (the last, in
            // OkHttp) is used. Cookie.parse returns null for a header it cannot parse, which
            // clears the session.
            if (response.header("Set-Cookie") != null) session = Cookie.parse(response.request().url(), response.header("Set-Cookie"));
            // try-with-resources closes the response after the whole body is read into memory, so
            // a large download is held in full.
            return response.body().bytes();
        }
    }

    private static <T> T get(HttpUrl.Builder url, Class<T> type) throws IOException {
        // The body is decoded as UTF-8 and parsed into the given type; Gson returns null for an
        // empty body.
        return gson.fromJson(new String(fetch(new Request.Builder().url(url.build())), StandardCharsets.UTF_8), type);
    }

    private static void post(HttpUrl.Builder url, RequestBody body) throws IOException {
        fetch(new Request.Builder().url(url.build()).post(body));
    }

    /** Logs in; on success (status code 0) the session is kept and the display settings are loaded. */
    public static LoginResponseDTO login(String user, String password, Context context) throws IOException, URISyntaxException {
        // Clearing first sends the login request without the old cookie. A failed login leaves no
        // session unless the server set one.
        session = null;
        RequestBody form = new FormBody.Builder().add("user", user).add("password", password).build();
        byte[] answer = fetch(new Request.Builder().url(url("login", context).build()).post(form));
        LoginResponseDTO response = gson.fromJson(new String(answer, StandardCharsets.UTF_8), LoginResponseDTO.class);
        // A non-zero status returns at once, and display settings from an earlier login are kept.
        if (response.status.code != 0) return response;
        // Uses the cookie the login answer just set. displaySettings becomes the cars array under
        // body, and a missing body makes the call throw.
        JsonObject settings = get(url("settings", context), JsonObject.class);
        displaySettings = settings.getAsJsonObject("body").getAsJsonArray("cars");
        return response;
    }

    /**
     * Only checks for a held cookie and doesn't ask the server, so an expired cookie counts until
     * a 401 clears it.
     */
    public static boolean isAuthorized() {
        return session != null;
    }

    public static StructureResponseBodyDTO getStructure(Context context) throws IOException, URISyntaxException {
        return get(url("structure", context), StructureResponseDTO.class).body;
    }

    public static List<RealtimeVehicleDTO> getRealtimeVehicles(Context context) throws IOException, URISyntaxException {
        RealtimeResponseDTO realtime = get(url("realtime", context), RealtimeResponseDTO.class);
        // Rounds the difference in seconds to whole hours. A server timestamp 7190 s ahead gives
        // 7190/3600 ≈ 2.0, so 2; 1700 s ahead gives about 0.47, so 0.
        hourOffset = Math.round((realtime.timestamp - System.currentTimeMillis() / 1000) / 3600.0);
        // Arrays.asList wraps the array in a fixed-size list.
        return Arrays.asList(realtime.vehicles);
    }

    /** Per-car display settings ({"number", "distance"}) from the settings loaded at login. */
    public static JsonArray getDisplaySettings() {
        return displaySettings;
    }

    /** The last count messages, newest first. */
    public static MessageListResponseDTO getMessages(int count, Context context) throws IOException, URISyntaxException {
        // count goes as a query parameter: 50 adds count=50 to the URL.
        return get(url("messages", context).addQueryParameter("count", String.valueOf(count)), MessageListResponseDTO.class);
    }

    public static void markRead(int messageId, Context context) throws IOException, URISyntaxException {
        // OkHttp's post needs a body, so an empty one with no media type is sent.
        post(url("messages/" + messageId + "/read", context), RequestBody.create(null, new byte[0]));
    }

    /** Sends the text (and the file, when not null) to every car. */
    public static void sendMessage(String[] carIds, String text, File attachment, Context context) throws IOException, URISyntaxException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each car id becomes its own "car" part, so the field repeats once per car.
        for (String carId : carIds) body.addFormDataPart("car", carId);
        body.addFormDataPart("text", text);
        if (attachment != null) {
            // The file is read from disk when the request is written, under its own name, as
            // application/octet-stream.
            body.addFormDataPart("file", attachment.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), attachment));
        }
        post(url("messages", context), body.build());
    }

    public static byte[] downloadAttachment(int attachmentId, Context context) throws IOException, URISyntaxException {
        // Returns the answer's raw bytes without parsing.
        return fetch(new Request.Builder().url(url("attachments/" + attachmentId, context).build()));
    }

    /** The car's routes and stops between from and to ("yyyy-MM-dd HH:mm:ss"). */
    public static EventsResponseDTO getEvents(int carId, String from, String to, Context context) throws IOException, URISyntaxException {
        // from and to are passed as given, and the query builder percent-encodes their spaces and
        // colons.
        return get(url("events", context).addQueryParameter("car", String.valueOf(carId))
                .addQueryParameter("from", from).addQueryParameter("to", to), EventsResponseDTO.class);
    }
}
