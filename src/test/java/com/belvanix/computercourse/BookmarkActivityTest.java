/*
 * Tests the bookmark list: rows are seeded straight into the shared preferences or bookmarked
 * through a course screen, then read back as row text, opened, deleted through the confirmation
 * dialog, or checked for the empty view. The list is filled through a background task, so
 * launching and deleting both idle the main looper until the list reflects the change.
 */
package com.belvanix.computercourse;

import static com.belvanix.computercourse.CourseScreenTest.ASSETS;
import static com.belvanix.computercourse.CourseScreenTest.loaded;
import static com.belvanix.computercourse.Launcher.idleUntil;
import static com.belvanix.computercourse.Launcher.launch;
import static com.belvanix.computercourse.Launcher.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    @Test
    public void listsOpensAndDeletesBookmarks() {
        // Links and titles are parallel JSON arrays, so index i of each describes one bookmark.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        // The empty second title is shown as "Bookmark 2", which is position 1 plus one, and the
        // third title repeats the first.
        sp.edit().putString("links", "[\"" + ASSETS + "index4.html\",\"" + ASSETS + "index.html\",\"" + ASSETS + "www/New folder/137.html\"]")
                .putString("title", "[\"Technical\",\"\",\"Technical\"]").commit();
        BookmarkActivity activity = shown();
        assertEquals(3, activity.listView.getCount());
        assertEquals("Technical", rowText(activity, 0));
        assertEquals("Bookmark 2", rowText(activity, 1));

        activity.listView.getOnItemClickListener().onItemClick(activity.listView, null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Stur.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into a Stur, which must load index.html from its url
        // extra.
        assertEquals(ASSETS + "index.html", loaded(Robolectric.buildActivity(Stur.class, intent).setup().get()));

        // each delete takes the title beside its link, also for a repeated or a numbered title
        delete(activity, 2);
        assertEquals("Bookmark 2", rowText(activity, 1));
        assertEquals("[\"Technical\",\"\"]", sp.getString("title", null));
        delete(activity, 1);
        assertEquals("Technical", rowText(activity, 0));
        assertEquals("[\"" + ASSETS + "index4.html\"]", sp.getString("links", null));
        assertEquals("[\"Technical\"]", sp.getString("title", null));
    }

    @Test
    public void listsAPageBookmarkedOnACourseScreen() {
        shadowOf(launch("Usb", null)).clickMenuItem(R.id.action_bookmark);
        BookmarkActivity activity = shown();
        assertEquals(1, activity.listView.getCount());
        // The Usb screen stores the URL as the title, so the row shows the URL.
        assertEquals(ASSETS + "www/New folder/137.html", rowText(activity, 0));
    }

    @Test
    public void showsTheEmptyViewWithoutBookmarks() {
        BookmarkActivity activity = shown();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
    }

    private static void delete(BookmarkActivity activity, int position) {
        int count = activity.listView.getCount();
        activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the reload that follows the delete has dropped one row.
        idleUntil(() -> activity.listView.getCount() == count - 1);
    }

    private static BookmarkActivity shown() {
        BookmarkActivity activity = (BookmarkActivity) launch("BookmarkActivity", null);
        idleUntil(() -> activity.bookmarkList != null);
        return activity;
    }
}
