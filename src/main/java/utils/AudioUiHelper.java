package utils;

import android.util.Log;
import app.jalnetor.JalneTorController;
import app.jalnetor.WebViewSlot;
import app.ui.AudioPlaybackControl;
import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * Audio player UI of the main screen, driven by the audio service's callbacks. Each step hands on
 * to {@link AudioPlaybackControl}: binding to the service, asking it for its state, and showing,
 * placing or clearing the floating player.
 */
public final class AudioUiHelper {
    private static final String TAG = "logging_audio";

    private AudioUiHelper() {
    }

    /** The service connection is up: registers the screen for the service's replies. */
    public static void attachHost(MainContentActivity activity) {
        AudioPlaybackControl.registerClientWithService(activity);
        requestState(activity);
    }

    /** Playback of a new item starts: the floating player slides in. */
    public static void handleDataStart(MainContentActivity activity) {
        AudioPlaybackControl.animateFloatingViewIn(activity);
    }

    /** The widget state was reset: the player UI is cleared. */
    public static void resetWidget(MainContentActivity activity) {
        AudioPlaybackControl.clearAudioUi(activity);
    }

    /** Hides the podcast onboarding hint. */
    public static void hidePlayerUi(MainContentActivity activity) {
        AudioPlaybackControl.cancelOnboardingTimer(activity);
    }

    /** Playback paused: the UI fetches the play state again. */
    public static void pauseHost(MainContentActivity activity) {
        AudioPlaybackControl.requestAudioPlayState(activity);
    }

    /** The service went away: the player UI is cleared. */
    public static void destroyHost(MainContentActivity activity) {
        AudioPlaybackControl.clearAudioUi(activity);
    }

    /** Starts playing the episode (an episode description of the audio service). */
    public static void playEpisode(MainContentActivity activity, Object episode, boolean fromUser) {
        AudioPlaybackControl.startAudio(activity, (app.audio.handler.EpisodeData) episode, fromUser);
    }

    /** The player binding changed: the UI fetches the full state. */
    public static void bindPlayer(MainContentActivity activity, Object binding) {
        requestState(activity);
    }

    /** The feed of the player started loading. */
    public static void startFeed(MainContentActivity activity) {
        AudioPlaybackControl.requestCurrentIsPreparingState(activity);
    }

    /** The feed of the player finished loading. */
    public static void finishFeed(MainContentActivity activity) {
        AudioPlaybackControl.requestCurrentIsPreparingState(activity);
    }

    /** The playlist changed: the UI fetches the play state again. */
    public static void handlePlaylistAction(MainContentActivity activity) {
        AudioPlaybackControl.requestAudioPlayState(activity);
    }

    /** A playlist entry was selected; the player shows the new state. */
    public static void selectItem(MainContentActivity activity, int playerState) {
        AudioPlaybackControl.requestAudioPlayState(activity);
        AudioPlaybackControl.requestCurrentPosition(activity);
    }

    /** Shows the playback speed in the open player sheet. */
    public static void showSpeed(MainContentActivity activity, app.audio.handler.PlaybackSpeed speed) {
        activity.onHostItem(speed);
    }

    /** The audio cache was cleared: the player UI is cleared. */
    public static void clearCache(MainContentActivity activity) {
        AudioPlaybackControl.clearAudioUi(activity);
    }

    /** A new player configuration arrived: the UI fetches the state and speed again. */
    public static void applyConfig(MainContentActivity activity, Object config) {
        requestState(activity);
    }

    /** Places the floating player after a layout change. */
    public static void relayoutPlayer(MainContentActivity activity) {
        AudioPlaybackControl.positionFloatingView(activity);
    }

    /** Places the onboarding hint; animate tells whether it moves animated. */
    public static void updatePlayerVisibility(MainContentActivity activity, boolean animate) {
        AudioPlaybackControl.positionOnboardingView(activity, animate);
    }

    /** The screen starts: binds to the audio service if it is running. */
    public static void onHostStarted(MainContentActivity activity) {
        AudioPlaybackControl.bindToRunningAudioService(activity);
    }

    /** The screen stops: unbinds from the audio service. */
    public static void onHostStopped(MainContentActivity activity) {
        AudioPlaybackControl.unbindAudioService(activity);
    }

    /** A message of the audio service; the UI fetches the state it refers to. */
    public static void showMessage(MainContentActivity activity, Object message) {
        Log.d(TAG, "player message: " + message);
        requestState(activity);
    }

    /** Opens a URL from the player (e.g. the article of an episode) in the lower-level web view. */
    public static void openDataUrl(String url, MainContentActivity activity) {
        JalneTorController.toggleWebView(activity.webViewController, activity, WebViewSlot.LOWER_LEVEL_WEB_VIEW, url,
                false, false, false, 56);
    }

    /** A command from the player UI; the UI fetches the resulting state. */
    public static void handleCommand(MainContentActivity activity, Object command) {
        Log.d(TAG, "player command: " + command);
        requestState(activity);
    }

    /** The player sheet was expanded: the current position is fetched. */
    public static void onPlayerExpanded(MainContentActivity activity) {
        AudioPlaybackControl.requestCurrentPosition(activity);
    }

    /** The player sheet was collapsed: the floating player is placed again. */
    public static void onPlayerCollapsed(MainContentActivity activity) {
        AudioPlaybackControl.positionFloatingView(activity);
    }

    /** The player was closed: the player UI is cleared. */
    public static void onPlayerClosed(MainContentActivity activity) {
        AudioPlaybackControl.clearAudioUi(activity);
    }

    /** The player sheet was dismissed: the floating player is placed again. */
    public static void onBottomSheetDismissed(MainContentActivity activity) {
        AudioPlaybackControl.positionFloatingView(activity);
    }

    private static void requestState(MainContentActivity activity) {
        AudioPlaybackControl.requestAudioPlayState(activity);
        AudioPlaybackControl.requestPlaybackSpeed(activity);
        AudioPlaybackControl.requestCurrentPosition(activity);
    }
}
