// Stand-in for the support library's base activity, under its shrunk name: t sets the toolbar as
// the action bar, r() is the action bar (p sets its title), j.b() is the default back handling.
package e;

import android.app.Activity;
import android.widget.Toolbar;

public class j_2 extends Activity {

    public final Back j = new Back();

    public void t(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Bar r() {
        return new Bar();
    }

    public class Back {
        public void b() {
            finish();
        }
    }

    public class Bar {
        public void p(CharSequence title) {
            getActionBar().setTitle(title);
        }
    }
}
