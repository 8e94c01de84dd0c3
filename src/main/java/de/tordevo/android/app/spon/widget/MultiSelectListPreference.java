/*
 * A list preference that lets the user tick several entries. When the dialog opens, the stored
 * value is split into one tick per entry value. The dialog's list is bound to that tick array, and
 * Android's dialog writes the user's ticks back into the same array. When the dialog closes, the
 * ticked values are joined into one string again. The two static helpers are shared with the night
 * variant, so both classes read and write the same format.
 */
package de.tordevo.android.app.spon.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

import app.widget.MultiChoiceClickListener;
import app.widget.StyledListPreference;
import controller.WidgetController;

/**
 * List preference of the widget settings in which several entries can be ticked (the feed
 * sources). The ticked entry values are stored as one string, joined by
 * {@link WidgetController#FEED_SEPARATOR}, when the dialog is left with OK.
 */
public class MultiSelectListPreference extends StyledListPreference {
    /** The ticks of the open dialog, one per entry. */
    public boolean[] checkedItems;

    public MultiSelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // The array is rebuilt from the stored value on every opening, so ticks changed in a
        // cancelled dialog are lost.
        checkedItems = storedChoice(this);
        builder.setMultiChoiceItems(getEntries(), checkedItems, new MultiChoiceClickListener(this, 0));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // The string is built even on Cancel, but it is stored only after OK and only if the
        // change listener accepts it.
        String choice = choice(this, checkedItems);
        if (positiveResult && callChangeListener(choice)) {
            setValue(choice);
        }
    }

    /** Which entries the stored value holds. */
    static boolean[] storedChoice(ListPreference preference) {
        CharSequence[] values = preference.getEntryValues();
        // Example: with entry values a, b and c and the stored text "a", the separator and "b",
        // the result is {true, true, false}. An unset value reads as the text "null", which ticks
        // nothing unless an entry value is that text.
        List<String> stored = Arrays.asList(String.valueOf(preference.getValue()).split(WidgetController.FEED_SEPARATOR));
        boolean[] checked = new boolean[values.length];
        for (int i = 0; i < values.length; i++) {
            // Stored values that are no longer among the entry values are dropped here, so the
            // next save forgets them.
            checked[i] = stored.contains(values[i].toString());
        }
        return checked;
    }

    /** The values of the ticked entries, as they are stored. */
    static String choice(ListPreference preference, boolean[] checked) {
        // Entries and ticks are paired by index, so checked must be at least as long as the entry
        // values.
        CharSequence[] values = preference.getEntryValues();
        StringBuilder choice = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (checked[i]) {
                // The separator goes only between values. Example: ticks false, true, true over a,
                // b and c give "b", the separator and "c". No ticks give "".
                choice.append(choice.length() > 0 ? WidgetController.FEED_SEPARATOR : "").append(values[i]);
            }
        }
        return choice.toString();
    }
}
