/*
 * Handles a click by opening a time picker dialog prefilled with default night-time settings:
 * enabled, from 22:00 to 07:00, with the day values 2 to 6. The dialog gets a new settings object
 * on each click, plus a result listener that holds this handler, whose activity field leads back
 * to the activity whose fragment manager shows the dialog.
 */
package de.tordevo.android.lib.spon.push;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;

final class PushPreferencesNightTimeActivity$1 implements View.OnClickListener {
    final PushPreferencesNightTimeActivity activity;

    PushPreferencesNightTimeActivity$1( PushPreferencesNightTimeActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v ) {
        boolean defaultEnabled = true;
        int startHour = 22;
        int startMinute = 0;
        int stopHour = 7;
        int stopMinute = 0;
        Integer[] defaultDays = new Integer[]{2, 3, 4, 5, 6};
        PushPreferencesNightTimeActivity.NightTimeSettings2 defaultValues =
                new PushPreferencesNightTimeActivity.NightTimeSettings2();
        defaultValues.startHour = startHour;
        defaultValues.stopHour = stopHour;
        defaultValues.startMinute = startMinute;
        defaultValues.stopMinute = stopMinute;
        defaultValues.enabled = defaultEnabled;
        // The days go into a HashSet, so repeated values would collapse into one and their order
        // is not kept.
        defaultValues.days = new HashSet<>( Arrays.asList( defaultDays ) );

        PushPreferencesNightTimeActivity.TimePickerDialogFragment dialogFragment = new PushPreferencesNightTimeActivity
                .TimePickerDialogFragment();
        dialogFragment.settings = defaultValues;
        dialogFragment.listener = new PushPreferencesNightTimeActivity$1$1( this );
        dialogFragment.show( activity.getSupportFragmentManager(), "timePicker" );
    }
}
