/*
 * Checks, on every course screen, that the toolbar's bookmark item adds the shown page to the
 * saved links and titles and removes it when pressed again. It also checks that the item swaps its
 * icon between filled and border, and that each title stays beside its link on removal. Each step
 * is seen through the latest toast, the item's icon resource and the raw JSON in the preferences.
 */
package com.belvanix.computercourse;

import static com.belvanix.computercourse.CourseScreenTest.SCREENS;
import static com.belvanix.computercourse.CourseScreenTest.follow;
import static com.belvanix.computercourse.Launcher.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @Test
    public void bookmarksThePageShownOnEachCourseScreen() {
        for (String[] screen : SCREENS) {
            Activity activity = launch(screen[0], null);
            SharedPreferences sp = activity.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
            // The preferences are cleared for each screen, so every screen starts with no
            // bookmarks.
            sp.edit().clear().commit();
            WebView webView = activity.findViewById(R.id.webView);
            // Stur starts on index.html, so its second page is index4.html.
            String start = screen[1], other = CourseScreenTest.ASSETS + "index.html";
            if (start.equals(other))
                other = CourseScreenTest.ASSETS + "index4.html";

            follow(webView, start);
            // The first add on an empty list toasts "Bookmarked"; later adds toast "Bookmark
            // Added".
            bookmark(activity, "Bookmarked", R.drawable.ic_bookmark);

            follow(webView, other);
            // The icon follows the page now shown, not the last press.
            assertEquals(R.drawable.ic_bookmark_border, icon(activity));
            bookmark(activity, "Bookmark Added", R.drawable.ic_bookmark);
            assertEquals("[\"" + start + "\",\"" + other + "\"]", sp.getString("links", null));
            assertEquals(sp.getString("links", null), sp.getString("title", null));

            bookmark(activity, "Bookmark Removed", R.drawable.ic_bookmark_border);
            assertEquals("[\"" + start + "\"]", sp.getString("links", null));
            assertEquals("[\"" + start + "\"]", sp.getString("title", null));

            // removing a page whose title matches an earlier bookmark's keeps each title beside its link
            String earlier = CourseScreenTest.ASSETS + "earlier.html";
            // The earlier page's title equals the other page's link, so the title to drop can be
            // told apart only by its index, 2, and the copy at index 0 must stay.
            sp.edit().putString("links", "[\"" + earlier + "\",\"" + start + "\",\"" + other + "\"]")
                    .putString("title", "[\"" + other + "\",\"" + start + "\",\"" + other + "\"]").commit();
            bookmark(activity, "Bookmark Removed", R.drawable.ic_bookmark_border);
            assertEquals("[\"" + other + "\",\"" + start + "\"]", sp.getString("title", null));
        }
    }

    private static void bookmark(Activity activity, String message, int icon) {
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        // Lets work posted to the main looper, such as the toast, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(icon, icon(activity));
    }

    /**
     * Returns the drawable resource that the bookmark item's icon was created from.
     */
    private static int icon(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.action_bookmark).getIcon()).getCreatedFromResId();
    }
}
