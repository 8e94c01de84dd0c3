/*
 * Records a checkbox change in a multi-select dialog into the preference's checkedItems array,
 * casting the preference to MultiSelectListPreference for index 0 and to
 * NightMultiSelectListPreference for any other index.
 */
package app.widget;

import android.content.DialogInterface;
import android.preference.ListPreference;

import de.tordevo.android.app.spon.widget.MultiSelectListPreference;
import de.tordevo.android.app.spon.widget.NightMultiSelectListPreference;

public final class MultiChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {

    public final int index;
    public final ListPreference listPreference;

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // The index must match the preference's class or the cast throws ClassCastException, and
        // which must lie within checkedItems.
        switch (index) {
            case 0: {
                ((MultiSelectListPreference) listPreference).checkedItems[which] = isChecked;
                break;
            }
            default: {
                ((NightMultiSelectListPreference) listPreference).checkedItems[which] = isChecked;
                break;
            }
        }
    }

    public MultiChoiceClickListener(ListPreference listPreference, int index) {
        this.index = index;
        this.listPreference = listPreference;
    }
}
