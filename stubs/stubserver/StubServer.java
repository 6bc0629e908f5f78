package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API, OAuth and log servers (they can't be had here), on the JDK's HTTP server.
 * Paths: /v1.0/ (API), /oauth/ (OAuth), /log/ (log upload), /img/ and /sub/ (placeholder image and
 * subtitles), /media/ (play urls, not served). Answers come from one data file (stubs/stubserver/data.json)
 * in the wrapper {error_code, error_info, code, message, timestamp, content}. It issues and checks tokens
 * (HMAC-SHA256 signature over the signed headers, keyed by the token found by verify_info), cids and sessions,
 * and keeps the log frames it receives (AES/CBC with the IV first, then gzip) in {@link #logs}.
 * Start: java stubserver.StubServer PORT [DATA_FILE], with -Dapp.server=http://127.0.0.1:PORT for the app.
 */
public class StubServer {
    static final String TOKEN_FAILED = "190410000000", DENIED = "999999999999";
    static final byte[] LOG_KEY = "pumpkin-log-key!".getBytes(StandardCharsets.UTF_8);
    static final String[] NO_TOKEN = {"apply_api_token", "device/device_info", "conf_v3", "session/apply_session",
            "session/apply_device_session", "soft/getNewApp/"};

    final HttpServer http;
    final JsonObject data;
    final Map<String, String> tokens = new ConcurrentHashMap<>();   // verify_info -> token
    final Map<String, String> cids = new ConcurrentHashMap<>();     // device_id -> cid
    final Map<String, Integer> sessions = new ConcurrentHashMap<>(); // session_id -> user_id
    final Map<String, Integer> codes = new ConcurrentHashMap<>();    // random_code -> user_id
    /** Log frames received, decrypted and unzipped (JSON text). */
    public final List<String> logs = new CopyOnWriteArrayList<>();
    /** Movie names asked for by movie/add_no_search_movie (the "wish" for a movie the search lacks). */
    public final List<String> wishes = new CopyOnWriteArrayList<>();

    public StubServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/stubserver/data.json"));
        System.out.println("stub server on " + s.url());
    }

    void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/img/")) {
            BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 32; x++) for (int y = 0; y < 18; y++) img.setRGB(x, y, 0x3366cc);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (path.startsWith("/sub/")) {
            JsonObject m = movie(path.substring(5, path.indexOf('.')));
            JsonObject line = new JsonObject(); // the app's subtitle files carry each cue as a JSON line
            line.addProperty("content", m == null ? "" : m.get("movie_name").getAsString());
            String text = "1\n00:00:01,000 --> 00:00:05,000\n" + line + "\n";
            send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/log/")) {
            log(ex, path, body);
        } else if (path.startsWith("/oauth/") || path.startsWith("/v1.0/")) {
            String action = path.substring(path.indexOf('/', 1) + 1);
            String denied = check(ex, path, action);
            if (denied != null) reply(ex, denied, "denied", null);
            else answer(ex, action, q, body);
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** Token and signature, then cid; returns the error code or null when the request may go on. */
    String check(HttpExchange ex, String path, String action) throws Exception {
        for (String free : NO_TOKEN) if (action.startsWith(free)) return null;
        String token = tokens.get(header(ex, "verify_info"));
        if (token == null) return TOKEN_FAILED;
        TreeMap<String, String> signed = new TreeMap<>();
        for (String h : new String[]{"format", "user_id", "device_id", "signature_nonce", "timestamp", "api_version", "session_id", "cid", "app_version"}) {
            signed.put(h, header(ex, h));
        }
        signed.put("action", path.startsWith("/v1.0/") ? path.substring(5) : path);
        StringBuilder text = new StringBuilder(ex.getRequestMethod());
        signed.forEach((k, v) -> text.append('&').append(k).append('=').append(v));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        if (!hex.toString().equals(header(ex, "signature_secret"))) return TOKEN_FAILED;
        return cids.containsValue(header(ex, "cid")) ? null : DENIED;
    }

    void answer(HttpExchange ex, String action, Map<String, String> q, byte[] body) throws IOException {
        JsonObject stat = data.getAsJsonObject("static");
        if (stat.has(action)) {
            reply(ex, "0", "", stat.get(action));
            return;
        }
        JsonObject o = new JsonObject();
        String session = header(ex, "session_id");
        switch (action) {
            case "apply_api_token":
                o.addProperty("token", UUID.randomUUID().toString());
                o.addProperty("verify_info", UUID.randomUUID().toString());
                tokens.put(o.get("verify_info").getAsString(), o.get("token").getAsString());
                break;
            case "device/device_info":
                String device = header(ex, "device_id");
                o.addProperty("device_id", device);
                o.addProperty("cid", cids.computeIfAbsent(device, d -> "cid-" + UUID.randomUUID()));
                break;
            case "session/apply_session":
                Integer user = codes.remove(q.getOrDefault("random_code", ""));
                if (user == null) {
                    reply(ex, DENIED, "random_code invalid", null);
                    return;
                }
                o.addProperty("session_id", newSession(user));
                break;
            case "session/apply_device_session":
            case "session/refresh_session":
                Integer owner = sessions.get(action.endsWith("device_session") ? q.getOrDefault("session_id", "") : session);
                if (owner == null) {
                    reply(ex, DENIED, "session invalid", null);
                    return;
                }
                o.addProperty("session_id", action.endsWith("device_session") ? newSession(owner) : session);
                break;
            case "session/delete_session":
                sessions.remove(session);
                break;
            case "mqtt_token/apply":
                o.addProperty("token", UUID.randomUUID().toString());
                break;
            case "user/user_login_v5":
                JsonObject login = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject u = find(data.getAsJsonArray("users"), "phone", str(login, "phone"));
                if (u == null || !str(u, "code").equals(str(login, "code"))) {
                    reply(ex, DENIED, "phone or code wrong", null);
                    return;
                }
                o = u.deepCopy();
                o.remove("code");
                String code = UUID.randomUUID().toString();
                codes.put(code, u.get("user_id").getAsInt());
                o.addProperty("random_code", code);
                break;
            case "upgrade/software/new":
                reply(ex, "0", "", data.get("app_version"));
                return;
            case "home/get_normal_info":
            case "home/get_movie_info":
            case "home/get_movie_serious_info":
            case "home/get_category_info":
                String type = action.endsWith("movie_info") ? "1" : action.endsWith("serious_info") ? "2" : "";
                JsonArray daily = new JsonArray();
                for (JsonObject m : movies()) {
                    if (str(m, "movie_type").startsWith(type) && str(m, "movie_category").contains(q.getOrDefault("category_id", ""))) {
                        daily.add(summary(m));
                    }
                }
                o.add("daily_movie_list", daily);
                JsonArray modules = data.getAsJsonArray("modules").deepCopy();
                for (JsonElement e : modules) e.getAsJsonObject().remove("movie_ids");
                o.add("home_template_info_list", modules);
                break;
            case "home/get_assembly_detail_info":
                JsonObject mod = find(data.getAsJsonArray("modules"), "assembly_id", q.get("assembly_id"));
                if (mod == null) {
                    reply(ex, DENIED, "no such assembly", null);
                    return;
                }
                o.add("assembly_id", mod.get("assembly_id"));
                o.add("assembly_name", mod.get("assembly_name"));
                JsonArray list = new JsonArray();
                for (JsonElement id : mod.getAsJsonArray("movie_ids")) list.add(summary(movie(id.getAsString())));
                o.add("assembly_movie_list", list);
                break;
            case "movie/get_movie_info":
                JsonObject m = movie(q.getOrDefault("movie_id", ""));
                if (m == null) {
                    reply(ex, "170101900008", "no such movie", null);
                    return;
                }
                o = summary(m);
                for (String k : new String[]{"movie_director", "movie_actor", "movie_desc", "movie_duration"}) o.add(k, m.get(k));
                if (m.has("seasons")) {
                    JsonArray seasons = new JsonArray();
                    for (JsonElement s : m.getAsJsonArray("seasons")) seasons.add(season(s.getAsJsonObject()));
                    o.add("movie_season_info_list", seasons);
                    o.addProperty("movie_season_is_show", 1);
                    o.addProperty("movie_season_number", seasons.size() + "");
                }
                break;
            case "movie/get_movie_season_list_by_id":
                o = seasonOf(q.getOrDefault("movie_season_id", ""));
                break;
            case "media/get_play_movie_urls":
                String id = str(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(), "movie_id");
                JsonObject movie = movie(id);
                if (movie == null) {
                    reply(ex, "170101900008", "no such movie", null);
                    return;
                }
                o.addProperty("movie_id", id);
                o.add("movie_type", movie.get("movie_type"));
                o.add("movie_duration", movie.get("movie_duration"));
                JsonArray urls = new JsonArray();
                for (String rate : new String[]{"SD", "HD"}) {
                    JsonObject url = new JsonObject();
                    url.addProperty("movie_id", id);
                    url.addProperty("media_name", rate);
                    url.addProperty("media_resolution", rate);
                    url.addProperty("media_url", url() + "/media/" + id + "_" + rate + ".mp4");
                    url.addProperty("default_rate", rate.equals("HD") ? 1 : 0);
                    urls.add(url);
                }
                o.add("movie_url_list", urls);
                o.add("subtitle_url_list", subtitles(id));
                o.addProperty("switch_subtitle", 1);
                break;
            case "media/get_subtitle_url":
                reply(ex, "0", "", subtitles(q.getOrDefault("movie_id", "")));
                return;
            case "movie/get_similer_movie":
                JsonObject of = movie(q.getOrDefault("movie_id", ""));
                JsonArray similar = new JsonArray();
                for (JsonObject s : movies()) {
                    if (of != null && s != of && str(s, "movie_category").equals(str(of, "movie_category"))) similar.add(summary(s));
                }
                reply(ex, "0", "", similar);
                return;
            case "search/hot":
                // read whole by the app (not unwrapped): the lists sit beside the wrapper's fields
                JsonObject hot = new JsonObject();
                for (Map.Entry<String, JsonElement> hotList : data.getAsJsonObject("search_hot").entrySet()) {
                    JsonArray items = new JsonArray();
                    for (JsonElement hotId : hotList.getValue().getAsJsonArray()) items.add(summary(movie(hotId.getAsString())));
                    hot.add(hotList.getKey(), items);
                }
                hot.addProperty("error_code", "0");
                hot.addProperty("code", "0");
                send(ex, 200, "application/json; charset=utf-8", hot.toString().getBytes(StandardCharsets.UTF_8));
                return;
            case "movie/add_no_search_movie":
                wishes.add(str(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(), "wish_movie_name"));
                o.addProperty("add_status", true);
                break;
            case "search/get_search_words":
                JsonArray words = new JsonArray();
                for (JsonObject s : movies()) {
                    if (!str(s, "movie_name").contains(q.getOrDefault("keyword", ""))) continue;
                    JsonObject w = new JsonObject();
                    w.add("movie_name_str", s.get("movie_name"));
                    for (String k : new String[]{"movie_id", "movie_country", "movie_year"}) w.add(k, s.get(k));
                    w.add("type_str", s.get("movie_category"));
                    words.add(w);
                }
                reply(ex, "0", "", words);
                return;
            case "search/get_filtrate_result":
                Map<String, String> filters = new Gson().fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
                // pages count from 0; the filter names are the app's, film_television and movie_types stand for movie_type and movie_category
                int page = Integer.parseInt(filters.getOrDefault("page_num", "0")), size = Integer.parseInt(filters.getOrDefault("page_size", "30"));
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject s : movies()) {
                    boolean ok = str(s, "movie_name").contains(filters.getOrDefault("search_key", ""));
                    for (Map.Entry<String, String> f : filters.entrySet()) {
                        String key = f.getKey().equals("film_television") ? "movie_type" : f.getKey().equals("movie_types") ? "movie_category" : f.getKey();
                        if (s.has(key) && !f.getValue().isEmpty() && !str(s, key).equals(f.getValue())) ok = false;
                    }
                    if (!ok) continue;
                    JsonObject hit = summary(s);
                    for (String k : new String[]{"movie_director", "movie_actor", "movie_duration"}) hit.add(k, s.get(k));
                    hits.add(hit);
                }
                JsonArray pageData = new JsonArray();
                for (int i = page * size; i < Math.min(hits.size(), (page + 1) * size); i++) pageData.add(hits.get(i));
                o.addProperty("total", hits.size());
                o.addProperty("total_page", (hits.size() + size - 1) / size);
                o.addProperty("next_page", (page + 1) * size < hits.size());
                o.add("data", pageData);
                break;
            case "trailer/forward/commentary_video_list":
                JsonArray narrated = data.getAsJsonArray("narrated");
                int num = Integer.parseInt(q.getOrDefault("page_num", "1")), per = Integer.parseInt(q.getOrDefault("page_size", "10"));
                JsonArray videos = new JsonArray();
                for (int i = (num - 1) * per; i < Math.min(narrated.size(), num * per); i++) {
                    JsonObject v = narrated.get(i).getAsJsonObject().deepCopy();
                    JsonObject of2 = movie(str(v, "movie_id"));
                    v.add("movie_name", of2.get("movie_name"));
                    v.addProperty("video_media_url", url() + "/media/" + str(v, "video_id") + ".mp4");
                    v.addProperty("video_horizontal_img", url() + "/img/" + str(v, "video_id") + ".png");
                    videos.add(v);
                }
                o.addProperty("total", narrated.size());
                o.addProperty("next_page", num * per < narrated.size());
                o.add("data", videos);
                break;
            default:
                if (action.startsWith("user/v2/")) {
                    JsonObject who = find(data.getAsJsonArray("users"), "user_id", action.substring(8));
                    if (who == null || !Integer.valueOf(who.get("user_id").getAsInt()).equals(sessions.get(session))) {
                        reply(ex, DENIED, "session invalid", null);
                        return;
                    }
                    o = who.deepCopy();
                    o.remove("code");
                } else if (action.startsWith("soft/getNewApp/")) {
                    reply(ex, "0", "", data.get("app_version"));
                    return;
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
        }
        reply(ex, "0", "", o);
    }

    void log(HttpExchange ex, String path, byte[] body) throws Exception {
        if (path.endsWith("get_push_log_config.json")) {
            send(ex, 200, "application/json", data.get("log_config").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        // log_data comes as one form field per byte (signed decimal), in order
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String token = "";
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("log_data")) bytes.write(Byte.parseByte(URLDecoder.decode(kv[1], "UTF-8")));
            if (kv[0].equals("token")) token = kv.length > 1 ? kv[1] : "";
        }
        byte[] enc = bytes.toByteArray();
        String code = "200";
        if (token.isEmpty() || enc.length < 32) {
            code = "401";
        } else {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(LOG_KEY, "AES"), new IvParameterSpec(enc, 0, 16));
            byte[] zipped = cipher.doFinal(enc, 16, enc.length - 16);
            logs.add(new String(readAll(new GZIPInputStream(new ByteArrayInputStream(zipped))), StandardCharsets.UTF_8));
        }
        send(ex, 200, "application/json", ("{\"operate_code\":\"" + code + "\",\"operate_message\":\"\"}").getBytes(StandardCharsets.UTF_8));
    }

    String newSession(int user) {
        String s = UUID.randomUUID().toString();
        sessions.put(s, user);
        return s;
    }

    List<JsonObject> movies() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("movies")) list.add(e.getAsJsonObject());
        return list;
    }

    /** The movie or series with this id, or the series that holds a season or an episode with it. */
    JsonObject movie(String id) {
        for (JsonObject m : movies()) {
            if (str(m, "movie_id").equals(id) || (m.has("seasons") && m.getAsJsonArray("seasons").toString().contains("\"" + id + "\""))) return m;
        }
        return null;
    }

    JsonObject summary(JsonObject m) {
        JsonObject s = new JsonObject();
        for (String k : new String[]{"movie_id", "movie_name", "movie_title", "movie_type", "movie_category", "movie_country", "movie_year"}) s.add(k, m.get(k));
        String img = "/img/" + str(m, "movie_id");
        JsonObject image = new JsonObject();
        for (String k : new String[]{"vertical", "vertical_big", "cover", "horizontal", "choice", "name", "horizontal_choice"}) {
            image.addProperty("movie_" + k + "_image_url", url() + img + "_" + k + ".png");
        }
        s.add("movie_image", image);
        return s;
    }

    JsonObject season(JsonObject s) {
        JsonObject o = new JsonObject();
        o.add("movie_id", s.get("movie_season_id"));
        o.add("movie_name", s.get("movie_name"));
        JsonArray eps = new JsonArray();
        int n = 0;
        for (JsonElement e : s.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject().deepCopy();
            ep.addProperty("movie_number", ++n);
            ep.addProperty("movie_number_str", "" + n);
            ep.addProperty("movie_season_id", str(s, "movie_season_id"));
            eps.add(ep);
        }
        o.add("movie_series_info_list", eps);
        for (String k : new String[]{"movie_total_number", "movie_update_number"}) o.addProperty(k, n);
        o.add("movie_season_now_number", s.get("movie_season_number"));
        return o;
    }

    JsonObject seasonOf(String id) {
        JsonObject m = movie(id);
        if (m != null && m.has("seasons")) {
            for (JsonElement s : m.getAsJsonArray("seasons")) if (s.toString().contains("\"" + id + "\"")) return season(s.getAsJsonObject());
        }
        return new JsonObject();
    }

    JsonArray subtitles(String id) {
        JsonArray subs = new JsonArray();
        JsonObject m = movie(id);
        if (m == null) return subs;
        for (JsonElement lang : m.getAsJsonArray("subtitles")) {
            JsonObject s = new JsonObject();
            s.add("subtitle_type", lang);
            s.addProperty("subtitle_name", lang.getAsString());
            s.addProperty("subtitle_url", url() + "/sub/" + id + "." + lang.getAsString() + ".srt");
            s.addProperty("default_status", subs.size() == 0 ? 1 : 0);
            subs.add(s);
        }
        return subs;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    void reply(HttpExchange ex, String code, String info, JsonElement content) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_info", info);
        o.addProperty("code", code);
        o.addProperty("message", info);
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        o.add("content", content);
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
