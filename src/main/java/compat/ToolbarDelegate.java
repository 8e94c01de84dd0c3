/*
 * Creates an AppCompatDelegate for a plain Activity and hands it a toolbar to serve as the action
 * bar. The delegate sits in a public field, so other code can reach it directly. Which create
 * overload is used depends on whether a window is given.
 */
package compat;

import android.app.Activity;
import android.view.Window;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

/**
 * Lets a plain activity use an app-compat toolbar as its action bar, through an
 * {@link AppCompatDelegate}.
 */
public final class ToolbarDelegate {
    public final AppCompatDelegate delegate;

    /**
     * window and callback may be null: the activity's own window is used, and no callback is
     * told about action modes. host is the object the delegate works for (the activity).
     */
    public ToolbarDelegate(Activity activity, Window window, AppCompatCallback callback, Object host) {
        // Uses the overload with an explicit window when one is given; otherwise the delegate uses
        // the activity's own window.
        this.delegate = window != null
                ? AppCompatDelegate.create(activity, window, callback)
                : AppCompatDelegate.create(activity, callback);
    }

    /** Makes the toolbar the activity's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        delegate.setSupportActionBar(toolbar);
    }
}
