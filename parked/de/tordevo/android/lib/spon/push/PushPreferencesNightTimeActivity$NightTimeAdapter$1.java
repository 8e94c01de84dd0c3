/*
 * Handles a click on an adapter row by opening the time picker dialog for the settings at the
 * captured position. The dialog receives the adapter's item object itself, not a copy, plus a
 * result listener that holds this handler and so the adapter and the position.
 */
package de.tordevo.android.lib.spon.push;

import android.view.View;

final class PushPreferencesNightTimeActivity$NightTimeAdapter$1 implements View.OnClickListener {
    final PushPreferencesNightTimeActivity.NightTimeAdapter adapter;
    final int position;

    PushPreferencesNightTimeActivity$NightTimeAdapter$1( PushPreferencesNightTimeActivity.NightTimeAdapter adapter, int position
    ) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick( View v ) {
        final PushPreferencesNightTimeActivity.TimePickerDialogFragment dialogFragment = new
                PushPreferencesNightTimeActivity.TimePickerDialogFragment();
        // The adapter's items must be NightTimeSettings2 instances; any other item type throws
        // ClassCastException here.
        dialogFragment.settings = ( PushPreferencesNightTimeActivity
                .NightTimeSettings2 ) this.adapter.getItem( this.position );
        dialogFragment.listener = new PushPreferencesNightTimeActivity$NightTimeAdapter$1$1( this );
        dialogFragment.show( this.adapter.this$0.getSupportFragmentManager(),
                             "timePicker" );

    }
}
