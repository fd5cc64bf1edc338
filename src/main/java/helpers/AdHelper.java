/*
 * Starts an ad load into the given banner with a request built with no options.
 */
package helpers;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdHelper {

    public static void loadBanner(Activity activity, AdView banner) {
        banner.loadAd(new AdRequest.Builder().build());
    }
}
