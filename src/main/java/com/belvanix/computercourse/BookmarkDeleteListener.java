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
        String json1 = sp.getString("links", null);
        String json2 = sp.getString("title", null);

        if (json1 != null && json2 != null) {
            ArrayList<String> arrayList1 = new Gson().fromJson(json1, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> arrayList2 = new Gson().fromJson(json2, new TypeToken<ArrayList<String>>() {
            }.getType());

            arrayList2.remove(arrayList1.indexOf(link));
            arrayList1.remove(link);

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("links", new Gson().toJson(arrayList1));
            editor.putString("title", new Gson().toJson(arrayList2));
            editor.apply();

            activity.new BookmarkLoaderTask(null).execute(new String[0]);
        }

        dialog.dismiss();
    }
}
