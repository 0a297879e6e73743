/*
 * Both commands walk a view tree depth first to print its visible texts, then draw a decor view
 * into an ARGB bitmap saved as a PNG file. NATIVE graphics mode is what makes that drawing produce
 * real pixels.
 */
package com.beltevo.armoury;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start commands (README). start: starts the server stand-in, points the app at it, launches
 * the launcher, prints the texts of the first screen and saves a PNG of it. overlay: starts the
 * overlay ad activity as its host does, prints its texts and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static void print(View view) {
        // Visibility is checked only for TextViews, and buttons are TextViews too, so their labels
        // print as well; a hidden ViewGroup's children are still walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Backend.start();
        Robolectric.buildActivity(CsjSplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog draws in its own window, so its decor view is printed and saved rather than
        // the activity's.
        View screen = dialog.getWindow().getDecorView();
        System.out.println("First screen (privacy dialog over the splash):");
        print(screen);
        // The file can be set with -Dscreenshot.file and is target/shot.png otherwise.
        save(screen, System.getProperty("screenshot.file", "target/shot.png"));
    }

    /** The host's start of the overlay ad activity: its two views and the feed ad. */
    @Test
    public void overlay() throws Exception {
        CSJActivity activity = Robolectric.buildActivity(CSJActivity.class).setup().get();
        // Idling runs work posted during setup before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Overlay ad activity:");
        print(screen);
        save(screen, "target/overlay.png");
    }

    private static void save(View screen, String file) throws Exception {
        // A view that has not been laid out has zero size, which createBitmap rejects, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
