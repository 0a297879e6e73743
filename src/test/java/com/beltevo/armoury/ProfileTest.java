/*
 * Tests the profile tab of MenuNewActivity and the pages it opens. profileOf signs in through
 * Backend, stores the token with AddInfo, resets the stored channel and the static reward-ad
 * listener, builds the menu and taps my4_txt. The cases check the banner and diamond figures for a
 * channel user and for channel zero, and that the reward video shows only once. They also check
 * that after recreation only MineNewFragment is visible with its tab selected, that a late
 * sign-out reply opens nothing, and that the terms, privacy and cancel rows work. Cancelling the
 * account and logging out both store 0 as the token and return to My1Activity.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltevo.armoury.fragment.MineNewFragment;
import com.beltevo.armoury.newactivity.MenuNewActivity;
import com.beltevo.armoury.newactivity.My1Activity;
import com.beltevo.armoury.newbean.AddInfo;
import com.beltevo.armoury.newbean.MyURLZX;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /** Signs tel in, opens the main screen and its profile tab. */
    private static MenuNewActivity profileOf(String tel) throws Exception {
        // signIn returns the token first and the user id second, the order in which addTocken and
        // the channel_status post below take them.
        String[] user = Backend.signIn(tel);
        AddInfo.addTocken(user[0], user[1], RuntimeEnvironment.getApplication());
        // until the server answers, the channel is the one stored before
        RuntimeEnvironment.getApplication().getSharedPreferences("rsjn", Context.MODE_PRIVATE)
                .edit().putString("channel", "unknown").commit();
        // mAdLoadListener is static, so a listener left by an earlier case would satisfy the wait
        // in theRewardVideoLoadsAndShowsOnce before this menu makes its own.
        MenuNewActivity.mAdLoadListener = null;
        MenuNewActivity menu = Robolectric.buildActivity(MenuNewActivity.class).setup().get();
        menu.findViewById(R.id.my4_txt).performClick();
        return menu;
    }

    private static String text(MenuNewActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    private static int banner(MenuNewActivity menu) {
        // Reads the resource the banner background was created from, so banner1 and banner2 can be
        // told apart.
        return shadowOf(menu.findViewById(R.id.main_banner_img).getBackground()).getCreatedFromResId();
    }

    private static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rsjn", Context.MODE_PRIVATE).getString("token", null);
    }

    @Test
    public void aChannelUserSeesTheSecondBannerAndTodaysAndThisMonthsDiamonds() throws Exception {
        MenuNewActivity menu = profileOf("13800000001");
        // Waiting until today's diamonds read 30 marks the income reply as handled before the
        // other figures are read.
        Backend.until(() -> text(menu, R.id.ygzs_txt).equals("30"));
        // This month's total adds earlier days, so on the first of the month it equals today's 30,
        // and on any later day it is 35.
        assertEquals(LocalDate.now().getDayOfMonth() > 1 ? "35" : "30", text(menu, R.id.ygxc_txt));
        assertEquals(R.drawable.banner2, banner(menu));
        // One child in banner_container means one banner ad view was added.
        assertEquals(1, ((FrameLayout) menu.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void aSignOutReplyAfterTheProfileIsLeftOpensNothing() throws Exception {
        // Stores a token the server will not accept, so tapping the profile tab gets a sign-out
        // reply.
        AddInfo.addTocken("no-longer-valid", "1001", RuntimeEnvironment.getApplication());
        ActivityController<MenuNewActivity> controller = Robolectric.buildActivity(MenuNewActivity.class).setup();
        Backend.whileServerWaits(() -> {
            controller.get().findViewById(R.id.my4_txt).performClick();
            // The activity is paused, stopped and destroyed while the reply is held, so the reply
            // arrives after the screen is gone and must start nothing.
            controller.pause().stop().destroy();
        });
        assertEquals(null, Backend.started(controller.get()));
    }

    @Test
    public void channelZeroKeepsTheFirstBannerAndLoadsNoIncome() throws Exception {
        MenuNewActivity menu = profileOf("13800000002");
        // Waits until the static channel string reads 0. The sleep and idle then let the posted UI
        // update run before the banner is checked.
        Backend.until(() -> "0".equals(MyURLZX.myChannelStr));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.banner1, banner(menu));
        // Channel zero requests no income, so the diamond text stays at 0.
        assertEquals("0", text(menu, R.id.ygzs_txt));
    }

    @Test
    public void theRewardVideoLoadsAndShowsOnce() throws Exception {
        MenuNewActivity menu = profileOf("13800000001");
        Backend.until(() -> MenuNewActivity.mAdLoadListener != null);
        Thread.sleep(300);   // the load is asked for right after the listener is made
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = menu.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // The first tap shows the loaded video, which adds one view to the content root.
        menu.findViewById(R.id.bx_img).performClick();
        assertEquals(before + 1, content.getChildCount());
        // A shown ad is used up, so the second tap only gets the not-ready toast.
        menu.findViewById(R.id.bx_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广告还没准备好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterARestoreOnlyTheProfileTabShowsAndIsMarked() throws Exception {
        String[] user = Backend.signIn("13800000001");
        AddInfo.addTocken(user[0], user[1], RuntimeEnvironment.getApplication());
        ActivityController<MenuNewActivity> controller = Robolectric.buildActivity(MenuNewActivity.class).setup();
        // the replies of both profiles come in during this case, not during the next one
        Backend.whileServerWaits(() -> {
            controller.get().findViewById(R.id.my4_txt).performClick();
            controller.recreate();
        });
        MenuNewActivity menu = controller.get();
        List<Fragment> shown = new ArrayList<>();
        // Every fragment in the manager is looked at, but only the visible ones are counted;
        // exactly one may show.
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MineNewFragment);
        // The selected tab must match the restored fragment rather than fall back to the first
        // tab.
        assertTrue(menu.findViewById(R.id.my4_txt).isSelected());
        assertFalse(menu.findViewById(R.id.my1_txt).isSelected());
    }

    @Test
    public void termsPrivacyAndAccountRowsOpenTheirPages() throws Exception {
        MenuNewActivity menu = profileOf("13800000001");
        menu.findViewById(R.id.agreement_layout).performClick();
        assertEquals(TermsofUseActivity.class.getName(), Backend.started(menu));
        menu.findViewById(R.id.privacy_layout).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), Backend.started(menu));
        menu.findViewById(R.id.zxyh_layout).performClick();
        assertEquals(ZXZHActivity.class.getName(), Backend.started(menu));

        TermsofUseActivity terms = Robolectric.buildActivity(TermsofUseActivity.class).setup().get();
        assertEquals("用户协议", ((TextView) terms.findViewById(R.id.title_txt)).getText().toString());
        // A length over 100 shows that the terms text was filled in rather than left empty.
        assertTrue(((TextView) terms.findViewById(R.id.nr_txt)).getText().length() > 100);
        terms.findViewById(R.id.back_txt).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void cancellingTheAccountFreezesItAndReturnsToTheRouter() throws Exception {
        String[] user = Backend.signIn("13966660000");
        AddInfo.addTocken(user[0], user[1], RuntimeEnvironment.getApplication());
        ZXZHActivity page = Robolectric.buildActivity(ZXZHActivity.class).setup().get();
        page.findViewById(R.id.zx_txt).performClick();
        // Cancelling calls the server before the page finishes, so the test waits for finishing
        // before it checks the route and the token.
        Backend.until(page::isFinishing);
        assertEquals(My1Activity.class.getName(), Backend.started(page));
        assertEquals("0", token());
        // Querying channel_status afterwards with the old token and id must return code 202, the
        // frozen state.
        JSONObject after = new JSONObject(Backend.post(MyURLZX.channel_status, "id", user[1], "token", user[0]));
        assertEquals("202", after.getString("code"));
    }

    @Test
    public void loggingOutClearsTheTokenAndReturnsToTheRouter() throws Exception {
        MenuNewActivity menu = profileOf("13800000001");
        // Logging out is checked at once without waiting: the token is 0, the router is started
        // and the menu finishes.
        menu.findViewById(R.id.exit_txt).performClick();
        assertEquals("0", token());
        assertEquals(My1Activity.class.getName(), Backend.started(menu));
        assertTrue(menu.isFinishing());
    }
}
