/*
 * Plays podcast audio as an Android service built on BaseAudioService, and keeps a media-style
 * notification, a media session and bound client messengers in step with the player.
 * toAudioRequest turns a playlist entry into the EpisodeData held in audioRequest.
 * playNextPlaylistEntry fetches the following entry through w_2.u and passes it to initPlayer.
 * prepareDataSource then prefers a downloaded file over the remote URL. The play-state, position
 * and metadata bundles are all read from the current audioRequest and broadcast through
 * sendMessageToClients. buildMediaNotification also creates the media session under serviceLock on
 * first use, so building a notification can be the point where the session token is registered.
 */
package de.tordevo.android.app.spon.audio;

import r1.l0_2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.i_2;
import android.support.v4.media.session.MediaSessionCompat.Token;
import android.support.v4.media.session.s_2;
import android.util.Log;

import app.audio.AudioPlaylistEntry;
import app.audio.DownloadState;
import app.audio.ProgressState;

import app.audio.handler.ArtworkCache;
import app.audio.handler.BaseAudioService;
import app.audio.handler.EpisodeData;
import app.audio.handler.MediaSessionCallback;
import audioservice.PlaybackError;
import app.audio.handler.PlaybackSpeed;

import auto.AutoRequestContext;

import checks.Check;

import app.audio.sync.AudioSettings;
import app.audio.sync.Playlist;
import app.audio.sync.TrackPosition;
import app.audio.sync.TrackState;

import com.google.android.gms.internal.ads.up0;

import app.container.AppContainer;

import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;

import helper.MediaSessionHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import kg.e0_2;
import kg.h1_2;
import kg.w_2;

import logging.LogHelper;

import mappers.ResultMapper;

import media.MediaUtils;

import o3.a_2;

import pg.c_2;
import pg.m_2;

import retry.RetryPolicy;

import runnables.IndexedRunnable;

import settings.ServiceSettings;

import app.audio.playlist.AudioPlaylistSuspend;
import app.audio.playlist.PlaylistTaskCoroutine;

import utils.ConnectivityUtils;

import widget.WidgetViewUtils;

public final class AppAudioService extends BaseAudioService {

    public static final int DEFAULT_STATE = 0;
    /**
     * Holds the Messenger of each bound client; sendMessageToClients walks it and removes any
     * entry whose send throws RemoteException.
     */
    public final ArrayList clientMessengers;
    public final AutoRequestContext playlistManager;
    /**
     * Scope for the task launched in onConnectionRequired; onDestroy passes it to w_2.f before the
     * base class tears down.
     */
    public final c_2 backgroundScope;

    public ServiceSettings audioRepository;
    public MediaSessionHelper mediaSessionHelper;

    /**
     * Starts at PlaybackSpeed.DEFAULT with -1 as the error string resource, and builds the scope's
     * context from a new job combined with m_2.a.
     */
    public AppAudioService() {
        playbackSpeed = PlaybackSpeed.DEFAULT;
        lastErrorStringRes = -1;
        playlistManager = new AutoRequestContext(new RetryPolicy(4), new ResultMapper(4));
        clientMessengers = new ArrayList();

        h1_2 job = w_2.d();
        rg.e_2 dispatcher = e0_2.a;
        of.g_2 backgroundContext = a_2.x(job, m_2.a);
        backgroundScope = new c_2(backgroundContext);
    }

    /**
     * Fields are renamed on the way: category gets the audioId, subtitle the audio title, title
     * the publication name and id the audio URL, while the chapter times and titles go to chapters
     * and tags.
     */
    public static EpisodeData toAudioRequest(AudioPlaylistEntry entry) {
        EpisodeData request = new EpisodeData();
        String audioId = entry.audioId;
        // A null audioId makes getClass throw NullPointerException here, so every request built
        // this way has a non-null category.
        audioId.getClass();
        request.category = audioId;
        request.subtitle = entry.audioTitle;
        request.title = entry.publicationName;
        request.imageUrl = entry.posterUrl;
        request.id = entry.url;
        // isLocked is true only for DownloadState.FINISHED; every other download state leaves it
        // false.
        request.isLocked = entry.downloadState == DownloadState.FINISHED;
        request.chapters = entry.chapterMarkerTimeCodesSeconds;
        request.tags = entry.chapterMarkerTitles;
        return request;
    }

    /**
     * Shows the variant with the play action (payload 102) under the same notification id the
     * foreground and pause paths use, so it replaces whatever is shown there. A failure is logged
     * and passed to d9.c_2 rather than thrown.
     */
    @Override
    public final void showPlayNotification() {
        try {
            Notification notification = buildPlayPauseNotification(102);
            Object systemService = getSystemService("notification");
            systemService.getClass();
            ((NotificationManager) systemService).notify(783742323, notification);
        } catch (Exception e) {
            Log.e("logging_audio", "showPlayNotification encountered an unexpected error; unable to show notification: + " + e.getMessage());
            d9.c_2.a().c(e);
        }
    }

    @Override
    public final void playNextPlaylistEntry(boolean restartIfLast) {
        EpisodeData request = audioRequest;
        String audioId;
        if (request == null || (request != null && ((request = audioRequest) == null || request.category.length() == 0))) {
            Log.e("logging_audio", "tryPlayPreviousPlaylistEntry found audioRequest or audioId null or empty; skipping command to play next entry.");
            return;
        } else {
            request = audioRequest;
            request.getClass();
            audioId = request.category;
        }
        // Looked up by the current audioId; the result is cast to AudioPlaylistEntry, and null is
        // taken to mean there is no next entry.
        PlaylistTaskCoroutine playlistTask = new PlaylistTaskCoroutine(audioId, null, 5);
        AudioPlaylistEntry nextEntry = (AudioPlaylistEntry) w_2.u(of.h_2.y, playlistTask);
        if (nextEntry != null) {
            EpisodeData nextRequest = toAudioRequest(nextEntry);
            // The entry is recorded in recently played before initPlayer switches the player to
            // it.
            addToRecentlyPlayed(playlistManager.forAudioId(nextRequest.category), nextRequest);
            Log.d("logging_audio", "Starting next audio in playlist: " + nextRequest.category);
            initPlayer(nextRequest);
        } else if (restartIfLast) {
            seekToPosition(0);
            playPlayback(true, true);
        } else {
            stopService(PlaybackError.NON_FATAL_ERROR_GENERAL);
        }
    }

    /**
     * Payload 101 builds the variant whose central action pauses and which passes true as the last
     * argument. Payload 102 builds the variant whose central action plays. Any other value goes to
     * Check.illegalArgument and null is returned.
     */
    public final Notification buildPlayPauseNotification(int messagePayload) {
        if (!(messagePayload == 101 || messagePayload == 102)) {
            Check.illegalArgument("messagePayload for media style notification must be PAUSE or PLAY!");
            return null;
        }
        if (messagePayload == 101) {
            Intent pauseIntent = new Intent(this, AppAudioService.class);
            pauseIntent.setAction("audioservice.INTENT_ACTION_PAUSE");
            // Request code 101 for pause and 102 for play keep the two central-action
            // PendingIntents apart.
            PendingIntent pausePendingIntent = PendingIntent.getService(this, 101, pauseIntent, ConnectivityUtils.pendingIntentFlags(0));
            return buildMediaNotification(de.tordevo.android.app.spon.R.drawable.podcast_notif_pause, "pause", pausePendingIntent, true);
        }
        Intent intent2 = new Intent(this, AppAudioService.class);
        intent2.setAction("audioservice.INTENT_ACTION_PLAY");
        PendingIntent pendingIntent = PendingIntent.getService(this, 102, intent2, ConnectivityUtils.pendingIntentFlags(0));
        return buildMediaNotification(de.tordevo.android.app.spon.R.drawable.podcast_notif_play, "play", pendingIntent, false);
    }

    /**
     * Action order is previous, rewind, the passed action, forward and next, with previous and
     * next added only when the request has an audioId. While the service runs, the call also
     * creates or refreshes the media session, its metadata and its queue, and links the session
     * token to the style.
     */
    public final Notification buildMediaNotification(int actionIconRes, String actionTitle, PendingIntent actionIntent, boolean enableNoisyTracking) {
        String title;
        EpisodeData request = audioRequest;
        if (request != null) {
            title = request.subtitle;
        } else {
            title = "";
        }

        String artist;
        if (request != null) {
            artist = request.title;
        } else {
            artist = "";
        }
        // The skip buttons are offered only when an audioId exists, because playNextPlaylistEntry
        // returns without doing anything when it has none.
        boolean showNextPreviousButtons = request != null && request.category.length() > 0;

        i0.u_2 notificationBuilder = new i0.u_2(getApplicationContext(), "071_CHANNEL_ID_PODCASTS");

        if (showNextPreviousButtons) {
            Intent previousIntent = new Intent(this, AppAudioService.class);
            previousIntent.setAction("audioservice.INTENT_ACTION_SKIP_PREVIOUS");
            // Each action intent targets this service with its own action string and request code:
            // 113 previous, 103 rewind, 104 forward and 114 next.
            PendingIntent previousPendingIntent = PendingIntent.getService(this, 113, previousIntent, ConnectivityUtils.pendingIntentFlags(0));
            notificationBuilder.a(de.tordevo.android.app.spon.R.drawable.podcast_notif_previous_audio, "previous", previousPendingIntent);
        }

        Intent rewindIntent = new Intent(this, AppAudioService.class);
        rewindIntent.setAction("audioservice.INTENT_ACTION_REWIND");
        PendingIntent rewindPendingIntent = PendingIntent.getService(this, 103, rewindIntent, ConnectivityUtils.pendingIntentFlags(0));
        notificationBuilder.a(de.tordevo.android.app.spon.R.drawable.podcast_notif_rewind, "rewind", rewindPendingIntent);
        notificationBuilder.a(actionIconRes, actionTitle, actionIntent);

        Intent forwardIntent = new Intent(this, AppAudioService.class);
        forwardIntent.setAction("audioservice.INTENT_ACTION_FORWARD");
        PendingIntent forwardPendingIntent = PendingIntent.getService(this, 104, forwardIntent, ConnectivityUtils.pendingIntentFlags(0));
        notificationBuilder.a(de.tordevo.android.app.spon.R.drawable.podcast_notif_forward, "forward", forwardPendingIntent);

        if (showNextPreviousButtons) {
            Intent nextIntent = new Intent(this, AppAudioService.class);
            nextIntent.setAction("audioservice.INTENT_ACTION_SKIP_NEXT");
            PendingIntent nextPendingIntent = PendingIntent.getService(this, 114, nextIntent, ConnectivityUtils.pendingIntentFlags(0));
            notificationBuilder.a(de.tordevo.android.app.spon.R.drawable.podcast_notif_next_audio, "next", nextPendingIntent);
        }

        // indices of the actions shown in the compact notification view
        int previousCompactIndex = 1;
        int actionCompactIndex = 2;

        // Without skip buttons the actions are rewind, main and forward at indices 0, 1 and 2, and
        // the compact view shows all three. With skip buttons they are previous, rewind, main,
        // forward and next, so indices 0, 2 and 4 show previous, the main action and next.
        if (showNextPreviousButtons) {
            previousCompactIndex = 2;
            actionCompactIndex = 4;
        }

        s1.c_2 mediaStyle = new s1.c_2();

        int[] actionIndices = new int[3];
        actionIndices[0] = 0;
        actionIndices[1] = previousCompactIndex;
        actionIndices[2] = actionCompactIndex;
        mediaStyle.e = actionIndices;

        s_2 localMediaSession = null;
        // isServiceRunning is read once without the lock to avoid loading the bitmap and queue
        // when the service is stopped. It is read again under serviceLock because it can change in
        // between, and only that locked read decides whether the session is touched.
        boolean serviceRunning = BaseAudioService.isServiceRunning;
        if (serviceRunning) {
            // Artwork and the recently played queue are loaded before taking the lock, which keeps
            // that work out of the synchronized block.
            Bitmap placeholderBitmap = ArtworkCache.INSTANCE.getPlaceholderBitmap(this);
            ArrayList recentlyPlayed = MediaUtils.getRecentlyPlayedQueue(this);

            synchronized (BaseAudioService.serviceLock) {
                serviceRunning = BaseAudioService.isServiceRunning;
                if (serviceRunning) {
                    s_2 session = mediaSession;
                    // The session is created once and kept in mediaSession; later calls reuse it
                    // and only refresh its state and metadata.
                    if (session == null) {
                        Log.d("logging_audio", "creating new media session");
                        session = new s_2(this);
                        mediaSession = session;
                        // the session token may only be handed to the browser service once
                        if (D == null) {
                            android.support.v4.media.session.m_2 sessionImpl = (android.support.v4.media.session.m_2) (session.y);
                            Token sessionToken = sessionImpl.c;
                            // A null token goes to Check.illegalArgument. The inner D check
                            // repeats the outer one, so a second assignment would reach
                            // Check.illegalState.
                            if (sessionToken != null) {
                                if (D == null) {
                                    // D is set before the runnable is queued, so a later session
                                    // creation finds it set and only logs the duplicate.
                                    D = sessionToken;
                                    l0_2 browserImpl = this.y;
                                    ((r1.m_2) browserImpl.C).C.b(new IndexedRunnable(20, browserImpl, sessionToken));
                                } else {
                                    Check.illegalState("The session token has already been set");
                                }
                            } else {
                                Check.illegalArgument("Session token may not be null");
                            }
                        } else {
                            Log.d("logging_audio", "skipping duplicate session token setting...");
                        }
                        // The callback is attached only to a newly created session; a reused
                        // session keeps its first callback.
                        session.b0(new MediaSessionCallback(this), null);
                    }

                    // The builder is kept across calls, so keys set elsewhere survive unless they
                    // are overwritten below.
                    if (metadataBuilder == null) {
                        metadataBuilder = new i_2();
                    }

                    MediaPlayer player = mediaPlayer;
                    // duration stays -1 when the player is missing or unprepared, and that -1 is
                    // what goes into the DURATION metadata.
                    int duration = -1;
                    if (player != null && isPlayerReady) {
                        try {
                            // If getDuration throws IllegalStateException, the exception is logged
                            // and duration keeps -1. If only the session update throws, the
                            // duration already read is kept.
                            duration = mediaPlayer.getDuration();
                            updatePlaybackSessionState(session, PlaybackError.NONE);
                        } catch (IllegalStateException e) {
                            Log.e("logging_audio", "IllegalStateException during initial updatePlaybackSessionState: " + e.getMessage());
                        }
                    } else {
                        // With no ready player, the session state is reset instead of being read
                        // from the player.
                        resetPlaybackSessionState(session, false);
                    }

                    String currentTitle;
                    EpisodeData currentRequest = audioRequest;
                    if (currentRequest != null) {
                        currentTitle = currentRequest.subtitle;
                    } else {
                        // The session shows an ellipsis when no request exists, whereas the
                        // notification text below falls back to empty strings.
                        currentTitle = "…";
                    }

                    String currentArtist;
                    EpisodeData reqArtist = audioRequest;
                    if (reqArtist != null) {
                        currentArtist = reqArtist.title;
                    } else {
                        currentArtist = "…";
                    }

                    i_2 metadataBuilderTarget = metadataBuilder;

                    long metaduration = duration;
                    androidx.collection.ArrayMap<String, Integer> metadataKeys = i_2.B;

                    if (metadataKeys.containsKey("android.media.metadata.DURATION")
                            && ((Integer) metadataKeys.get("android.media.metadata.DURATION")).intValue() != 0) {
                        throw new IllegalArgumentException("The android.media.metadata.DURATION key cannot be used to put a long");
                    }

                    // The value is put straight into the builder's bundle as a long, after the
                    // key-type check above.
                    metadataBuilderTarget.a.putLong("android.media.metadata.DURATION", metaduration);

                    metadataBuilderTarget.i("android.media.metadata.TITLE", currentTitle);
                    metadataBuilderTarget.i("android.media.metadata.DISPLAY_TITLE", currentTitle);
                    metadataBuilderTarget.i("android.media.metadata.ARTIST", currentArtist);
                    metadataBuilderTarget.i("android.media.metadata.DISPLAY_SUBTITLE", currentArtist);

                    i_2 artBuilder = metadataBuilder;

                    // All three artwork keys get the same placeholder bitmap; no episode artwork
                    // is loaded here.
                    artBuilder.h(placeholderBitmap, "android.media.metadata.ART");
                    artBuilder.h(placeholderBitmap, "android.media.metadata.ALBUM_ART");
                    artBuilder.h(placeholderBitmap, "android.media.metadata.DISPLAY_ICON");

                    i_2 finalBuilder = metadataBuilder;
                    finalBuilder.getClass();
                    MediaMetadataCompat compatMetadata = finalBuilder.build();
                    session.c0(compatMetadata);

                    // The recently played queue is published with a localized title, and the
                    // session is set active on every call, not only when it is created.
                    session.e0(recentlyPlayed);

                    String queueTitle = getString(de.tordevo.android.app.spon.R.string.auto_recently_played_title);

                    ((android.support.v4.media.session.m_2) session.y).a.setQueueTitle(queueTitle);
                    ((android.support.v4.media.session.m_2) session.y).a.setActive(true);

                    Iterator callbackIterator = ((ArrayList) session.z).iterator();
                    if (callbackIterator.hasNext()) {
                        callbackIterator.next().getClass();
                        throw new ClassCastException();
                    }
                    localMediaSession = session;
                } else {
                    localMediaSession = null;
                }
            }
        } else {
            localMediaSession = null;
        }

        s_2 targetToken = localMediaSession;

        // Without a running service, no token is attached and the notification is built without a
        // session link.
        if (targetToken != null) {
            android.support.v4.media.session.m_2 sessionImpl = (android.support.v4.media.session.m_2) (targetToken.y);
            mediaStyle.f = sessionImpl.c;
        }
        notificationBuilder.f(mediaStyle);

        notificationBuilder.s.icon = de.tordevo.android.app.spon.R.drawable.podcast_notification_icon;
        notificationBuilder.p = 1;
        notificationBuilder.d(8, true);
        // The title and text come from the request's subtitle and title, or are empty when there
        // is no request.
        notificationBuilder.e = i0.u_2.c(title);
        notificationBuilder.f = i0.u_2.c(artist);

        Bitmap placeholderLargeIcon = ArtworkCache.INSTANCE.getPlaceholderBitmap(this);
        notificationBuilder.e(placeholderLargeIcon);

        MainApplication instance = MainApplication.instance;
        Context context = AppContainer.getApplication().getApplicationContext();

        // Tapping the notification opens MainContentActivity with launch data from
        // WidgetViewUtils.create, through a PendingIntent built with different flags from the
        // service intents.
        Intent launchIntent = new Intent(context, MainContentActivity.class);
        launchIntent.addFlags(536870912);
        launchIntent.addFlags(67108864);
        launchIntent.addFlags(268435456);

        launchIntent.putExtra(AppContainer.getApplication().getLaunchDataExtraKey(), WidgetViewUtils.create("", null));

        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 4567123, launchIntent, ConnectivityUtils.pendingIntentFlags(134217728));

        notificationBuilder.g = contentPendingIntent;

        // The delete intent fires when the notification is dismissed and sends
        // INTENT_ACTION_STOP_SERVICE (request code 105) to this service.
        Intent stopIntent = new Intent(this, AppAudioService.class);
        stopIntent.setAction("audioservice.INTENT_ACTION_STOP_SERVICE");
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 105, stopIntent, ConnectivityUtils.pendingIntentFlags(0));
        notificationBuilder.s.deleteIntent = stopPendingIntent;

        // Builder flag 2 follows enableNoisyTracking, which is true only for the pause variant
        // from buildPlayPauseNotification.
        notificationBuilder.d(2, enableNoisyTracking);

        Notification notification = notificationBuilder.b();
        notification.getClass();
        return notification;
    }

    /**
     * Duration is sent in whole seconds with integer division, so 125900 ms becomes 125. It is 1
     * when the player is missing or unprepared. If getDuration throws, the assignment to index is
     * skipped and the Playlist keeps its own default.
     */
    public final Bundle getAudioClientDataBundle() {
        Bundle bundle = new Bundle();
        Playlist clientData = new Playlist();
        int duration = 1;

        try {
            MediaPlayer player = mediaPlayer;
            if (player != null && isPlayerReady) {
                duration = player.getDuration() / 1000;
            }
            clientData.index = duration;
        } catch (IllegalStateException e) {
            LogHelper.log("IllegalStateException when retrieving player duration: ", e.getMessage(), "logging_audio");
        }

        EpisodeData request = audioRequest;
        if (request != null) {
            // key gets the publication name and title gets the audio title, following the mapping
            // in toAudioRequest; items and itemIds get the chapter times and titles.
            clientData.key = request.title;
            clientData.title = request.subtitle;
            clientData.items = request.chapters;
            clientData.itemIds = request.tags;
        } else {
            Log.e("logging_audio", "getAudioClientDataBundle found audioRequest to be null; ignoring possible kicker, headline and chapter marker data.");
        }

        bundle.putSerializable("audioClientData", clientData);
        return bundle;
    }

    /**
     * isPlaying arrives as an int, 1 or 0 from sendAudioPlayState, and is stored in count. Without
     * a request, id is left at the TrackState default.
     */
    public final Bundle getAudioPlayStateBundle(int isPlaying, ProgressState playState) {
        TrackState clientData = new TrackState();

        EpisodeData request = audioRequest;
        if (request != null) {
            String audioId = request.category;
            audioId.getClass();
            clientData.id = audioId;
        } else {
            Log.e("logging_audio", "getAudioPlayStateBundle found audioRequest to be null; ignoring possible audioId.");
        }

        clientData.count = isPlaying;
        clientData.state = playState;

        Bundle bundle = new Bundle();
        bundle.putSerializable("audioPlayState", clientData);
        return bundle;
    }

    /**
     * label carries the audioId only while preparing and a request exists; otherwise it stays the
     * empty string.
     */
    public final Bundle getAudioIsPreparingStateBundle(boolean isPreparing) {
        Bundle bundle = new Bundle();
        AudioSettings preparingState = new AudioSettings();
        preparingState.label = "";
        preparingState.enabled = isPreparing;

        if (isPreparing) {
            EpisodeData request = audioRequest;
            if (request != null) {
                String audioId = request.category;
                audioId.getClass();
                preparingState.label = audioId;
            }
        }

        bundle.putSerializable("audioIsPreparingState", preparingState);
        return bundle;
    }

    /**
     * A value of -1 means the state is read from the player, and nothing is sent when the player
     * is missing or unprepared. If isPlaying throws there, 0 is sent. Any other value is forwarded
     * unchanged as message 204.
     */
    public final void sendAudioPlayState(int isPlaying, ProgressState playState) {
        if (isPlaying == -1) {
            MediaPlayer player = mediaPlayer;
            if (player != null && isPlayerReady) {
                boolean isPlayerCurrentPlaying = false;
                try {
                    isPlayerCurrentPlaying = player.isPlaying();
                } catch (IllegalStateException e) {
                    LogHelper.log("IllegalStateException when requesting play state: ", e.getMessage(), "logging_audio");
                }
                sendMessageToClients(204, 0, getAudioPlayStateBundle(isPlayerCurrentPlaying ? 1 : 0, playState));
            }
        } else {
            sendMessageToClients(204, 0, getAudioPlayStateBundle(isPlaying, playState));
        }
    }

    @Override
    public final void onConnectionRequired() {
        Log.d("logging_audio", "needs connection but found none; bailing");

        EpisodeData request = audioRequest;
        request.getClass();

        if (request.category.length() == 0) {
            stopService(PlaybackError.NON_FATAL_ERROR_NO_CONNECTION);
            return;
        }

        AudioPlaylistSuspend progressTask = new AudioPlaylistSuspend(2, null, 10);
        w_2.q(backgroundScope, null, null, progressTask, 3);
        // Passing false means that when no next entry exists the service stops, instead of
        // restarting the current audio.
        playNextPlaylistEntry(false);
    }

    @Override
    public final void sendMessageToClients(int messageType, int arg1, Bundle b) {
        int listenerIndex = clientMessengers.size() - 1;
        while (listenerIndex >= 0) {
            try {
                android.os.Message msg = android.os.Message.obtain(null, messageType);
                msg.arg1 = arg1;
                if (b != null) {
                    msg.setData(b);
                }
                ArrayList clients = clientMessengers;
                Messenger messenger = (Messenger) clients.get(listenerIndex);
                messenger.send(msg);
            } catch (android.os.RemoteException e) {
                ArrayList clients = clientMessengers;
                clients.remove(listenerIndex);
            }
            listenerIndex--;
        }
    }

    @Override
    public final void onDestroy() {
        // The scope is handed to w_2.f before super.onDestroy, while the service is still intact.
        w_2.f(backgroundScope);
        super.onDestroy();
    }

    @Override
    public final void sendCurrentPosition() {
        MediaPlayer player = mediaPlayer;
        if (player == null || !isPlayerReady) {
            Log.e("logging_audio", "Unable to send current position; player is null or not prepared!");
            return;
        }

        int currentPosSeconds = 0;
        try {
            currentPosSeconds = player.getCurrentPosition() / 1000;
        } catch (IllegalStateException e) {
            LogHelper.log("IllegalStateException getting current player position: ", e.getMessage(), "logging_audio");
        }

        TrackPosition positionData = new TrackPosition();
        positionData.key = "";

        EpisodeData request = audioRequest;
        if (request != null) {
            String audioId = request.category;
            audioId.getClass();
            positionData.key = audioId;
        }

        positionData.offset = currentPosSeconds;

        Bundle bundle = new Bundle();
        bundle.putSerializable("audioPositionData", positionData);
        sendMessageToClients(203, 0, bundle);
    }

    @Override
    public final void sendCurrentPlayState() {
        EpisodeData request = audioRequest;
        if (request == null) {
            return;
        }

        ProgressState defaultState = ProgressState.IN_PROGRESS;

        if (request.category.length() != 0) {
            EpisodeData reqForId = audioRequest;
            reqForId.getClass();
            String audioId = reqForId.category;

            PlaylistTaskCoroutine pt = new PlaylistTaskCoroutine(audioId, null, 8);
            ProgressState dbState = (ProgressState) w_2.u(of.h_2.y, pt);

            if (dbState == null) {
                EpisodeData request2 = audioRequest;
                request2.getClass();
                up0.s("Unable to find audio progress state in DB for ", request2.category, "; falling back to IN_PROGRESS", "logging_audio");
            } else {
                defaultState = dbState;
            }
        }

        sendAudioPlayState(-1, defaultState);
    }

    @Override
    public final boolean prepareDataSource() throws IOException {
        EpisodeData request = audioRequest;
        request.getClass();
        String audioId = request.category;

        MainApplication appInstance = MainApplication.instance;
        Context appContext = AppContainer.getApplication().getApplicationContext();
        Uri fileUri = null;

        File storageDir = appContext.getExternalFilesDir(null);
        // The local file lives under the external files directory; for example, audioId abc gives
        // offline_audios/abc/audio.mp3 there.
        String relativePath = LogHelper.concat("/offline_audios/", audioId, "/audio.mp3");
        File localFile = new File(storageDir, relativePath);
        if (localFile.exists()) {
            try {
                // If fromFile throws NullPointerException, fileUri stays null and the remote
                // branch below is taken.
                fileUri = Uri.fromFile(localFile);
            } catch (NullPointerException e) {
                Log.e("logging_audio", "exception returning an Uri from file. Falling back to returning null: " + e);
            }
        }

        boolean isLocal;
        if (fileUri != null) {
            Log.d("logging_audio", "playing local source: " + fileUri);
            isLocal = true;
            MediaPlayer player = mediaPlayer;
            player.getClass();
            MainApplication mApp = MainApplication.instance;
            Context mCtx = AppContainer.getApplication();
            player.setDataSource(mCtx, fileUri);
        } else {
            EpisodeData fallbackRequest = audioRequest;
            fallbackRequest.getClass();
            LogHelper.log("unable to play from local file; falling back to remote source: ", fallbackRequest.id, "logging_audio");
            isLocal = false;
            MediaPlayer player = mediaPlayer;
            player.getClass();
            EpisodeData remoteRequest = audioRequest;
            remoteRequest.getClass();
            String remoteUrl = remoteRequest.id;
            // The remote source is the request's id, which toAudioRequest fills from the entry
            // URL.
            player.setDataSource(remoteUrl);
        }
        return isLocal;
    }

    @Override
    public final void updateForegroundNotification(boolean forceBackground) {
        if (forceBackground) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 26) {
                try {
                    if (sdkInt >= 29) {
                        Notification notification = buildPlayPauseNotification(101);
                        if (sdkInt >= 34) {
                            i0.e_2.f(this, notification);
                        } else if (sdkInt >= 29) {
                            i0.e_2.e(this, notification);
                        } else {
                            startForeground(783742323, notification);
                        }
                    } else {
                        Notification notification = buildPlayPauseNotification(101);
                        startForeground(783742323, notification);
                    }
                    return;
                } catch (IllegalStateException e) {
                    // If promotion throws IllegalStateException, the same pause notification is
                    // posted as an ordinary notification under the shared id.
                    Log.e("logging_audio", "Failed to start AppAudioService in Foreground. Falling back to regular notification refresh (" + e + ")");
                    Object serviceObj = getSystemService("notification");
                    serviceObj.getClass();
                    Notification notification = buildPlayPauseNotification(101);
                    ((NotificationManager) serviceObj).notify(783742323, notification);
                    return;
                } catch (Exception e) {
                    Log.e("logging_audio", "showPauseNotification encountered an unexpected error; unable to show notification: + " + e.getMessage());
                    d9.c_2.a().c(e);
                    return;
                }
            }
        }

        // Reached when forceBackground is false or on API levels below 26; errors here are logged
        // and reported rather than thrown.
        Object serviceObj = getSystemService("notification");
        serviceObj.getClass();
        NotificationManager notificationManager = (NotificationManager) serviceObj;
        try {
            Notification notification = buildPlayPauseNotification(101);
            notificationManager.notify(783742323, notification);
        } catch (Exception e) {
            Log.e("logging_audio", "showPauseNotification encountered an unexpected error; unable to show notification: + " + e.getMessage());
            d9.c_2.a().c(e);
        }
    }
}
