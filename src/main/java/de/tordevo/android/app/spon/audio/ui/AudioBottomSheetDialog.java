/*
 * Shows a player sheet for one audio item, built only when playbackListener and audioItem were
 * assigned before the view was created. onCreateView fills in the artwork, kicker and headline. It
 * wires each button to AudioSheetClickListener with its own action code and the seek bar to
 * AudioSeekBarChangeListener, then sets isViewCreated. Outside code then pushes state through
 * updateProgress, updatePlaylistItem, updateLoadingState and applySpeed. The guarded methods
 * return early while isViewCreated is false, and onStart dismisses a sheet whose setup was
 * skipped. Seek bar length, chapter markers and chapter titles all come from audioItem, so
 * progress values must use the same units as audioItem.index and audioItem.items.
 */
package de.tordevo.android.app.spon.audio.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.layout.MarkerSeekBar;

import app.audio.playlist.AudioSeekBarChangeListener;
import app.audio.playlist.AudioSheetClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

import app.container.AppContainer;

import app.callbacks.SwitchHandler;

import app.ui.AppHelpers;
import app.ui.UrlHelper;

import widget.callback.WidgetUpdateListener;

import app.audio.handler.ArtworkCache;
import app.audio.handler.PlaybackSpeed;

import app.audio.sync.AudioSettings;
import app.audio.sync.Playlist;
import app.audio.sync.TrackState;

import zf.j_2;

public final class AudioBottomSheetDialog extends BottomSheetDialogFragment {

    public View rootView;
    /**
     * While true, updateProgress ignores incoming positions, so playback updates cannot move the
     * thumb the user is dragging.
     */
    public boolean isSeeking;
    /**
     * Set only at the end of onCreateView after all views are bound; the update methods rely on it
     * before touching those views.
     */
    public boolean isViewCreated;
    /**
     * Last title written to chapterTitleView; updateChapterTitle compares against it to skip
     * needless setText calls.
     */
    public String currentChapter;
    /**
     * Built once by updateLoadingState and reused, then cancelled when loading ends or the sheet
     * is cancelled.
     */
    public ObjectAnimator loadingAnimator;
    /**
     * Supplies key and title for the header, index as the seek bar maximum, items as chapter start
     * positions and itemIds as matching chapter titles.
     */
    public Playlist audioItem;
    public MarkerSeekBar seekBar;
    public TrackState currentPlaylistItem;
    public AudioSettings playerState;
    public TextView currentTimeView;
    public TextView remainingTimeView;
    public TextView chapterTitleView;
    public ImageButton playButton;
    public ImageButton pauseButton;
    /**
     * Weak, so the sheet does not keep the listener reachable; every use checks get() for null.
     */
    public WeakReference<WidgetUpdateListener> playbackListener;

    public PlaybackSpeed playbackSpeed = PlaybackSpeed.DEFAULT;

    @Override
    public void onResume() {
        super.onResume();
        AppHelpers.limitSheetWidth(this);
        // Each resume calls onFeedFinished, not just the first.
        if (playbackListener != null && playbackListener.get() != null) {
            playbackListener.get().onFeedFinished();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isViewCreated) {
            // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded;
            // the behavior hangs on the inflated view's parent.
            BottomSheetBehavior.from((View) rootView.getParent()).setState(3);
        } else {
            // Setup was skipped because a listener or item was missing, leaving only an empty
            // layout, so the sheet closes at once.
            dismiss();
        }
    }

    @Override
    public int getTheme() {
        return R.style.AudioBottomSheetDialog;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.podcast_bottom_sheet, container);
        // If any of these is null the bare layout is returned and isViewCreated stays false.
        if (playbackListener != null && audioItem != null && rootView != null) {
            ImageView iconView = rootView.findViewById(R.id.podcast_icon);
            ArtworkCache.INSTANCE.loadArtwork(iconView, getContext());

            TextView kickerView = rootView.findViewById(R.id.podcast_kicker);
            kickerView.setText(audioItem.key);

            TextView headlineView = rootView.findViewById(R.id.podcast_headline);
            headlineView.setText(audioItem.title);

            ImageButton playlistButton = rootView.findViewById(R.id.playlist_button);
            playlistButton.setVisibility(View.VISIBLE);
            // Each button passes a different code, 0 through 8, and AudioSheetClickListener
            // decides what that code does.
            playlistButton.setOnClickListener(new AudioSheetClickListener(this, 8));

            ImageButton closeButton = rootView.findViewById(R.id.close_button);
            if (closeButton != null) {
                UrlHelper.expandTouchArea(closeButton, 200, 12);
                closeButton.setOnClickListener(new AudioSheetClickListener(this, 0));
            }

            seekBar = rootView.findViewById(R.id.podcast_seekbar);
            // updateProgress clamps to this maximum and updateRemainingTime subtracts from it.
            seekBar.setMax(audioItem.index);
            // Must run after seekBar is assigned, since it draws markers onto it.
            updateMarkers();
            seekBar.setOnSeekBarChangeListener(new AudioSeekBarChangeListener(this));

            currentTimeView = rootView.findViewById(R.id.podcast_current_time);
            remainingTimeView = rootView.findViewById(R.id.podcast_remaining_time);
            chapterTitleView = rootView.findViewById(R.id.podcast_chapter_title);
            // Starting at position 0, the remaining label shows the full length and the title
            // becomes the chapter starting at 0, if any.
            updateRemainingTime(0);
            updateChapterTitle(0);

            playButton = rootView.findViewById(R.id.podcast_play_button);
            playButton.setOnClickListener(new AudioSheetClickListener(this, 1));

            pauseButton = rootView.findViewById(R.id.podcast_pause_button);
            pauseButton.setOnClickListener(new AudioSheetClickListener(this, 2));

            ImageButton rewindButton = rootView.findViewById(R.id.podcast_rewind_button);
            rewindButton.setOnClickListener(new AudioSheetClickListener(this, 3));

            ImageButton forwardButton = rootView.findViewById(R.id.podcast_forward_button);
            forwardButton.setOnClickListener(new AudioSheetClickListener(this, 4));

            ImageButton playlistPreviousButton = rootView.findViewById(R.id.playlist_previous_button);
            playlistPreviousButton.setOnClickListener(new AudioSheetClickListener(this, 6));

            ImageButton playlistNextButton = rootView.findViewById(R.id.playlist_next_button);
            playlistNextButton.setOnClickListener(new AudioSheetClickListener(this, 7));

            ImageButton playbackSpeedButton = rootView.findViewById(R.id.podcast_play_speed_button);
            playbackSpeedButton.setVisibility(View.VISIBLE);
            playbackSpeedButton.setOnClickListener(new AudioSheetClickListener(this, 5));

            isViewCreated = true;
        }
        return rootView;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The spinner is only cancelled when a listener reference exists, since both steps sit
        // inside this check.
        if (playbackListener != null) {
            WidgetUpdateListener listener = playbackListener.get();
            if (listener != null) {
                listener.onUpdateScheduled();
            }
            if (loadingAnimator != null) {
                loadingAnimator.cancel();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppHelpers.limitSheetWidth(this);
    }

    /**
     * The tinted bitmap is built only when chapter positions exist and the bar has no marker yet,
     * so later calls just refresh positions.
     */
    public void updateMarkers() {
        if (audioItem.items != null && !audioItem.items.isEmpty() && seekBar.markerBitmap == null) {
            // tint the marker bitmap with the podcast background color
            Bitmap marker = BitmapFactory.decodeResource(getResources(), R.drawable.audio_seekbar_marker);
            int color = c5_2.v(rootView, R.attr.colorPodcastBackground);
            Paint paint = new Paint();
            // SRC_IN keeps the marker's alpha shape and replaces its colour with the given one.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            int width = marker.getWidth();
            int height = marker.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Drawing into a same-size ARGB_8888 copy bakes the tint into the bitmap handed to the
            // seek bar.
            new Canvas(bitmap).drawBitmap(marker, null, new Rect(0, 0, width, height), paint);
            seekBar.setMarkerBitmap(bitmap);
        }
        // Runs even when items is null or empty.
        seekBar.setMarkerPositionsSeconds(audioItem.items);
    }

    /**
     * Only the bar is clamped. With max 600 and progress 650, the bar shows 600, the current-time
     * text is built from 650, and the remaining time shows 0.
     */
    public void updateProgress(int progress) {
        if (isViewCreated && !isSeeking) {
            int maxProgress = seekBar.getMax();
            seekBar.setProgress(progress > maxProgress ? maxProgress : progress);
            currentTimeView.setText(d_2.g(progress));
            updateRemainingTime(progress);
            updateChapterTitle(progress);
        }
    }

    public void updateLoadingState() {
        // Loading is shown when no track state has arrived yet, or when playerState.enabled is
        // true.
        boolean isLoading = (currentPlaylistItem == null || (playerState != null && playerState.enabled));
        // A track count of exactly 1 selects the pause button, anything else the play button.
        boolean isPlaying = currentPlaylistItem != null && currentPlaylistItem.count == 1;
        View loadingLayout = rootView.findViewById(R.id.audio_loading_layout);
        ImageButton loadingCircle = rootView.findViewById(R.id.audio_loading_circle);
        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);

            // start the animation
            if (loadingAnimator != null) {
                loadingAnimator.cancel();
            }
            if (loadingAnimator == null) {
                // One full turn every 1500 ms at constant speed, repeating until cancelled.
                loadingAnimator = ObjectAnimator.ofFloat(loadingCircle, "rotation", 0f, 360f);
                loadingAnimator.setDuration(1500);
                loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                loadingAnimator.setInterpolator(new LinearInterpolator());
            }
            loadingAnimator.start();
            // Both play and pause stay hidden while the spinner is visible.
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
            if (loadingAnimator != null) {
                loadingAnimator.cancel();
            }
        }
    }

    public void updateRemainingTime(int progress) {
        // Example: max 600 and progress 250 give "-" plus the formatted 350; progress at or past
        // the max shows 0.
        int remaining = seekBar.getMax() - progress;
        if (remaining <= 0) {
            remaining = 0;
        }
        remainingTimeView.setText("-".concat(d_2.g(remaining)));
    }

    /**
     * Start times must be ascending. The loop stops at the first chapter that starts after
     * progress and keeps the last one already reached. With times [0, 120, 300], titles [A, B, C]
     * and progress 200, it picks A, then B, then stops at 300, giving B. Progress before the first
     * start, or lists of different sizes, give null.
     */
    public void updateChapterTitle(int progress) {
        List<String> chapterKeys = audioItem.itemIds;
        List<Integer> chapterTimes = audioItem.items;
        String newTitle = null;

        if (chapterKeys != null && chapterTimes != null && chapterKeys.size() == chapterTimes.size()) {
            int len = chapterTimes.size();
            for (int i = 0; i < len && progress >= chapterTimes.get(i); i++) {
                newTitle = chapterKeys.get(i);
            }
        }

        if ((newTitle != null && !newTitle.equals(currentChapter)) || (currentChapter != null && !j_2.a(currentChapter, newTitle))) {
            // The field and label change together, so the next call compares against what is
            // actually displayed.
            currentChapter = newTitle;
            chapterTitleView.setText(newTitle);
        }
    }

    /**
     * playlistItem must be non-null because its id is read below. The stored state also drives the
     * play, pause and loading visibility.
     */
    public void updatePlaylistItem(TrackState playlistItem) {
        if (!isViewCreated) {
            return;
        }
        currentPlaylistItem = playlistItem;
        updateLoadingState();
        // A blank id hides the previous and next buttons, otherwise both are shown.
        boolean isSingle = o7.StringUtils.isBlank(playlistItem.id);

        View previous = rootView.findViewById(R.id.playlist_previous_button);
        View next = rootView.findViewById(R.id.playlist_next_button);

        previous.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        next.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public void applySpeed(PlaybackSpeed playbackSpeed) {
        if (!isViewCreated) {
            return;
        }
        // The field is updated before the switch, so it holds the new speed even when no icon
        // matches.
        this.playbackSpeed = playbackSpeed;
        @DrawableRes int speedIcon = -1;
        // Ordinals 0 to 8 each have an icon. Any other ordinal calls failNoWhenBranch and returns
        // before the button is touched.
        switch (playbackSpeed.ordinal()) {
            case 0: speedIcon = R.drawable.audio_large_speed_08; break;
            case 1: speedIcon = R.drawable.audio_large_speed_09; break;
            case 2: speedIcon = R.drawable.audio_large_speed_10; break;
            case 3: speedIcon = R.drawable.audio_large_speed_11; break;
            case 4: speedIcon = R.drawable.audio_large_speed_12; break;
            case 5: speedIcon = R.drawable.audio_large_speed_15; break;
            case 6: speedIcon = R.drawable.audio_large_speed_17; break;
            case 7: speedIcon = R.drawable.audio_large_speed_20; break;
            case 8: speedIcon = R.drawable.audio_large_speed_25; break;
            default: SwitchHandler.failNoWhenBranch();
            return;
        }
        ImageView speedButton = rootView.findViewById(R.id.podcast_play_speed_button);
        com.bumptech.glide.c_2.l(speedButton, speedIcon, AppContainer.getApplication());
    }
}
