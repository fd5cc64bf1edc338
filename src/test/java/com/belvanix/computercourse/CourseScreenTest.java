/*
 * Tests the three course screens, each a WebView over the app's asset pages. Every screen must
 * load its start page, request a banner ad and show its progress bar only while a page loads. It
 * must also record the finished URL, step back with the toolbar's navigation button and close on
 * back. A url extra is honoured only when it points inside the assets. The follow and loaded
 * helpers are shared with the bookmark tests.
 */
package com.belvanix.computercourse;

import static com.belvanix.computercourse.Launcher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseScreenTest {

    static final String ASSETS = "file:///android_asset/www/";
    /**
     * Each row names a screen's class and the page it loads first; the browse tests pick rows by
     * index.
     */
    static final String[][] SCREENS = {
            {"Stur", ASSETS + "index.html"},
            {"Technical", ASSETS + "index4.html"},
            {"Usb", ASSETS + "www/New folder/137.html"}};

    @Test
    public void sturBrowsesItsPages() {
        assertBrowses(SCREENS[0][0], SCREENS[0][1]);
    }

    @Test
    public void technicalBrowsesItsPages() {
        assertBrowses(SCREENS[1][0], SCREENS[1][1]);
    }

    @Test
    public void usbBrowsesItsPages() {
        assertBrowses(SCREENS[2][0], SCREENS[2][1]);
    }

    @Test
    public void urlExtraOpensOnlyAPageInTheAssets() {
        for (String[] screen : SCREENS) {
            // A path outside the assets, whether direct or reached through "..", is ignored and
            // the start page loads instead.
            assertEquals(ASSETS + "index4.html", loaded(launch(screen[0], ASSETS + "index4.html")));
            assertEquals(screen[1], loaded(launch(screen[0], "file:///etc/hosts")));
            assertEquals(screen[1], loaded(launch(screen[0], "file:///android_asset/../etc/hosts")));
        }
    }

    private static void assertBrowses(String screen, String startPage) {
        Activity activity = launch(screen, null);
        WebView webView = activity.findViewById(R.id.webView);
        View progressBar = activity.findViewById(R.id.progressBar);
        assertEquals(startPage, loaded(activity));
        // The ad stub's loadAd sets a colour, so a ColorDrawable background proves an ad was
        // requested.
        assertTrue(activity.findViewById(R.id.banner).getBackground() instanceof ColorDrawable);

        String link = ASSETS + (screen.equals("Stur") ? "index4.html" : "index.html");
        follow(webView, startPage);
        // The bar is hidden first so the check below proves that onPageStarted showed it.
        progressBar.setVisibility(View.GONE);
        webView.getWebViewClient().onPageStarted(webView, link, null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        follow(webView, link);
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals(link, currentUrl(activity));

        // After the navigation button there is no page left to go back to, yet the screen stays
        // open; only the next back press finishes it.
        navigationButton(activity).performClick();
        assertFalse(webView.canGoBack());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Loads url as a tapped link does: into the history, then the client's page callbacks. */
    static void follow(WebView webView, String url) {
        webView.loadUrl(url);
        shadowOf(webView).pushEntryToHistory(url);
        // Fires the client's onPageStarted and onPageFinished; idling then runs whatever they
        // posted.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Anything that is not a Stur or a Technical is cast to Usb, so any other screen class would
     * throw ClassCastException.
     */
    private static String currentUrl(Activity activity) {
        return activity instanceof Stur ? ((Stur) activity).currentUrl
                : activity instanceof Technical ? ((Technical) activity).currentUrl : ((Usb) activity).currentUrl;
    }

    /**
     * The first ImageButton child of the toolbar is taken as its navigation button.
     */
    private static ImageButton navigationButton(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                return (ImageButton) toolbar.getChildAt(i);
        throw new AssertionError("no navigation button");
    }
}
