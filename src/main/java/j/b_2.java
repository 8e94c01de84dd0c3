/*
 * Every field is public and mutable. The defaults are cancelable and no checked item (-1); the
 * rest are null, zero or false.
 */
package j;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What an alert dialog shows (AppCompat's AlertController.AlertParams), filled in before the
 * dialog is built: title, message, whether it can be cancelled, a list of items (single choice
 * when {@link #x} is set) and a custom view with optional spacing.
 */
public final class b_2 {
    /** The context the dialog is built with (set by the builder). */
    public Context a;
    /** Title. */
    public CharSequence d;
    /** Message. */
    public CharSequence f;
    /** Whether back and outside touches cancel the dialog. */
    public boolean m = true;
    /** List items. */
    public CharSequence[] o;
    /** Listener of the list items. */
    public DialogInterface.OnClickListener q;
    /** Custom content view. */
    public View r;
    /** Spacing around the custom view (left, top, right, bottom), used when {@link #w} is set. */
    public int s;
    /**
     * Top spacing of the custom view.
     */
    public int t;
    /**
     * Right spacing of the custom view.
     */
    public int u;
    /**
     * Bottom spacing of the custom view.
     */
    public int v;
    /** Whether the custom view's spacing is given. */
    public boolean w;
    /** Whether the items are a single-choice list. */
    public boolean x;
    /** The checked item of a single-choice list, -1 for none. */
    public int y = -1;
}
