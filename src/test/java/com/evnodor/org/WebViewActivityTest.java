package com.evnodor.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void eachKnownCommandLoadsItsPageAndAnyOtherNone() {
        for (String cmd : new String[]{"show_disclaimer", "show_protocol", "show_privacy"}) {
            WebViewActivity a = open(cmd, "https://page.example/" + cmd);
            assertEquals("https://page.example/" + cmd, shadowOf(a.webView).getLastLoadedUrl());
        }
        assertNull(open("show_other", "https://page.example/other").webView);
    }

    @Test
    public void backWalksThePageHistoryThenCloses() {
        WebViewActivity a = open("show_privacy", "https://page.example/1");
        // Pages that have loaded, as the WebView records them.
        shadowOf(a.webView).pushEntryToHistory("https://page.example/1");
        shadowOf(a.webView).pushEntryToHistory("https://page.example/2");
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("https://page.example/1", a.webView.getOriginalUrl());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    private static WebViewActivity open(String cmd, String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("cmd", cmd).putExtra("data", url);
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }
}
