// Stand-in for AppCompat's AppCompatActivity: the platform's Activity and its action bar do the work.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /**
     * Always finishes; AppCompat first offers the press to registered back callbacks.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
