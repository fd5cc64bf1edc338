/*
 * Keeps a Stur screen in step with its WebView: the progress bar shows while a page loads, and on
 * finish the page's URL goes into currentUrl before the options menu is invalidated and rebuilt.
 */
package helpers;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvanix.computercourse.Stur;

public class SturWebClient extends WebViewClient {

    private final Stur activity;

    public SturWebClient(Stur activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        activity.currentUrl = url;
        activity.invalidateOptionsMenu();
    }
}
