/*
 * Holds test helpers shared by the other tests: launch resolves a screen name to the app's
 * launcher-listed activity and builds it fully, rowText renders one bookmark row's title, and
 * idleUntil pumps the main looper while background work finishes. The start test uses them to
 * print a screen's initial content without a device.
 */
package com.belvanix.computercourse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The start: launches the screen named by -Dscreen= (Stur when none) as the launcher would and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        String screen = System.getProperty("screen", "Stur");
        Activity activity = launch(screen, null);
        if (activity instanceof BookmarkActivity) {
            BookmarkActivity bookmarks = (BookmarkActivity) activity;
            // The list fills in through a background task, so printing waits until bookmarkList is
            // set.
            idleUntil(() -> bookmarks.bookmarkList != null);
            if (bookmarks.emptyView.getVisibility() == View.VISIBLE)
                System.out.println(screen + " shows: " + bookmarks.emptyView.getText());
            for (int i = 0; i < bookmarks.bookmarkList.size(); i++)
                System.out.println(screen + " shows row: " + rowText(bookmarks, i));
        } else {
            WebView webView = activity.findViewById(R.id.webView);
            System.out.println(screen + " shows: " + shadowOf(webView).getLastLoadedUrl());
        }
    }

    /** Starts the launcher entry of the class named screen, with a url extra when one is given. */
    static Activity launch(String screen, String url) {
        // Asks the package manager for this app's MAIN/LAUNCHER activities, so a screen that is
        // missing from the launcher cannot be launched here.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            // Entries are matched by class-name suffix: "Usb" matches any name ending in ".Usb",
            // and the first match wins.
            if (info.activityInfo.name.endsWith("." + screen)) {
                Intent intent = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
                if (url != null)
                    intent.putExtra("url", url);
                try {
                    Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                    // setup() creates, starts, resumes and shows the activity, so onResume work
                    // such as the bookmark loader has already begun.
                    return Robolectric.buildActivity(type, intent).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no launcher entry for " + screen);
    }

    static String rowText(BookmarkActivity activity, int position) {
        ListAdapter adapter = activity.listView.getAdapter();
        // Builds the row afresh from the adapter, so no layout pass is needed.
        View row = adapter.getView(position, null, activity.listView);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /** Idles the main looper until done holds, as results of background tasks arrive there. */
    static void idleUntil(BooleanSupplier done) {
        // Allows at most 500 rounds of idling plus a 10 ms sleep, about five seconds of sleeping,
        // to let background threads post their results.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if done still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
