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
        String json1 = sp.getString("links", null);
        String json2 = sp.getString("title", null);

        owner.activity.bookmarkList = new ArrayList<>();

        if (json1 != null && json2 != null) {
            ArrayList<String> arrayList1 = new Gson().fromJson(json1, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> arrayList2 = new Gson().fromJson(json2, new TypeToken<ArrayList<String>>() {
            }.getType());

            // untitled bookmarks are shown with a numbered fallback title
            for (int i = 0; i < arrayList1.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("title", (arrayList2.get(i).length() == 0 ? "Bookmark " + (i + 1) : arrayList2.get(i)));
                hashMap.put("link", arrayList1.get(i));
                owner.activity.bookmarkList.add(hashMap);
            }



            owner.activity.adapter = new SimpleAdapter(owner.activity, owner.activity.bookmarkList, R.layout.bookmark_list_row, new String[]{"title", "link"}, new int[]{R.id.title});
            owner.activity.listView.setAdapter(owner.activity.adapter);

        }

        owner.activity.emptyView.setVisibility(View.VISIBLE);
        owner.activity.listView.setEmptyView(owner.activity.emptyView);

    }

}
