package com.dalsaria.stub;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.util.LunarSolarConverter;
import com.dalsaria.www.okhttp.config.Urls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers the program calls (consent, calendar, store, statistics, ...): one
 * HTTP server on a loopback port that answers from the data files in stubs/server/data by each
 * request's parameters, records the reports it receives and answers 404 to any other path.
 * Starting it points the program's server setting (Urls.SERVER_SETTING) at it.
 */
public final class StubServer {
    private static final File DATA = new File("stubs/server/data");

    /** Answers a request from its query and form parameters; null means not found. */
    interface Route {
        String answer(Map<String, String> params) throws IOException;
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    private StubServer(HttpServer server) {
        this.server = server;
        // Consent (agreement): the agreement of the channel asked for (param "chanel"), else the
        // default one; its links ("{server}" in the data) point at the agreement pages here.
        String self = "http://127.0.0.1:" + server.getAddress().getPort();
        routes.put("/api/yinsi_agreement.php", p -> pick("agreement.json", p.get("chanel")).replace("{server}", self));
        routes.put("/agreement/user.html", p -> read("agreement_user.html"));
        routes.put("/agreement/privacy.html", p -> read("agreement_privacy.html"));
        // Calendar (calendar-data): history by month and day (every day of the year), its detail
        // by id, the jokes after an id, the weather of a city code dated from the search date, the
        // caller's city, the almanac of a date (computed from the date).
        routes.put("/calendar/history", p -> calendarHistory(p.get("month") + "-" + p.get("day"), null));
        routes.put("/calendar/historydetail", p -> calendarHistory(null, p.get("id")));
        routes.put("/calendar/newjoke", p -> calendarJokes(p.get("jokeid")));
        routes.put("/calendar/weather", p -> calendarWeather(p.get("citycode"), p.get("search")));
        routes.put("/calendar/getiplookup", p -> pick("calendar_location.json", p.get("ip")));
        routes.put("/calendar/almanac", p -> calendarAlmanac(p.get("date")));
        // Store (com.dalvino): the tab list by channel, each tab's page by its address and guid
        // (nav type 3-6 each have their own), the discover page by nav id, the mine tab's
        // recommendations, the app config by channel, the update check from the packages and
        // versions sent, the backup platform's packages; the reports and statistics, recorded;
        // the placeholder images ("{server}" in the data pointing here).
        routes.put("/dbapinew/index_nav.php", p -> pick("store_tabs.json", p.get("chanel")).replace("{server}", self));
        for (String page : new String[]{"index_7_1", "indextja_6", "indextju_8", "indextjb_4n", "indextjc_4"}) {
            routes.put("/dbapinew/" + page + "/", p -> storePage(page, p.get("guid")).replace("{server}", self));
        }
        routes.put("/dbapinew/indextja_9.php", p -> storePage("indextja_9", p.get("type")).replace("{server}", self));
        routes.put("/dbapinew/tjyy_myapp.php", p -> storePage("tjyy_myapp", p.get("chanel")).replace("{server}", self));
        routes.put("/dbapinew/post/get_conf.php", p -> pick("store_config.json", p.get("chanel")).replace("{server}", self));
        routes.put("/dbapinew/acheck.php", p -> storeUpdates(p.get("packs"), p.get("packs_version")).replace("{server}", self));
        routes.put("/apinew/third_api/get_apps.php", p -> storeBackup(p.get("packs")));
        for (String path : new String[]{"/dbapinew/index_app_rec_tj.php", "/dbapinew/index_rec_tj.php",
                "/dbapinew/tjyy_myapp_tj.php", "/dbapinew/open_rec_tj.php", "/dbapinew/db_adv_tj.php",
                "/dbapiwel/shoptj.php", "/api/down/pfen_api.php", "/api/down/down_comlogs.php",
                "/dbapinew/ranking_click.php", "/dbapinew/post/post_conf.php", "/mac/dbtj", "/api/addsoft",
                "/analysis/apistic", "/analysis/appstic", "/analysis/indexstic", "/analysis/typestic",
                "/analysis/detailstic", "/analysis/noviceguidstic", "/analysis/detailacti", "/uanaly/advtic",
                "/api/down/index.php", "/api/dev/ist/"}) {
            routes.put(path, p -> report(path, p));
        }
        server.createContext("/store/img/", StubServer::storeImage);
        // Ad SDK (euthenia): whether the SDK is available to an app key, whether an ad position has
        // an ad, the APK an H5 ad page downloads; device id (edeviceid): the id of a device by its MAC.
        routes.put("/ad/config", p -> pick("ad_config.json", p.get("appkey")));
        routes.put("/ad/hasad", p -> pick("ad_status.json", p.get("adposition")));
        routes.put("/h5/com.dalsaria.game.apk", p -> read("ad_game.apk"));
        routes.put("/deviceid/get", p -> pick("deviceid.json", p.get("mac")));
        // Message centre (flames): the message list by channel (param "chanel", "{server}" in the
        // data pointing here), its statistics and download reports, and the apps it downloads.
        routes.put("/dbapinew/db_message_adv.php", p -> pick("flames_messages.json", p.get("chanel")).replace("{server}", self));
        routes.put("/api/message/index.php", p -> report("/api/message/index.php", p));
        routes.put("/api/down/log.php", p -> report("/api/down/log.php", p));
        server.createContext("/flames/apk/", StubServer::apk);
        // Push SDK (msg.push): the message check (downurl, recorded) answers by message id, code 1
        // for a message this device may take; the statistics are recorded; the pushed apps (by
        // package, their content in push_apps.json).
        routes.put("/v3/public/downurl", p -> {
            report("/v3/public/downurl", p);
            return pick("push_downurl.json", p.get("id"));
        });
        for (String path : new String[]{"/v3/public/tj_message", "/v3/public/tj_success", "/v3/public/devtag"}) {
            routes.put(path, p -> report(path, p));
        }
        routes.put("/push/app.apk", p -> pick("push_apps.json", p.get("pkg")));
        // Home screen: the JingPin tab's further rows and the app ranking, by the request's channel
        // ("chanel"); its messages are the message centre's above.
        routes.put("/dbapinew/index_append.php", p -> pick("store_more.json", p.get("chanel")).replace("{server}", self));
        routes.put("/dbapinew/ranking.php", p -> pick("store_rank.json", p.get("chanel")).replace("{server}", self));
        // Topic page (a tile's tagurl): the topic by its id, a failure for an unknown one.
        routes.put("/dbapinew/ztpic.php", p -> pick("store_topics.json", p.get("id")).replace("{server}", self));
        // Remote transfer (uploadfile): the player apps offered for a file no app opens, by kind ("aid").
        routes.put("/dbapinew/index_player.php", p -> pick("store_playsource.json", p.get("aid")).replace("{server}", self));
        // Log upload (com.dalvino.log.LogUploader): the multipart form is recorded, its fields with
        // their values and the file part as its name and size; "success" for a non-empty log file.
        server.createContext("/api/upload_logs.php", exchange -> {
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = new LinkedHashMap<>();
            for (String part : text.split(java.util.regex.Pattern.quote("--" + type.replaceAll(".*boundary=", "")))) {
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                int head = part.indexOf("\r\n\r\n");
                if (head >= 0 && name.find() && part.endsWith("\r\n")) {
                    String value = part.substring(head + 4, part.length() - 2);
                    form.put(name.group(1), name.group(3) == null ? new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)
                            : name.group(3) + " (" + value.length() + " bytes)");
                }
            }
            reports.add("/api/upload_logs.php?" + form);
            boolean log = form.containsKey("file") && !form.get("file").endsWith(" (0 bytes)");
            byte[] answer = (log ? "{\"code\":0,\"msg\":\"success\"}" : "{\"code\":1,\"msg\":\"no log\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        // Welfare tab (ui/main/fuli; the code names no address for it): the header by channel, the
        // missions marked installed by the packages sent ("packs"), and the sign-in service's user
        // of a token, which signs nobody in.
        routes.put("/dbapiwel/fuli_header.php", p -> storePage("fuli_header", p.get("chanel")).replace("{server}", self));
        routes.put("/dbapiwel/fuli_mission.php", p -> fuliMissions(p.get("packs")));
        routes.put("/dbapiwel/fuli_user.php", p -> pick("store_fuli.json", "user"));
    }

    /** The missions, each installed (1) when its package is among the packages sent; isfinished when all are. */
    static String fuliMissions(String packs) throws IOException {
        java.util.Set<String> installed = new java.util.HashSet<>(java.util.Arrays.asList((packs == null ? "" : packs).split(",")));
        JsonArray missions = JsonParser.parseString(read("store_fuli.json")).getAsJsonObject().getAsJsonArray("missions");
        boolean all = true;
        for (JsonElement m : missions) {
            boolean in = installed.contains(m.getAsJsonObject().get("packname").getAsString());
            m.getAsJsonObject().addProperty("isinstalled", in ? 1 : 0);
            all &= in || "0".equals(m.getAsJsonObject().get("rpoints").getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("isfinished", all ? 1 : 0);
        answer.add("data", missions);
        return answer.toString();
    }

    public static StubServer start() throws IOException {
        // The same port for the whole run where it is free: the store fixes its hosts when its
        // classes load, once per run.
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("dalsaria.stub.port", 0)), 0);
        } catch (IOException e) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        System.setProperty("dalsaria.stub.port", String.valueOf(http.getAddress().getPort()));
        StubServer stub = new StubServer(http);
        http.createContext("/", stub::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        System.setProperty(Urls.SERVER_SETTING, "http://127.0.0.1:" + http.getAddress().getPort());
        return stub;
    }

    public void stop() {
        System.clearProperty(Urls.SERVER_SETTING);
        server.stop(0);
    }

    /** The reports received so far, each as "path?params". */
    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        String body = route == null ? null : route.answer(params);
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (path.endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A store page: the member of its data file named by the parameter, else its default one. */
    static String storePage(String page, String key) throws IOException {
        JsonObject pages = JsonParser.parseString(read("store_pages.json")).getAsJsonObject().getAsJsonObject(page);
        JsonElement value = key != null && pages.has(key) ? pages.get(key) : pages.get("default");
        return value == null ? null : value.toString();
    }

    /**
     * The update check: of the packages sent (comma list) with their versions (packs_version, in
     * the same order), those the store holds a higher version code of.
     */
    static String storeUpdates(String packs, String versions) throws IOException {
        JsonObject apps = JsonParser.parseString(read("store_apps.json")).getAsJsonObject().getAsJsonObject("apps");
        String[] names = packs == null || packs.isEmpty() ? new String[0] : packs.split(",");
        String[] codes = versions == null ? new String[0] : versions.split(",");
        JsonArray updates = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject app = apps.getAsJsonObject(names[i]);
            if (app != null && i < codes.length && codes[i].matches("\\d+") && app.get("appcode").getAsLong() > Long.parseLong(codes[i])) {
                updates.add(app);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", updates);
        return answer.toString();
    }

    /** The backup platform's packages: those of the store's apps among the packages sent. */
    static String storeBackup(String packs) throws IOException {
        JsonObject apps = JsonParser.parseString(read("store_apps.json")).getAsJsonObject().getAsJsonObject("apps");
        JsonArray held = new JsonArray();
        for (String name : packs == null ? new String[0] : packs.split(",")) {
            if (apps.has(name)) {
                held.add(name);
            }
        }
        JsonObject data = new JsonObject();
        data.add("packs", held);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer.toString();
    }

    /** A placeholder image of data/store_img, 404 for one it does not have. */
    private static void storeImage(HttpExchange exchange) throws IOException {
        File file = new File(DATA, "store_img/" + new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Records a report and answers that it was taken. */
    String report(String path, Map<String, String> params) {
        reports.add(path + "?" + params);
        return "{\"code\":0,\"status\":1}";
    }

    /** The member of a data file named by key, or its "default" member when the key has none. */
    static String pick(String file, String key) throws IOException {
        JsonObject all = JsonParser.parseString(read(file)).getAsJsonObject();
        JsonElement value = key != null && all.has(key) ? all.get(key) : all.get("default");
        return value == null ? null : value.toString();
    }

    /** Up to ten jokes whose id follows the given one; null (404) for an id that is no number. */
    static String calendarJokes(String after) throws IOException {
        if (after == null || !after.matches("\\d+")) {
            return null;
        }
        JsonArray page = new JsonArray();
        for (JsonElement joke : JsonParser.parseString(read("calendar_jokes.json")).getAsJsonArray()) {
            if (page.size() < 10 && joke.getAsJsonObject().get("id").getAsLong() > Long.parseLong(after)) {
                page.add(joke);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("code", page);
        return answer.toString();
    }

    /**
     * The five days of a city's weather dated from the search date (yyyy-MM-dd or epoch seconds,
     * China time); code null for a city without weather, null (404) for a search that is neither.
     */
    static String calendarWeather(String city, String search) throws IOException {
        LocalDate day;
        if (search != null && search.matches("\\d{4}-\\d{2}-\\d{2}")) {
            day = LocalDate.parse(search);
        } else if (search != null && search.matches("\\d+")) {
            day = Instant.ofEpochSecond(Long.parseLong(search)).atZone(ZoneId.of("Asia/Shanghai")).toLocalDate();
        } else {
            return null;
        }
        JsonObject all = JsonParser.parseString(read("calendar_weather.json")).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("status", city != null && all.has(city));
        if (city != null && all.has(city)) {
            JsonObject weather = all.getAsJsonObject(city);
            for (JsonElement entry : weather.getAsJsonArray("weather")) {
                entry.getAsJsonObject().addProperty("date", day.toString());
                day = day.plusDays(1);
            }
            answer.add("code", weather);
        }
        return answer.toString();
    }

    /**
     * The events of a "month-day" (history), or the event of an id with its text dated (detail),
     * from calendar_history.json: per day, events as [id, year, title, text]. Status false for a
     * day or an id that has none.
     */
    static String calendarHistory(String day, String id) throws IOException {
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(read("calendar_history.json")).getAsJsonObject().entrySet()) {
            String[] monthDay = entry.getKey().split("-");
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonArray event = element.getAsJsonArray();
                if (entry.getKey().equals(day) || event.get(0).getAsString().equals(id)) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("_id", event.get(0).getAsString());
                    bean.addProperty("title", event.get(2).getAsString());
                    bean.addProperty("year", event.get(1).getAsString());
                    bean.addProperty("month", monthDay[0]);
                    bean.addProperty("day", monthDay[1]);
                    if (id != null) {
                        bean.addProperty("content", event.get(1).getAsString() + "年" + monthDay[0] + "月" + monthDay[1] + "日，" + event.get(3).getAsString());
                    }
                    result.add(bean);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", result.size() > 0);
        if (result.size() > 0) {
            JsonObject code = new JsonObject();
            code.add("result", result);
            answer.add("code", code);
        }
        return answer.toString();
    }

    /**
     * The almanac of a date (yyyy-MM-dd) as an almanac derives it, from the tables in
     * calendar_almanac.json: the lunar date by LunarSolarConverter; the five-element (nayin) and
     * the clash (stem four on, branch opposite) and its quarter by the day's place in the
     * sixty-day cycle; suitable and avoid by its officer in the twelve-day cycle (建除), counted
     * from the branch of the solar month, which starts at the month's first term. Status false for
     * a date that is no date or lies outside the converter's years.
     */
    static String calendarAlmanac(String date) throws IOException {
        JsonObject tables = JsonParser.parseString(read("calendar_almanac.json")).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("status", false);
        if (date == null) {
            return answer.toString();
        }
        try {
            LocalDate day = LocalDate.parse(date);
            Lunar lunar = LunarSolarConverter.SolarToLunar(solar(day));
            boolean termPassed = false;
            for (int d = 1; d <= Math.min(day.getDayOfMonth(), 15); d++) {
                Solar earlier = solar(day.withDayOfMonth(d));
                LunarSolarConverter.SolarToLunar(earlier);
                termPassed |= earlier.solar24Term != null;
            }
            int cycle = (int) Math.floorMod(day.toEpochDay() + 17, 60L); // 1970-01-01 was 辛巳, 17th of the cycle
            int clash = (cycle + 54) % 60;
            JsonObject officer = tables.getAsJsonArray("officers").get(Math.floorMod(cycle % 12 - day.getMonthValue() + (termPassed ? 0 : 1), 12)).getAsJsonObject();
            StringBuilder yinli = new StringBuilder();
            for (char digit : String.valueOf(lunar.lunarYear).toCharArray()) {
                yinli.append(tables.get("numerals").getAsString().charAt(digit - '0'));
            }
            yinli.append("年").append(lunar.isleap ? "闰" : "").append(Lunar.getMonthOfNongli(lunar.lunarMonth)).append(Lunar.getChinaDayString(lunar.lunarDay));
            JsonObject result = new JsonObject();
            result.addProperty("yinli", yinli.toString());
            result.addProperty("wuxing", tables.getAsJsonArray("nayin").get(cycle / 2).getAsString());
            result.addProperty("chongsha", "冲" + tables.get("animals").getAsString().charAt(clash % 12) + "("
                    + tables.get("stems").getAsString().charAt(clash % 10) + tables.get("branches").getAsString().charAt(clash % 12)
                    + ")煞" + tables.get("sha").getAsString().charAt(cycle % 12 % 4));
            result.addProperty("yi", officer.get("yi").getAsString());
            result.addProperty("ji", officer.get("ji").getAsString());
            JsonObject code = new JsonObject();
            code.add("result", result);
            answer.addProperty("status", true);
            answer.add("code", code);
        } catch (DateTimeException | IllegalArgumentException e) {
            // No date, or a year the converter does not hold: no data.
        }
        return answer.toString();
    }

    private static Solar solar(LocalDate day) {
        Solar solar = new Solar();
        solar.solarYear = day.getYear();
        solar.solarMonth = day.getMonthValue();
        solar.solarDay = day.getDayOfMonth();
        return solar;
    }

    /**
     * An app file of data/flames, from the byte a "Range: bytes=N-" asks for (206) or whole (200),
     * 4 KB every 100 ms as a slow CDN sends it; 404 for a file it does not have.
     */
    private static void apk(HttpExchange exchange) throws IOException {
        File file = new File(DATA, "flames/" + new File(exchange.getRequestURI().getPath()).getName());
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = from; at < bytes.length; at += 4096) {
                out.write(bytes, at, Math.min(4096, bytes.length - at));
                out.flush();
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, file).toPath()), StandardCharsets.UTF_8);
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty() || query.startsWith("{")) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
