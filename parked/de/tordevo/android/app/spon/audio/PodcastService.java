/*
 * Runs podcast playback as an Android media browser service that owns one MediaPlayer, a media
 * session, the playback notification and audio focus, and reports state to registered Messenger
 * clients. Notification taps, media-session callbacks, cover-image loads and Messenger binds
 * become Message codes (101 pause, 102 play, 103 and 104 rewind and forward, 113 and 114 skip, 105
 * stop service), which are posted to a PodcastServiceHandler on a dedicated HandlerThread.
 * initPodcast sets the static currentRequest, creates or resets the player and runs startPlayer.
 * onPrepared then restores the saved position, flushes deferred updates and starts two
 * self-rescheduling ticks, one for position and one for session state. Playlist order, progress
 * and positions come from PlaylistStore, and a request with an empty audioId is played as a single
 * track with no playlist progression.
 */
package de.tordevo.android.app.spon.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.Process;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.MediaBrowserServiceCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.audio.auto.AutoRequestCache;
import de.tordevo.android.app.spon.audio.offline.OfflineAudioFiles;
import de.tordevo.android.app.spon.audio.playlist.AudioProgress;
import de.tordevo.android.app.spon.audio.playlist.DownloadState;
import de.tordevo.android.app.spon.audio.playlist.PlaylistEntry;
import de.tordevo.android.app.spon.webview.PodcastRequest;

import shared.common.android.app.core.intent.LaunchIntents;
import shared.common.android.app.core.listener.CoverImageListener;
import shared.common.android.app.core.util.NetworkUtils;
import shared.common.android.app.core.util.PlaybackPreconditions;
import shared.common.android.app.core.util.StringUtils;
import shared.common.android.app.core.util.VersionUtils;

import java.util.ArrayList;

/**
 * Implements the player, audio-focus and cover-image listeners itself, so all of those callbacks
 * arrive on this one instance.
 */
public class PodcastService extends MediaBrowserServiceBase
		implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener, CoverImageListener
{
	/**
	 * Background thread, its Looper and the handler bound to it are created in onCreate and
	 * dropped in onDestroy. Once the handler is null, every message post and tick reschedule
	 * becomes a no-op.
	 */
	private HandlerThread handlerThread;
	private Looper looper;
	private PodcastServiceHandler handler;

	/**
	 * Flag indicating whether we are currently in "running" state.
	 */
	private static boolean running;


	/**
	 * Collection of service clients listening for events triggered in this service.
	 */
	private ArrayList<Messenger> clients = new ArrayList<>();

	/**
	 * Set when a new audio replaces an existing player; after preparation the client data, position and playback
	 * speed are sent again.
	 */
	private boolean seekPending;

	/**
	 * If the user requested the cover image before the MediaPlayer was prepared, we gather that event and reflect it
	 * after preparation is complete.
	 */
	private boolean coverUpdatePending;

	/**
	 * If a progress report was requested before preparation is complete, we gather that event and reflect it after
	 * preparation is complete.
	 */
	private boolean progressReportPending;

	/**
	 * The MediaPlayer instance playing audio in this service. <code>null</code> until the first audio is initialized.
	 */
	private MediaPlayer mediaPlayer;

	/**
	 * Wraps the handler and is handed to non-browser binders; it is created on the first such bind
	 * and reused after that.
	 */
	private Messenger messenger;

	/**
	 * Speed last chosen through setPlaybackSpeed. It also sets the position tick interval and is
	 * re-applied after a new source is prepared.
	 */
	private PlaybackSpeed playbackSpeed = PlaybackSpeed.DEFAULT;

	/**
	 * The request being played, static and volatile so other classes can read it through
	 * getCurrentRequest. Many methods dereference it without a null check and depend on
	 * initPodcast having set it.
	 */
	private static volatile PodcastRequest currentRequest;

	/**
	 * A {@link MediaSessionCompat} instance that publishes the service state.
	 */
	private MediaSessionCompat mediaSession;
	/**
	 * Created with the session in getMediaSession and nulled in stopPlaybackAndService. While
	 * stateBuilder is null, updatePlaybackState and updateErrorState do nothing.
	 */
	private PlaybackStateCompat.Builder stateBuilder;
	private MediaMetadataCompat.Builder metadataBuilder;

	/**
	 * True from onPrepared until the player is reset for another request or startPlayer fails.
	 * Nearly every player query is guarded by this flag.
	 */
	private boolean prepared;
	// set once the service has started stopping itself
	private boolean selfStopping;

	/**
	 * Built once on Oreo and newer and reused, so abandonAudioFocusRequest receives the same
	 * object that was requested.
	 */
	private AudioFocusRequest audioFocusRequest;
	/**
	 * Set on a transient focus loss so that a later focus gain resumes playback; a permanent loss
	 * leaves it unchanged.
	 */
	private boolean pausedByFocusLoss;

	// set when a playback state update was held back because the player reported no speed yet
	private boolean stateUpdatePending;

	/**
	 * Media usage with speech content, shared by the player and the focus request.
	 */
	private AudioAttributes createAudioAttributes()
	{
		return new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				.build();
	}

	/**
	 * On Oreo and newer this abandons focus only if a focus request was ever built; older versions
	 * abandon by listener, which is this service.
	 */
	private void abandonFocus()
	{
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if(VersionUtils.isAtLeastOreo())
		{
			if(audioFocusRequest != null)
				am.abandonAudioFocusRequest(audioFocusRequest);
		}
		else
		{
			am.abandonAudioFocus(this);
		}
	}

	/**
	 * Each control PendingIntent targets this service with its own action string and request code.
	 * A tap therefore arrives in onStartCommand, where actionToWhat turns the action into the
	 * handler code; the helpers below follow the same pattern.
	 */
	private PendingIntent createForwardIntent()
	{
		Intent broadcastIntent = new Intent(this, PodcastService.class);
		broadcastIntent.setAction("podcastservice.INTENT_ACTION_FORWARD");
		return PendingIntent.getService(this, 104, broadcastIntent, 0);
	}

	private PendingIntent createPlayIntent()
	{
		Intent broadcastIntent = new Intent(this, PodcastService.class);
		broadcastIntent.setAction("podcastservice.INTENT_ACTION_PLAY");
		return PendingIntent.getService(this, 102, broadcastIntent, 0);
	}

	private PendingIntent createRewindIntent()
	{
		Intent broadcastIntent = new Intent(this, PodcastService.class);
		broadcastIntent.setAction("podcastservice.INTENT_ACTION_REWIND");
		return PendingIntent.getService(this, 103, broadcastIntent, 0);
	}

	private PendingIntent createSkipPreviousIntent()
	{
		Intent broadcastIntent = new Intent(this, PodcastService.class);
		broadcastIntent.setAction("podcastservice.INTENT_ACTION_SKIP_PREVIOUS");
		return PendingIntent.getService(this, 113, broadcastIntent, 0);
	}

	private PendingIntent createSkipNextIntent()
	{
		Intent broadcastIntent = new Intent(this, PodcastService.class);
		broadcastIntent.setAction("podcastservice.INTENT_ACTION_SKIP_NEXT");
		return PendingIntent.getService(this, 114, broadcastIntent, 0);
	}

	private PendingIntent createPauseIntent()
	{
		Intent broadcastIntent = new Intent(this, PodcastService.class);
		broadcastIntent.setAction("podcastservice.INTENT_ACTION_PAUSE");
		return PendingIntent.getService(this, 101, broadcastIntent, 0);
	}

	private PendingIntent createStopIntent()
	{
		Intent broadcastIntent = new Intent(this, PodcastService.class);
		broadcastIntent.setAction("podcastservice.INTENT_ACTION_STOP_SERVICE");
		return PendingIntent.getService(this, 105, broadcastIntent, 0);
	}

	/**
	 * Opens the app's launch intent from the notification body; FLAG_UPDATE_CURRENT refreshes the
	 * extras of an existing PendingIntent with this request code.
	 */
	private PendingIntent createContentIntent()
	{
		Context appContext = MainApplication.getInstance().getApplicationContext();
		return PendingIntent.getActivity(appContext, 4567123, LaunchIntents.create(appContext), PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static PodcastRequest getCurrentRequest()
	{
		return currentRequest;
	}

	/**
	 * @return <code>true</code> while the service is between onCreate and onDestroy.
	 */
	public static boolean isRunning()
	{
		return running;
	}

	private Bundle extractExtras(Intent intent)
	{
		return intent != null ? intent.getExtras() : null;
	}

	/**
	 * Position ticks fire once per second of media time: at speed 1.5 the wall-clock interval is
	 * round(1000 / 1.5) = 667 ms, and at 2.0 it is 500 ms.
	 */
	private int getProgressIntervalMs()
	{
		return Math.round(1000.0f / playbackSpeed.getSpeed());
	}

	/**
	 * Lazily creates the session and wires its callbacks to handler messages. On every call it
	 * also rewrites the metadata from currentRequest, the player duration and the cached cover, so
	 * each notification build in buildNotification refreshes the metadata too.
	 */
	private MediaSessionCompat getMediaSession()
	{
		if(mediaSession == null)
		{
			Log.d("podcast_logging", "creating new media session");
			mediaSession = new MediaSessionCompat(this, "podcastSession");

			// When a token is already set, as after stopPlaybackAndService released an earlier
			// session, the new session's token is not passed to the browser service.
			if(getSessionToken() == null)
			{
				setSessionToken(mediaSession.getSessionToken());
			}
			else
			{
				Log.d("podcast_logging", "skipping duplicate session token setting...");
			}

			// Each callback below only logs and posts a code to the handler, so the player work
			// runs on the handler thread. Posts are skipped once onDestroy has cleared the
			// handler.
			mediaSession.setCallback(new MediaSessionCompat.Callback()
			{
				@Override
				public void i()
				{
					super.i();
					Log.d("podcast_logging", "MediaSession::onPlay");
					if(handler != null)
					{
						Message msg = handler.obtainMessage();
						msg.what = 102;
						handler.sendMessage(msg);
					}
					// The 102 post is followed by a local playlist-changed broadcast only while a
					// media browser is bound.
					if(browserBound)
						broadcastPlaylistChanged();
				}

				@Override
				public void h()
				{
					super.h();
					Log.d("podcast_logging", "MediaSession::onPause");
					if(handler != null)
					{
						Message msg = handler.obtainMessage();
						msg.what = 101;
						handler.sendMessage(msg);
					}
				}

				@Override
				public void C()
				{
					super.C();
					Log.d("podcast_logging", "MediaSession::onStop");
					if(handler != null)
					{
						Message msg = handler.obtainMessage();
						msg.what = 101;
						handler.sendMessage(msg);
					}
				}

				@Override
				public void s(long pos)
				{
					super.s(pos);
					Log.d("podcast_logging", "MediaSession::onSeekTo; pos == " + pos);
					// Milliseconds become whole seconds clamped to int: 95,500 ms gives 95, and
					// seekToPosition later seeks to 95,000 ms.
					int posSec = (int) Math.min(Integer.MAX_VALUE, pos / 1000);

					if(handler != null)
					{
						Message msg = handler.obtainMessage();
						msg.what = 108;
						msg.arg1 = posSec;
						handler.sendMessage(msg);
					}
				}

				@Override
				public void j(String mediaId, Bundle extras)
				{
					super.j(mediaId, extras);
					Log.d("android_auto_logging", "MediaSession::onPlayFromMediaId; mediaId == " + mediaId);
					// The media id is resolved through AutoRequestCache. The message leaves what
					// at 0, sets arg1 to 1 and carries the request under podcastRequest; unknown
					// ids are only logged.
					PodcastRequest req = AutoRequestCache.getByMediaId(mediaId);
					if(req != null)
					{
						if(handler != null)
						{
							Message msg = handler.obtainMessage();
							msg.arg1 = 1;
							Bundle bundle = new Bundle();
							bundle.putSerializable("podcastRequest", req);
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
					else
					{
						Log.e("android_auto_logging", "Error playing track from Android Auto: PodcastRequest cache result for mediaId == "
								+ mediaId + " not found!");
					}
				}

				@Override
				public void k(String query, Bundle extras)
				{
					super.k(query, extras);
					Log.d("podcast_logging", "MediaSession::onPlayFromSearch; query == " + query);
					// Same message shape as the media-id case, with the request looked up by the
					// search query.
					PodcastRequest req = AutoRequestCache.getByQuery(query);
					if(req != null)
					{
						if(handler != null)
						{
							Message msg = handler.obtainMessage();
							msg.arg1 = 1;
							Bundle bundle = new Bundle();
							bundle.putSerializable("podcastRequest", req);
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
					else
					{
						Log.e("android_auto_logging", "Error playing track from Android Auto: PodcastRequest cache result for query == "
								+ query + " not found!");
					}
				}

				@Override
				public void A()
				{
					super.A();
					Log.d("podcast_logging", "MediaSession::onSkipToPrevious");
					if(handler != null)
					{
						Message msg = handler.obtainMessage();
						msg.what = 113;
						handler.sendMessage(msg);
					}
				}

				@Override
				public void z()
				{
					super.z();
					Log.d("podcast_logging", "MediaSession::onSkipToNext");
					if(handler != null)
					{
						Message msg = handler.obtainMessage();
						msg.what = 114;
						handler.sendMessage(msg);
					}
				}

				@Override
				public void e(String action, android.os.Bundle extras)
				{
					// Only the two custom action names registered in updatePlaybackState map to a
					// code (103 or 104). Any other action leaves what at 0, and nothing is posted.
					int what = 0;
					if("playback_session_action_rewind".equals(action))
					{
						what = 103;
					}
					else if("playback_session_action_forward".equals(action))
					{
						what = 104;
					}
					if(handler != null && what > 0)
					{
						Message msg = handler.obtainMessage();
						msg.what = what;
						handler.sendMessage(msg);
					}
				}
			});
		}
		if(stateBuilder == null)
			stateBuilder = new PlaybackStateCompat.Builder();
		if(metadataBuilder == null)
			metadataBuilder = new MediaMetadataCompat.Builder();

		// Duration stays -1 until a player is prepared. The try also publishes a fresh playback
		// state, and an IllegalStateException there leaves the duration at -1.
		int duration = -1;
		if(mediaPlayer != null && prepared)
		{
			try
			{
				duration = mediaPlayer.getDuration();
				updatePlaybackState();
			}
			catch(IllegalStateException e)
			{
				Log.e("podcast_logging", "IllegalStateException during initial updatePlaybackSessionState: " + e.getMessage());
			}
		}

		// Without a current request, the title and subtitle show an ellipsis placeholder.
		String titleString = currentRequest != null ? currentRequest.title : "\u2026";
		String subtitleString = currentRequest != null ? currentRequest.subtitle : "\u2026";
		MediaMetadataCompat.Builder builder = metadataBuilder;
		builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (long) duration);
		builder.d(MediaMetadataCompat.METADATA_KEY_TITLE, titleString);
		builder.d(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, titleString);
		builder.d(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitleString);
		builder.d(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitleString);
		builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, CoverImageCache.getImage());
		builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, CoverImageCache.getImage());
		builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, CoverImageCache.getImage());
		MediaMetadataCompat m = builder.build();
		mediaSession.setMetadata(m);
		mediaSession.f(true);

		return mediaSession;
	}

	/**
	 * Reverses the create*Intent helpers and returns 0 for an unknown action. A null action throws
	 * here, so callers check for null first.
	 */
	private int actionToWhat(String action)
	{
		if(action.equals("podcastservice.INTENT_ACTION_PAUSE"))
			return 101;
		if(action.equals("podcastservice.INTENT_ACTION_PLAY"))
			return 102;
		if(action.equals("podcastservice.INTENT_ACTION_REWIND"))
			return 103;
		if(action.equals("podcastservice.INTENT_ACTION_FORWARD"))
			return 104;
		if(action.equals("podcastservice.INTENT_ACTION_SKIP_PREVIOUS"))
			return 113;
		if(action.equals("podcastservice.INTENT_ACTION_SKIP_NEXT"))
			return 114;
		if(action.equals("podcastservice.INTENT_ACTION_STOP_SERVICE"))
			return 105;
		return 0;
	}

	/**
	 * With a speed near 0 the session would show a playing position that does not advance.
	 * updatePlaybackState holds such a state back, and tickStateUpdate retries it.
	 */
	private boolean isSilentSpeed(boolean isPlaying, float speed)
	{
		return isPlaying && speed < 0.01f;
	}

	/**
	 * Returns true only for AUDIOFOCUS_REQUEST_GRANTED; any other result counts as refused.
	 */
	private boolean requestAudioFocus()
	{
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if(VersionUtils.isAtLeastOreo())
		{
			if(audioFocusRequest == null)
			{
				audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
						.setAudioAttributes(createAudioAttributes())
						.setOnAudioFocusChangeListener(this)
						.build();
			}
			return audioManager.requestAudioFocus(audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
		else
		{
			return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
	}

	/**
	 * Both broadcasts use the same local action and differ only in which boolean extra key from
	 * MainApplication is set to true.
	 */
	private void broadcastPlaylistChanged()
	{
		Intent localIntent = new Intent("AUDIO_PLAYLIST_INTENT_ACTION");
		localIntent.putExtra(MainApplication.getInstance().getPlaylistChangedKey(), true);
		LocalBroadcastManager.getInstance(this).d(localIntent);
	}

	private void broadcastPlaylistEnded()
	{
		Intent localIntent = new Intent("AUDIO_PLAYLIST_INTENT_ACTION");
		localIntent.putExtra(MainApplication.getInstance().getPlaylistEndedKey(), true);
		LocalBroadcastManager.getInstance(this).d(localIntent);
	}

	/**
	 * Self-rescheduling loop that sends the position and posts the next tick. The chain ends once
	 * the player is gone or unprepared, and onPrepared starts it again.
	 */
	private void tickPosition()
	{
		if(mediaPlayer != null && prepared)
		{
			sendPositionUpdate();
			schedulePositionTick();
		}
	}

	/**
	 * Falls back to position 0 if the player rejects the query. The value is in whole seconds, so
	 * 125,750 ms becomes 125.
	 */
	private void sendPositionUpdate()
	{
		int position = 0;
		try
		{
			position = mediaPlayer.getCurrentPosition() / 1000;
		}
		catch(IllegalStateException e)
		{
			Log.e("podcast_logging", "IllegalStateException getting current player position: " + e.getMessage());
		}
		sendMessageToClients(203, 0, buildPositionBundle(position));
	}

	/**
	 * Without a current request the audio id is left unset and only the position is sent.
	 */
	private Bundle buildPositionBundle(int position)
	{
		AudioPositionData playPos = new AudioPositionData();
		if(currentRequest != null)
			playPos.setAudioId(currentRequest.audioId);
		playPos.setPosition(position);
		Bundle data = new Bundle();
		data.putSerializable("audioPositionData", playPos);
		return data;
	}

	private void schedulePositionTick()
	{
		if(handler == null)
			return;

		handler.postDelayed(() -> tickPosition(), getProgressIntervalMs());
	}

	/**
	 * Every 1500 ms this retries a state update that isSilentSpeed held back, then reschedules
	 * itself under the same conditions as tickPosition.
	 */
	private void tickStateUpdate()
	{
		if(mediaPlayer != null && prepared)
		{
			if(stateUpdatePending)
			{
				// Cleared before the retry; updatePlaybackState sets it again if the speed is
				// still near zero.
				stateUpdatePending = false;
				try
				{
					updatePlaybackState();
				}
				catch(IllegalStateException e)
				{
					Log.e("podcast_logging", "IllegalStateException updating session state: " + e.getMessage());
				}
			}
			scheduleStateTick();
		}
	}

	/**
	 * Publishes the session state from the live player, so callers must ensure mediaPlayer is
	 * non-null. An IllegalStateException from the player propagates to the caller's catch.
	 */
	private void updatePlaybackState()
	{
		float playbackSpeed;
		// Where the platform cannot report a speed, 1.0 is published.
		if(VersionUtils.canReadPlaybackSpeed())
		{
			playbackSpeed = mediaPlayer.getPlaybackParams().getSpeed();
		}
		else
		{
			playbackSpeed = 1.0f;
		}
		if(stateBuilder != null && mediaSession != null)
		{
			int playbackState = mediaPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
			// Skip to previous and next are offered only for playlist audio with a non-empty
			// audioId; single tracks get the same set without them.
			long capabilities = currentRequest != null && !StringUtils.isEmpty(currentRequest.audioId)
					? PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
					PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
					: PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
					PlaybackStateCompat.ACTION_SEEK_TO;

			PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
			builder.setState(playbackState, mediaPlayer.getCurrentPosition(), playbackSpeed);
			builder.c(capabilities);
			// addCustomAction is applied to a fresh builder on every call.
			builder.addCustomAction(new PlaybackStateCompat.CustomAction.Builder("playback_session_action_rewind", MainApplication.getInstance().getString(R.string.audio_session_action_rewind), R.drawable.podcast_large_rewind).build());
			builder.addCustomAction(new PlaybackStateCompat.CustomAction.Builder("playback_session_action_forward", MainApplication.getInstance().getString(R.string.audio_session_action_forward), R.drawable.podcast_large_forward).build());

			if(isSilentSpeed(mediaPlayer.isPlaying(), playbackSpeed))
			{
				stateUpdatePending = true;
			}
			else
			{
				PlaybackStateCompat state = builder.build();
				mediaSession.setPlaybackState(state);
			}
		}
	}

	/**
	 * Publishes an error state with the premium-account error code and message, reusing the shared
	 * stateBuilder. The position comes from mediaPlayer, so the player must exist.
	 */
	private void updateErrorState()
	{
		if(stateBuilder != null && mediaSession != null)
		{
			int playbackState = PlaybackStateCompat.STATE_ERROR;
			long capabilities = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
					PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT;

			PlaybackStateCompat.Builder builder = stateBuilder;
			builder.setState(playbackState, mediaPlayer.getCurrentPosition(), 1.0f);
			builder.c(capabilities);
			builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED, getString(R.string.auto_missing_premium_account_error));
			PlaybackStateCompat state = builder.build();
			mediaSession.setPlaybackState(state);
		}
	}

	private void sendMessage(int messageType)
	{
		sendMessageToClients(messageType, 0, null);
	}

	/**
	 * Each client gets its own Message, but all of them share the same Bundle. Sending runs from
	 * the last registered client to the first.
	 */
	private void sendMessageToClients(int messageType, int msgArg1, Bundle bundle)
	{
		for(int i = clients.size() - 1; i >= 0; i--)
		{
			try
			{
				Message msg = Message.obtain(null, messageType);
				msg.arg1 = msgArg1;
				if(bundle != null)
					msg.setData(bundle);
				clients.get(i)
						.send(msg);
			}
			catch(RemoteException e)
			{
				// The client is dead. Remove it from the list; we are going
				// through the list from back to front so this is safe to do
				// inside the loop.

				clients.remove(i);
			}
		}
	}

	/**
	 * Duration is in whole seconds, so 1,800,000 ms gives 1800; if the player throws, the field
	 * keeps its default. Requires a non-null currentRequest.
	 */
	private Bundle buildClientDataBundle()
	{
		Bundle data = new Bundle();
		PodcastClientData podcast = new PodcastClientData();
		try
		{
			// without a player the duration falls back to 1 second
			podcast.duration = mediaPlayer != null ? mediaPlayer.getDuration() / 1000 : 1;
		}
		catch(IllegalStateException e)
		{
			Log.e("podcast_logging", "IllegalStateException when retrieving player duration: " + e.getMessage());
		}
		podcast.subtitle = currentRequest.subtitle;
		podcast.title = currentRequest.title;
		data.putSerializable("podcastClientData", podcast);
		return data;
	}

	/**
	 * Message 201 carries no payload; its only caller here is stopPlaybackAndService, just before
	 * stopSelf.
	 */
	private void sendClientEvent201()
	{
		sendMessage(201);
	}

	/**
	 * Before preparation, without a player, or while stopping, the update is only flagged and
	 * onPrepared replays it. Otherwise the notification is rebuilt in the form matching the play
	 * state so it picks up the cover, and clients get message 206.
	 */
	protected void updateCoverImage()
	{
		if(!prepared || mediaPlayer == null || selfStopping)
		{
			coverUpdatePending = true;
			return;
		}
		coverUpdatePending = false;

		try
		{
			if(mediaPlayer.isPlaying())
				showForegroundNotification();
			else
				showPlayNotification();
			sendMessage(206);
		}
		catch(IllegalStateException e)
		{
			Log.e("podcast_logging", "IllegalStateException when updating cover image: " + e.getMessage());
		}
	}

	/**
	 * Sends message 204 with the play state. Before preparation it only flags
	 * progressReportPending, and onPrepared then reports IN_PROGRESS rather than the given
	 * progress.
	 */
	private void notifyPlayState(AudioProgress progress)
	{
		if(mediaPlayer == null || !prepared)
		{
			progressReportPending = true;
			return;
		}
		progressReportPending = false;
		boolean isPlaying = false;
		try
		{
			isPlaying = mediaPlayer.isPlaying();
		}
		catch(IllegalStateException e)
		{
			Log.e("podcast_logging", "IllegalStateException when requesting play state: " + e.getMessage());
		}

		sendMessageToClients(204, 0, buildPlayStateBundle(isPlaying ? 1 : 0, progress));
	}

	/**
	 * isPlaying is 1 or 0; requires a non-null currentRequest.
	 */
	private Bundle buildPlayStateBundle(int isPlaying, AudioProgress progress)
	{
		AudioPlayState playState = new AudioPlayState();
		playState.setAudioId(currentRequest.audioId);
		playState.setPlaying(isPlaying);
		playState.setProgress(progress);
		Bundle data = new Bundle();
		data.putSerializable("audioPlayState", playState);
		return data;
	}

	/**
	 * Sets the data source of the current request, prepares and starts the player.
	 */
	private void startPlayer()
	{
		try
		{
			// Any exception from here through start, including from this check, lands in the
			// catch, which releases the player and stops the service.
			PlaybackPreconditions.check();
			boolean needsConnection = true;
			// Downloaded audio plays from the local file when OfflineAudioFiles resolves one.
			// Otherwise the remote URL is used, and a network connection is still required.
			if(currentRequest.downloaded)
			{
				Uri localUri = OfflineAudioFiles.getLocalUri(currentRequest.audioId);
				if(localUri != null)
				{
					Log.d("podcast_logging", "playing local source: " + localUri.toString());
					mediaPlayer.setDataSource(MainApplication.getInstance(), localUri);
					needsConnection = false;
				}
				else
				{
					Log.e("podcast_logging", "unable to play from local file; falling back to remote source: " + currentRequest.url);
					mediaPlayer.setDataSource(currentRequest.url);
				}
			}
			else
			{
				// A non-downloaded request without a URL publishes the error state and returns,
				// leaving the player unprepared and without a data source.
				if(StringUtils.isEmpty(currentRequest.url))
				{
					updateErrorState();
					return;
				}
				Log.d("podcast_logging", "playing remote source: " + currentRequest.url);
				mediaPlayer.setDataSource(currentRequest.url);
			}
			// Without a connection, single-track playback stops the service. Playlist audio
			// instead announces the end and advances without restarting, which stops the service
			// at the end of the list.
			if(needsConnection && !NetworkUtils.isConnected())
			{
				Log.d("podcast_logging", "needs connection but found none; bailing");
				if(currentRequest.audioId.isEmpty())
				{
					stopPlaybackAndService();
				}
				else
				{
					broadcastPlaylistEnded();
					advancePlaylist(false);
				}
				return;
			}
			// prepare() blocks this thread until the source is ready or throws. Focus is requested
			// only afterwards, and a refused request stops the service instead of starting
			// playback.
			mediaPlayer.prepare();
			if(!requestAudioFocus())
			{
				stopPlaybackAndService();
				return;
			}
			mediaPlayer.start();
			// Reports the stored progress state to clients and, if a browser is bound, broadcasts
			// the playlist change.
			reportCurrentPlayState();
			if(browserBound)
				broadcastPlaylistChanged();
			logDuration();
		}
		catch(Exception e)
		{
			Log.d("podcast_logging", "exception during startPlayer: " + e.getMessage());
			// Only a loggable form of the URL goes into the crash log.
			String url = currentRequest != null && currentRequest.url != null ? StringUtils.toLoggable(currentRequest.url) : "unknown";
			FirebaseCrashlytics.getInstance().c("podcast url: " + url);
			FirebaseCrashlytics.getInstance().recordException(new Error("podcast.prepare failed. Reason: " + e.getMessage()));
			// After release the player reference is cleared, and stopPlaybackAndService
			// follows.
			if(mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer = null;
			prepared = false;
			// The stop is delayed by one second on the handler thread; without a handler it runs
			// at once.
			if(handler != null)
				handler.postDelayed(this::stopPlaybackAndService, 1000);
			else
				stopPlaybackAndService();
		}
	}

	/**
	 * Pauses and releases focus without touching the notification, session or clients.
	 * stopPlaybackAndService uses it just before the service stops.
	 */
	private void pause()
	{
		try
		{
			if(mediaPlayer != null && prepared && mediaPlayer.isPlaying())
			{
				mediaPlayer.pause();
				abandonFocus();
			}
		}
		catch(IllegalStateException e)
		{
			Log.e("podcast_logging", "IllegalStateException in pause() method: " + e.getMessage());
		}
	}

	/**
	 * Pauses and also switches the notification to its play form, publishes the session state and
	 * reports 204 with IN_PROGRESS. On Oreo and newer it leaves the foreground but keeps the
	 * notification. async decides whether focus is abandoned: a transient focus loss passes false,
	 * keeping the request registered so the later gain can resume playback.
	 */
	protected void pauseWithNotification(boolean async)
	{
		try
		{
			if(mediaPlayer != null && prepared && mediaPlayer.isPlaying())
			{
				mediaPlayer.pause();
				if(async)
					abandonFocus();
				showPlayNotification();
				updatePlaybackState();
				if(VersionUtils.isAtLeastOreo())
				{
					stopForeground(false);
				}
				sendMessageToClients(204, 0, buildPlayStateBundle(0, AudioProgress.IN_PROGRESS));
			}
		}
		catch(IllegalStateException e)
		{
			Log.e("podcast_logging", "IllegalStateException in pause() method: " + e.getMessage());
		}
	}

	/**
	 * trigger requests focus first and gives up if focus is refused; the focus-gain path passes
	 * false because focus has just been returned. Resuming shows the foreground notification,
	 * publishes state, reports 204 and stores IN_PROGRESS for playlist audio. If start throws,
	 * focus is abandoned again.
	 */
	protected void startPlayback(boolean trigger)
	{
		if(trigger)
		{
			if(!requestAudioFocus())
				return;
		}
		try
		{
			if(mediaPlayer != null && prepared && !mediaPlayer.isPlaying())
			{
				mediaPlayer.start();
				showForegroundNotification();
				updatePlaybackState();
				AudioProgress progress = AudioProgress.IN_PROGRESS;
				sendMessageToClients(204, 0, buildPlayStateBundle(1, progress));
				if(!currentRequest.audioId.isEmpty())
					PlaylistStore.saveProgressState(currentRequest.audioId, progress);
			}
		}
		catch(IllegalStateException e)
		{
			Log.e("podcast_logging", "IllegalStateException in play() method: " + e.getMessage());
			abandonFocus();
		}
	}

	/**
	 * Seeks 15,000 ms back from the position reported by the player, so 60,000 ms becomes 45,000
	 * ms.
	 */
	protected void rewind15Seconds()
	{
		if(mediaPlayer != null && prepared)
		{
			try
			{
				int position = mediaPlayer.getCurrentPosition();
				mediaPlayer.seekTo(position - 15000);
				updatePlaybackState();
			}
			catch(IllegalStateException e)
			{
				Log.d("podcast_logging", "illegalStateException during rewind15Seconds");
			}
		}
	}

	/**
	 * Seeks 30,000 ms ahead of the position reported by the player, so 60,000 ms becomes 90,000
	 * ms.
	 */
	protected void forward30Seconds()
	{
		if(mediaPlayer != null && prepared)
		{
			try
			{
				int position = mediaPlayer.getCurrentPosition();
				mediaPlayer.seekTo(position + 30000);
				updatePlaybackState();
			}
			catch(IllegalStateException e)
			{
				Log.e("podcast_logging", "illegalStateException during forward30Seconds: " + e.getMessage());
			}
		}
	}

	/**
	 * Starts the next audio in playlist or restarts the current audio track, if no further audio tracks are available
	 * in the playlist.
	 */
	protected void playNextOrRestart()
	{
		advancePlaylist(true);
	}

	/**
	 * Moves to the entry that PlaylistStore.getNextEntry returns after the current audio, and
	 * progressReportPending makes onPrepared report the new item. At the end of the list, true
	 * rewinds and replays the current audio while false stops the service. playNextOrRestart
	 * passes true; completion and a missing connection pass false.
	 */
	private void advancePlaylist(boolean restartSameAudioOnError)
	{
		if(currentRequest.audioId.isEmpty())
			return; // simple single-track playback via PodcastService was invoked. No playlist progression needed...
		PlaylistEntry next = PlaylistStore.getNextEntry(currentRequest.audioId);
		if(next != null)
		{
			PodcastRequest nextRequest = requestFromEntry(next);
			progressReportPending = true;
			Log.d("podcast_logging", "Starting next audio in playlist: " + nextRequest.audioId);
			initPodcast(nextRequest);
		}
		else
		{
			if(restartSameAudioOnError)
			{
				seekToPosition(0);
				startPlayback(true);
			}
			else
			{
				stopPlaybackAndService();
			}
		}
	}

	protected void skipToNext()
	{
		skipToNextAudio();
	}

	/**
	 * Works like advancePlaylist but asks getNextEntryForSkip. Without a next entry it always
	 * replays the current audio from the start.
	 */
	private void skipToNextAudio()
	{
		if(currentRequest.audioId.isEmpty())
			return; // simple single-track playback via PodcastService was invoked. No playlist progression needed...
		PlaylistEntry next = PlaylistStore.getNextEntryForSkip(currentRequest.audioId);
		if(next != null)
		{
			PodcastRequest nextRequest = requestFromEntry(next);
			progressReportPending = true;
			Log.d("podcast_logging", "Starting next audio in playlist: " + nextRequest.audioId);
			initPodcast(nextRequest);
		}
		else
		{
			seekToPosition(0);
			startPlayback(true);
		}
	}

	/**
	 * Copies the entry's fields. downloaded is true only for DownloadState.FINISHED, which makes
	 * startPlayer try the local file first.
	 */
	private PodcastRequest requestFromEntry(PlaylistEntry entry)
	{
		PodcastRequest request = new PodcastRequest();
		request.audioId = entry.getAudioId();
		request.title = entry.getTitle();
		request.subtitle = entry.getSubtitle();
		request.imageUrl = entry.getImageUrl();
		request.url = entry.getUrl();
		request.downloaded = entry.getDownloadState() == DownloadState.FINISHED;
		return request;
	}

	/**
	 * Makes the given request the current one and (re)initializes the player for it.
	 */
	protected void initPodcast(PodcastRequest request)
	{
		Log.d("podcast_logging", "init podcast service");
		// The previous request is kept so its position can still be saved from the player, which
		// at that point still holds the old source.
		PodcastRequest previousRequest = currentRequest;
		currentRequest = request;
		if(!request.audioId.isEmpty())
			PlaylistStore.saveProgressState(request.audioId, AudioProgress.IN_PROGRESS);
		// The cover load reports back to this service through onCoverImageLoaded.
		CoverImageCache.load(request.imageUrl, this);
		if(mediaPlayer == null)
		{
			// For the first request, creates a player with a partial wake lock and registers this
			// service as its prepared, completion and error listener.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
			mediaPlayer.setAudioAttributes(createAudioAttributes());
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
		}
		else
		{
			// Order matters here: the old position must be read before reset() discards the
			// source. seekPending then makes onPrepared resend client data, position and speed for
			// the new audio.
			savePosition(previousRequest);
			prepared = false;
			mediaPlayer.reset();
			seekPending = true;
		}
		startPlayer();
	}

	/**
	 * Clamps to one second before the end: 3600 seconds on a 1,800,000 ms audio gives
	 * min(3,600,000, 1,799,000) = 1,799,000 ms. The call is ignored before preparation.
	 */
	protected void seekToPosition(int seconds)
	{
		if(mediaPlayer != null && prepared)
		{
			int millis = seconds * 1000;
			try
			{
				int offset = Math.min(millis, mediaPlayer.getDuration() - 1000);
				mediaPlayer.seekTo(offset);
				updatePlaybackState();
			}
			catch(IllegalStateException e)
			{
				Log.e("podcast_logging", "illegalStateException during seekToPosition: " + e.getMessage());
			}
		}
	}

	/**
	 * Stops only when the given id is the one playing in a prepared player; other ids are ignored.
	 */
	protected void stopSpecificAudio(String audioId)
	{
		try
		{
			if(mediaPlayer != null && prepared && currentRequest != null && currentRequest.audioId.equals(audioId))
			{
				stopPlaybackAndService();
			}
		}
		catch(IllegalStateException e)
		{
			Log.e("podcast_logging", "IllegalStateException in stopSpecificAudio() method: " + e.getMessage());
			abandonFocus();
		}
	}

	/**
	 * Clients registered here receive every sendMessageToClients message until they are
	 * unregistered or a send to them fails.
	 */
	protected void registerClient(Messenger messenger)
	{
		clients.add(messenger);
	}

	protected void unregisterClient(Messenger messenger)
	{
		clients.remove(messenger);
	}

	/**
	 * For playlist audio the stored progress state is sent, falling back to IN_PROGRESS when the
	 * store has none; single tracks always report IN_PROGRESS.
	 */
	protected void reportCurrentPlayState()
	{
		if(currentRequest == null)
			return;
		AudioProgress currentState = AudioProgress.IN_PROGRESS;
		if(!currentRequest.audioId.isEmpty())
		{
			currentState = PlaylistStore.getProgressState(currentRequest.audioId);
			if(currentState == null)
			{
				currentState = AudioProgress.IN_PROGRESS;
				Log.e("podcast_logging", "Unable to find audio progress state in DB for " + currentRequest.audioId + "; falling back to IN_PROGRESS");
			}
		}
		notifyPlayState(currentState);
	}

	protected void sendClientData(Messenger messenger)
	{
		// Without a current request nothing is sent, and the service stops itself unless a media
		// browser is bound.
		if(currentRequest == null)
		{
			if(!browserBound)
				stopPlaybackAndService();
			return;
		}

		// send the client data to the requesting client
		Message msg = Message.obtain(null, 202);
		msg.setData(buildClientDataBundle());
		try
		{
			messenger.send(msg);
		}
		catch(RemoteException e)
		{
			Log.e("podcast_logging", "RemoteException when sending PodcastClientData to client: " + e.getMessage());
		}
	}

	/**
	 * Runs only where the platform can set a speed and only with a prepared player. initialPause
	 * records a paused player, and if applying the params left it playing, it is paused again. The
	 * session state is then published and clients get message 205.
	 */
	protected void setPlaybackSpeed(final PlaybackSpeed playSpeed)
	{
		if(!VersionUtils.canSetPlaybackSpeed())
		{
			return;
		}
		try
		{
			if(mediaPlayer != null && prepared)
			{
				boolean initialPause = !mediaPlayer.isPlaying();
				// The field is updated before the params are applied, so the position tick
				// interval follows the new speed.
				playbackSpeed = playSpeed;
				PlaybackParams params = mediaPlayer.getPlaybackParams();
				params.setSpeed(playSpeed.getSpeed());
				mediaPlayer.setPlaybackParams(params);
				if(mediaPlayer.isPlaying() && initialPause)
					mediaPlayer.pause();
				updatePlaybackState();
				sendSpeedChanged();
			}
		}
		catch(IllegalStateException e)
		{
			Log.e("podcast_logging", "IllegalStateException during setPlaySpeed: " + e.getMessage());
		}
		catch(IllegalArgumentException e)
		{
			Log.e("podcast_logging", "IllegalArgumentException during setPlaySpeed: " + e.getMessage());
		}
	}

	/**
	 * arg1 carries PlaybackSpeed.ordinal(), so reordering that enum changes the values clients
	 * receive.
	 */
	protected void sendSpeedChanged()
	{
		sendMessageToClients(205, playbackSpeed.ordinal(), null);
	}

	/**
	 * Sends the position whenever the player is prepared, whether it is playing or paused.
	 */
	protected void sendPositionIfPlaying()
	{
		if(mediaPlayer == null || !prepared)
		{
			return;
		}
		sendPositionUpdate();
	}

	/**
	 * All notifications here share one id, so this replaces the playing or foreground notification
	 * in place.
	 */
	private void showPlayNotification()
	{
		Notification n = createNotification(102);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(783742323, n);
	}

	/**
	 * With playlist audio the actions are previous, rewind, play/pause, forward and next; single
	 * tracks omit previous and next. Calling getMediaSession here creates the session if needed
	 * and refreshes its metadata.
	 */
	private Notification buildNotification(int drawable, String title, PendingIntent intent, boolean ongoing)
	{
		String audioTitle = currentRequest != null ? currentRequest.title : "";
		String audioSubtitle = currentRequest != null ? currentRequest.subtitle : "";
		boolean hasPlaylist = currentRequest != null && !currentRequest.audioId.isEmpty();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "071_CHANNEL_ID_PODCASTS");
		if(hasPlaylist)
		{
			builder.addAction(R.drawable.podcast_notif_previous_audio, "previous", createSkipPreviousIntent());
		}
		builder.addAction(R.drawable.podcast_notif_rewind, "rewind", createRewindIntent());
		builder.addAction(drawable, title, intent);
		builder.addAction(R.drawable.podcast_notif_forward, "forward", createForwardIntent());
		if(hasPlaylist)
		{
			builder.addAction(R.drawable.podcast_notif_next_audio, "next", createSkipNextIntent());
		}

		// the compact view shows the first action, play/pause and the last action
		int playPauseIndex = hasPlaylist ? 2 : 1;
		int lastIndex = hasPlaylist ? 4 : 2;
		androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
		mediaStyle.setShowActionsInCompactView(0, playPauseIndex, lastIndex);
		mediaStyle.setMediaSession(getMediaSession().getSessionToken());

		builder.setStyle(mediaStyle);
		builder.z(R.drawable.podcast_notification_icon);
		builder.E(Notification.PRIORITY_HIGH);
		builder.w(true);
		builder.n(audioTitle);
		builder.m(audioSubtitle);
		builder.setLargeIcon(CoverImageCache.getImage());

		// Tapping the notification opens the app, and dismissing it sends the stop-service action
		// to this service.
		builder.l(createContentIntent());
		builder.p(createStopIntent());
		builder.v(ongoing);

		return builder.build();
	}

	/**
	 * Code 101 gives a pause button on an ongoing notification and 102 a play button on a
	 * non-ongoing one; any other code returns null.
	 */
	private Notification createNotification(int action)
	{
		Notification notif = null;
		if(action == 101)
		{
			notif = buildNotification(R.drawable.podcast_notif_pause, "pause", createPauseIntent(), true);
		}
		else if(action == 102)
		{
			notif = buildNotification(R.drawable.podcast_notif_play, "play", createPlayIntent(), false);
		}
		return notif;
	}

	/**
	 * Saves the current position before stopping and releasing the player.
	 */
	private void stopAndReleasePlayer()
	{
		if(mediaPlayer != null)
		{
			try
			{
				savePosition(currentRequest);
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			catch(IllegalStateException e)
			{
				Log.d("podcast_logging", "IllegalStateException during stopAndReleasePlayer");
			}
		}
	}

	/**
	 * Stores whole seconds for playlist audio only; single tracks, which have an empty audioId,
	 * keep no position. Requires a non-null mediaPlayer.
	 */
	private void savePosition(PodcastRequest request)
	{
		if(request != null && !request.audioId.isEmpty())
		{
			try
			{
				int currentPosition = mediaPlayer.getCurrentPosition();
				PlaylistStore.savePosition(request.audioId, currentPosition / 1000);
			}
			catch(IllegalStateException e)
			{
				Log.e("podcast_logging", "IllegalStateException getting current player position: " + e.getMessage());
			}
		}
	}

	// -------------------------------------------------------------------------------------------------
	// Service generic lifecycle callbacks
	// -------------------------------------------------------------------------------------------------

	/**
	 * Shows the playing notification, as foreground service where supported.
	 */
	private void showForegroundNotification()
	{
		// On Oreo and newer the notification makes the service foreground; older versions only
		// post it.
		if(VersionUtils.isAtLeastOreo())
			startForeground(783742323, createNotification(101));
		else
		{
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(783742323, createNotification(101));
		}
	}

	/**
	 * Browser binds go to the base class and set browserBound, which turns later stop requests
	 * into pauses. All other binds share one Messenger over the handler.
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		Log.d("podcast_logging", "PodcastService::onBind called:" + intent.getAction());
		if(MediaBrowserServiceCompat.SERVICE_INTERFACE.equals(intent.getAction()))
		{
			browserBound = true;
			return super.onBind(intent);
		}
		if(messenger == null)
			messenger = new Messenger(handler);
		return messenger.getBinder();
	}

	/**
	 * Initializes all relevant instance variables.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d("podcast_logging", getClass().getSimpleName() + "::onCreate");

		running = true;
		selfStopping = false;
		CoverImageCache.clear();

		// The foreground notification is shown at once, before any request exists, so it starts
		// with an empty title and subtitle.
		showForegroundNotification();

		// An Android handler thread internally operates on a looper.
		handlerThread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_URGENT_AUDIO);
		handlerThread.start();

		// An Android service handler is a handler running on a specific background thread.
		looper = handlerThread.getLooper();
		handler = new PodcastServiceHandler(this, looper);
	}

	/**
	 * Runs on the main thread and only forwards work. The start action posts what 0 with the start
	 * id in arg1 and the intent extras as data, and other actions are mapped by actionToWhat. A
	 * null intent or action still posts a message with what 0. START_NOT_STICKY stops the system
	 * from restarting a killed service.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Message msg = handler.obtainMessage();

		boolean handled = false;
		if(intent != null && "podcastservice.INTENT_ACTION_START_SERVICE".equals(intent.getAction()))
		{
			msg.arg1 = startId;
			msg.setData(extractExtras(intent));
			handled = true;
		}
		if(!handled && intent != null && intent.getAction() != null)
		{
			msg.what = actionToWhat(intent.getAction());
		}
		// hand the request over to the handler thread
		handler.sendMessage(msg);

		return Service.START_NOT_STICKY;
	}

	/**
	 * @param intent The intent to which this service has been bound.
	 * @return <code>true</code> if subsequent calls to {@link #onRebind(Intent)} are allowed as the result of calling
	 * this method, <code>false</code> otherwise.
	 */
	@Override
	public boolean onUnbind(Intent intent)
	{
		Log.d("podcast_logging", "PodcastService::onUnbind called: " + intent.getAction());
		// Only a browser unbind clears browserBound; Messenger clients never change it.
		if(MediaBrowserServiceCompat.SERVICE_INTERFACE.equals(intent.getAction()))
		{
			browserBound = false;
		}
		return true;
	}

	/**
	 * Logs the re-binding and marks a media browser as bound again.
	 *
	 * @param intent The intent to which this service has been re-started.
	 */
	@Override
	public void onRebind(Intent intent)
	{
		super.onRebind(intent);
		Log.d("podcast_logging", "PodcastService::onRebind called: " + intent.getAction());
		if(MediaBrowserServiceCompat.SERVICE_INTERFACE.equals(intent.getAction()))
		{
			browserBound = true;
		}
	}

	@Override
	public void onTaskRemoved(Intent rootIntent)
	{
		Log.d("podcast_logging", "onTaskRemoved");
		super.onTaskRemoved(rootIntent);

		// With a browser bound this only pauses playback; otherwise the service stops.
		stopPlaybackAndService();
	}

	/**
	 * Wraps {@link #stopForeground(boolean)} and invokes {@link #sendClientEvent201()} before {@link #stopSelf()}..
	 */
	@Override
	protected void stopPlaybackAndService()
	{
		// While a media browser is bound, the service only pauses, abandoning focus, and keeps
		// running.
		if(browserBound)
		{
			Log.d("podcast_logging", "external client still bound - just pause playback.");
			pauseWithNotification(true);
			return;
		}
		super.stopPlaybackAndService();
		Log.d("podcast_logging", "PodcastService now stopping self");
		// From now on updateCoverImage only flags a pending update, so a late cover load cannot
		// post the notification again.
		selfStopping = true;
		if(VersionUtils.isAtLeastOreo())
		{
			stopForeground(true);
		}
		else
		{
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(783742323);
		}

		// Releasing the session and nulling the builders makes later updatePlaybackState and
		// updateErrorState calls no-ops; the next getMediaSession call creates a new session.
		if(mediaSession != null)
		{
			mediaSession.setCallback(null);
			mediaSession.release();
			mediaSession = null;
		}
		metadataBuilder = null;
		stateBuilder = null;

		// The player is paused before message 201 and stopSelf; it is stopped and released in
		// onDestroy.
		pause();
		sendClientEvent201();
		stopSelf();
	}

	@Override
	public void onDestroy()
	{
		// Nulling the handler ends both tick loops and skips later posts from session callbacks
		// and cover loads. quitSafely lets messages already due finish and discards delayed ones.
		running = false;
		// clean-up the service resources created upon onCreate()
		looper = null;
		messenger = null;
		handler = null;
		// The position is saved as the player is stopped. Focus is then abandoned and the request
		// discarded, so a new one is built next time.
		stopAndReleasePlayer();
		abandonFocus();
		audioFocusRequest = null;

		CoverImageCache.clear();
		AutoRequestCache.clear();

		handlerThread.quitSafely();
		handlerThread = null;

		Log.d("podcast_logging", "destroying podcast service");
		super.onDestroy();
	}

	/**
	 * @param what      A what argument which can be used to find the reason for the error
	 * @param extra     an extra code, specific to the error. Typically implementation dependant.
	 * @param mediaPlayer The MediaPlayer the error pertains to
	 * @return <code>true</code> if the method handled the error, <code>false</code> if it didn't. Returning
	 * <code>false</code>, or not having an OnErrorListener at all, will cause the OnCompletionListener to be called.
	 */
	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
	{
		Log.e("podcast_logging", "MediaPlayer error occurred in PodcastService: what == " + what + ", extra == " + extra);
		// Every player error goes through stopPlaybackAndService, which only pauses while a
		// browser is bound.
		stopPlaybackAndService();
		return true;
	}

	/**
	 * A second loop beside the position tick, fixed at 1500 ms whatever the speed.
	 */
	private void scheduleStateTick()
	{
		if(handler == null)
			return;
		handler.postDelayed(() -> tickStateUpdate(), 1500);
	}

	/**
	 * Only playlist audio has a stored position; a stored 0 or a missing entry leaves the player
	 * at the start.
	 */
	private void restorePosition()
	{
		if(currentRequest.audioId.isEmpty())
			return;
		Integer pos = PlaylistStore.getPosition(currentRequest.audioId);
		if(pos == null)
		{
			Log.e("podcast_logging", "Unable to find current position in DB for " + currentRequest.audioId);
			return;
		}
		if(pos > 0)
		{
			seekToPosition(pos);
		}
	}

	/**
	 * Called when the media file is ready for playback.
	 */
	@Override
	public void onPrepared(MediaPlayer player)
	{
		Log.d("podcast_logging", "onPrepared");
		prepared = true;

		// The position is restored before the notification and client reports, so they already see
		// the saved position.
		restorePosition();

		showForegroundNotification();
		if(progressReportPending)
		{
			notifyPlayState(AudioProgress.IN_PROGRESS);
		}
		if(coverUpdatePending)
		{
			updateCoverImage();
		}
		// After a source change, clients get the new title, duration and position, and the stored
		// speed is applied again.
		if(seekPending)
		{
			sendMessageToClients(202, 0, buildClientDataBundle());
			sendPositionUpdate();
			setPlaybackSpeed(playbackSpeed);
		}

		// Starts both tick loops; each stops on its own once the player is no longer prepared.
		schedulePositionTick();
		scheduleStateTick();
	}

	/**
	 * Logs minutes and seconds without padding: 3,725,000 ms gives 3725 s and prints 62:5.
	 */
	private void logDuration()
	{
		int duration = mediaPlayer.getDuration() / 1000;
		int minutes = duration / 60;
		int seconds = duration % 60;
		Log.d("podcast_logging", "duration of current podcast: " + minutes + ":" + seconds);
	}

	/**
	 * @param player The MediaPlayer that has finished playing the media source.
	 */
	@Override
	public void onCompletion(MediaPlayer player)
	{
		Log.d("podcast_logging", "onCompletion");
		try
		{
			// Pausing, releasing focus and rewinding to 0 leave the finished audio ready to replay
			// from the start.
			player.pause();
			abandonFocus();
			player.seekTo(0);

			// Playlist audio is marked COMPLETED before clients are told. Advancing with false
			// stops the service after the last entry.
			if(!currentRequest.audioId.isEmpty())
				PlaylistStore.saveProgressState(currentRequest.audioId, AudioProgress.COMPLETED);

			showPlayNotification();
			notifyPlayState(AudioProgress.COMPLETED);

			advancePlaylist(false);
		}
		catch(IllegalStateException e)
		{
			Log.e("podcast_logging", "Illegal state when trying to pause and rewind player in onCompletion: " + e.getStackTrace());
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange)
	{
		// A permanent loss pauses and abandons focus, so playback comes back only by a user
		// action. Transient losses, including those that allow ducking, pause but keep the focus
		// request so the later gain resumes playback. A gain resumes only after such a transient
		// pause, and other codes are ignored.
		Log.d("podcast_logging", "onAudioFocusChange received: " + focusChange);
		switch(focusChange)
		{
			case AudioManager.AUDIOFOCUS_GAIN:
				if(pausedByFocusLoss)
				{
					pausedByFocusLoss = false;
					startPlayback(false);
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				pauseWithNotification(true);
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				pausedByFocusLoss = true;
				pauseWithNotification(false);
				break;
		}
	}

	@Override
	public void onCoverImageLoaded()
	{
		// The 112 post hands the cover update to the handler thread; it is skipped once onDestroy
		// has cleared the handler.
		if(handler != null)
		{
			Message msg = handler.obtainMessage();
			msg.what = 112;
			handler.sendMessage(msg);
		}
	}
}
