/*
 * Shows the saved bookmarks as a list, opens a tapped one in Stur and asks before deleting a
 * long-pressed one. Each onResume starts a BookmarkLoaderTask, which hands a BookmarkListLoader to
 * the UI thread. The click listeners then read link and title from bookmarkList by row position,
 * so that list must hold the same rows, in the same order, as the adapter shows.
 */
package com.belvanix.computercourse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BookmarkActivity extends Activity {

    /**
     * Null until the posted loader has run; tests idle the main looper until it is set.
     */
    public ArrayList<HashMap<String, String>> bookmarkList;
    public SimpleAdapter adapter;
    public ListView listView;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bookmark);

        listView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BookmarkActivity.this, Stur.class);
                intent.putExtra("url", bookmarkList.get(position).get("link"));
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Link and title are read when the dialog is built, so Delete acts on the values
                // of the row that was pressed.
                new AlertDialog.Builder(BookmarkActivity.this)
                        .setMessage("Delete this bookmark?")
                        .setPositiveButton("Delete", new BookmarkDeleteListener(BookmarkActivity.this,
                                bookmarkList.get(position).get("link"), bookmarkList.get(position).get("title")))
                        .setNegativeButton("Cancel", null)
                        .show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task is made on every resume, because an AsyncTask runs only once; this also
        // refreshes the list after returning from another screen.
        new BookmarkLoaderTask().execute();
    }

    public class BookmarkLoaderTask extends AsyncTask<String, Void, Void> {

        public final BookmarkActivity activity = BookmarkActivity.this;

        @Override
        protected Void doInBackground(String... strings) {
            activity.runOnUiThread(new BookmarkListLoader(this));
            return null;
        }
    }
}
