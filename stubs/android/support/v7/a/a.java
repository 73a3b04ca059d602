package android.support.v7.a;

import android.support.v7.app.ActionBar;

/**
 * Stand-in for the obfuscated action bar type that f.f() returns. It hands each call on to the
 * support ActionBar.
 */
public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void b(boolean homeButton) {
        actionBar.setHomeButtonEnabled(homeButton);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void b(CharSequence subtitle) {
        actionBar.setSubtitle(subtitle);
    }
}
