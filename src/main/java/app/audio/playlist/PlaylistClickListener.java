package app.audio.playlist;

import android.view.View;

import java.lang.ref.Reference;

import app.audio.handler.EpisodeData;
import app.audio.sync.MediaItem;
import app.datastore.PreferenceKeys;

import de.tordevo.android.app.spon.application.MainApplication;

import widget.callback.FeedDataCallback;

/**
 * Click listener of the playlist rows; mode picks the action. Mode 0 (a row) asks the playlist's
 * listener to play the row's audio; modes 1 and 2 (the footer's switches) store the automatic
 * download setting and the playlist sync setting, and switching automatic downloads on starts
 * them.
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final d2.c1 holder;
    public final int mode;

    public PlaylistClickListener(d2.c1 holder, PlaylistAdapter adapter) {
        this(adapter, holder, 0);
    }

    public PlaylistClickListener(PlaylistAdapter adapter, d2.c1 holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The playlist stores the audio title in largeImageUrl, the publication in
                // smallImageUrl and the poster URL in subscription (see PlaylistRefreshCoroutine).
                MediaItem item = ((PlaylistRowHolder) holder).item;
                EpisodeData audio = new EpisodeData();
                audio.id = item.id;
                audio.title = item.largeImageUrl;
                audio.subtitle = item.smallImageUrl;
                audio.imageUrl = item.subscription;
                Reference listenerRef = adapter.bottomSheet.playlistListener;
                FeedDataCallback listener = listenerRef != null ? (FeedDataCallback) listenerRef.get() : null;
                if (listener != null) {
                    listener.onDataItem(audio);
                }
                return;
            }
            case 1: {
                boolean checked = ((PlaylistFooterHolder) holder).firstSwitch.isChecked();
                adapter.firstSwitchChecked = checked;
                MainApplication application = MainApplication.instance;
                application.getDataStoreManager().putBoolean(PreferenceKeys.offlineAudioAutoDownloadEnabled, checked, adapter.context);
                if (checked) {
                    kg.w_2.q(adapter.bottomSheet.coroutineScope, null, null, new AudioPlaylistSuspend(2, null, 0), 3);
                }
                return;
            }
            default: {
                boolean checked = ((PlaylistFooterHolder) holder).secondSwitch.isChecked();
                adapter.secondSwitchChecked = checked;
                MainApplication application = MainApplication.instance;
                application.getDataStoreManager().putBoolean(PreferenceKeys.playlistSyncEnabled, checked, adapter.context);
            }
        }
    }
}
