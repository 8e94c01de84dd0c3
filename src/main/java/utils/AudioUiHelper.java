package utils;

import app.audio.handler.EpisodeData;
import app.audio.handler.PlaybackSpeed;
import app.audio.sync.AudioSettings;
import app.audio.sync.Playlist;
import app.audio.sync.TrackPosition;
import app.audio.sync.TrackState;
import app.ui.AudioPlaybackControl;
import de.tordevo.android.app.spon.activities.MainContentActivity;

/**
 * Audio player UI of the main screen, driven by the audio service's messages and the player's
 * buttons. Each step hands on to {@link AudioPlaybackControl}, as the other screens with a player
 * (MediaHandlingActivity) do for the same callbacks.
 */
public final class AudioUiHelper {

    private AudioUiHelper() {
    }

    /** The service connection is up: registers the screen for the service's messages and asks for its state. */
    public static void attachHost(MainContentActivity activity) {
        AudioPlaybackControl.registerClientWithService(activity);
        AudioPlaybackControl.requestAudioPlayState(activity);
    }

    /** Playback of a new item starts: the play state is fetched. */
    public static void handleDataStart(MainContentActivity activity) {
        AudioPlaybackControl.requestAudioPlayState(activity);
    }

    /** The rewind button: back 15 seconds. */
    public static void resetWidget(MainContentActivity activity) {
        AudioPlaybackControl.rewind15Seconds(activity);
    }

    /** Hides the podcast onboarding hint. */
    public static void hidePlayerUi(MainContentActivity activity) {
        AudioPlaybackControl.cancelOnboardingTimer(activity);
    }

    /** The service stopped: the player UI is cleared. */
    public static void pauseHost(MainContentActivity activity) {
        AudioPlaybackControl.clearAudioUi(activity);
    }

    /** The service stopped: the screen no longer takes its messages. */
    public static void destroyHost(MainContentActivity activity) {
        AudioPlaybackControl.unregisterClientFromService(activity);
    }

    /** Starts playing the episode. */
    public static void playEpisode(MainContentActivity activity, EpisodeData episode, boolean fromUser) {
        AudioPlaybackControl.startAudio(activity, episode, fromUser);
    }

    /** Whether the audio is preparing: the player shows its spinner. */
    public static void bindPlayer(MainContentActivity activity, AudioSettings binding) {
        AudioPlaybackControl.updateIsPreparingState(activity, binding);
    }

    /** The play button: playback resumes. */
    public static void startFeed(MainContentActivity activity) {
        AudioPlaybackControl.resumeAudio(activity);
    }

    /** The preparing state is fetched again. */
    public static void finishFeed(MainContentActivity activity) {
        AudioPlaybackControl.requestCurrentIsPreparingState(activity);
    }

    /** The current position is fetched. */
    public static void handlePlaylistAction(MainContentActivity activity) {
        AudioPlaybackControl.requestCurrentPosition(activity);
    }

    /** A position (seek bar or chapter) was chosen: the audio seeks there. */
    public static void selectItem(MainContentActivity activity, int position) {
        AudioPlaybackControl.seekToPosition(activity, position);
    }

    /** The speed button of the player sheet: the service plays at that speed. */
    public static void showSpeed(MainContentActivity activity, PlaybackSpeed speed) {
        AudioPlaybackControl.setPlaybackSpeed(activity, speed);
    }

    /** The forward button: forward 30 seconds. */
    public static void clearCache(MainContentActivity activity) {
        AudioPlaybackControl.forward30Seconds(activity);
    }

    /** The audio's data (headline, kicker, duration, chapters): the mini-player and sheet show it. */
    public static void applyConfig(MainContentActivity activity, Playlist config) {
        AudioPlaybackControl.updateAudioItem(activity, config);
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

    /** A position tick of the service. */
    public static void showMessage(MainContentActivity activity, TrackPosition position) {
        AudioPlaybackControl.updateCurrentPosition(activity, position);
    }

    /** Stops the audio of that id when it is the one playing. */
    public static void openDataUrl(String audioId, MainContentActivity activity) {
        AudioPlaybackControl.stopSpecificAudio(audioId, activity);
    }

    /** The play state of the service (playing or paused, and the progress). */
    public static void handleCommand(MainContentActivity activity, TrackState state) {
        AudioPlaybackControl.updatePlayState(activity, state);
    }

    /** The pause button: playback pauses. */
    public static void onPlayerExpanded(MainContentActivity activity) {
        AudioPlaybackControl.pauseAudio(activity);
    }

    /** The previous button: the previous playlist entry. */
    public static void onPlayerCollapsed(MainContentActivity activity) {
        AudioPlaybackControl.skipToPreviousAudio(activity);
    }

    /** The next button: the next playlist entry. */
    public static void onPlayerClosed(MainContentActivity activity) {
        AudioPlaybackControl.skipToNextAudio(activity);
    }

    /** The player sheet was closed: the floating player slides in. */
    public static void onBottomSheetDismissed(MainContentActivity activity) {
        AudioPlaybackControl.animateFloatingViewIn(activity);
    }
}
