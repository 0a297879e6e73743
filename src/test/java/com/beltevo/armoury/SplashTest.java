/*
 * Robolectric tests of CsjSplashActivity's consent dialog and splash. The dialog text holds two
 * clickable links. Agreeing stores AGREE in the rsjnfile preferences and puts one view in the
 * splash container; disagreeing asks for an exit. The move to My1Activity is checked both after
 * three seconds of looper time and by clicking the shown view. A stored AGREE skips the dialog.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltevo.armoury.newactivity.My1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void firstLaunchAsksForConsentAndAgreeingShowsTheSplashAdThenMovesOn() {
        CsjSplashActivity activity = Robolectric.buildActivity(CsjSplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // the two links of the text open the policy and the terms
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_content)).getText();
        // spans[0] is taken as the policy link, which its text confirms, and spans[1] as the terms
        // link.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // A null widget is passed; the test relies on each span starting its page without one.
        spans[0].onClick(null);
        assertEquals(PrivacyPolicyActivity.class.getName(), Backend.started(activity));
        spans[1].onClick(null);
        assertEquals(TermsofUseActivity.class.getName(), Backend.started(activity));

        dialog.findViewById(R.id.btn_agree).performClick();
        // Idling lets the work posted by agreeing run; after that the container holds one view and
        // nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSharedPreferences("rsjnfile", Context.MODE_PRIVATE).getBoolean("AGREE", false));
        FrameLayout container = activity.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertNull(Backend.started(activity));

        // Three seconds of looper time are expected to start My1Activity and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(My1Activity.class.getName(), Backend.started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackFromAPolicyPageBeforeAgreeingKeepsTheDialog() {
        ActivityController<CsjSplashActivity> controller = Robolectric.buildActivity(CsjSplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_content)).getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(null);
        assertEquals(PrivacyPolicyActivity.class.getName(), Backend.started(controller.get()));
        // Stopping and resuming again is how the return from the policy page is played. Since
        // consent was never given, the dialog must still show and no new page may be started.
        controller.pause().stop().restart().start().resume();
        assertTrue(dialog.isShowing());
        assertNull(Backend.started(controller.get()));
    }

    @Test
    public void disagreeingEndsTheApp() {
        Robolectric.buildActivity(CsjSplashActivity.class).setup();
        SecurityManager before = System.getSecurityManager();
        // An array, so the anonymous SecurityManager can write the exit code into it; -1 remains
        // if exit is never asked for.
        final int[] status = {-1};
        // This manager allows everything except System.exit, which it records and refuses, so
        // disagreeing does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            // The empty override lets every other permission pass, including putting the previous
            // manager back in finally.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing here is what keeps the exit from happening.
                throw new SecurityException("exit");
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        } catch (IllegalStateException | SecurityException expected) {
            // performClick hands on the exit that was stopped
        } finally {
            // Restored in finally, so a failed click cannot leave exits blocked for later tests.
            System.setSecurityManager(before);
        }
        // 0 is the status of a normal exit.
        assertEquals(0, status[0]);
    }

    @Test
    public void laterLaunchSkipsTheDialogAndSkippingTheAdMovesOn() {
        ActivityController<CsjSplashActivity> controller = Robolectric.buildActivity(CsjSplashActivity.class);
        // AGREE is written before setup so that onCreate already finds consent; commit writes it
        // at once, where apply may not yet have.
        controller.get().getApplicationContext().getSharedPreferences("rsjnfile", Context.MODE_PRIVATE)
                .edit().putBoolean("AGREE", true).commit();
        CsjSplashActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog was shown in this test, so getLatestDialog gives null.
        assertNull(ShadowDialog.getLatestDialog());
        FrameLayout container = activity.findViewById(R.id.splash_container);
        // Clicking the container's first child must move on at once, without waiting for the
        // timer.
        container.getChildAt(0).performClick();
        assertEquals(My1Activity.class.getName(), Backend.started(activity));
    }
}
