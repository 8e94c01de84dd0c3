/*
 * Static helpers that let a host screen drive an audio playback service over Android Messenger IPC
 * and keep its audio UI in step with state the service reports. Each method takes the shared
 * AudioController from the host, cast to ItemSourceProvider. The controller holds the service
 * connection, the outgoing serviceMessenger, the reply messenger, the bound flag, the open player
 * and playlist sheets, the floating mini-player state and the onboarding timer. Command methods
 * send a Message with a numeric code and log, rather than throw, when the messenger is null or the
 * remote call fails. Update methods push reported state into the player sheet, the playlist
 * adapter and the floating view. Binding runs through bindAudioService, and unbindAudioService
 * unregisters, unbinds and clears the UI in that order.
 */
package app.ui;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.m0_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.audio.AppAudioService;
import de.tordevo.android.app.spon.audio.ui.AudioBottomSheetDialog;
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;

import app.audio.handler.ArtworkCache;
import app.audio.handler.BaseAudioService;
import app.audio.handler.EpisodeData;
import app.audio.handler.PlaybackSpeed;
import app.audio2.AudioRecord;
import app.audio.ProgressState;
import app.audio.sync.AudioController;
import app.audio.sync.AudioSettings;
import app.audio.sync.MediaItem;
import app.audio.sync.Playlist;
import app.audio.sync.TrackPosition;
import app.audio.sync.TrackState;
import widget.callback.ItemSourceProvider;
import widget.callback.WidgetHost;
import app.container.AppContainer;
import coroutines.CoroutineLauncher;
import app.container.CrashlyticsLogger;
import app.audio.playlist.PlaylistAdapter;
import service.AudioServiceConnection;
import app.activity.HostScreen;
import ui.IncomingMessageHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Timer;

/**
 * Holds only static methods, so it keeps no state of its own. Everything they read and write lives
 * in the host's AudioController, which means every call for the same host shares one set of
 * fields.
 */
public abstract class AudioPlaybackControl {

	/**
	 * Stores the new item on the controller. When the player sheet is attached it refreshes the
	 * sheet's texts and seek bar and asks the service for play state and speed. It then shows,
	 * positions and wires up the floating view if the host layout contains one.
	 */
	public static void updateAudioItem(HostScreen hostScreen, Playlist audioItem) {
		ItemSourceProvider provider = (ItemSourceProvider) hostScreen;
		AudioController audioController = provider.getItemSource();
		// Assigned before any null check. A null item clears the stored one and skips the sheet
		// block below, but the floating view section still runs.
		audioController.playlist = audioItem;
		if (audioController.sheet != null) {
			AudioBottomSheetDialog audioBottomSheetDialog = audioController.sheet;
			if (audioBottomSheetDialog.isAdded()) {
				if (audioItem != null) {
					// rootView and seekBar are only touched once the sheet's view exists. If the
					// sheet is attached but not built yet, only the two service requests below go
					// out.
					if (audioBottomSheetDialog.isViewCreated) {
						audioBottomSheetDialog.audioItem = audioItem;
						View view = audioBottomSheetDialog.rootView;
						((TextView) view.findViewById(R.id.podcast_kicker)).setText(audioItem.key);
						View view2 = audioBottomSheetDialog.rootView;
						((TextView) view2.findViewById(R.id.podcast_headline)).setText(audioItem.title);
						ProgressBar progressBar = audioBottomSheetDialog.seekBar;
						// The seek bar's max follows the item's index field. Progress is reset to
						// 0 only when that max changes, so calling again with the same item keeps
						// the current progress.
						if (progressBar.getMax() != audioItem.index) {
							ProgressBar progressBar2 = audioBottomSheetDialog.seekBar;
							progressBar2.setMax(audioItem.index);
							audioBottomSheetDialog.updateProgress(0);
						}
						audioBottomSheetDialog.updateMarkers();
						audioBottomSheetDialog.updateRemainingTime(0);
					}
					// Sent whenever the sheet is attached and the item is non-null, even before
					// its view is built.
					requestAudioPlayState(provider);
					requestPlaybackSpeed(provider);
				}
			}
		}
		RelativeLayout relativeLayout = (RelativeLayout) hostScreen.findViewById(R.id.podcast_floating_view);
		if (relativeLayout != null) {
			// Cleared here because animateFloatingViewIn sets it to true, and a new item starts
			// from the resting state.
			audioController.paused = false;
			relativeLayout.setAlpha(1.0f);
			// 0 is View.VISIBLE, and alpha 1 undoes any earlier fade. This must happen before
			// positionFloatingView, which skips a view whose visibility is GONE.
			relativeLayout.setVisibility(0);
			ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.podcast_floating_icon);
			ArtworkCache.INSTANCE.loadArtwork(imageView, hostScreen);
			positionFloatingView(hostScreen);
			// The swipe listener gets only a weak reference, so it does not hold the host screen
			// strongly.
			WeakReference weakReference = new WeakReference<>(hostScreen);
			relativeLayout.setOnTouchListener(new PodcastSwipeListener(weakReference, relativeLayout));
			// The job runs in the host's lifecycle scope, so it is tied to that screen's
			// lifecycle.
			CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(hostScreen), null, null, new ShowFloatingViewJob(hostScreen, null), 3);
		}
	}

	/**
	 * Forwards every position to the attached player sheet. The playlist adapter is refreshed far
	 * less often: only when the matching item's minute count changes or its remaining time crosses
	 * 60 seconds. Example: duration 600, stored size 530 (70 s left) and new offset 545 (55 s
	 * left) crosses the mark, so the list refreshes even if both minute counts come out equal.
	 */
	public static void updateCurrentPosition(ItemSourceProvider itemSourceProvider, TrackPosition audioPositionData) {
		AudioController audioController = itemSourceProvider.getItemSource();
		// A null position is logged and dropped before any UI is touched.
		if (audioPositionData == null) {
			Log.e("logging_audio", "Skipping updateCurrentPosition because audioPositionData is null.");
			return;
		}
		AudioBottomSheetDialog audioBottomSheetDialog = audioController.sheet;
		if (audioBottomSheetDialog != null) {
			if (audioBottomSheetDialog.isAdded()) {
				AudioBottomSheetDialog audioBottomSheetDialog2 = audioController.sheet;
				audioBottomSheetDialog2.updateProgress(audioPositionData.offset);
			}
		}
		AudioPlaylistBottomSheetDialog audioPlaylistBottomSheetDialog = audioController.playlistSheet;
		if (audioPlaylistBottomSheetDialog != null) {
			if (audioPlaylistBottomSheetDialog.isAdded()) {
				PlaylistAdapter adapter = audioPlaylistBottomSheetDialog.adapter;
				// Linear search by id against the position's key. The first match decides and the
				// method returns, so later items with the same id are never updated.
				ArrayList arrayList = adapter.items;
				Iterator it = arrayList.iterator();
				while (it.hasNext()) {
					MediaItem audioitem = (MediaItem) it.next();
					if (Objects.equals(audioitem.id, audioPositionData.key)) {
						// The item's size field holds the last offset written into the list, so
						// the old count is measured from it. Math.max keeps both minute counts at
						// 1 or more.
						int previousMinutes = Math.max(1, com.bumptech.glide.e_2.x((audioitem.duration - audioitem.size) / 60.0f));
						int newMinutes = Math.max(1, com.bumptech.glide.e_2.x((audioitem.duration - audioPositionData.offset) / 60.0f));
						boolean minutesChanged = previousMinutes != newMinutes;
						// Clamped at 0, so an offset past the duration counts as no time left.
						int remaining = Math.max(0, audioitem.duration - audioPositionData.offset);
						int previousRemaining = Math.max(0, audioitem.duration - audioitem.size);
						// Refresh only when the shown minutes change or the remaining time crosses the one-minute mark
						if (!minutesChanged && !((remaining < 60 && previousRemaining >= 60) || (remaining >= 60 && previousRemaining < 60))) {
							return;
						}
						// size changes only when a refresh happens. Small position steps therefore
						// build up against the last refreshed offset until a visible change is
						// due.
						audioitem.size = audioPositionData.offset;
						audioPlaylistBottomSheetDialog.refreshAdapter();
						return;
					}
				}
			}
		}
	}

	/**
	 * Copies the record's source and position onto the first playlist item with the same id. The
	 * adapter is refreshed whenever the playlist sheet is attached, even if no item matched.
	 */
	public static void updatePlaylistEntry(ItemSourceProvider itemSourceProvider, AudioRecord audioData) {
		AudioController audioController = itemSourceProvider.getItemSource();
		AudioPlaylistBottomSheetDialog audioPlaylistBottomSheetDialog = audioController.playlistSheet;
		if (audioPlaylistBottomSheetDialog != null) {
			if (audioPlaylistBottomSheetDialog.isAdded()) {
				PlaylistAdapter adapter = audioPlaylistBottomSheetDialog.adapter;
				Iterator it = adapter.items.iterator();
				while (it.hasNext()) {
					MediaItem audioitem = (MediaItem) it.next();
					if (Objects.equals(audioitem.id, audioData.id)) {
						audioitem.downloadPolicy = audioData.source;
						audioitem.progress = audioData.position;
						break;
					}
				}
				audioPlaylistBottomSheetDialog.refreshAdapter();
			}
		}
	}

	/**
	 * Marks the item named by preparingState.label through its shuffle field and clears the flag
	 * on every other item, then hands the state to the player sheet. A null state is logged and
	 * ignored. A null adapter is logged and reported to Crashlytics instead of throwing, and the
	 * player sheet is still updated.
	 */
	public static void updateIsPreparingState(ItemSourceProvider itemSourceProvider, AudioSettings preparingState) {
		if (preparingState == null) {
			Log.e("logging_audio", "Skipping updateIsPreparingState because audioIsPreparingState is null.");
			return;
		}
		AudioPlaylistBottomSheetDialog playlistSheet = itemSourceProvider.getItemSource().playlistSheet;
		if (playlistSheet != null) {
			Log.d("logging_audio", "Playlist: updateIsPreparingState: " + preparingState.enabled + " | " + preparingState.label);
			if (playlistSheet.adapter == null) {
				Log.e("logging_audio", "Error: Unexpectedly encountered uninitialized adapter when trying to update audioIsPreparingState.");
				CrashlyticsLogger.getInstance().recordException(new Throwable("Error: Unexpectedly encountered uninitialized adapter when trying to update audioIsPreparingState."));
			} else {
				// When preparing starts, the sheet first resets its item states with false, then
				// the loop below marks the single item.
				if (preparingState.enabled) {
					playlistSheet.resetItemStates(false);
				}
				PlaylistAdapter adapter = playlistSheet.adapter;
				for (Object entry : adapter.items) {
					MediaItem item = (MediaItem) entry;
					// True only while enabled is set and the id equals the label. With enabled
					// false, every item is cleared.
					item.shuffle = preparingState.enabled && Objects.equals(preparingState.label, item.id);
				}
				playlistSheet.refreshAdapter();
			}
		}
		AudioBottomSheetDialog audioBottomSheetDialog = itemSourceProvider.getItemSource().sheet;
		// Only a built view is touched here. Unlike the playlist branch, there is no isAdded
		// check.
		if (audioBottomSheetDialog != null && audioBottomSheetDialog.isViewCreated) {
			audioBottomSheetDialog.playerState = preparingState;
			audioBottomSheetDialog.updateLoadingState();
		}
	}

	/**
	 * Passes the state to the player sheet and updates the playlist. Items with the reported id
	 * take its count as index and its state, and all others get index -1. Finally it reloads the
	 * floating view's bar animation and runs or stops it.
	 */
	public static void updatePlayState(HostScreen hostScreen, TrackState progressState) {
		ItemSourceProvider provider = (ItemSourceProvider) hostScreen;
		AudioBottomSheetDialog audioBottomSheetDialog = provider.getItemSource().sheet;
		if (audioBottomSheetDialog != null) {
			audioBottomSheetDialog.updatePlaylistItem(progressState);
		}
		AudioPlaylistBottomSheetDialog playlistSheet = provider.getItemSource().playlistSheet;
		if (playlistSheet != null) {
			PlaylistAdapter adapter = playlistSheet.adapter;
			if (adapter != null) {
				Iterator it = adapter.items.iterator();
				while (it.hasNext()) {
					MediaItem next = (MediaItem) it.next();
					if (Objects.equals(progressState.id, next.id)) {
						next.index = progressState.count;
						next.state = progressState.state;
						// Resetting size to 0 on completion makes updateCurrentPosition measure
						// remaining time from the full duration again.
						if (progressState.state == ProgressState.COMPLETED) {
							next.size = 0;
						}
					} else {
						// -1 is written to every non-matching item, so only items with the
						// reported id keep a play index.
						next.index = -1;
					}
				}
				playlistSheet.refreshAdapter();
			} else {
				Log.e("logging_audio", "Error: Unexpectedly encountered uninitialized adapter when trying to update playlist UI.");
				CrashlyticsLogger.getInstance().recordException(new Throwable("Error: Unexpectedly encountered uninitialized adapter when trying to update playlist UI."));
			}
		}
		RelativeLayout relativeLayout = (RelativeLayout) hostScreen.findViewById(R.id.podcast_floating_view);
		if (relativeLayout != null) {
			ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.audio_anim_view);
			// The drawable is reloaded on every call. Running out of memory falls back to
			// audio_fallback_animation, and failing that to audiobar_01.
			try {
				Resources resources = hostScreen.getResources();
				Resources.Theme theme = hostScreen.getTheme();
				imageView.setImageDrawable(resources.getDrawable(R.drawable.audio_animation, theme));
			} catch (OutOfMemoryError outOfMemoryError) {
				try {
					com.bumptech.glide.c_2.l(imageView, R.drawable.audio_fallback_animation, AppContainer.getContext());
				} catch (OutOfMemoryError fallbackOutOfMemoryError) {
					com.bumptech.glide.c_2.l(imageView, R.drawable.audiobar_01, AppContainer.getContext());
				}
			}
			// A count of 1 starts the animation. Any other count stops it and selects frame 0, so
			// the bars rest on their first frame.
			if (progressState.count == 1) {
				AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
				if (drawable != null) {
					drawable.start();
				} else {
					Log.e("AnimationUtils", "Error retrieving AnimationDrawable from ImageView.");
				}
			} else {
				AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
				if (drawable != null) {
					drawable.stop();
				} else {
					Log.e("AnimationUtils", "Error retrieving AnimationDrawable from ImageView.");
				}
				if (drawable != null) {
					drawable.selectDrawable(0);
				}
			}
		}
	}

	/**
	 * Acts only when the floating view is VISIBLE. The view's y runs from 100 px below the screen
	 * height up to getFloatingViewY over 300 ms with an overshoot, with values passed on through
	 * the update listener. Example: on a 2000 px screen the animation starts at 2100. The animator
	 * is stored on the controller, and the end listener gets only a weak reference to it.
	 */
	public static void animateFloatingViewIn(HostScreen seeks) {
		RelativeLayout floatingView = (RelativeLayout) seeks.findViewById(R.id.podcast_floating_view);
		if (floatingView.getVisibility() == 0) {
			PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofInt("y", DensityUtils.getScreenHeight(seeks) + 100, getFloatingViewY(seeks));
			AudioController audioController = ((ItemSourceProvider) seeks).getItemSource();
			ValueAnimator ofPropertyValuesHolder = ValueAnimator.ofPropertyValuesHolder(propertyValuesHolder);
			audioController.slideAnimator = ofPropertyValuesHolder;
			if (ofPropertyValuesHolder != null) {
				ofPropertyValuesHolder.setInterpolator(new OvershootInterpolator());
			}
			WeakReference ref = new WeakReference<>(audioController);
			ValueAnimator valueAnimator = audioController.slideAnimator;
			if (valueAnimator != null) {
				valueAnimator.addListener(new AnimatorEndListener(ref, 1));
			}
			ValueAnimator valueAnimator2 = audioController.slideAnimator;
			if (valueAnimator2 != null) {
				valueAnimator2.addUpdateListener(new LayoutAnimationUpdater(floatingView, 0));
			}
			// Set before the animation starts; updateAudioItem resets it to false.
			audioController.paused = true;
			ValueAnimator valueAnimator3 = audioController.slideAnimator;
			if (valueAnimator3 != null) {
				valueAnimator3.setDuration(300L);
			}
			ValueAnimator valueAnimator4 = audioController.slideAnimator;
			if (valueAnimator4 != null) {
				valueAnimator4.start();
			}
		}
	}

	/**
	 * Creates the connection once per controller and reuses it. This keeps the object passed to
	 * bindService the same one that unbindAudioService later passes to unbindService. The host
	 * must also implement WidgetHost, or the cast fails.
	 */
	public static void bindAudioService(HostScreen hostScreen) {
		AudioController audioController = ((ItemSourceProvider) hostScreen).getItemSource();
		if (audioController.serviceConnection == null) {
			WidgetHost widgetHost = (WidgetHost) hostScreen;
			AudioServiceConnection serviceConnection = new AudioServiceConnection();
			serviceConnection.hostRef = new WeakReference<>(widgetHost);
			audioController.serviceConnection = serviceConnection;
		}
		Intent intent = new Intent(hostScreen, AppAudioService.class);
		AudioServiceConnection serviceConnection2 = audioController.serviceConnection;
		// Flag 1 is Context.BIND_AUTO_CREATE.
		hostScreen.bindService(intent, serviceConnection2, 1);
	}

	/**
	 * Does nothing unless the service is running. If neither the floating view is visible nor the
	 * player sheet attached, it first unbinds, which also clears the audio UI. It then binds in
	 * every case, since bindAudioService does not check the bound flag.
	 */
	public static void bindToRunningAudioService(HostScreen hostScreen) {
		boolean isServiceRunning = BaseAudioService.isServiceRunning;
		if (BaseAudioService.isServiceRunning) {
			RelativeLayout floatingView = (RelativeLayout) hostScreen.findViewById(R.id.podcast_floating_view);
			AudioBottomSheetDialog audioSheet = ((ItemSourceProvider) hostScreen).getItemSource().sheet;
			if ((floatingView == null || floatingView.getVisibility() != 0) && (audioSheet == null || !audioSheet.isAdded())) {
				unbindAudioService(hostScreen);
			}
			Log.d("logging_audio", "bindToRunningAudioService");
			bindAudioService(hostScreen);
		}
	}

	/**
	 * Cancels and forgets any pending onboarding timer. When no timer exists, it only sets the
	 * field to null.
	 */
	public static void cancelOnboardingTimer(HostScreen hostScreen) {
		AudioController audioController = ((ItemSourceProvider) hostScreen).getItemSource();
		Timer timer = audioController.timer;
		if (timer != null) {
			timer.cancel();
		}
		audioController.timer = null;
	}

	/**
	 * Sends code 104 with no payload. A null serviceMessenger, for example after
	 * unbindAudioService, ends in the NullPointerException branch and is only logged.
	 */
	public static void forward30Seconds(ItemSourceProvider itemSourceProvider) {
		Message obtain = Message.obtain(null, 104);
		try {
			itemSourceProvider.getItemSource().serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in forward30Seconds: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in forward30Seconds: " + e);
		}
	}

	/**
	 * Places the floating view so the icon's centre lines up with the onboarding view's centre.
	 * positionOnboardingView puts that view's top at screen height minus onboarding height, nav
	 * padding and status bar. Subtracting half the onboarding height and half the icon size
	 * instead lands the icon's top half an onboarding height below that point, less half an icon.
	 */
	public static int getFloatingViewY(HostScreen hostScreen) {
		int navBarPadding = com.bumptech.glide.e_2.x(hostScreen.getResources().getDimension(R.dimen.bottom_nav_bar_padding));
		int halfOnboardingHeight = com.bumptech.glide.e_2.x(hostScreen.getResources().getDimension(R.dimen.podcast_onboarding_height) * 0.5f);
		int halfIconSize = com.bumptech.glide.e_2.x(hostScreen.getResources().getDimension(R.dimen.podcast_floating_icon_size) * 0.5f);
		return DensityUtils.getScreenHeight(hostScreen) - navBarPadding - getStatusBarHeight(hostScreen) - halfOnboardingHeight - halfIconSize;
	}

	/**
	 * Returns 0 on API 30 and above. Below that it reads the platform dimen status_bar_height.
	 * getIdentifier gives 0 when the resource is absent, which also yields 0.
	 */
	public static int getStatusBarHeight(HostScreen hostScreen) {
		if (Build.VERSION.SDK_INT >= 30) {
			return 0;
		}
		int identifier = hostScreen.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (identifier > 0) {
			return hostScreen.getResources().getDimensionPixelSize(identifier);
		}
		return 0;
	}

	/**
	 * Code 101 with no payload; a missing messenger is only logged.
	 */
	public static void pauseAudio(ItemSourceProvider itemSourceProvider) {
		Message obtain = Message.obtain(null, 101);
		try {
			itemSourceProvider.getItemSource().serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in pauseAudio: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in pauseAudio: " + e);
		}
	}

	/**
	 * Builds a fresh reply handler that holds the host weakly, wraps it in a Messenger and sends
	 * it to the service with code 106. The messenger is kept on the controller so
	 * unregisterClientFromService can send the same instance back with code 107. Each call
	 * replaces the previous reply messenger.
	 */
	public static void registerClientWithService(ItemSourceProvider itemSourceProvider) {
		AudioController audioController = itemSourceProvider.getItemSource();
		WidgetHost widgetHost = (WidgetHost) itemSourceProvider;
		IncomingMessageHandler incomingMessageHandler = new IncomingMessageHandler(1);
		incomingMessageHandler.hostRef = new WeakReference<>(widgetHost);
		audioController.replyMessenger = new Messenger(incomingMessageHandler);
		Message obtain = Message.obtain(null, 106);
		obtain.replyTo = audioController.replyMessenger;
		try {
			audioController.serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in registerClientWithService: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in registerClientWithService: " + e);
		}
	}

	/**
	 * Clears the stored item and, if the host has one, hides the floating view (8 is GONE) and
	 * drops its touch listener and bar drawable. It also resets the floating icon to the
	 * placeholder. An attached player sheet goes back to zero progress, an empty TrackState and
	 * the default speed. GONE also makes positionFloatingView skip the view afterwards.
	 */
	public static void clearAudioUi(HostScreen hostScreen) {
		AudioController audioController = ((ItemSourceProvider) hostScreen).getItemSource();
		audioController.playlist = null;
		RelativeLayout relativeLayout = (RelativeLayout) hostScreen.findViewById(R.id.podcast_floating_view);
		if (relativeLayout != null) {
			ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.audio_anim_view);
			if (imageView != null) {
				imageView.setImageDrawable(null);
			}
			relativeLayout.setVisibility(8);
			relativeLayout.setOnTouchListener(null);
			ImageView imageView2 = (ImageView) relativeLayout.findViewById(R.id.podcast_floating_icon);
			com.bumptech.glide.c_2.l(imageView2, R.drawable.podcast_placeholder, hostScreen);
		}
		AudioBottomSheetDialog audioSheet = audioController.sheet;
		if (audioSheet != null && audioSheet.isAdded()) {
			AudioBottomSheetDialog audioBottomSheetDialog = audioController.sheet;
			audioBottomSheetDialog.updateProgress(0);
			AudioBottomSheetDialog audioBottomSheetDialog2 = audioController.sheet;
			audioBottomSheetDialog2.updatePlaylistItem(new TrackState());
			AudioBottomSheetDialog audioBottomSheetDialog3 = audioController.sheet;
			audioBottomSheetDialog3.applySpeed(PlaybackSpeed.DEFAULT);
		}
	}

	/**
	 * Code 109; no payload.
	 */
	public static void requestAudioPlayState(ItemSourceProvider itemSourceProvider) {
		AudioController audioController = itemSourceProvider.getItemSource();
		Message obtain = Message.obtain(null, 109);
		try {
			audioController.serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in requestAudioPlayState: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in requestAudioPlayState: " + e);
		}
	}

	/**
	 * Code 120; no payload.
	 */
	public static void requestCurrentIsPreparingState(ItemSourceProvider itemSourceProvider) {
		Message obtain = Message.obtain(null, 120);
		try {
			itemSourceProvider.getItemSource().serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in requestCurrentIsPreparingState: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in requestCurrentIsPreparingState: " + e);
		}
	}

	/**
	 * Code 115; no payload.
	 */
	public static void requestCurrentPosition(ItemSourceProvider itemSourceProvider) {
		AudioController audioController = itemSourceProvider.getItemSource();
		Message obtain = Message.obtain(null, 115);
		try {
			audioController.serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in requestCurrentPosition: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in requestCurrentPosition: " + e);
		}
	}

	/**
	 * Code 111; no payload.
	 */
	public static void requestPlaybackSpeed(ItemSourceProvider itemSourceProvider) {
		AudioController audioController = itemSourceProvider.getItemSource();
		Message obtain = Message.obtain(null, 111);
		try {
			audioController.serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in requestPlaybackSpeed: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in requestPlaybackSpeed: " + e);
		}
	}

	/**
	 * A bound connection to a running service gets code 102 and returns, whether the send succeeds
	 * or not. In every other case the host and controller go to a job launched in the host's
	 * lifecycle scope.
	 */
	public static void resumeAudio(HostScreen hostScreen) {
		AudioController audioController = ((ItemSourceProvider) hostScreen).getItemSource();
		if (audioController.bound) {
			boolean isServiceRunning = BaseAudioService.isServiceRunning;
			if (BaseAudioService.isServiceRunning) {
				Message obtain = Message.obtain(null, 102);
				try {
					audioController.serviceMessenger.send(obtain);
					return;
				} catch (RemoteException e) {
					Log.e("logging_audio", "RemoteException in resumeAudio: " + e);
					return;
				} catch (NullPointerException e) {
					Log.e("logging_audio", "audioServiceMessenger is null in resumeAudio: " + e);
					return;
				}
			}
		}
		CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(hostScreen), null, null, new m0_2(hostScreen, audioController, null, 14), 3);
	}

	/**
	 * Code 103; no payload.
	 */
	public static void rewind15Seconds(ItemSourceProvider itemSourceProvider) {
		Message obtain = Message.obtain(null, 103);
		try {
			itemSourceProvider.getItemSource().serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in rewind15Seconds: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in rewind15Seconds: " + e);
		}
	}

	/**
	 * The position travels in arg1 with code 108.
	 */
	public static void seekToPosition(ItemSourceProvider itemSourceProvider, int positionMs) {
		Message obtain = Message.obtain(null, 108);
		obtain.arg1 = positionMs;
		try {
			itemSourceProvider.getItemSource().serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in seekToPosition: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in seekToPosition: " + e);
		}
	}

	public static void setPlaybackSpeed(ItemSourceProvider itemSourceProvider, PlaybackSpeed playBackSpeed) {
		Message obtain = Message.obtain(null, 110);
		// The speed travels as its enum ordinal. The receiving side must use the same constant
		// order, so reordering PlaybackSpeed changes which speed a number means.
		obtain.arg1 = playBackSpeed.ordinal();
		try {
			itemSourceProvider.getItemSource().serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in setPlaybackSpeed: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in setPlaybackSpeed: " + e);
		}
	}

	/**
	 * Repositions the onboarding view when z is true or the view is already visible. Its top sits
	 * at screen height minus onboarding height, nav padding and status bar height. With z true it
	 * also shows the view with a 1.2 s fade-in and schedules ActivityTimerTask to run after 6.2 s.
	 */
	public static void positionOnboardingView(HostScreen hostScreen, boolean z) {
		View view = hostScreen.findViewById(R.id.podcast_onboarding_view);
		if (view != null) {
			if (z || view.getVisibility() == 0) {
				int onboardingHeight = com.bumptech.glide.e_2.x(hostScreen.getResources().getDimension(R.dimen.podcast_onboarding_height));
				int navBarPadding = com.bumptech.glide.e_2.x(hostScreen.getResources().getDimension(R.dimen.bottom_nav_bar_padding));
				view.setY(DensityUtils.getScreenHeight(hostScreen) - onboardingHeight - navBarPadding - getStatusBarHeight(hostScreen));
			}
			if (z) {
				view.setVisibility(0);
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				alphaAnimation.setDuration(1200L);
				view.startAnimation(alphaAnimation);
				// The earlier timer is cancelled first, so repeated calls leave only one pending
				// task.
				cancelOnboardingTimer(hostScreen);
				WeakReference ref = new WeakReference<>(hostScreen);
				AudioController audioController = ((ItemSourceProvider) hostScreen).getItemSource();
				audioController.timer = new Timer();
				Timer timer = audioController.timer;
				timer.schedule(new ActivityTimerTask(ref, hostScreen), 6200L);
			}
		}
	}

	/**
	 * Code 114; no payload.
	 */
	public static void skipToNextAudio(ItemSourceProvider itemSourceProvider) {
		AudioController audioController = itemSourceProvider.getItemSource();
		Message obtain = Message.obtain(null, 114);
		try {
			audioController.serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in skipToNextAudio: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in skipToNextAudio: " + e);
		}
	}

	/**
	 * Code 113; no payload.
	 */
	public static void skipToPreviousAudio(ItemSourceProvider itemSourceProvider) {
		AudioController audioController = itemSourceProvider.getItemSource();
		Message obtain = Message.obtain(null, 113);
		try {
			audioController.serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in skipToPreviousAudio: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in skipToPreviousAudio: " + e);
		}
	}

	/**
	 * When bound to a running service, the request goes as code 118 with the bundle, and the
	 * method returns whatever the outcome. Otherwise the service is started by intent with the
	 * start action and the same bundle, then bound. z is remembered for positionFloatingView.
	 */
	public static void startAudio(HostScreen hostScreen, EpisodeData audioRequest, boolean z) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("audioRequest", audioRequest);
		AudioController audioController = ((ItemSourceProvider) hostScreen).getItemSource();
		if (audioController.bound) {
			boolean isServiceRunning = BaseAudioService.isServiceRunning;
			if (BaseAudioService.isServiceRunning) {
				Log.d("logging_audio", "init new audio: " + audioRequest.category + ", " + audioRequest.title + ", " + audioRequest.id + ", " + audioRequest.subtitle);
				Message obtain = Message.obtain(null, 118);
				obtain.setData(bundle);
				try {
					((ItemSourceProvider) hostScreen).getItemSource().serviceMessenger.send(obtain);
					return;
				} catch (RemoteException e) {
					Log.e("logging_audio", "RemoteException in startAudio: " + e);
					return;
				} catch (NullPointerException e) {
					Log.e("logging_audio", "audioServiceMessenger is null in startAudio: " + e);
					return;
				}
			}
		}
		Log.d("logging_audio", "start AudioService: " + audioRequest.category + ", " + audioRequest.title + ", " + audioRequest.id + ", " + audioRequest.subtitle);
		Intent intent = new Intent(hostScreen, AppAudioService.class);
		intent.setAction("audioservice.INTENT_ACTION_START_SERVICE");
		intent.putExtras(bundle);
		boolean isServiceRunning2 = BaseAudioService.isServiceRunning;
		// Reached with the service running only when not bound. The running instance is stopped
		// before the fresh start.
		if (BaseAudioService.isServiceRunning) {
			Log.d("logging_audio", "erring on unbind and stop before binding");
			unbindAudioService(hostScreen);
			hostScreen.stopService(intent);
		}
		// startForegroundService exists from API 26. If it throws, the error is logged and
		// reported, and the method returns without recording z or binding.
		if (Build.VERSION.SDK_INT >= 26) {
			try {
				hostScreen.startForegroundService(intent);
			} catch (Exception e) {
				Log.e("logging_audio", "Exception when trying to start AudioService in Foreground: " + e);
				CrashlyticsLogger.getInstance().recordException(e);
				return;
			}
		} else {
			hostScreen.startService(intent);
		}
		// positionFloatingView reads and clears this flag, so the slide-in runs once for this
		// start.
		audioController.pendingShowAnimation = z;
		bindAudioService(hostScreen);
	}

	/**
	 * Sends code 117 with the id under "audioId", but only while the service is running. Otherwise
	 * nothing is sent.
	 */
	public static void stopSpecificAudio(String audioId, ItemSourceProvider itemSourceProvider) {
		boolean isServiceRunning = BaseAudioService.isServiceRunning;
		if (BaseAudioService.isServiceRunning) {
			Message obtain = Message.obtain(null, 117);
			Bundle bundle = new Bundle();
			bundle.putString("audioId", audioId);
			obtain.setData(bundle);
			try {
				itemSourceProvider.getItemSource().serviceMessenger.send(obtain);
				return;
			} catch (RemoteException e) {
				Log.e("logging_audio", "RemoteException in stopSpecificAudio: " + e);
				return;
			} catch (NullPointerException e) {
				Log.e("logging_audio", "audioServiceMessenger is null in stopSpecificAudio: " + e);
				return;
			}
		}
	}

	/**
	 * Skips a missing or GONE view. Width comes from the window size on API 30 and above, and from
	 * the default display's metrics before that. The view's y then depends on state: parked below
	 * the screen while the player sheet is attached, slid in once if a show animation is pending,
	 * or at its resting position.
	 */
	public static void positionFloatingView(HostScreen hostScreen) {
		View view = hostScreen.findViewById(R.id.podcast_floating_view);
		if (view != null && view.getVisibility() != 8) {
			int width;
			if (Build.VERSION.SDK_INT >= 30) {
				width = DensityUtils.getWindowSize(hostScreen).getWidth();
			} else {
				WindowManager manager = (WindowManager) hostScreen.getSystemService("window");
				DisplayMetrics metrics = new DisplayMetrics();
				manager.getDefaultDisplay().getMetrics(metrics);
				width = metrics.widthPixels;
			}
			int iconSize = com.bumptech.glide.e_2.x(hostScreen.getResources().getDimension(R.dimen.podcast_floating_icon_size));
			AudioController audioController = ((ItemSourceProvider) hostScreen).getItemSource();
			// The chained assignment stores the same X value in the controller's retryCount field.
			view.setX(audioController.retryCount = width - com.bumptech.glide.e_2.x(iconSize * 1.3F));
			AudioBottomSheetDialog audioSheet = audioController.sheet;
			if (audioSheet != null ? audioSheet.isAdded() : false) {
				// 100 px past the screen height keeps the mini-player out of sight behind the open
				// player sheet.
				view.setY(DensityUtils.getScreenHeight(hostScreen) + 100);
				return;
			}
			if (audioController.pendingShowAnimation) {
				audioController.pendingShowAnimation = false;
				// animateFloatingViewIn restarts the y animation from 100 px below the screen, so
				// this value holds only until that animator first updates.
				view.setY(getFloatingViewY(hostScreen) + 100);
				animateFloatingViewIn(hostScreen);
				return;
			}
			view.setY(getFloatingViewY(hostScreen));
		}
	}

	/**
	 * Acts only when the service is running and the controller is bound. Unregistering comes first
	 * because it still needs serviceMessenger. After unbinding, the messenger is nulled, so later
	 * commands fall into their NullPointerException branch. The audio UI is then cleared, and an
	 * attached playlist sheet resets its item states with true.
	 */
	public static void unbindAudioService(HostScreen hostScreen) {
		ItemSourceProvider provider = (ItemSourceProvider) hostScreen;
		AudioController audioController = provider.getItemSource();
		boolean isServiceRunning = BaseAudioService.isServiceRunning;
		if (BaseAudioService.isServiceRunning && audioController.bound) {
			unregisterClientFromService(provider);
			hostScreen.unbindService(audioController.serviceConnection);
			audioController.bound = false;
			audioController.serviceMessenger = null;
			clearAudioUi(hostScreen);
			AudioPlaylistBottomSheetDialog playlistSheet = audioController.playlistSheet;
			if (playlistSheet != null && playlistSheet.isAdded()) {
				playlistSheet.resetItemStates(true);
			}
		}
	}

	/**
	 * Sends code 107 with the reply messenger registered earlier. replyMessenger is cleared even
	 * when the send fails.
	 */
	public static void unregisterClientFromService(ItemSourceProvider itemSourceProvider) {
		AudioController audioController = itemSourceProvider.getItemSource();
		Message obtain = Message.obtain(null, 107);
		obtain.replyTo = audioController.replyMessenger;
		try {
			audioController.serviceMessenger.send(obtain);
		} catch (RemoteException e) {
			Log.e("logging_audio", "RemoteException in unregisterClientFromService: " + e);
		} catch (NullPointerException e) {
			Log.e("logging_audio", "audioServiceMessenger is null in unregisterClientFromService: " + e);
		}
		audioController.replyMessenger = null;
	}
}
