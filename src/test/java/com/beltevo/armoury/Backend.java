/*
 * Shared test helpers. start runs one AppServer lazily and points MyURL.url and MyURLZX.url at it,
 * so the app's requests reach it. signIn walks the server's code, check and login endpoints with a
 * plain OkHttp client, and signInEarlier stores the result where the app reads it. until and
 * whileServerWaits drive Robolectric's paused main looper, since replies arrive on OkHttp threads
 * and post their UI work there. Something must call start before the app sends its first request.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltevo.armoury.bean.MyURL;
import com.beltevo.armoury.newbean.MyURLZX;

import java.util.function.BooleanSupplier;

import appserver.AppServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/** The server stand-in, started once per test JVM sandbox, and helpers for waiting on it. */
final class Backend {
    /**
     * Null until start; one server then serves every test in the sandbox.
     */
    static AppServer server;

    private Backend() {
    }

    /**
     * Synchronized so two callers cannot start two servers; only the first call rewrites the URL
     * fields.
     */
    static synchronized AppServer start() throws Exception {
        if (server == null) {
            server = new AppServer();
            String url = server.start();
            MyURL.url = url;
            MyURLZX.url = url;
        }
        return server;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds, before the final assertion fails.
        for (int i = 0; i < 1000; i++) {
            // Runs the tasks posted to the main thread, such as work from runOnUiThread, which the
            // paused looper otherwise holds back.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** An address on this machine where nothing listens: every request to it fails. */
    static String closedUrl() throws java.io.IOException {
        // Port 0 picks a free port; the socket closes when the try ends, leaving an address where
        // nothing listens.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
    }

    interface Steps {
        void run() throws Exception;
    }

    /**
     * Takes the steps while the server holds its replies, then lets the replies through and runs
     * the main looper for a second; fails if a reply ends a request thread with an exception (on a
     * device, a crash of the app). One on the main thread fails the looper's run itself.
     */
    static void whileServerWaits(Steps steps) throws Exception {
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A request thread that throws reaches this default handler, and its exception is recorded
        // for the assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The steps run while this thread holds the server's monitor; replies go out once it
            // is released.
            synchronized (start()) {
                steps.run();
            }
            // About one second of looper runs, so the released replies land and the work they post
            // runs.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // The earlier handler is restored even if a step or the looper throws.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** The class name of the activity that a started last, or null. */
    static String started(android.app.Activity a) {
        android.content.Intent intent = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static String post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // form alternates names and values, e.g. "tel", tel, "code", code.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(MyURLZX.url + path).post(body.build()).build();
        // A blocking call on the test thread; the body is returned as text whatever the status.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Signs tel in and stores the token as the earlier version's login does. */
    static void signInEarlier(String tel) throws Exception {
        String[] user = signIn(tel);
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("rsjn", android.content.Context.MODE_PRIVATE)
                .edit().putString("token", user[0]).putString("id", user[1]).putString("channel", "").commit();
        MyActivity.loadTocken(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Signs tel in as the app does (code, check, login); returns {token, id}. */
    static String[] signIn(String tel) throws Exception {
        start();
        post(MyURLZX.sendingCode, "tel", tel);
        // lastCode gives the code the server issued for tel, so the check passes without a real
        // message.
        post(MyURLZX.checkCode, "tel", tel, "code", server.lastCode(tel));
        // Only tel is sent; the app's login also sends app_id.
        JSONObject login = new JSONObject(post(MyURLZX.loginUser, "tel", tel));
        return new String[]{login.getString("token"), login.getJSONObject("data").getString("id")};
    }
}
