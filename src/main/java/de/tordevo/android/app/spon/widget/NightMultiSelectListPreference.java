/*
 * The night-styled version of the same multi-choice preference. It uses
 * MultiSelectListPreference's static helpers for the tick array and the stored string, so both
 * variants keep one format. It differs only in its base class and in passing 1 instead of 0 to the
 * click listener.
 */
package de.tordevo.android.app.spon.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import app.widget.MultiChoiceClickListener;

/**
 * Night variant of {@link MultiSelectListPreference}: the same choice of several entries, styled
 * for the night widget settings.
 */
public class NightMultiSelectListPreference extends NightCustomFontListPreference {
    /** The ticks of the open dialog, one per entry. */
    public boolean[] checkedItems;

    public NightMultiSelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // The ticks are taken from the stored value on every opening, just as in the day variant.
        checkedItems = MultiSelectListPreference.storedChoice(this);
        builder.setMultiChoiceItems(getEntries(), checkedItems, new MultiChoiceClickListener(this, 1));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // As in the day variant, the string is built even on Cancel but is stored only after OK
        // and the listener's approval.
        String choice = MultiSelectListPreference.choice(this, checkedItems);
        if (positiveResult && callChangeListener(choice)) {
            setValue(choice);
        }
    }
}
