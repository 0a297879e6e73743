/*
 * Shows a toast from any thread by posting it to a Handler on the main looper. The application
 * context is taken before posting, so the queued task does not hold the caller's context. msg goes
 * through String.valueOf, so a null message shows as the text "null".
 */
package com.beltevo.armoury.csj;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread: the toast is always made on the main thread.
 */
public class TToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(final Context context, final String msg, final int duration) {
        // A null context shows nothing instead of failing when the post runs.
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, String.valueOf(msg), duration).show();
            }
        });
    }
}
