package app.audio.handler;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.i_2;
import android.support.v4.media.session.m_2;
import android.support.v4.media.session.s_2;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import audioservice.PlaybackError;

import de.tordevo.android.app.spon.audio.AppAudioService;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the audio playback service: owns the MediaPlayer, takes commands as numbered messages
 * (from bound clients through its Messenger, from the media session callback and from the
 * notification buttons) and keeps the media session's playback state current. The subclass
 * supplies the data source, the notifications and the messages to clients.
 *
 * <p>Commands: 0 starts the request in the "audioRequest" extra (arg1 &gt; 0), 101 pause, 102 play,
 * 1102 play/pause toggle, 103 back 15 s, 104 forward 30 s, 105 stop, 106 register the replyTo
 * messenger as client, 108 seek to arg1 seconds, 110 set the speed with ordinal arg1, 111 send the
 * speed's ordinal to clients (message 205), 113 restart the current entry, 114 next entry.
 */
public abstract class BaseAudioService extends r1.m_2
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /** Id of the service's media notification. */
    public static final int NOTIFICATION_ID = 783742323;

    /** True from onCreate until the service stops; written under {@link #serviceLock}. */
    public static volatile boolean isServiceRunning;
    /** Guards the start and stop of the service against the media session setup. */
    public static final Object serviceLock = new Object();

    public PlaybackSpeed playbackSpeed;
    /** String resource of the last error shown, -1 for none. */
    public int lastErrorStringRes;
    /** The audio being played, or null when idle. */
    public EpisodeData audioRequest;
    public s_2 mediaSession;
    public i_2 metadataBuilder;
    public MediaPlayer mediaPlayer;
    /** True once the player has prepared the current source. */
    public volatile boolean isPlayerReady;
    /** True while a media browser (e.g. a car head unit) is bound. */
    public boolean isBoundByBrowser;
    /** Parent id under which the current audio was last played. */
    public String lastParentId;
    public Handler serviceHandler;
    public Messenger messenger;

    /** Sends the current position to clients every second while playing. */
    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && isPlayerReady && mediaPlayer.isPlaying()) {
                sendCurrentPosition();
                serviceHandler.postDelayed(this, 1000L);
            }
        }
    };

    public abstract void showPlayNotification();

    public abstract void playNextPlaylistEntry(boolean restartIfLast);

    /** Called when the audio needs the network and there is none. */
    public abstract void onConnectionRequired();

    public abstract void sendMessageToClients(int messageType, int arg1, Bundle data);

    public abstract void sendCurrentPosition();

    public abstract void sendCurrentPlayState();

    /** Sets the player's data source; returns true when a local file is used. */
    public abstract boolean prepareDataSource() throws IOException;

    public abstract void updateForegroundNotification(boolean forceBackground);

    /** Kotlin default-argument entry: mask bit 1 defaults arg1 to 0, bit 2 the data to null. */
    public static void sendMessageToSelf$default(BaseAudioService service, int what, int arg1, Bundle data, int mask) {
        if ((mask & 2) != 0) {
            arg1 = 0;
        }
        if ((mask & 4) != 0) {
            data = null;
        }
        service.sendMessageToSelf(what, arg1, data);
    }

    /** Queues a command for this service's handler. */
    public final void sendMessageToSelf(int what, int arg1, Bundle data) {
        Message message = Message.obtain(serviceHandler, what);
        message.arg1 = arg1;
        if (data != null) {
            message.setData(data);
        }
        serviceHandler.sendMessage(message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (serviceLock) {
            isServiceRunning = true;
        }
        serviceHandler = new Handler(Looper.getMainLooper(), this::handleCommand);
        messenger = new Messenger(serviceHandler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && MediaBrowserServiceCompat.SERVICE_INTERFACE.equals(intent.getAction())) {
            isBoundByBrowser = true;
            return super.onBind(intent);
        }
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "audioservice.INTENT_ACTION_PAUSE":
                    sendMessageToSelf(101, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_PLAY":
                    sendMessageToSelf(102, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_REWIND":
                    sendMessageToSelf(103, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_FORWARD":
                    sendMessageToSelf(104, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_SKIP_PREVIOUS":
                    sendMessageToSelf(113, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_SKIP_NEXT":
                    sendMessageToSelf(114, 0, null);
                    break;
                case "audioservice.INTENT_ACTION_STOP_SERVICE":
                    stopService(PlaybackError.NONE);
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        isBoundByBrowser = true;
        return new MediaBrowserServiceCompat.BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        lastParentId = parentId;
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    /** Runs one numbered command; unknown commands are logged and ignored. */
    private boolean handleCommand(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.arg1 > 0) {
                    Bundle data = msg.getData();
                    Serializable request = data != null ? data.getSerializable("audioRequest") : null;
                    initPlayer((EpisodeData) request);
                }
                break;
            case 101:
                pausePlayback(true, true);
                break;
            case 102:
                playPlayback(true, true);
                break;
            case 1102:
                if (mediaPlayer != null && isPlayerReady && mediaPlayer.isPlaying()) {
                    pausePlayback(true, true);
                } else {
                    playPlayback(true, true);
                }
                break;
            case 103:
                seekBy(-15000);
                break;
            case 104:
                seekBy(30000);
                break;
            case 105:
                stopService(PlaybackError.NONE);
                break;
            case 106:
                if (msg.replyTo != null && this instanceof AppAudioService) {
                    ((AppAudioService) this).clientMessengers.add(msg.replyTo);
                    sendCurrentPlayState();
                }
                break;
            case 108:
                seekToPosition(msg.arg1);
                break;
            case 110:
                PlaybackSpeed[] speeds = PlaybackSpeed.values();
                setPlaybackSpeed(msg.arg1 >= 0 && msg.arg1 < speeds.length ? speeds[msg.arg1] : PlaybackSpeed.DEFAULT);
                break;
            case 111:
                sendMessageToClients(205, (playbackSpeed != null ? playbackSpeed : PlaybackSpeed.DEFAULT).ordinal(), null);
                break;
            case 113:
                seekToPosition(0);
                break;
            case 114:
                playNextPlaylistEntry(false);
                break;
            default:
                Log.d("logging_audio", "BaseAudioService: ignoring command " + msg.what);
                break;
        }
        return true;
    }

    /** Remembers the parent id under which the request was played. */
    public void addToRecentlyPlayed(String parentId, EpisodeData request) {
        lastParentId = parentId;
    }

    /** Releases any current player and starts preparing the request. */
    public void initPlayer(EpisodeData request) {
        if (request == null) {
            return;
        }
        releasePlayer();
        audioRequest = request;
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        mediaPlayer = player;
        try {
            boolean isLocal = prepareDataSource();
            if (!isLocal && !isNetworkAvailable()) {
                onConnectionRequired();
                return;
            }
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Log.e("logging_audio", "unable to prepare audio source: " + e);
            stopService(PlaybackError.NON_FATAL_ERROR_GENERAL);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        isPlayerReady = true;
        playPlayback(true, true);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        playNextPlaylistEntry(false);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log.e("logging_audio", "MediaPlayer error " + what + " / " + extra);
        stopService(PlaybackError.NON_FATAL_ERROR_GENERAL);
        return true;
    }

    /** Starts or resumes playback and shows the pause notification. */
    public void playPlayback(boolean updateNotification, boolean notifyClients) {
        MediaPlayer player = mediaPlayer;
        if (player == null || !isPlayerReady) {
            return;
        }
        player.start();
        applyPlaybackSpeed();
        if (updateNotification) {
            updateForegroundNotification(true);
        }
        if (mediaSession != null) {
            updatePlaybackSessionState(mediaSession, PlaybackError.NONE);
        }
        if (notifyClients) {
            sendCurrentPlayState();
        }
        serviceHandler.removeCallbacks(positionTicker);
        serviceHandler.post(positionTicker);
    }

    /** Pauses playback and shows the play notification. */
    public void pausePlayback(boolean updateNotification, boolean notifyClients) {
        MediaPlayer player = mediaPlayer;
        if (player == null || !isPlayerReady) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        }
        serviceHandler.removeCallbacks(positionTicker);
        if (updateNotification) {
            stopForeground(false);
            showPlayNotification();
        }
        if (mediaSession != null) {
            updatePlaybackSessionState(mediaSession, PlaybackError.NONE);
        }
        if (notifyClients) {
            sendCurrentPlayState();
        }
    }

    /** Sets the playback speed and applies it to a playing player. */
    public void setPlaybackSpeed(PlaybackSpeed speed) {
        playbackSpeed = speed;
        applyPlaybackSpeed();
    }

    private void applyPlaybackSpeed() {
        MediaPlayer player = mediaPlayer;
        if (player == null || !isPlayerReady || playbackSpeed == null || !player.isPlaying()) {
            return;
        }
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(playbackSpeed.speed));
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.e("logging_audio", "unable to set playback speed: " + e);
        }
    }

    /** Seeks to the position in seconds and reports it to clients. */
    public void seekToPosition(int seconds) {
        MediaPlayer player = mediaPlayer;
        if (player == null || !isPlayerReady) {
            return;
        }
        player.seekTo(Math.max(0, seconds) * 1000);
        sendCurrentPosition();
        if (mediaSession != null) {
            updatePlaybackSessionState(mediaSession, PlaybackError.NONE);
        }
    }

    private void seekBy(int deltaMs) {
        MediaPlayer player = mediaPlayer;
        if (player == null || !isPlayerReady) {
            return;
        }
        player.seekTo(Math.max(0, player.getCurrentPosition() + deltaMs));
        sendCurrentPosition();
    }

    /** Publishes the player's state and position on the session; an error sets the error state. */
    public void updatePlaybackSessionState(s_2 session, PlaybackError error) {
        MediaPlayer player = mediaPlayer;
        int state;
        long position = 0;
        if (error != null && error != PlaybackError.NONE) {
            state = PlaybackState.STATE_ERROR;
        } else if (player != null && isPlayerReady) {
            state = player.isPlaying() ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED;
            position = player.getCurrentPosition();
        } else {
            state = PlaybackState.STATE_NONE;
        }
        setSessionState(session, state, position);
    }

    /** Publishes an idle state on the session (stopped when the service is stopping). */
    public void resetPlaybackSessionState(s_2 session, boolean stopped) {
        setSessionState(session, stopped ? PlaybackState.STATE_STOPPED : PlaybackState.STATE_NONE, 0);
    }

    private static void setSessionState(s_2 session, int state, long position) {
        if (session == null) {
            return;
        }
        long actions = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY_PAUSE
                | PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_SKIP_TO_NEXT
                | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_STOP;
        PlaybackState playbackState = new PlaybackState.Builder()
                .setActions(actions)
                .setState(state, position, state == PlaybackState.STATE_PLAYING ? 1.0f : 0.0f)
                .build();
        ((m_2) session.y).a.setPlaybackState(playbackState);
    }

    /** Ends playback and the service; the error is published on the session first. */
    public void stopService(PlaybackError error) {
        serviceHandler.removeCallbacks(positionTicker);
        if (mediaSession != null) {
            if (error != null && error != PlaybackError.NONE) {
                updatePlaybackSessionState(mediaSession, error);
            } else {
                resetPlaybackSessionState(mediaSession, true);
            }
            ((m_2) mediaSession.y).a.setActive(false);
        }
        releasePlayer();
        audioRequest = null;
        sendCurrentPlayState();
        stopForeground(true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        synchronized (serviceLock) {
            isServiceRunning = false;
        }
        stopSelf();
    }

    private void releasePlayer() {
        isPlayerReady = false;
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    private boolean isNetworkAvailable() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return manager.getActiveNetwork() != null;
        }
        android.net.NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onDestroy() {
        if (serviceHandler != null) {
            serviceHandler.removeCallbacksAndMessages(null);
        }
        releasePlayer();
        synchronized (serviceLock) {
            isServiceRunning = false;
        }
        super.onDestroy();
    }
}
