/*
 * Robolectric test of MenuNewActivity's browser tab. It opens the third tab and checks the home
 * page load, a typed address, and a search that builds a Baidu mobile query with the text
 * percent-encoded. It also checks the home button. Finally it fires onPageFinished directly to see
 * the address bar follow the page, and checks that a tel: link is kept out of the WebView.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.beltevo.armoury.newactivity.MenuNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @Test
    public void homeTypedAddressSearchAndTheAddressBarFollowingThePage() {
        MenuNewActivity menu = Robolectric.buildActivity(MenuNewActivity.class).setup().get();
        // The third tab's fragment is added on this click, so its WebView exists only afterwards.
        menu.findViewById(R.id.my3_txt).performClick();
        WebView web = menu.findViewById(R.id.wv);
        assertEquals("https://www.sample-home.example/", shadowOf(web).getLastLoadedUrl());

        ((EditText) menu.findViewById(R.id.url)).setText("https://example.org/page");
        menu.findViewById(R.id.visit_layout).performClick();
        assertEquals("https://example.org/page", shadowOf(web).getLastLoadedUrl());

        ((EditText) menu.findViewById(R.id.select)).setText("垃圾 分类");
        menu.findViewById(R.id.select_layout).performClick();
        // The space is encoded as %20 and each Chinese character as three UTF-8 bytes.
        assertEquals("https://wap.baidu.com/s?ie=utf-8&f=8&rsv_bp=1&rsv_idx=1&tn=baidu&wd=%E5%9E%83%E5%9C%BE%20%E5%88%86%E7%B1%BB",
                shadowOf(web).getLastLoadedUrl());

        menu.findViewById(R.id.home_layout).performClick();
        assertEquals("https://www.sample-home.example/", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.org/landed");
        // Runs any update that the callback posted to the main thread before the address bar is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/landed", ((EditText) menu.findViewById(R.id.url)).getText().toString());
        // only http(s) links load inside the browser
        assertEquals(true, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
    }
}
