/*
 * Builds JieGuoActivity with a score in the myfs extra and checks which drawable its game
 * background was created from. A score of 7 must give the pass image jg_t, and 3 the fail image
 * jg_w.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.beltevo.armoury.newactivity.JieGuoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JieGuoActivityTest {
    /**
     * Returns the background's source resource id, so the test compares resources rather than
     * Drawable instances. A fresh activity is built for every score.
     */
    private int background(String score) {
        Intent intent = new Intent().putExtra("myfs", score);
        JieGuoActivity activity = Robolectric.buildActivity(JieGuoActivity.class, intent).setup().get();
        Drawable bg = activity.findViewById(R.id.game_bg_layout).getBackground();
        return shadowOf(bg).getCreatedFromResId();
    }

    @Test
    public void aPassingScoreShowsThePassScreenAFailingOneTheFailScreen() {
        assertEquals(R.drawable.jg_t, background("7"));
        assertEquals(R.drawable.jg_w, background("3"));
    }
}
