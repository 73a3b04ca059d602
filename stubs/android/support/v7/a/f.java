package android.support.v7.a;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the obfuscated support-library activity base that every screen extends. It hands
 * each call on to AppCompatActivity.
 */
public class f extends AppCompatActivity {

    /** Sets the toolbar as the support action bar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The support action bar. */
    public a f() {
        return new a(getSupportActionBar());
    }

    /** The support fragment manager. */
    public FragmentManager e() {
        return getSupportFragmentManager();
    }
}
