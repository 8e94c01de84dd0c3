/*
 * Shows a podcast player in a bottom sheet and forwards control taps and seeks to an
 * AudioPlayerListener held through a weak reference. onCreateView inflates the layout, fills in
 * texts, wires buttons and the seekbar, and sets initialized only at the end. The public setters
 * for player state, loading state, progress, speed, podcast and icon are ignored until that flag
 * is set. Playback progress arrives in seconds through setProgress and drives the seekbar, the
 * elapsed and remaining time and the chapter title, except while the user is dragging the seekbar.
 * onStart reports the sheet as shown, onResume expands it, and closing or cancelling notifies the
 * listener and stops the loading spinner.
 */
package de.tordevo.android.app.spon.audio.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.layout.MarkerSeekBar;

import eb.ImageLoader;
import eb.PlaySpeed;

import ja.AudioPlayerListener;

import java.lang.ref.WeakReference;

import jb.ImageUtils;
import jb.TimeUtils;

import u9.LoadingState;
import u9.PlayerState;
import u9.Podcast;

import ya.DialogUtils;
import ya.ViewUtils;

public class PodcastBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Weak so the sheet does not keep the listener alive; most handlers re-read get() and do
     * nothing once the referent has been cleared.
     */
    protected WeakReference<AudioPlayerListener> listener;
    protected Podcast podcast;
    View rootView;
    /**
     * Stays false when onCreateView returns early because the listener or podcast is missing, so
     * every public setter returns at once and onResume takes the e2() path.
     */
    private boolean initialized;
    private TextView currentTimeText;
    private TextView remainingTimeText;
    private TextView chapterTitleText;
    private MarkerSeekBar seekBar;
    private ImageButton playButton;
    private ImageButton pauseButton;
    /**
     * True from touch start to touch stop on the seekbar, so setProgress calls from playback do
     * not move the thumb the user is dragging.
     */
    private boolean isTracking;
    /**
     * Changed only through setPlaySpeed; the speed button asks the listener for playSpeed.next(),
     * so the icon changes only when the caller confirms the new speed.
     */
    private PlaySpeed playSpeed = PlaySpeed.DEFAULT;
    private ObjectAnimator loadingAnimator;
    /**
     * Null until the first setPlayerState call, and updatePlayPauseState treats null as loading.
     */
    private PlayerState playerState;
    private LoadingState loadingState;
    /**
     * Last title written to chapterTitleText; used to skip setText calls that would not change
     * anything.
     */
    private String currentChapterTitle;

    /**
     * Leaves listener and podcast null, so a sheet built this way shows only the inflated layout
     * and never sets initialized.
     */
    public PodcastBottomSheetDialog() {

    }

    public PodcastBottomSheetDialog(AudioPlayerListener audioPlayerListener, Podcast podcast) {
        listener = new WeakReference<>(audioPlayerListener);
        this.podcast = podcast;
    }

    /**
     * Cancels any running spin, then starts it from 0 degrees. The animator is built once and
     * bound to the first view passed; it turns that view 360 degrees every 1500 ms at constant
     * speed until cancelled.
     */
    private void startLoadingAnimation(View view) {
        stopLoadingAnimation();

        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
            loadingAnimator.setDuration(1500L);
            loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            loadingAnimator.setInterpolator(new LinearInterpolator());
        }
        loadingAnimator.start();
    }

    private void stopLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    /**
     * The listener is told first, then the spinner is stopped before d2() is called.
     */
    private void onCloseClicked(View view) {
        if (listener != null && listener.get() != null) {
            listener.get().onClose();
        }

        stopLoadingAnimation();
        d2();
    }

    private void onPlayClicked(View view) {
        if (listener.get() != null) {
            listener.get().onPlay();
        }
    }

    private void onPauseClicked(View view) {
        if (listener.get() != null) {
            listener.get().onPause();
        }
    }

    private void onRewindClicked(View view) {
        if (listener.get() != null) {
            listener.get().onRewind();
        }
    }

    private void onForwardClicked(View view) {
        if (listener.get() != null) {
            listener.get().onForward();
        }
    }

    /**
     * Requests the speed that follows the current one; the field itself is left alone until
     * setPlaySpeed reports back.
     */
    private void onPlaySpeedClicked(View view) {
        if (listener.get() != null) {
            listener.get().onPlaySpeedChange(playSpeed.next());
        }
    }

    private void onPlaylistClicked(View view) {
        listener.get().onPlaylist();
    }

    private void onPreviousClicked(View view) {
        listener.get().onPrevious();
    }

    private void onNextClicked(View view) {
        listener.get().onNext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView icon;
        View currentView;
        // rootView is kept because all helper methods look their views up through it.
        rootView = currentView = inflater.inflate(R.layout.podcast_bottom_sheet, container);

        // keines der Objekte darf null sein, sonst wird der Player nicht angezeigt
        if (listener == null || podcast == null) {
            return currentView;
        }

        icon = currentView.findViewById(R.id.podcast_icon);
        ImageLoader.loadImage(icon, R.drawable.podcast_placeholder, C());
        ((TextView) rootView.findViewById(R.id.podcast_kicker)).setText(podcast.kicker);
        ((TextView) rootView.findViewById(R.id.podcast_headline)).setText(podcast.headline);

        setupPlaylistButton();

        ImageButton closeButton = currentView.findViewById(R.id.close_button);
        if (closeButton != null) {
            ViewUtils.prepareButton(closeButton, 200);
            closeButton.setOnClickListener(this::onCloseClicked);
        }

        // seekbar
        seekBar = rootView.findViewById(R.id.podcast_seekbar);
        // Seekbar units are seconds, so its maximum is the podcast duration.
        seekBar.setMax(podcast.durationSeconds);
        updateChapterMarkers();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Capped at max minus one, so the labels never show the full duration. With max
                // 300 and the thumb at 300, the elapsed time reads 299 seconds and the remaining
                // time reads 1 second.
                int cappedProgress = Math.min(progress, seekBar.getMax() - 1);
                currentTimeText.setText(TimeUtils.formatSeconds(cappedProgress));
                updateRemainingTime(cappedProgress);
                updateChapterTitle(cappedProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only on release, with the final position in seconds, so a drag
                // produces one seek instead of many.
                if (listener.get() != null) {
                    listener.get().onSeek(seekBar.getProgress());
                }
                isTracking = false;
            }
        });
        // end seekbar

        // time
        currentTimeText = rootView.findViewById(R.id.podcast_current_time);
        remainingTimeText = rootView.findViewById(R.id.podcast_remaining_time);
        chapterTitleText = rootView.findViewById(R.id.podcast_chapter_title);
        // Initial labels show position zero: the remaining time equals the full duration, and the
        // chapter title is the one for second 0.
        updateRemainingTime(0);
        updateChapterTitle(0);
        // end time

        // play/pause
        playButton = rootView.findViewById(R.id.podcast_play_button);
        playButton.setOnClickListener(this::onPlayClicked);
        pauseButton = rootView.findViewById(R.id.podcast_pause_button);
        pauseButton.setOnClickListener(this::onPauseClicked);

        ImageButton rewindButton = rootView.findViewById(R.id.podcast_rewind_button);
        rewindButton.setOnClickListener(this::onRewindClicked);

        ImageButton forwardButton = rootView.findViewById(R.id.podcast_forward_button);
        forwardButton.setOnClickListener(this::onForwardClicked);

        // Previous and next get their click handlers here, but setQueueButtonsVisible decides
        // their visibility once a player state arrives.
        setupQueueButtons();

        // play speed button
        if (jb.AppConfig.isPlaySpeedEnabled()) {
            ImageButton playSpeedButton = rootView.findViewById(R.id.podcast_play_speed_button);
            playSpeedButton.setVisibility(View.VISIBLE);
            playSpeedButton.setOnClickListener(this::onPlaySpeedClicked);
        }

        // Set last, so setters called during construction still see false.
        initialized = true;

        return rootView;
    }

    private void notifyPlayerShown() {
        if (listener != null && listener.get() != null) {
            listener.get().onShown();
        }
    }

    private void updateChapterMarkers() {
        // The marker bitmap is decoded and tinted with the colorPodcastBackground theme attribute
        // at most once, and only when chapters exist. The positions are set on every call, even
        // when the list is null or empty, so switching podcasts replaces the old markers.
        if (podcast.chapterPositions != null && !podcast.chapterPositions.isEmpty() && !seekBar.hasMarkerBitmap()) {
            Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.audio_seekbar_marker);
            Bitmap b = jb.BitmapUtils.tintWithThemeColor(src, rootView, R.attr.colorPodcastBackground);
            seekBar.setMarkerBitmap(b);
        }
        seekBar.setMarkerPositionsSeconds(podcast.chapterPositions);
    }

    /**
     * The previous and next buttons are shown only when the player's queue is non-empty, and are
     * removed from the layout otherwise.
     */
    private void setQueueButtonsVisible(boolean hasQueue) {
        ImageButton prev = rootView.findViewById(R.id.playlist_previous_button);
        ImageButton next = rootView.findViewById(R.id.playlist_next_button);

        prev.setVisibility(hasQueue? View.VISIBLE : View.GONE);
        next.setVisibility(hasQueue? View.VISIBLE : View.GONE);
    }

    private void setupPlaylistButton() {
        ImageButton playlistButton = rootView.findViewById(R.id.playlist_button);
        playlistButton.setVisibility(View.VISIBLE);
        playlistButton.setOnClickListener(this::onPlaylistClicked);
    }

    private void setupQueueButtons() {
        ImageButton prevButton = rootView.findViewById(R.id.playlist_previous_button);
        prevButton.setOnClickListener(this::onPreviousClicked);

        ImageButton nextButton = rootView.findViewById(R.id.playlist_next_button);
        nextButton.setOnClickListener(this::onNextClicked);
    }

    /**
     * Looks up the title for the given second and writes it only when it differs from
     * currentChapterTitle. Equal titles and null-to-null are skipped, while a change from a title
     * to null is written and clears the text.
     */
    private void updateChapterTitle(int progress) {
        String chapterTitle = u9.ChapterUtils.getChapterTitle(podcast.chapterTitles, podcast.chapterPositions, progress);

        // only update the text when the title has changed
        if (chapterTitle == null || chapterTitle.equals(currentChapterTitle)) {
            if (currentChapterTitle == null || currentChapterTitle.equals(chapterTitle)) {
                return;
            }
        }
        currentChapterTitle = chapterTitle;
        chapterTitleText.setText(chapterTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is adjusted here and again on every configuration change.
        DialogUtils.updateLayout(this);
        notifyPlayerShown();
    }

    public void setPlayerState(PlayerState state) {
        if (!initialized) {
            return;
        }
        this.playerState = state;
        updatePlayPauseState();
        // Needs a non-null state, because its queue is read directly.
        setQueueButtonsVisible(!state.getQueue().isEmpty());
    }

    public void setPlaySpeed(PlaySpeed playSpeed) {
        if (!initialized) {
            return;
        }
        this.playSpeed = playSpeed;
        updatePlaySpeedButton();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A sheet whose construction stopped early calls e2() and is never expanded.
        if (!initialized) {
            e2();
            return;
        }

        // expand on show
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) rootView.getParent());
        behavior.P0(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void updatePlayPauseState() {
        // Loading wins over play and pause: it applies when no player state has arrived yet or the
        // loading state says so, and then both buttons are hidden behind the spinner.
        boolean isLoading = this.playerState == null || (loadingState != null && this.loadingState.isLoading());
        // Only state code 1 counts as playing; every other code shows the play button.
        boolean isPlaying = this.playerState != null && this.playerState.getState() == 1;

        View loadingLayout = rootView.findViewById(R.id.audio_loading_layout);
        ImageButton loadingCircle = rootView.findViewById(R.id.audio_loading_circle);

        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            startLoadingAnimation(loadingCircle);
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
        } else {
            if (isPlaying) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            } else {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
            loadingLayout.setVisibility(View.GONE);
            stopLoadingAnimation();
        }
    }

    public void updateIcon() {
        if (!initialized) {
            return;
        }

        ImageView icon = rootView.findViewById(R.id.podcast_icon);
        ImageLoader.loadImage(icon, R.drawable.podcast_placeholder, C());
    }

    public void setProgress(int progress) {
        if (!initialized) {
            return;
        }

        if (!isTracking) {
            // Only the bar is clamped; the labels use the raw value. With max 300 and progress
            // 305, the bar sits at 300, the elapsed label shows 305 and the remaining label shows
            // 0.
            seekBar.setProgress(Math.min(progress, seekBar.getMax()));
            currentTimeText.setText(TimeUtils.formatSeconds(progress));
            updateRemainingTime(progress);
            updateChapterTitle(progress);
        }
    }

    public void setLoadingState(LoadingState loadingParams) {
        if (!initialized) {
            return;
        }

        // A null value counts as not loading, unless playerState is also null.
        this.loadingState = loadingParams;
        updatePlayPauseState();
    }

    @Override
    public int getTheme() {
        return R.style.PodcastBottomSheetDialog;
    }

    private void updatePlaySpeedButton() {
        int ps = aa.PlaySpeedResources.getIcon(playSpeed);
        ImageUtils.setImage(rootView, R.id.podcast_play_speed_button, ps,
                MainApplication.getInstance());
    }

    private void updateRemainingTime(int progress) {
        // Clamped at zero, so a progress past the duration never shows a negative remaining time.
        int remaining = Math.max(0, seekBar.getMax() - progress);
        remainingTimeText.setText("-" + TimeUtils.formatSeconds(remaining));
    }

    public void setPodcast(Podcast podcast) {
        if (!initialized) {
            return;
        }

        this.podcast = podcast;
        ((TextView) rootView.findViewById(R.id.podcast_kicker)).setText(this.podcast.kicker);
        ((TextView) rootView.findViewById(R.id.podcast_headline)).setText(this.podcast.headline);
        // The maximum and position are reset only when the duration changes, and setProgress(0)
        // also refreshes the time labels. A podcast of equal duration keeps the current thumb
        // position.
        if (seekBar.getMax() != podcast.durationSeconds) {
            seekBar.setMax(podcast.durationSeconds);
            setProgress(0);
        }
        updateChapterMarkers();
        // The title is recomputed for second 0 even when the thumb position was kept.
        updateChapterTitle(0);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the sheet also notifies onClose, but the spinner is stopped only when a
        // listener is still present.
        super.onCancel(dialog);

        if (listener != null && listener.get() != null) {
            listener.get().onClose();
            stopLoadingAnimation();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogUtils.updateLayout(this);
    }
}
