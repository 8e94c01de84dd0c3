/*
 * Handles clicks in the playlist sheet for three kinds of row, picked by mode and paired with a
 * view holder of the matching type. In mode 0 a PlaylistRowHolder's item index picks a feed
 * callback or builds an EpisodeData for the playlist listener that the bottom sheet holds weakly.
 * Mode 1 and every other mode read the auto-download or sync switch of a PlaylistSwitchViewHolder,
 * copy its state into the adapter and a stored preference, and give feedback only when the switch
 * is on. A holder of the wrong type for the mode fails with ClassCastException on click.
 */
package app.audio.playlist;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.audio.DownloadState;

import widget.callback.FeedDataCallback;

import app.container.AppContainer;

import kg.w_2;

import app.datastore.PreferenceKeys;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;

import app.audio.handler.EpisodeData;

import java.lang.ref.Reference;
import java.util.Arrays;


import app.audio.sync.MediaItem;

import app.widget.ToastMessage;

import app.ui.AppHelpers;

public final class PlaylistSwitchClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final d2.c1 viewHolder;
    public final int mode;

    /**
     * The two-argument form always builds a mode 0 listener; the three-argument form takes the
     * mode explicitly.
     */
    public PlaylistSwitchClickListener(d2.c1 viewHolder, PlaylistAdapter playlistAdapter) {
        this.mode = 0;
        this.viewHolder = viewHolder;
        this.adapter = playlistAdapter;
    }

    public PlaylistSwitchClickListener(PlaylistAdapter playlistAdapter, d2.c1 viewHolder, int i) {
        this.mode = i;
        this.adapter = playlistAdapter;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MediaItem mediaItem = ((PlaylistRowHolder) this.viewHolder).item;
                mediaItem.getClass();
                // Index 0 and index 1 are special rows that fire onFeedStarted and
                // onWidgetRefresh; every other index is treated as a playable item.
                int i = mediaItem.index;
                PlaylistAdapter playlistAdapter = this.adapter;
                if (i == 0) {
                    AudioPlaylistBottomSheetDialog audioPlaylistBottomSheetDialog = playlistAdapter.bottomSheet;
                    Reference weakReference = audioPlaylistBottomSheetDialog.playlistListener;
                    // In this branch and in the two below, a missing reference or a collected
                    // listener makes the click a no-op.
                    if (weakReference != null) {
                        FeedDataCallback audioPlaylistListener = (FeedDataCallback) weakReference.get();
                        if (audioPlaylistListener != null) {
                            audioPlaylistListener.onFeedStarted();
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (i == 1) {
                    AudioPlaylistBottomSheetDialog audioPlaylistBottomSheetDialog2 = playlistAdapter.bottomSheet;
                    Reference weakReference2 = audioPlaylistBottomSheetDialog2.playlistListener;
                    if (weakReference2 != null) {
                        FeedDataCallback audioPlaylistListener2 = (FeedDataCallback) weakReference2.get();
                        if (audioPlaylistListener2 != null) {
                            audioPlaylistListener2.onWidgetRefresh();
                            return;
                        }
                        return;
                    }
                    return;
                }
                MediaItem item = ((PlaylistRowHolder) this.viewHolder).item;
                item.getClass();
                playlistAdapter.bottomSheet.getClass();
                // Fields are copied by assignment rather than by matching names, for example
                // item.id lands in category and item.title in id, so follow these lines when
                // changing either type.
                EpisodeData audioData = new EpisodeData();
                audioData.category = item.id;
                audioData.id = item.title;
                audioData.subtitle = item.largeImageUrl;
                audioData.title = item.smallImageUrl;
                audioData.imageUrl = item.subscription;
                // isLocked is true only for the FINISHED download state; every other state, null
                // included, gives false.
                audioData.isLocked = item.downloadPolicy == DownloadState.FINISHED;
                audioData.tags = item.queue;
                audioData.chapters = item.history;
                AudioPlaylistBottomSheetDialog audioPlaylistBottomSheetDialog3 = playlistAdapter.bottomSheet;
                Reference weakReference3 = audioPlaylistBottomSheetDialog3.playlistListener;
                if (weakReference3 != null) {
                    FeedDataCallback audioPlaylistListener3 = (FeedDataCallback) weakReference3.get();
                    if (audioPlaylistListener3 != null) {
                        audioPlaylistListener3.onDataItem(audioData);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                PlaylistAdapter playlistAdapter2 = this.adapter;
                d2.c1 holder = this.viewHolder;
                CompoundButton compoundButton = ((PlaylistSwitchViewHolder) holder).autoDownloadSwitch;
                // The adapter's flag and the stored offlineAudioAutoDownloadEnabled preference
                // both take the switch's new state, so the two stay equal after each click.
                playlistAdapter2.firstSwitchChecked = compoundButton.isChecked();
                MainApplication mainApplication = MainApplication.instance;
                AppContainer.getInstance().getDataStoreManager().putBoolean(PreferenceKeys.offlineAudioAutoDownloadEnabled, compoundButton.isChecked(), playlistAdapter2.context);
                if (compoundButton.isChecked()) {
                    // Duration 1 is Toast.LENGTH_LONG. The toast, and the AudioPlaylistSuspend job
                    // passed to w_2.q with the sheet's coroutineScope, happen only when the switch
                    // is turned on, never when it is turned off.
                    Toast.makeText(playlistAdapter2.context, new ToastMessage(playlistAdapter2.context.getString(R.string.audio_playlist_switch_download_toast, Arrays.copyOf(new Object[0], 0))), 1).show();
                    w_2.q(playlistAdapter2.bottomSheet.coroutineScope, null, null, new AudioPlaylistSuspend(2, null, 0), 3);
                    return;
                }
                return;
            default:
                PlaylistAdapter playlistAdapter3 = this.adapter;
                d2.c1 holder2 = this.viewHolder;
                CompoundButton compoundButton2 = ((PlaylistSwitchViewHolder) holder2).playlistSyncSwitch;
                playlistAdapter3.secondSwitchChecked = compoundButton2.isChecked();
                MainApplication mainApplication2 = MainApplication.instance;
                AppContainer.getInstance().getDataStoreManager().putBoolean(PreferenceKeys.playlistSyncEnabled, compoundButton2.isChecked(), playlistAdapter3.context);
                if (compoundButton2.isChecked()) {
                    // Turning sync on builds an alert from the sync title and description strings
                    // with a positive button that has no listener, then passes the result of g()
                    // to AppHelpers.styleAlertDialog.
                    y7.b_2 alertDialogBuilder = new y7.b_2(playlistAdapter3.context);
                    j.b_2 params = (j.b_2) alertDialogBuilder.A;
                    params.d = params.a.getText(R.string.audio_playlist_switch_sync_alert_title);
                    j.b_2 params2 = (j.b_2) alertDialogBuilder.A;
                    params2.f = params2.a.getText(R.string.audio_playlist_switch_sync_alert_description);
                    ((j.b_2) alertDialogBuilder.A).m = false;
                    alertDialogBuilder.D(playlistAdapter3.context.getString(R.string.audio_playlist_switch_sync_alert_button_positive), null);
                    AppHelpers.styleAlertDialog(alertDialogBuilder.g());
                    return;
                }
                return;
        }
    }
}
