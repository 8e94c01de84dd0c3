/*
 * Handles a click on an adapter row's delete control by showing a confirmation prompt built on the
 * adapter's context. One listener object, which holds this handler and so the adapter and the
 * captured position, is passed with both the "Ja" and the "Nein" label.
 */
package de.tordevo.android.lib.spon.push;

import android.view.View;

final class PushPreferencesNightTimeActivity$NightTimeAdapter$3 implements View.OnClickListener {
    final PushPreferencesNightTimeActivity.NightTimeAdapter adapter;
    final int position;

    PushPreferencesNightTimeActivity$NightTimeAdapter$3( PushPreferencesNightTimeActivity.NightTimeAdapter adapter, int position
    ) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick( View v ) {
        final PushPreferencesNightTimeActivity$NightTimeAdapter$3$1 dialogClickListener =
                new PushPreferencesNightTimeActivity$NightTimeAdapter$3$1( this );
        android.support.v7.app.d.a builder = new android.support.v7.app.d.a( this.adapter.getContext() );
        builder.b( "Nachtruheeinstellung wirklich löschen?" ).a( "Ja", dialogClickListener
        ).b( "Nein", dialogClickListener ).c();
    }
}
