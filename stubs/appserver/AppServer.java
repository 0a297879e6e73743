// Stand-in for the app's server (not to be had here): a small working HTTP server on 127.0.0.1
// that keeps users, codes, tokens and income in memory, loaded from seed.json, and computes each
// answer from them in the shapes the app parses. A code that it sends is printed to its log, as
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
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> usersById = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();   // tel -> {code, sent at}
    private final Map<String, Long> verified = new HashMap<>();     // tel -> verified at
    private final List<JSONObject> income = new ArrayList<>();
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
        JSONArray rows = seed.getJSONArray("income");
        for (int i = 0; i < rows.length(); i++) {
            income.add(rows.getJSONObject(i));
        }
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
            default:
                return "404 " + path;
        }
    }

    private String sendCode(String tel) throws JSONException {
        if (tel == null || !tel.matches("^1[3-9]\\d{9}$")) {
            return reply("4002", "bad phone", null).toString();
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
