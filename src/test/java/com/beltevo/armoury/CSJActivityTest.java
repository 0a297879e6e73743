/*
 * Builds CSJActivity and checks its two overlays in the content root: the first child, and the
 * express container, which must hold one feed-ad view. Destoryview is then called with 0 and with
 * -1. The main looper is drained after each call so that posted visibility changes land before
 * they are asserted.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CSJActivityTest {
    @Test
    public void showsBothOverlaysWithAFeedAdAndHidesOneOrAll() {
        CSJActivity activity = Robolectric.buildActivity(CSJActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout express = activity.findViewById(R.id.express_container);
        assertEquals(1, express.getChildCount());
        ViewGroup content = activity.findViewById(android.R.id.content);
        View first = content.getChildAt(0);
        View second = content.getChildAt(1);
        // The express container must be the second child of the content root, so index 1 is the
        // overlay that holds the ad.
        assertEquals(express, second);
        assertEquals(View.VISIBLE, first.getVisibility());

        // Argument 0 hides only the first overlay and leaves the express container visible.
        activity.Destoryview(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());

        // -1 hides the remaining express container as well.
        activity.Destoryview(-1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, second.getVisibility());
    }
}
