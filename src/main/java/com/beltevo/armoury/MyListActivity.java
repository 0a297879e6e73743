/*
 * Base for screens that show server lists. Subclasses supply the layout through layoutId, which
 * onCreate sets before wiring the back control, then call post once per list. Each post adds
 * app_id "1" and the MyURL id and token, sends the form on OkHttp's worker thread, and parses the
 * reply as JSON on the main thread before handing it to the OnReply.
 */
package com.beltevo.armoury;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.bean.MyURL;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The record screens of "mine": a layout with a back control, and requests that send the signed-in
 * user (app_id, id, token) and hand the reply to the screen on the main thread.
 */
public abstract class MyListActivity extends AppCompatActivity {
    private OkHttpClient client = new OkHttpClient();

    /**
     * Callback for a parsed reply; it may throw JSONException, which post turns into a
     * load-failure toast.
     */
    public interface OnReply {
        void onReply(JSONObject reply) throws JSONException;
    }

    /**
     * Called inside onCreate before setContentView, so an override must not depend on views.
     */
    protected abstract int layoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        findViewById(R.id.back_txt).setOnClickListener(v -> finish());
    }

    /** Posts path with the user and the extra name/value pairs; onReply runs on the main thread. */
    protected void post(String path, final OnReply onReply, String... extra) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_id", "1");
        builder.add("id", MyURL.myPhoneStr);
        builder.add("token", MyURL.mytokenStr);
        // Extra values come as name, value pairs; the i + 1 bound drops a trailing unpaired name,
        // so three strings add only the first pair.
        for (int i = 0; i + 1 < extra.length; i += 2) {
            builder.add(extra[i], extra[i + 1]);
        }
        client.newCall(new Request.Builder().url(MyURL.url + path).post(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call is only logged; onReply never runs, so the screen's list stays
                // empty.
                Log.e("MyListActivity", "onFailure", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and decoded as UTF-8 on the worker thread, before the switch to
                // the main thread.
                final String str = new String(response.body().bytes(), "utf-8");
                // Parsing and onReply both run on the main thread, so OnReply may set adapters
                // directly; a JSONException from either, such as a missing "data" key, becomes a
                // toast instead of a crash.
                runOnUiThread(() -> {
                    try {
                        onReply.onReply(new JSONObject(str));
                    } catch (JSONException e) {
                        Toast.makeText(MyListActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
