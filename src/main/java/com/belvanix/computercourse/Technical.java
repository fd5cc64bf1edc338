/*
 * Shows bundled HTML pages in a WebView with a toolbar back arrow, a banner and a bookmark toggle.
 * onCreate picks the start page, either the default asset page or an accepted "url" extra, then
 * configures the WebView and loads it. The options menu fills the bookmark icon when currentUrl
 * appears in the stored "links" list. Selecting that item adds or removes currentUrl and its page
 * title in the parallel "links" and "title" lists, then rebuilds the menu so the icon matches.
 */
package com.belvanix.computercourse;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import helpers.AdHelper;
import helpers.TechnicalWebClient;

import java.util.ArrayList;

public class Technical extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;
    /**
     * This is the default start page, replaced only by an accepted "url" extra. The bookmark icon
     * and toggle both key on this value.
     */
    public String currentUrl = "file:///android_asset/www/index4.html";
    public RelativeLayout contentLayout;

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first, so the activity finishes only when no earlier
        // page remains.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_browser);

        AdHelper.loadBanner(this, findViewById(R.id.banner));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through the same history-aware back handling.
                onBackPressed();
            }
        });

        if (getIntent().getExtras() != null) {
            String url = getIntent().getStringExtra("url");
            // The extra overrides the default only when isLoadableUrl accepts it.
            if (isLoadableUrl(url))
                currentUrl = url;
        }

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        webView.setWebViewClient(new TechnicalWebClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // These settings are set before loadUrl so the first page loads with them.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.loadUrl(currentUrl);

        // Used as the Snackbar anchor when a bookmark is toggled.
        contentLayout = findViewById(R.id.main_content);

    }

    private static boolean isLoadableUrl(String url) {
        if (url == null)
            return true;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || !scheme.equalsIgnoreCase("file"))
            return true;
        String path = uri.getPath();
        return path != null && path.startsWith("/android_asset/") && !path.contains("..");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser, menu);

        SharedPreferences sp = getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        String linksJson = sp.getString("links", null);
        if (linksJson != null) {
            ArrayList<String> links = new Gson().fromJson(linksJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            // The first item of the inflated menu shows the bookmark state. It is filled if
            // currentUrl is stored, and outlined if it is not or if no list exists yet.
            if (links.contains(currentUrl))
                menu.getItem(0).setIcon(R.drawable.ic_bookmark);
            else
                menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
        } else {
            menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the bookmark: a stored currentUrl is removed and an unstored one is added.
        if (item.getItemId() == R.id.action_bookmark) {
            SharedPreferences sp = getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);

            // links and titles are stored as parallel JSON lists
            String linksJson = sp.getString("links", null);
            String titlesJson = sp.getString("title", null);

            String snackText;
            // With either list missing, a fresh pair holding just this page is written to both
            // keys, overwriting any single list left behind.
            if (linksJson == null || titlesJson == null) {
                ArrayList<String> links = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                links.add(currentUrl);
                titles.add(webView.getTitle());

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("links", new Gson().toJson(links));
                editor.putString("title", new Gson().toJson(titles));
                editor.apply();

                snackText = "Bookmarked";
            } else {

                ArrayList<String> links = new Gson().fromJson(linksJson, new TypeToken<ArrayList<String>>() {
                }.getType());
                ArrayList<String> titles = new Gson().fromJson(titlesJson, new TypeToken<ArrayList<String>>() {
                }.getType());

                if (links.contains(currentUrl)) {
                    // The index is looked up in links before the link is removed. indexOf and
                    // remove both take the first match, so the matching title is dropped and the
                    // lists stay aligned.
                    titles.remove(links.indexOf(currentUrl));
                    links.remove(currentUrl);

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("links", new Gson().toJson(links));
                    editor.putString("title", new Gson().toJson(titles));
                    editor.apply();

                    snackText = "Bookmark Removed";

                } else {
                    links.add(currentUrl);
                    // The title is trimmed. An empty stored title later appears in the bookmark
                    // list as "Bookmark n".
                    titles.add(webView.getTitle().trim());

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("links", new Gson().toJson(links));
                    editor.putString("title", new Gson().toJson(titles));
                    editor.apply();

                    snackText = "Bookmark Added";
                }
            }

            Snackbar.make(contentLayout, snackText, Snackbar.LENGTH_LONG).show();
            // This makes onCreateOptionsMenu run again and re-read "links", so the icon reflects
            // the change.
            invalidateOptionsMenu();
        }

        return super.onOptionsItemSelected(item);
    }

}
