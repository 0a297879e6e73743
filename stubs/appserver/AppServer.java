// Stand-in for the app's server (not to be had here): a small working HTTP server on 127.0.0.1
// that keeps users, codes, tokens, levels, agents, apprentices, materials and income in memory,
// loaded from seed.json, and computes each answer from them in the shapes the app parses. A code that it sends is printed to its log, as
// an SMS would be.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppServer {
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    static final long RESEND_MS = 60 * 1000;
    /** Materials a page; the feed reads material i + i/10 for row i of its ten-row pages. */
    static final int PAGE_SIZE = 11;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> usersById = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();   // tel -> {code, sent at}
    private final Map<String, Long> verified = new HashMap<>();     // tel -> verified at
    private final List<JSONObject> income = new ArrayList<>();
    private final List<JSONObject> agents = new ArrayList<>();
    private final List<JSONObject> apprentices = new ArrayList<>();
    private final List<JSONObject> materials = new ArrayList<>();
    private final JSONArray levels;
    private final String adPosition;
    private int nextId = 2001;
    private HttpServer http;

    public AppServer() throws IOException, JSONException {
        JSONObject seed = new JSONObject(read(AppServer.class.getResourceAsStream("seed.json")));
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            user.put("token", "");
            user.put("frozen", false);
            usersById.put(user.getString("id"), user);
        }
        addAll(income, seed.getJSONArray("income"));
        addAll(agents, seed.getJSONArray("agents"));
        addAll(apprentices, seed.getJSONArray("apprentices"));
        JSONArray rows = seed.getJSONArray("materials");   // [type, title, text]
        for (int i = 0; i < rows.length(); i++) {
            JSONArray m = rows.getJSONArray(i);
            String id = String.valueOf(i + 1);
            materials.add(new JSONObject().put("id", id).put("material_type", m.getString(0))
                    .put("type", m.getString(0)).put("material_title", m.getString(1))
                    .put("material_illustrate", m.getString(2))
                    .put("material_value", "https://media.example/materials/" + id + ".mp4")
                    .put("notes", "").put("cover", "").put("is_recommend", "0")
                    .put("create_time", String.format("2026-11-%02d 10:00:00", 1 + i % 28)));
        }
        levels = seed.getJSONArray("levels");
        adPosition = seed.getString("ad_position_number");
    }

    /** Starts on 127.0.0.1 and a free port; returns the base address the app's URLs take. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to tel, as the SMS would show it, or null. */
    public synchronized String lastCode(String tel) {
        String[] sent = codes.get(tel);
        return sent == null ? null : sent[0];
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> form = parseForm(read(exchange.getRequestBody()));
        String answer;
        try {
            synchronized (this) {
                answer = answer(path, form);
            }
        } catch (JSONException e) {
            answer = "{\"code\":\"500\",\"msg\":\"" + e.getMessage() + "\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.startsWith("404") ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "user/sendingCode":
                return sendCode(form.get("tel"));
            case "user/checkCode":
                return checkCode(form.get("tel"), form.get("code"));
            case "user/login_user":
                return login(form.get("tel"));
        }
        JSONObject user = signedIn(form);
        if (user == null) {
            return reply("202", "token invalid", null).toString();
        }
        switch (path) {
            case "user/channel_status":
                return reply("200", "ok", new JSONObject()
                        .put("channel_id", user.getString("channel_id"))
                        .put("code", user.getString("code"))).toString();
            case "user/get_user_income":
                return userIncome(user.getString("id"));
            case "ad/get_ad_position":
                return reply("200", "ok", new JSONObject().put("ad_position_number", adPosition)).toString();
            case "ad/get_app_ad_ecmp":
                return reply("200", "ok", new JSONObject().put("ecmp", form.get("ecmp"))).toString();
            case "user/do_freeze_user":
                user.put("frozen", true);
                user.put("token", "");
                return reply("200", "frozen", null).toString();
            case "user/binding_user_fid":
                return bindMaster(user, form.get("code"));
            case "admin/material_list":
                return materialPage(form.get("type"), form.get("page"));
            case "admin/get_level":
                return levels(user, form);
            case "admin/get_admin_list":
                return reply("200", "ok", new JSONArray(rowsOf(agents, "owner", user.getString("id")))).toString();
            case "admin/get_apprentice_list":
                return apprenticeList(user.getString("id"));
            case "ad/diamond_record":
                return diamondRecord(user.getString("id"));
            case "admin/get_income_record":
            case "admin/get_income_day_info":
            case "admin/month_bill":
                return incomeBy(path, user.getString("id"));
            case "admin/get_seven_day_achievement":
                return sevenDays(user.getString("id"));
            case "admin/get_user_performance":
                return performance(user.getString("id"), form.get("performance_id"));
            default:
                return "404 " + path;
        }
    }

    private String sendCode(String tel) throws JSONException {
        if (tel == null || !tel.matches("^1[3-9]\\d{9}$")) {
            return reply("4002", "bad phone", null).toString();
        }
        String[] last = codes.get(tel);
        if (last != null && System.currentTimeMillis() - Long.parseLong(last[1]) < RESEND_MS) {
            return reply("4001", "an unused code was sent less than a minute ago", null).toString();
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[appserver] SMS to " + tel + ": your code is " + code);
        return reply("200", "sent", null).toString();
    }

    /** Answers as a plain string: 200 right, 4004 wrong, 4003 expired, 4005 none was sent. */
    private String checkCode(String tel, String code) {
        String[] sent = codes.get(tel);
        if (sent == null) {
            return "4005";
        }
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MS) {
            return "4003";
        }
        if (!sent[0].equals(code)) {
            return "4004";
        }
        codes.remove(tel);
        verified.put(tel, System.currentTimeMillis());
        return "200";
    }

    /** Logs in (registering a new phone) after a code was verified for it. */
    private String login(String tel) throws JSONException {
        Long at = verified.remove(tel);
        if (at == null || System.currentTimeMillis() - at > CODE_LIFETIME_MS) {
            return reply("201", "code not verified", null).toString();
        }
        JSONObject user = byTel(tel);
        if (user == null) {
            String id = String.valueOf(nextId++);
            user = new JSONObject().put("id", id).put("tel", tel).put("channel_id", "0")
                    .put("code", "RS" + id).put("level", 0).put("fid", "").put("frozen", false);
            usersById.put(id, user);
        } else if (user.getBoolean("frozen")) {
            return reply("203", "account frozen", null).toString();
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        user.put("token", token);
        return reply("200", "ok", new JSONObject().put("id", user.getString("id"))
                .put("channel_id", user.getString("channel_id"))).put("token", token).toString();
    }

    private String userIncome(String userId) throws JSONException {
        LocalDate today = LocalDate.now();
        int day = 0;
        int month = 0;
        for (JSONObject row : income) {
            if (!row.getString("user").equals(userId)) {
                continue;
            }
            LocalDate date = today.minusDays(row.getInt("days_ago"));
            if (date.equals(today)) {
                day += row.getInt("diamond");
            }
            if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth()) {
                month += row.getInt("diamond");
            }
        }
        return reply("200", "ok", new JSONObject().put("diamond_day", String.valueOf(day))
                .put("diamond_month", String.valueOf(month))).toString();
    }

    /**
     * Binds the user to the master whose own code is given; the user becomes an apprentice. A user
     * has one master, so a user already bound is refused as a wrong code is.
     */
    private String bindMaster(JSONObject user, String code) throws JSONException {
        if (!user.getString("fid").isEmpty()) {
            return reply("201", "already has a master", null).toString();
        }
        for (JSONObject master : usersById.values()) {
            if (master.getString("code").equals(code) && master != user) {
                user.put("fid", master.getString("id"));
                apprentices.add(new JSONObject().put("master", master.getString("id"))
                        .put("android_id", user.getString("id")).put("brand", "")
                        .put("master_days_ago", 0).put("rebates", new JSONArray()));
                return reply("200", "bound", null).toString();
            }
        }
        return reply("201", "no such master", null).toString();
    }

    private String materialPage(String type, String page) throws JSONException {
        List<JSONObject> ofType = new ArrayList<>();
        for (JSONObject m : materials) {
            if (type == null || type.isEmpty() || type.equals(m.getString("type"))) {
                ofType.add(m);
            }
        }
        int from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        JSONArray data = new JSONArray();
        for (int i = Math.max(0, from); i < Math.min(ofType.size(), from + PAGE_SIZE); i++) {
            data.put(ofType.get(i));
        }
        return reply("200", "ok", data).toString();
    }

    /** The levels; with a "tel", also adds that phone as the caller's agent of the given level. */
    private String levels(JSONObject user, Map<String, String> form) throws JSONException {
        String tel = form.get("tel");
        if (tel == null) {
            return reply("200", "ok", levels).toString();
        }
        if (!tel.matches("^1[3-9]\\d{9}$")) {
            return reply("4002", "bad phone", null).toString();
        }
        String levelName = "";
        for (int i = 0; i < levels.length(); i++) {
            if (levels.getJSONObject(i).getString("id").equals(form.get("level"))) {
                levelName = levels.getJSONObject(i).getString("level_name");
            }
        }
        agents.add(new JSONObject().put("owner", user.getString("id")).put("tel", tel)
                .put("remark", form.containsKey("notes") ? form.get("notes") : "").put("level_name", levelName)
                .put("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        return reply("200", "added", null).toString();
    }

    private String apprenticeList(String userId) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray rebates = new JSONArray();
        int today = 0;
        int sum = 0;
        for (JSONObject a : rowsOf(apprentices, "master", userId)) {
            int daysAgo = a.getInt("master_days_ago");
            today += daysAgo == 0 ? 1 : 0;
            list.put(new JSONObject().put("android_id", a.getString("android_id")).put("brand", a.getString("brand"))
                    .put("master_time", day(daysAgo)));
            JSONArray r = a.getJSONArray("rebates");   // [days ago, rebate]
            for (int i = 0; i < r.length(); i++) {
                sum += r.getJSONArray(i).getInt(1);
                rebates.put(new JSONObject().put("android_id", a.getString("android_id")).put("brand", a.getString("brand"))
                        .put("date", day(r.getJSONArray(i).getInt(0))).put("rebate_estimate", r.getJSONArray(i).getString(1)));
            }
        }
        return reply("200", "ok", new JSONObject().put("apprenticeTodayCount", String.valueOf(today))
                .put("apprenticeList", list).put("apprenticeCount", String.valueOf(list.length()))
                .put("sum_rebate_estimate", String.valueOf(sum)).put("apprenticeRebateInfo", rebates)).toString();
    }

    /** The user's income rows, oldest first, each with the running diamond total. */
    private String diamondRecord(String userId) throws JSONException {
        TreeMap<String, List<JSONObject>> byDay = incomeByDay(userId);
        JSONArray data = new JSONArray();
        int subtotal = 0;
        for (Map.Entry<String, List<JSONObject>> day : byDay.entrySet()) {
            for (JSONObject row : day.getValue()) {
                subtotal += row.getInt("diamond");
                data.put(new JSONObject().put("update_time", day.getKey()).put("app_id", row.getString("app"))
                        .put("diamond", row.getString("diamond")).put("subtotal", String.valueOf(subtotal)));
            }
        }
        return reply("200", "ok", data).toString();
    }

    /** Income records by day (with each app), daily income, or the bill of each month. */
    private String incomeBy(String path, String userId) throws JSONException {
        TreeMap<String, List<JSONObject>> byDay = incomeByDay(userId);
        TreeMap<String, BigDecimal> byMonth = new TreeMap<>();
        JSONArray data = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> day : byDay.descendingMap().entrySet()) {
            BigDecimal sum = BigDecimal.ZERO;
            JSONArray apps = new JSONArray();
            for (JSONObject row : day.getValue()) {
                sum = sum.add(new BigDecimal(row.getString("income")));
                apps.put(new JSONObject().put("app_name", row.getString("app"))
                        .put("income_estimate", row.getString("income")).put("icon_path", ""));
            }
            byMonth.merge(day.getKey().substring(0, 7), sum, BigDecimal::add);
            if (path.equals("admin/get_income_record")) {
                data.put(new JSONObject().put("date", day.getKey()).put("all_income_estimate", sum.toPlainString()).put("list", apps));
            } else if (path.equals("admin/get_income_day_info")) {
                data.put(new JSONObject().put("date", day.getKey()).put("day_income_real", sum.toPlainString()));
            }
        }
        String thisMonth = day(0).substring(0, 7);
        for (Map.Entry<String, BigDecimal> month : byMonth.descendingMap().entrySet()) {
            if (path.equals("admin/month_bill")) {
                data.put(new JSONObject().put("notes", month.getKey().equals(thisMonth) ? "结算中" : "已结算")
                        .put("month", month.getKey()).put("rebate", month.getValue().toPlainString()));
            }
        }
        return reply("200", "ok", data).toString();
    }

    /** Apprentices with a rebate and the rebate sum of each day, as {date: {users, sum}}. */
    private TreeMap<String, int[]> rebatesByDay(String userId) throws JSONException {
        TreeMap<String, int[]> days = new TreeMap<>();
        for (JSONObject a : rowsOf(apprentices, "master", userId)) {
            JSONArray r = a.getJSONArray("rebates");
            for (int i = 0; i < r.length(); i++) {
                int[] d = days.computeIfAbsent(day(r.getJSONArray(i).getInt(0)), k -> new int[2]);
                d[0]++;
                d[1] += r.getJSONArray(i).getInt(1);
            }
        }
        return days;
    }

    private String sevenDays(String userId) throws JSONException {
        TreeMap<String, int[]> days = rebatesByDay(userId);
        JSONArray data = new JSONArray();
        for (int ago = 0; ago < 7; ago++) {
            int[] d = days.getOrDefault(day(ago), new int[2]);
            data.put(new JSONObject().put("id", day(ago)).put("notes", day(ago))
                    .put("count_user", String.valueOf(d[0])).put("rebate", String.valueOf(d[1])));
        }
        return reply("200", "ok", data).toString();
    }

    /** The days of the given day's month, up to that day, that had rebates. */
    private String performance(String userId, String date) throws JSONException {
        JSONArray data = new JSONArray();
        for (Map.Entry<String, int[]> d : rebatesByDay(userId).entrySet()) {
            if (date != null && d.getKey().startsWith(date.substring(0, 7)) && d.getKey().compareTo(date) <= 0) {
                data.put(new JSONObject().put("date", d.getKey()).put("count_user", String.valueOf(d.getValue()[0]))
                        .put("rebate_sum", String.valueOf(d.getValue()[1])));
            }
        }
        return reply("200", "ok", data).toString();
    }

    private TreeMap<String, List<JSONObject>> incomeByDay(String userId) throws JSONException {
        TreeMap<String, List<JSONObject>> byDay = new TreeMap<>();
        for (JSONObject row : rowsOf(income, "user", userId)) {
            byDay.computeIfAbsent(day(row.getInt("days_ago")), k -> new ArrayList<>()).add(row);
        }
        return byDay;
    }

    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    private static List<JSONObject> rowsOf(List<JSONObject> rows, String key, String value) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.getString(key).equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    private static void addAll(List<JSONObject> to, JSONArray rows) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            to.add(rows.getJSONObject(i));
        }
    }

    private JSONObject byTel(String tel) throws JSONException {
        for (JSONObject user : usersById.values()) {
            if (user.getString("tel").equals(tel)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose id and token the request carries, or null. */
    private JSONObject signedIn(Map<String, String> form) throws JSONException {
        JSONObject user = usersById.get(form.get("id"));
        String token = form.get("token");
        if (user == null || token == null || token.isEmpty() || !token.equals(user.optString("token"))) {
            return null;
        }
        return user;
    }

    private static JSONObject reply(String code, String msg, Object data) throws JSONException {
        JSONObject reply = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
