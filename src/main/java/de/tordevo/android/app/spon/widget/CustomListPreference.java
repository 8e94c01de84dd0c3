/*
 * A StyledListPreference that re-applies getEntries() through setEntries just before its dialog is
 * built, so an override of getEntries decides what the dialog lists.
 */
package de.tordevo.android.app.spon.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import app.widget.StyledListPreference;

public class CustomListPreference extends StyledListPreference {

    public CustomListPreference(Context context) {
        this(context, null);
    }

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // This must come before super, which builds the dialog's item list from the stored
        // entries.
        setEntries(getEntries());
        super.onPrepareDialogBuilder(builder);
    }
}
