/*
 * Saves the inverse of a checkbox's state as a boolean preference whenever its view is clicked.
 */
package app.audio.playlist;

import android.view.View;
import android.widget.CheckBox;

import app.container.AppContainer;

import app.datastore.PreferenceKeys;

import de.tordevo.android.app.spon.application.MainApplication;

public final class AutoDownloadClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final PlaylistAdapter adapter;

    public AutoDownloadClickListener(CheckBox checkBox, PlaylistAdapter playlistAdapter) {
        this.checkBox = checkBox;
        this.adapter = playlistAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        MainApplication application = MainApplication.instance;
        // The stored key is clearPlaylistAlertEnabled and the value is negated, so a ticked box
        // writes false and an unticked one writes true. The adapter supplies the context.
        AppContainer.getInstance().getDataStoreManager().putBoolean(PreferenceKeys.clearPlaylistAlertEnabled, !this.checkBox.isChecked(), this.adapter.context);
    }
}
