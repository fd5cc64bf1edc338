/*
 * Handles the confirming click of a bookmark-deletion dialog. It reads the parallel JSON "links"
 * and "title" lists from shared preferences, drops this listener's link and its title, writes both
 * back, and restarts the activity's BookmarkLoaderTask so the list redraws.
 */
package com.belvanix.computercourse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class BookmarkDeleteListener implements DialogInterface.OnClickListener {

    public final BookmarkActivity activity;
    public final String link, title;


    public BookmarkDeleteListener(BookmarkActivity activity, String link, String title) {
        this.activity = activity;
        this.link = link;
        this.title = title;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sp = activity.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        String linksJson = sp.getString("links", null);
        String titlesJson = sp.getString("title", null);

        if (linksJson != null && titlesJson != null) {
            ArrayList<String> links = new Gson().fromJson(linksJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titles = new Gson().fromJson(titlesJson, new TypeToken<ArrayList<String>>() {
            }.getType());

            // The index is read from links before the link is removed. indexOf and remove both act
            // on the first match, so the title at that position goes and both lists stay the same
            // length and aligned.
            titles.remove(links.indexOf(link));
            links.remove(link);

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("links", new Gson().toJson(links));
            editor.putString("title", new Gson().toJson(titles));
            editor.apply();

            activity.new BookmarkLoaderTask().execute();
        }

        dialog.dismiss();
    }
}
