/*
 * Tests the seven-tab material library in ApprenticeManagementActivity, whose view pager shows
 * Vidio1Fragment to Vidio7Fragment inside the fragment at my_fragment. Helpers find the current
 * page's pull-to-refresh list, count its rows without the list's header and footer, and read its
 * private refresh listener so pulls can be fired directly. One case makes every tab's first load
 * fail, recovers by pulling down, keeps the list laid out during a pending pull, and retries a
 * failed pull-up. The other checks that each tab lists only its own type, and that pulling up adds
 * a page while pulling down reloads the first.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.beltevo.armoury.bean.MaterialListBean;
import com.beltevo.armoury.bean.MyURL;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /** The list of the fragment on the pager's current page. */
    private static PullToRefreshListView current(ApprenticeManagementActivity library) {
        // The page fragments are children of the fragment at my_fragment. Pager item i maps to the
        // class named Vidio(i+1)Fragment, so item 0 is Vidio1Fragment and item 6 is
        // Vidio7Fragment.
        androidx.fragment.app.Fragment vidio = library.getSupportFragmentManager().findFragmentById(R.id.my_fragment);
        int item = ((ViewPager) library.findViewById(R.id.view_pager)).getCurrentItem();
        androidx.fragment.app.Fragment page = vidio.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("Vidio" + (item + 1) + "Fragment")).findFirst().get();
        return page.getView().findViewById(R.id.listview);
    }

    private static int rows(PullToRefreshListView view) {
        ListAdapter adapter = view.getRefreshableView().getAdapter();
        // -1 means no adapter has been set yet. Otherwise the header and footer are removed, so 13
        // adapter entries count as 11 rows.
        return adapter == null ? -1 : adapter.getCount() - 2;   // header and footer of the pull list
    }

    @SuppressWarnings("unchecked")
    private static PullToRefreshBase.OnRefreshListener2<ListView> pull(PullToRefreshListView view) throws Exception {
        // The listener lives in a private field of PullToRefreshBase, so it is read by reflection.
        // Calling its methods runs the same refresh that a pull gesture would.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view);
    }

    @Test
    public void aFailedLoadEndsWithAMessageAndTheNextPullFillsTheListOnTheMainThread() throws Exception {
        Backend.signInEarlier("13800000001");
        String url = MyURL.url;
        try {
            MyURL.url = Backend.closedUrl();
            ApprenticeManagementActivity library = Robolectric.buildActivity(ApprenticeManagementActivity.class).setup().get();
            LinearLayout tabs = library.findViewById(R.id.tab_container_ly);
            for (int tab = 0; tab < 7; tab++) {
                final int type = tab;
                // Each tab's page is built when it is reached, so the URL is pointed at the closed
                // address again before every click; the previous pass restored it.
                MyURL.url = Backend.closedUrl();   // the next tab's list is made now and fails too
                tabs.getChildAt(tab).performClick();
                Backend.until(() -> ((ViewPager) library.findViewById(R.id.view_pager)).getCurrentItem() == type);
                // The sleep lets the failing request finish off the main thread, and the idle runs
                // the failure toast it posts.
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
                MyURL.url = url;
                PullToRefreshListView list = current(library);
                // The failed first load leaves the list with no adapter at all.
                assertEquals(-1, rows(list));
                pull(list).onPullDownToRefresh(list);
                Backend.until(() -> rows(list) > 0);

                // while a pull-down waits for its reply, the list still shows what its adapter holds
                ListView view = list.getRefreshableView();
                // Measures and lays out the list at a fixed 480 by 800, so the ListView asks its
                // adapter for row views the way a real draw would.
                Runnable layout = () -> {
                    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                    view.layout(0, 0, 480, 800);
                };
                layout.run();
                // The pull-down is fired and the list laid out while the server holds its reply.
                // The list must still build its rows from the data its adapter already holds.
                Backend.whileServerWaits(() -> {
                    pull(list).onPullDownToRefresh(list);
                    layout.run();
                });
            }

            // a pull-up that fails asks for the same page again
            tabs.getChildAt(0).performClick();
            Backend.until(() -> ((ViewPager) library.findViewById(R.id.view_pager)).getCurrentItem() == 0);
            PullToRefreshListView all = current(library);
            Backend.until(() -> rows(all) == 11);
            // The pull-up will fail. Resetting ShadowToast first ensures the failure toast being
            // waited for comes from this pull and not from the tab loop.
            MyURL.url = Backend.closedUrl();
            ShadowToast.reset();
            pull(all).onPullUpToRefresh(all);
            Backend.until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
            MyURL.url = url;
            // The retried pull-up must fetch the page that failed, so the list reaches 22 rows
            // rather than skipping ahead.
            pull(all).onPullUpToRefresh(all);
            Backend.until(() -> rows(all) == 22);
        } finally {
            // MyURL.url is static. Restoring it here keeps a failing assertion from leaving later
            // cases pointed at the closed address.
            MyURL.url = url;
        }
    }

    @Test
    public void sevenTabsEachListItsTypeAndPullingReloadsOrAddsAPage() throws Exception {
        Backend.signInEarlier("13800000001");
        ApprenticeManagementActivity library = Robolectric.buildActivity(ApprenticeManagementActivity.class).setup().get();
        LinearLayout tabs = library.findViewById(R.id.tab_container_ly);
        assertEquals(7, tabs.getChildCount());

        PullToRefreshListView all = current(library);
        Backend.until(() -> rows(all) == 11);
        pull(all).onPullUpToRefresh(all);
        Backend.until(() -> rows(all) == 22);
        // Pull-down replaces the rows rather than appending, so the list falls back from 22 to the
        // first page's 11.
        pull(all).onPullDownToRefresh(all);
        Backend.until(() -> rows(all) == 11);

        for (int tab = 1; tab < 7; tab++) {
            final int type = tab;
            tabs.getChildAt(tab).performClick();
            Backend.until(() -> ((ViewPager) library.findViewById(R.id.view_pager)).getCurrentItem() == type);
            PullToRefreshListView list = current(library);
            Backend.until(() -> rows(list) > 0);
            ListAdapter adapter = list.getRefreshableView().getAdapter();
            // Adapter position 0 is the pull list's header, so positions 1 to rows(list) are read.
            // Each must carry its tab index as its type.
            for (int i = 1; i <= rows(list); i++) {
                assertEquals(String.valueOf(type), ((MaterialListBean) adapter.getItem(i)).getType());
            }
        }
    }
}
