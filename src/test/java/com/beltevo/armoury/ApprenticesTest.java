/*
 * Robolectric tests of ClearingInstructionsActivity, whose view pager holds two list tabs. The
 * first test finishes the screen while the server holds its replies, then lets them through, and
 * passes only if no request thread throws. The second reads each tab's counts and rows. Row 0 of
 * each list is a header (拜师时间 and 小计), so data rows start at index 1.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beltevo.armoury.bean.ApprenticeListInfo;
import com.beltevo.armoury.bean.ApprenticeRebateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApprenticesTest {
    /** The view of the pager's current page. */
    private static View page(ClearingInstructionsActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Assumes the fragment manager lists the page fragments in pager order, so the current
        // item indexes its fragment.
        return activity.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()).getView();
    }

    @Test
    public void listsThatAnswerAfterTheScreenIsLeftBuildNothing() throws Exception {
        Backend.signInEarlier("13800000001");
        // setup sends the tab requests; pause, stop and destroy all run before any reply, so every
        // reply reaches a finished screen.
        Backend.whileServerWaits(() -> Robolectric.buildActivity(ClearingInstructionsActivity.class).setup().pause().stop().destroy());
    }

    @Test
    public void bothTabsListTheirRowsUnderTheHeaderWithTheCounts() throws Exception {
        Backend.signInEarlier("13800000001");
        ClearingInstructionsActivity activity = Robolectric.buildActivity(ClearingInstructionsActivity.class).setup().get();

        View list = page(activity);
        ListView apprentices = list.findViewById(R.id.myapprentice_list);
        Backend.until(() -> apprentices.getAdapter() != null);
        assertEquals("1", ((TextView) list.findViewById(R.id.number_txt)).getText().toString());
        assertEquals(3, apprentices.getAdapter().getCount());
        assertEquals("拜师时间", ((ApprenticeListInfo) apprentices.getAdapter().getItem(0)).getMasterTime());
        assertEquals("a1f3c9", ((ApprenticeListInfo) apprentices.getAdapter().getItem(1)).getAndroidId());

        ((LinearLayout) activity.findViewById(R.id.tab_container_ly)).getChildAt(1).performClick();
        // The tab click moves the pager, and the wait runs the looper until the switch shows.
        Backend.until(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem() == 1);
        View income = page(activity);
        ListView rebates = income.findViewById(R.id.myapprentice_list);
        Backend.until(() -> rebates.getAdapter() != null);
        assertEquals("2", ((TextView) income.findViewById(R.id.numsuccess_txt)).getText().toString());
        assertEquals("20", ((TextView) income.findViewById(R.id.myincome_txt)).getText().toString());
        assertEquals(6, rebates.getAdapter().getCount());
        assertEquals("小计", ((ApprenticeRebateInfo) rebates.getAdapter().getItem(0)).getRebateEstimate());
    }
}
