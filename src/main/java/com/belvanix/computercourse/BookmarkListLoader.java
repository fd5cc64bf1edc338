/*
 * Builds the bookmark rows for the owning task's activity. It decodes the stored links and titles,
 * turns each index into a map with "title" and "link" keys, and binds the maps to the activity's
 * list view through a SimpleAdapter. It writes straight into the activity's bookmarkList, adapter,
 * listView and emptyView fields. bookmarkList is replaced with a new list first, so a missing
 * store leaves it empty.
 */
package com.belvanix.computercourse;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class BookmarkListLoader implements Runnable {

    public final BookmarkActivity.BookmarkLoaderTask owner;

    public BookmarkListLoader(BookmarkActivity.BookmarkLoaderTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SharedPreferences sp = owner.activity.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        String linksJson = sp.getString("links", null);
        String titlesJson = sp.getString("title", null);

        owner.activity.bookmarkList = new ArrayList<>();

        if (linksJson != null && titlesJson != null) {
            ArrayList<String> links = new Gson().fromJson(linksJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titles = new Gson().fromJson(titlesJson, new TypeToken<ArrayList<String>>() {
            }.getType());

            // untitled bookmarks are shown with a numbered fallback title
            for (int i = 0; i < links.size(); i++) {
                HashMap<String, String> bookmark = new HashMap<>();
                // i is zero-based, so an empty title at i = 2 is shown as "Bookmark 3".
                bookmark.put("title", (titles.get(i).length() == 0 ? "Bookmark " + (i + 1) : titles.get(i)));
                bookmark.put("link", links.get(i));
                owner.activity.bookmarkList.add(bookmark);
            }



            // Only R.id.title receives data. The "link" value stays in each map but is not shown
            // in the row.
            owner.activity.adapter = new SimpleAdapter(owner.activity, owner.activity.bookmarkList, R.layout.bookmark_list_row, new String[]{"title", "link"}, new int[]{R.id.title});
            owner.activity.listView.setAdapter(owner.activity.adapter);

        }

        // The empty view is attached whether or not data was found. The list view keeps it visible
        // only while its adapter is absent or empty.
        owner.activity.emptyView.setVisibility(View.VISIBLE);
        owner.activity.listView.setEmptyView(owner.activity.emptyView);

    }

}
