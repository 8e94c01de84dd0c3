package app.audio.handler;

import app.audio.AudioPlaylistEntry;
import app.audio.ProgressState;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.DispatchRunnable;

import auto.AutoRequestContext;

import de.tordevo.android.app.spon.audio.AppAudioService;

import app.audio.playlist.AudioPlaylistSuspend;
import app.audio.playlist.PlaylistTaskCoroutine;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import app.auto.MediaItem;
import app.auto.SortableClip;
import app.auto.TextUtils2;

import app.audio.sync.TrackStatusUpdate;

import app.shared.MultiHolder;

import app.container.CrashlyticsLogger;

import kf.CommandPayload;

import audioservice.PlaybackError;

import strings.StringUtils;


import text.StringSplitter;

import app.util3.MediaUtils;

import logging.LogHelper;

public final class AudioServiceHandler extends Handler {

    /**
     * Weak link to the service, so a queued message never keeps the service alive; once the
     * referent is cleared, handleMessage drops every message. The constructor does not assign it,
     * so it must be set before the first message is handled, because handleMessage calls get() on
     * it without a null check.
     */
    public WeakReference serviceRef;

    /**
     * Reads the serialized EpisodeData stored under "audioRequest" in the message's Bundle. From
     * API 33 the class-checked getSerializable overload is used, and older releases use the
     * untyped get plus a cast. Returns null when there is no Bundle or no such key, and callers
     * pass that null on to initPlayer unchanged.
     */
    public static EpisodeData getAudioRequest(Message message) {
        EpisodeData episodeData = null;
        Bundle data = message.getData();
        if (data != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                episodeData = (EpisodeData) data.getSerializable("audioRequest", EpisodeData.class);
            } else {
                episodeData = (EpisodeData) data.get("audioRequest");
            }
        }
        return episodeData;
    }

    /**
     * Runs on this handler's Looper. what 0 with a positive arg1, and what 118, both start a
     * player from the message's EpisodeData; 1102 toggles between play and pause; 101 to 115 go
     * through the first switch and 117 to 128 through the nested one. Any other code, including 0
     * with an arg1 of zero or less, reaches a default branch and is ignored.
     */
    @Override
    public final void handleMessage(Message msg) {

        // getClass() is called only so that a null message fails with a NullPointerException
        // before anything else runs.
        msg.getClass();

        // If the service has been collected, the whole message is dropped and nothing is logged.
        BaseAudioService baseAudioService = (BaseAudioService) serviceRef.get();
        if (baseAudioService != null) {
            Log.d("logging_audio", "AudioServiceHandler::handleMessage: what: " + msg.what + ", msg.arg1: " + msg.arg1);
            int what = msg.what;
            // what 0 initialises the player only when arg1 is positive. For example, an arg1 of 0
            // falls through to the switch, matches no case and does nothing.
            if (what == 0 && msg.arg1 > 0) {
                baseAudioService.initPlayer(getAudioRequest(msg));
                return;
            } else if (what != 1102) {
                // z is shared by several cases. Case 121 sets it when it seeks to a saved
                // position, and case 128 uses it as the startForeground flag, which stays false
                // when that key is absent.
                boolean z = false;
                switch (what) {
                    // 101 and 102 pause and play with both flags set to true, the same arguments
                    // the 1102 toggle uses.
                    case 101:
                        baseAudioService.pausePlayback(true, true);
                        return;
                    case 102:
                        baseAudioService.playPlayback(true, true);
                        return;
                    case 103:
                        // Seeks need a prepared player. Until isPlayerReady is set by the prepared
                        // message 121, rewind and forward commands are ignored.
                        if (baseAudioService.mediaPlayer != null && baseAudioService.isPlayerReady) {
                            try {
                                // The target is the current position minus 15000 ms, passed to
                                // seekTo as computed; at 10000 ms the requested target is -5000.
                                // notifyPositionChanged runs only when seekTo does not throw.
                                baseAudioService.mediaPlayer.seekTo(baseAudioService.mediaPlayer.getCurrentPosition() - 15000);
                                BaseAudioService.notifyPositionChanged(baseAudioService);
                                return;
                            } catch (IllegalStateException e) {
                                Log.d("logging_audio", "illegalStateException during rewind15Seconds");
                                return;
                            }
                        } else {
                            return;
                        }
                    case 104:
                        if (baseAudioService.mediaPlayer != null && baseAudioService.isPlayerReady) {
                            try {
                                // Forward adds 30000 ms. For a 60000 ms track at 45000 ms, the
                                // value handed to seekTo is 75000, which lies past the end.
                                baseAudioService.mediaPlayer.seekTo(baseAudioService.mediaPlayer.getCurrentPosition() + 30000);
                                BaseAudioService.notifyPositionChanged(baseAudioService);
                                return;
                            } catch (IllegalStateException e) {
                                LogHelper.log("illegalStateException during forward30Seconds: ", e.getMessage(), "logging_audio");
                                return;
                            }
                        } else {
                            return;
                        }
                    // Stops the service with the PlaybackError named in "playbackSessionErrorType". A
                    // missing key, a missing bundle or an unknown or null name all stop the
                    // service with a null error type.
                    case 105:
                        Bundle errorData = msg.getData();
                        PlaybackError errorType;
                        if (errorData != null && errorData.containsKey("playbackSessionErrorType")) {
                            try {
                                errorType = PlaybackError.valueOf(errorData.getString("playbackSessionErrorType"));
                            } catch (Exception e) {
                                errorType = null;
                            }
                        } else {
                            errorType = null;
                        }
                        baseAudioService.stopService(errorType);
                        return;
                    case 106:
                        // msg.replyTo must be set. getClass() throws a NullPointerException when
                        // the sender gave no reply Messenger, and it does so before the messenger
                        // is registered.
                        Messenger messenger = msg.replyTo;
                        messenger.getClass();
                        AppAudioService clientService = (AppAudioService) baseAudioService;
                        // Registration comes first, so a client that registers while no
                        // audioRequest exists is still added, even when the service then stops
                        // itself below.
                        clientService.clientMessengers.add(messenger);
                        Messenger messenger2 = msg.replyTo;
                        messenger2.getClass();
                        // When a request is loaded, the new client gets the current client data at
                        // once under reply code 202. With nothing loaded and no browser binding,
                        // the service stops with a null error type.
                        if (clientService.audioRequest != null) {
                            Message obtain = Message.obtain((Handler) null, 202);
                            obtain.setData(clientService.getAudioClientDataBundle());
                            try {
                                messenger2.send(obtain);
                            } catch (RemoteException e2) {
                                LogHelper.log("RemoteException when sending AudioClientData to client: ", e2.getMessage(), "logging_audio");
                            }
                        } else if (!clientService.isBoundByBrowser) {
                            clientService.stopService((PlaybackError) null);
                        }
                        Messenger messenger3 = msg.replyTo;
                        messenger3.getClass();
                        // Unless a stop has been requested, the client also gets the preparing
                        // state under reply code 207. A RemoteException on either send is only
                        // logged, and the messenger stays registered.
                        if (!clientService.isStopRequested) {
                            Message obtain2 = Message.obtain((Handler) null, 207);
                            obtain2.setData(clientService.getAudioIsPreparingStateBundle(clientService.isPreparing));
                            try {
                                messenger3.send(obtain2);
                                return;
                            } catch (RemoteException e3) {
                                LogHelper.log("RemoteException when sending IsPreparing state to client: ", e3.getMessage(), "logging_audio");
                                return;
                            }
                        } else {
                            return;
                        }
                    case 107:
                        // Unregisters the reply Messenger; as in case 106, a null replyTo throws
                        // at getClass().
                        Messenger messenger4 = msg.replyTo;
                        messenger4.getClass();
                        ((AppAudioService) baseAudioService).clientMessengers.remove(messenger4);
                        return;
                    case 108:
                        // arg1 is passed straight through as the target position.
                        baseAudioService.seekToPosition(msg.arg1);
                        return;
                    case 109:
                        baseAudioService.onPlaybackStarted();
                        return;
                    case 110:
                        // ArtworkCache.toPlaybackSpeed turns arg1 into a PlaybackSpeed. Case 111
                        // answers every registered client with reply 205 and the current speed's
                        // ordinal as arg1.
                        baseAudioService.setPlaybackSpeed(ArtworkCache.toPlaybackSpeed(msg.arg1));
                        return;
                    case 111:
                        AppAudioService appAudioService1 = (AppAudioService) baseAudioService;
                        appAudioService1.sendMessageToClients(205, appAudioService1.playbackSpeed.ordinal(), (Bundle) null);
                        return;
                    case 112:
                        baseAudioService.stopPlayback();
                        return;
                    case 113:
                        AppAudioService appAudioService = (AppAudioService) baseAudioService;
                        // A request with an empty category is treated like a missing one, so
                        // standalone audio without a playlist id never moves to another entry.
                        if (appAudioService.audioRequest == null || appAudioService.audioRequest.category.length() == 0) {
                            Log.e("logging_audio", "tryPlayPreviousPlaylistEntry found audioRequest or audioId null or empty; skipping command to play previous entry.");
                            return;
                        }
                        appAudioService.audioRequest.getClass();
                        // The result of kg.w_2.u with a PlaylistTaskCoroutine for the current
                        // category is cast to AudioPlaylistEntry; a null result takes the restart
                        // path below.
                        AudioPlaylistEntry audioPlaylistEntry = (AudioPlaylistEntry) kg.w_2.u(of.h_2.y, new PlaylistTaskCoroutine(appAudioService.audioRequest.category, null, 6));
                        if (audioPlaylistEntry != null) {
                            EpisodeData audioRequest = AppAudioService.toAudioRequest(audioPlaylistEntry);
                            // The entry is first converted to an EpisodeData. It is then recorded
                            // in recently played under the key that playlistManager.forAudioId
                            // returns for its category, and only after that is the player
                            // initialised with it.
                            appAudioService.addToRecentlyPlayed(appAudioService.playlistManager.forAudioId(audioRequest.category), audioRequest);
                            Log.d("logging_audio", "Starting next audio in playlist: " + audioRequest.category);
                            appAudioService.initPlayer(audioRequest);
                            return;
                        }
                        // No other entry: restart the current one from the beginning
                        appAudioService.seekToPosition(0);
                        appAudioService.playPlayback(true, true);
                        return;
                    case 114:
                        // Passes true here, whereas the completion path in case 122 passes false
                        // to the same method.
                        baseAudioService.playNextPlaylistEntry(true);
                        return;
                    case 115:
                        baseAudioService.releaseResources();
                        return;
                    default:
                        switch (what) {
                            case 117:
                                Bundle data = msg.getData();
                                String str = "";
                                if (data != null && data.containsKey("audioId")) {
                                    // Bundle.getString with a default returns "" when the key is
                                    // missing or holds null, so str is never null and the
                                    // following getClass() does not throw.
                                    str = data.getString("audioId", "");
                                    str.getClass();
                                }
                                try {
                                    // The service stops only when a prepared player exists and the
                                    // current request's category matches the given id under
                                    // StringUtils.areEqual. A missing current request compares
                                    // null against the id. In every other case the command does
                                    // nothing.
                                    if (baseAudioService.mediaPlayer != null && baseAudioService.isPlayerReady) {
                                        EpisodeData episodeData = baseAudioService.audioRequest;
                                        if (StringUtils.areEqual(episodeData != null ? episodeData.category : null, str)) {
                                            baseAudioService.stopService((PlaybackError) null);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                } catch (IllegalStateException e4) {
                                    // The catch releases audio focus but leaves the service
                                    // running.
                                    Log.e("logging_audio", "IllegalStateException in stopSpecificAudio() method: " + e4.getMessage());
                                    baseAudioService.abandonAudioFocus();
                                    return;
                                }
                            case 118:
                                // Unlike what 0, this starts the player whatever arg1 holds.
                                baseAudioService.initPlayer(getAudioRequest(msg));
                                return;
                            case 119:
                                Log.d("logging_audio_auto", "refreshing playback session");
                                // Marks the playback state as changed and republishes the
                                // position. Only a browser-bound service also clears its cached
                                // playlists and reloads the last opened tab, or "tab_01" when none
                                // has been recorded.
                                baseAudioService.isPlaybackStateChanged = true;
                                BaseAudioService.notifyPositionChanged(baseAudioService);
                                if (baseAudioService.isBoundByBrowser) {
                                    ((ConcurrentHashMap) ((AppAudioService) baseAudioService).playlistManager.playlistCache).clear();
                                    if (baseAudioService.lastParentId != null) {
                                        String str2 = baseAudioService.lastParentId;
                                        str2.getClass();
                                        baseAudioService.loadTab(str2);
                                        return;
                                    }
                                    baseAudioService.loadTab("tab_01");
                                    return;
                                }
                                return;
                            case 120:
                                AppAudioService appAudioService2 = (AppAudioService) baseAudioService;
                                // Broadcasts the current isPreparing flag to all clients under
                                // 207, in the same bundle that case 106 sends to a single new
                                // client.
                                appAudioService2.sendMessageToClients(207, 0, appAudioService2.getAudioIsPreparingStateBundle(appAudioService2.isPreparing));
                                return;
                            case 121:
                                // From 121 on, each case first checks the static isServiceRunning
                                // flag and only logs when it is false, so callbacks that arrive
                                // after shutdown are discarded.
                                if (!BaseAudioService.isServiceRunning) {
                                    Log.e("logging_audio", "onPreparedOnHandlerThread found service to not running anymore; bailing out.");
                                    return;
                                }
                                // A pendingTask that is still scheduled is removed from
                                // serviceHandler and cleared, so it cannot fire after the player
                                // is ready.
                                if (baseAudioService.pendingTask != null) {
                                    Handler handler = baseAudioService.serviceHandler;
                                    if (handler != null) {
                                        Runnable runnable = baseAudioService.pendingTask;
                                        runnable.getClass();
                                        handler.removeCallbacks(runnable);
                                    }
                                    baseAudioService.pendingTask = null;
                                }
                                // The ready flags change before clients are told, so the 207
                                // broadcast reports isPreparing as false.
                                baseAudioService.isPreparing = false;
                                baseAudioService.isPlayerReady = true;
                                AppAudioService appAudioService3 = (AppAudioService) baseAudioService;
                                appAudioService3.sendMessageToClients(207, 0, appAudioService3.getAudioIsPreparingStateBundle(appAudioService3.isPreparing));
                                // If audio focus cannot be obtained, the session ends with
                                // NON_FATAL_ERROR_GENERAL before any position is restored or
                                // playback starts.
                                if (!baseAudioService.requestAudioFocus()) {
                                    baseAudioService.stopService(PlaybackError.NON_FATAL_ERROR_GENERAL);
                                    return;
                                }
                                if (baseAudioService.isBoundByBrowser) {
                                    // Only when the service is bound by a browser is an
                                    // AudioPlaylistSuspend handed to kg.w_2.q together with
                                    // backgroundScope.
                                    kg.w_2.q(appAudioService3.backgroundScope, null, null, new AudioPlaylistSuspend(2, null, 9), 3);
                                }
                                // Resume position: from preferences for standalone audio, from the playlist otherwise
                                Integer num = 0;
                                // An empty category marks standalone audio. Its saved position is
                                // reused only when the request id equals
                                // "last_standalone_audio_url" in the default preferences file
                                // (package name plus "_preferences", private mode); otherwise num
                                // stays 0.
                                if (baseAudioService.audioRequest.category.length() == 0) {
                                    EpisodeData episodeData2 = baseAudioService.audioRequest;
                                    String str3 = episodeData2.id;
                                    SharedPreferences sharedPreferences = baseAudioService.getSharedPreferences(baseAudioService.getPackageName() + "_preferences", 0);
                                    String string = sharedPreferences.getString("last_standalone_audio_url", "");
                                    if (!StringUtils.isNullOrEmpty(str3) && StringUtils.areEqual(str3, string)) {
                                        SharedPreferences sharedPreferences2 = baseAudioService.getSharedPreferences(baseAudioService.getPackageName() + "_preferences", 0);
                                        num = Integer.valueOf(sharedPreferences2.getInt("last_standalone_audio_position", 0));
                                    }
                                } else {
                                    String str4 = baseAudioService.audioRequest.category;
                                    str4.getClass();
                                    // For playlist audio, the saved position comes from kg.w_2.u
                                    // with a PlaylistTaskCoroutine for the category, and it may be
                                    // null.
                                    num = (Integer) kg.w_2.u(of.h_2.y, new PlaylistTaskCoroutine(str4, null, 4));
                                }
                                // Only a positive position is sought. For example, 42000 seeks to
                                // 42000 and sets z, so the first start is left to seek-complete
                                // message 123. A position of 0 or null starts playback right away
                                // below.
                                if (num == null || num.intValue() <= 0) {
                                    z = false;
                                } else {
                                    baseAudioService.seekToPosition(num.intValue());
                                    z = true;
                                }
                                // A null result for a playlist item is logged and 0 is not,
                                // although both start from the beginning.
                                if (num == null && baseAudioService.audioRequest.category.length() > 0) {
                                    LogHelper.log("Unable to find current position in DB for ", baseAudioService.audioRequest.category, "logging_audio");
                                }
                                if (!z) {
                                    baseAudioService.startInitialPlayback(baseAudioService.mediaPlayer);
                                }
                                // When isPendingPlayback is set, stopPlayback runs straight after
                                // the start call within this same step.
                                if (baseAudioService.isPendingPlayback) {
                                    baseAudioService.stopPlayback();
                                }
                                // Once the player is ready and the start decision has been made,
                                // clients receive the loaded request data under 202.
                                appAudioService3.sendMessageToClients(202, 0, appAudioService3.getAudioClientDataBundle());
                                baseAudioService.releaseResources();
                                // The speed stored by name under "current_audio_playback_speed" is
                                // restored. A missing value, or a name that is not a PlaybackSpeed
                                // constant, leaves DEFAULT, because the IllegalArgumentException
                                // from valueOf is ignored. The field is set before
                                // setPlaybackSpeed is called.
                                PlaybackSpeed lookup = PlaybackSpeed.DEFAULT;
                                String string2 = baseAudioService.getSharedPreferences(baseAudioService.getPackageName() + "_preferences", 0).getString("current_audio_playback_speed", (String) null);
                                if (string2 != null) {
                                    try {
                                        lookup = PlaybackSpeed.valueOf(string2);
                                    } catch (IllegalArgumentException unused) {
                                    }
                                }
                                baseAudioService.playbackSpeed = lookup;
                                baseAudioService.setPlaybackSpeed(lookup);
                                Handler handler2 = appAudioService3.serviceHandler;
                                if (handler2 != null) {
                                    // The delay is 1000 divided by the speedFactor of the speed
                                    // just set, passed to MathUtils.round. Speed 2.0 gives 500,
                                    // and 1.5 gives 666.67 before rounding.
                                    handler2.postDelayed(new DispatchRunnable(appAudioService3, 28), com.bumptech.glide.MathUtils.round(1000.0f / appAudioService3.playbackSpeed.speedFactor));
                                }
                                baseAudioService.sendPeriodicSessionState();
                                try {
                                    MediaPlayer mediaPlayer = baseAudioService.mediaPlayer;
                                    mediaPlayer.getClass();
                                    // Duration is logged as minutes and seconds without zero
                                    // padding. For example, 185000 ms gives 185 s, which is 3
                                    // minutes and 185 - 180 = 5 seconds, logged as "3:5". An
                                    // IllegalStateException here affects only this log line.
                                    int duration = mediaPlayer.getDuration() / 1000;
                                    int i = duration / 60;
                                    Log.d("logging_audio", "duration of current audio: " + i + ":" + (duration - (i * 60)));
                                    return;
                                } catch (IllegalStateException e5) {
                                    Log.e("logging_audio", "IllegalStateException during logDuration: " + e5);
                                    return;
                                }
                            case 122:
                                if (!BaseAudioService.isServiceRunning) {
                                    Log.e("logging_audio", "onCompletionOnHandlerThread found service to not running anymore; bailing out.");
                                    return;
                                }
                                try {
                                    // Completion releases the WiFi lock and audio focus, leaves
                                    // the player paused at position 0, marks a playlist item
                                    // COMPLETED, refreshes the notification, reports -1 with
                                    // COMPLETED to clients and then asks for the next entry with
                                    // false. An exception stops the sequence at the step that
                                    // threw, skipping later steps such as the next-entry call, and
                                    // is only logged.
                                    baseAudioService.releaseWifiLock();
                                    MediaPlayer mediaPlayer2 = baseAudioService.mediaPlayer;
                                    mediaPlayer2.getClass();
                                    mediaPlayer2.pause();
                                    baseAudioService.abandonAudioFocus();
                                    MediaPlayer mediaPlayer3 = baseAudioService.mediaPlayer;
                                    mediaPlayer3.getClass();
                                    mediaPlayer3.seekTo(0);
                                    // Standalone audio, which has an empty category, gets no
                                    // COMPLETED status update through TrackStatusUpdate.
                                    if (baseAudioService.audioRequest.category.length() > 0) {
                                        baseAudioService.audioRequest.getClass();
                                        String str5 = baseAudioService.audioRequest.category;
                                        str5.getClass();
                                        kg.w_2.u(of.h_2.y, new TrackStatusUpdate(ProgressState.COMPLETED, str5, null, 1));
                                    }
                                    baseAudioService.updateNotification();
                                    AppAudioService appAudioService4 = (AppAudioService) baseAudioService;
                                    // The completion state is sent to clients before
                                    // playNextPlaylistEntry runs.
                                    appAudioService4.sendAudioPlayState(-1, ProgressState.COMPLETED);
                                    baseAudioService.playNextPlaylistEntry(false);
                                    return;
                                } catch (IllegalStateException e6) {
                                    Log.e("logging_audio", "Illegal state when trying to pause and rewind player in onCompletion: " + e6.getStackTrace());
                                    return;
                                } catch (Exception e7) {
                                    Log.e("logging_audio", "Exception when trying to pause and rewind player in onCompletion: " + e7.getStackTrace());
                                    return;
                                }
                            case 123:
                                if (!BaseAudioService.isServiceRunning) {
                                    Log.e("logging_audio", "onSeekCompleteOnHandlerThread found service to not running anymore; bailing out.");
                                    return;
                                } else if (!baseAudioService.didStartInitialPlayback) {
                                    baseAudioService.startInitialPlayback(baseAudioService.mediaPlayer);
                                    return;
                                } else {
                                    return;
                                }
                            case 124:
                                // arg1 carries the focus change value. -3 and -2 set isFocusLost
                                // and pause with false as the first argument. -1 pauses with both
                                // flags true and leaves isFocusLost as it is. 1 clears the flag
                                // and resumes with both flags false, but only if isFocusLost was
                                // set. Any other value is ignored. So -2 followed by 1 resumes,
                                // while -1 alone followed by 1 does not.
                                int i2 = msg.arg1;
                                if (!BaseAudioService.isServiceRunning) {
                                    Log.e("logging_audio", "onAudioFocusChangeOnHandlerThread found service to not running anymore; bailing out.");
                                    return;
                                } else if (i2 != -3 && i2 != -2) {
                                    if (i2 != -1) {
                                        if (i2 == 1 && baseAudioService.isFocusLost) {
                                            baseAudioService.isFocusLost = false;
                                            baseAudioService.playPlayback(false, false);
                                            return;
                                        }
                                        return;
                                    }
                                    baseAudioService.pausePlayback(true, true);
                                    return;
                                } else {
                                    baseAudioService.isFocusLost = true;
                                    baseAudioService.pausePlayback(false, true);
                                    return;
                                }
                            case 125:
                                Bundle data2 = msg.getData();
                                String audioId = "";
                                if (data2 != null && data2.containsKey("audioId")) {
                                    audioId = data2.getString("audioId", "");
                                    audioId.getClass();
                                }
                                if (!BaseAudioService.isServiceRunning) {
                                    Log.e("logging_audio", "onPlayFromMediaIdOnHandlerThread found service to not running anymore; bailing out.");
                                    return;
                                }
                                AppAudioService appAudioService5 = (AppAudioService) baseAudioService;
                                AutoRequestContext autoRequestContext = appAudioService5.playlistManager;
                                autoRequestContext.getClass();
                                // requestCache is a ConcurrentHashMap, which rejects null keys;
                                // audioId cannot be null here because getString falls back to "".
                                // A cache miss yields null and takes the error path below.
                                EpisodeData episodeData3 = autoRequestContext.requestCache.get(audioId);
                                String substring;
                                // Only the logged copy is cut to its first 100 characters. A
                                // 250-character id is logged as characters 0 to 99, while the
                                // lookup above used the full id.
                                if (!StringUtils.isNullOrEmpty(audioId)) {
                                    int length = audioId.length();
                                    substring = audioId.substring(0, length > 100 ? 100 : length);
                                } else {
                                    substring = audioId;
                                }
                                CrashlyticsLogger.getInstance().log("mediaId == ".concat(substring));
                                // On a hit, the id is recorded in recently played before playback
                                // is handed to handleAudioRequest. Success and failure are both
                                // reported to the crash logger as Throwable objects, which are
                                // recorded and never thrown.
                                if (episodeData3 != null) {
                                    baseAudioService.addToRecentlyPlayed(audioId, episodeData3);
                                    String str8 = episodeData3.id;
                                    if (str8 != null) {
                                        str8.length();
                                    }
                                    baseAudioService.handleAudioRequest(episodeData3);
                                    CrashlyticsLogger.getInstance().recordException(new Throwable("Successfully started an audio from mediaId."));
                                    return;
                                }
                                CrashlyticsLogger.getInstance().recordException(new Throwable("Error playing track from mediaId; cached audioRequest not found!"));
                                Log.e("logging_audio_auto", "Error playing track from mediaId: cached audioRequest for mediaId == " + audioId + "not found!");
                                return;
                            case 126:
                                Bundle data3 = msg.getData();
                                String searchQuery = "";
                                if (data3 != null && data3.containsKey("searchQuery")) {
                                    searchQuery = data3.getString("searchQuery", "");
                                    searchQuery.getClass();
                                }
                                if (!BaseAudioService.isServiceRunning) {
                                    Log.e("logging_audio", "onPlayFromSearchOnHandlerThread found service to not running anymore; bailing out.");
                                    return;
                                }
                                // obj stays null unless one of the stages below finds an entry; a
                                // match is a CommandPayload holding the cache key and the
                                // EpisodeData.
                                Object obj = null;
                                ConcurrentHashMap concurrentHashMap = ((AppAudioService) baseAudioService).playlistManager.requestCache;
                                Iterator it;
                                // An empty query returns whichever entry the map iterator yields
                                // first, and ConcurrentHashMap does not tie that to insertion
                                // order. With an empty query and an empty cache, the else branch
                                // still runs, finds nothing and logs that there is no match.
                                if (StringUtils.isNullOrEmpty(searchQuery) && (it = concurrentHashMap.entrySet().iterator()).hasNext()) {
                                    Map.Entry entry = (Map.Entry) it.next();
                                    String str12 = (String) entry.getKey();
                                    EpisodeData episodeData6 = (EpisodeData) entry.getValue();
                                    Log.d("logging_audio_auto", "query empty; returning any audioRequest");
                                    obj = new CommandPayload(str12, episodeData6);
                                } else {
                                    // Whole query against headline, then kicker; afterwards single terms against both
                                    search:
                                    {
                                        for (Map.Entry entry5 : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                                            String str13 = (String) entry5.getKey();
                                            EpisodeData episodeData7 = (EpisodeData) entry5.getValue();
                                            if (TextUtils2.containsIgnoreCase(searchQuery, TextUtils2.removeSpecialCharacters(episodeData7.subtitle))) {
                                                Log.d("logging_audio_auto", "found headline match: ".concat(searchQuery));
                                                obj = new CommandPayload(str13, episodeData7);
                                                break search;
                                            }
                                        }
                                        for (Map.Entry entry4 : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                                            String str12 = (String) entry4.getKey();
                                            EpisodeData episodeData6 = (EpisodeData) entry4.getValue();
                                            if (TextUtils2.containsIgnoreCase(searchQuery, TextUtils2.removeSpecialCharacters(episodeData6.title))) {
                                                Log.d("logging_audio_auto", "found kicker match: ".concat(searchQuery));
                                                obj = new CommandPayload(str12, episodeData6);
                                                break search;
                                            }
                                        }
                                        // The query is split on single spaces by
                                        // StringSplitter.split before stop-word filtering.
                                        List split = StringSplitter.split(searchQuery, new String[]{" "});
                                        ArrayList arrayList = new ArrayList();
                                        for (String next : (List<String>) split) {
                                            boolean isStopWord = false;
                                            List list2 = TextUtils2.stopWords;
                                            // Each term is quoted so that regex characters in it
                                            // are taken literally. It is matched
                                            // case-insensitively, and only where no letter comes
                                            // directly before or after it. For example, the term
                                            // "the" is found in a stop-word entry "the" but not in
                                            // "there". find(0) searches each stop word from its
                                            // start.
                                            Pattern compile = Pattern.compile("(?i)(?<!\\p{L})" + Pattern.quote(next) + "(?!\\p{L})");
                                            compile.getClass();
                                            int size = list2.size();
                                            for (int i = 0; i < size; i++) {
                                                CharSequence charSequence = (CharSequence) list2.get(i);
                                                charSequence.getClass();
                                                Matcher matcher = compile.matcher(charSequence);
                                                matcher.getClass();
                                                // MultiHolder is built only as a marker that a match
                                                // was found; its contents are not read here.
                                                MultiHolder multiHolder = !matcher.find(0) ? null : new MultiHolder(matcher, charSequence);
                                                if (multiHolder != null) {
                                                    isStopWord = true;
                                                    break;
                                                }
                                            }
                                            // Keeps only the terms that do not appear as whole words
                                            // in TextUtils2.stopWords. When every term does, all of
                                            // the split terms are used.
                                            if (!isStopWord) {
                                                arrayList.add(next);
                                            }
                                        }
                                        if (!arrayList.isEmpty()) {
                                            split = arrayList;
                                        }
                                        // The term stages scan entries in map order and, within
                                        // each entry, terms in query order, so the first entry
                                        // with any matching term wins even if a later entry
                                        // matches more terms. Subtitles are checked for every
                                        // entry before any title is checked.
                                        for (Map.Entry entry3 : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                                            String str11 = (String) entry3.getKey();
                                            EpisodeData episodeData5 = (EpisodeData) entry3.getValue();
                                            String subtitle = TextUtils2.removeSpecialCharacters(episodeData5.subtitle);
                                            for (Object next3 : split) {
                                                if (TextUtils2.containsIgnoreCase((String) next3, subtitle)) {
                                                    Log.d("logging_audio_auto", "found headline match for individual term == ".concat((String) next3));
                                                    obj = new CommandPayload(str11, episodeData5);
                                                    break search;
                                                }
                                            }
                                        }
                                        for (Map.Entry entry2 : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                                            String str10 = (String) entry2.getKey();
                                            EpisodeData episodeData4 = (EpisodeData) entry2.getValue();
                                            String title = TextUtils2.removeSpecialCharacters(episodeData4.title);
                                            for (Object next2 : split) {
                                                if (TextUtils2.containsIgnoreCase((String) next2, title)) {
                                                    Log.d("logging_audio_auto", "found kicker match for individual term == ".concat((String) next2));
                                                    obj = new CommandPayload(str10, episodeData4);
                                                    break search;
                                                }
                                            }
                                        }
                                        Log.d("logging_audio_auto", "no match found");
                                        obj = null;
                                    }
                                }
                                String substring2;
                                // The same 100-character cut as for media ids applies, and the
                                // query is logged whether or not a match was found.
                                if (!StringUtils.isNullOrEmpty(searchQuery)) {
                                    int length = searchQuery.length();
                                    substring2 = searchQuery.substring(0, length > 100 ? 100 : length);
                                } else {
                                    substring2 = searchQuery;
                                }
                                CrashlyticsLogger.getInstance().log("query == ".concat(substring2));
                                // A match is played just as in case 125: it is recorded in
                                // recently played under its cache key, then passed to
                                // handleAudioRequest.
                                if (obj != null) {
                                    String str14 = (String) ((CommandPayload) obj).first;
                                    EpisodeData episodeData8 = (EpisodeData) ((CommandPayload) obj).second;
                                    baseAudioService.addToRecentlyPlayed(str14, episodeData8);
                                    String str15 = episodeData8.id;
                                    if (str15 != null) {
                                        str15.length();
                                    }
                                    baseAudioService.handleAudioRequest(episodeData8);
                                    CrashlyticsLogger.getInstance().recordException(new Throwable("Successfully started an audio from search."));
                                    return;
                                }
                                CrashlyticsLogger.getInstance().recordException(new Throwable("Error playing track from search; no query result found!"));
                                Log.e("logging_audio_auto", "Error playing track from search: no result for query == " + searchQuery + " found!");
                                return;
                            case 127:
                                Bundle data4 = msg.getData();
                                long j = 0;
                                // queueId defaults to 0, so a message without it plays the first
                                // recently played item.
                                if (data4 != null && data4.containsKey("queueId")) {
                                    j = data4.getLong("queueId");
                                }
                                if (!BaseAudioService.isServiceRunning) {
                                    Log.e("logging_audio", "onSkipToQueueItemOnHandlerThread found service to not running anymore; bailing out.");
                                    return;
                                }
                                ArrayList recentlyPlayed = MediaUtils.loadRecentlyPlayed(baseAudioService, false);
                                CommandPayload playable;
                                // The index must lie between 0 and size - 1. With three items, 2
                                // plays the last one, while 3 or -1 gives null and the error log.
                                // Because j is below size, the cast to int cannot overflow.
                                if (j > -1 && j < recentlyPlayed.size()) {
                                    SortableClip sortableClip = (SortableClip) recentlyPlayed.get((int) j);
                                    // Objects.requireNonNull throws a NullPointerException when
                                    // the chosen item lacks its mediaItem or its poster.
                                    playable = new CommandPayload(Objects.requireNonNull(sortableClip.mediaItem), Objects.requireNonNull(sortableClip.poster));
                                } else {
                                    playable = null;
                                }
                                if (playable != null) {
                                    EpisodeData episodeData9 = (EpisodeData) playable.first;
                                    // The chosen item is saved to recently played again and any
                                    // pending playback is cleared; only then does
                                    // handleAudioRequest start it.
                                    MediaUtils.saveRecentlyPlayed(episodeData9, (MediaItem) playable.second, baseAudioService);
                                    baseAudioService.clearPendingPlayback();
                                    baseAudioService.handleAudioRequest(episodeData9);
                                    return;
                                }
                                Log.e("logging_audio_auto", "Error playing recently played track from Android Auto; AudioRequest for QueueId == " + j + " not found!");
                                return;
                            case 128:
                                Bundle data5 = msg.getData();
                                if (data5 != null && data5.containsKey("startForeground")) {
                                    z = data5.getBoolean("startForeground");
                                }
                                if (!BaseAudioService.isServiceRunning) {
                                    Log.e("logging_audio", "onShowPauseNotificationOnHandlerThread found service to not running anymore; bailing out.");
                                    return;
                                } else {
                                    // publishPlaybackState receives the startForeground value read
                                    // above, or false when the key was absent.
                                    baseAudioService.publishPlaybackState(z);
                                    return;
                                }
                            default:
                                return;
                        }
                }
            } else {
                // Toggle between play and pause
                try {
                    // The toggle decides by isPlaying at the moment the message is handled and
                    // does nothing until a prepared player exists. An IllegalStateException from
                    // isPlaying is logged and the command is dropped.
                    MediaPlayer mediaPlayer4 = baseAudioService.mediaPlayer;
                    if (mediaPlayer4 != null && baseAudioService.isPlayerReady) {
                        if (mediaPlayer4.isPlaying()) {
                            baseAudioService.pausePlayback(true, true);
                        } else {
                            baseAudioService.playPlayback(true, true);
                        }
                    }
                } catch (IllegalStateException e8) {
                    LogHelper.log("IllegalStateException in playPause() method: ", e8.getMessage(), "logging_audio");
                }
            }
        }
    }

    /**
     * The given Looper fixes the thread that handleMessage runs on.
     */
    public AudioServiceHandler(Looper looper) {
        super(looper);
    }
}
