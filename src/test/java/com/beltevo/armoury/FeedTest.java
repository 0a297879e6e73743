/*
 * Exercises Menu1Activity's material feed against the local server. The first page shows ten rows
 * plus a loading footer, with exactly one feed ad among them. Scrolling to the end loads later
 * pages, and a page that failed to load is retried on the next scroll. A row opens
 * ZiliaoVideoActivity with its material, and logging out and in restarts paging from page 2.
 * MyURL.feedMaterials is static, shared state that the test reads to count the loaded entries.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltevo.armoury.bean.MyURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Test
    public void aPageOfMaterialsWithAFeedAdThenTheNextPageAndARowOpensItsMaterial() throws Exception {
        Backend.signInEarlier("13800000001");
        Menu1Activity menu = Robolectric.buildActivity(Menu1Activity.class).setup().get();
        ListView list = menu.findViewById(R.id.my_list);
        Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ListAdapter adapter = list.getAdapter();
        assertEquals(11, MyURL.feedMaterials.size());
        assertEquals(11, adapter.getCount());   // ten rows and the loading footer
        int ads = 0;
        // Only the ad row returns a non-null item, and its view must carry one express view in
        // iv_listitem_express.
        for (int i = 0; i < 10; i++) {
            if (adapter.getItem(i) != null) {
                ads++;
                View row = adapter.getView(i, null, list);
                assertEquals(1, ((FrameLayout) row.findViewById(R.id.iv_listitem_express)).getChildCount());
            }
        }
        assertEquals(1, ads);

        // a page that fails to load is asked for again by the next scroll to the end
        String url = MyURL.url;
        // With the URL unreachable, scrolling to row 9 triggers the next-page load, which fails.
        // The sleep and idle let that failure reach the main thread before the URL is restored.
        MyURL.url = Backend.closedUrl();
        list.setSelection(9);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        MyURL.url = url;
        // Scrolling away and back to the end must request the same page again. That takes the
        // adapter from 11 to 21: ten more rows and still one footer.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(9);
        Backend.until(() -> list.getAdapter().getCount() == 21);
        assertEquals(22, MyURL.feedMaterials.size());

        // Clicking row 0 must open the material screen with the first material's title and a
        // non-null value.
        adapter.getView(0, null, list).performClick();   // the ad stands in one of rows 7 to 9
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ZiliaoVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MyURL.feedMaterials.get(0).getMaterial_title(), intent.getStringExtra("material_title"));
        assertNotNull(intent.getStringExtra("material_value"));

        // the third page holds the last 3 of the 25 materials; the fourth is empty
        list.setSelection(19);
        Backend.until(() -> list.getAdapter().getCount() == 24);
        // With three rows added the count is 24, so scrolling to 22 reaches the end again. After
        // the sleep and idle, the empty reply must leave the count unchanged.
        list.setSelection(22);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, list.getAdapter().getCount());
        // Every position up to 22, the last material row, must still build a view after the empty
        // page.
        for (int i = 0; i < 23; i++) {
            assertNotNull(list.getAdapter().getView(i, null, list));
        }

        // after logging out and in again, the new feed's next page is page 2
        menu.findViewById(R.id.exit_layout).performClick();
        // After the logout, a fresh sign-in and menu load page 1 again. Because feedMaterials ends
        // at 22 rather than growing past the earlier 25, the old entries were dropped.
        Backend.signInEarlier("13800000001");
        Menu1Activity again = Robolectric.buildActivity(Menu1Activity.class).setup().get();
        ListView newList = again.findViewById(R.id.my_list);
        Backend.until(() -> newList.getAdapter() != null && newList.getAdapter().getCount() == 11);
        newList.setSelection(9);
        Backend.until(() -> newList.getAdapter().getCount() == 21);
        assertEquals(22, MyURL.feedMaterials.size());
        // Index 11 is the first entry of page 2, which shows that paging restarted at 2 rather
        // than continuing at 4.
        assertEquals("活动：答题赢钻石（第2期）", MyURL.feedMaterials.get(11).getMaterial_title());   // material 12
    }
}
