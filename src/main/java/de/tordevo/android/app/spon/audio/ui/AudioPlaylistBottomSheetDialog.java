/*
 * Shows the playlist in a full-height bottom sheet backed by a RecyclerView and PlaylistAdapter.
 * onCreateView creates the adapter, attaches SwipeActionCallback through t_2 and hands
 * AdapterPreferencesLoader to w_2.q with this fragment's lifecycle. It sets isViewCreated only
 * when playlistListener was assigned first; otherwise onStart dismisses the sheet. Each onResume
 * rebuilds the list through PlaylistRefreshCoroutine in coroutineScope, and onPause reports
 * onDataCancelled once per registration. onDestroy clears the adapter's animators, handler work
 * and hash maps before passing coroutineScope to w_2.f.
 */
package de.tordevo.android.app.spon.audio.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.x0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import d2.c1;
import d2.f0_2;
import d2.t_2;

import de.tordevo.android.app.spon.R;

import app.audio.playlist.AdapterPreferencesLoader;
import app.audio.playlist.PlaylistAdapter;
import app.audio.playlist.PlaylistItemViewHolder;
import app.audio.playlist.PlaylistRefreshCoroutine;
import app.audio.playlist.PlaylistViewHolderBase;
import app.audio.playlist.SwipeActionCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kg.w_2;

import app.ui.AppHelpers;

import pb.ConfigurationListener;

import pg.c_2;
import pg.m_2;

import widget.callback.FeedDataCallback;

import logging.LogHelper;

import app.audio.sync.MediaItem;

public final class AudioPlaylistBottomSheetDialog extends BottomSheetDialogFragment {

    public View rootView;
    public WeakReference<FeedDataCallback> playlistListener;
    public ColorDrawable swipeBackgroundDelete;
    public ColorDrawable swipeBackgroundDownload;
    public Drawable swipeIconDelete;
    public Drawable swipeIconDownload;
    public boolean isViewCreated;
    /**
     * When set, refreshAdapter also marks isDismissing and sends a synthetic ACTION_UP to the root
     * view.
     */
    public boolean isReadyForDismiss;
    public boolean isDismissing;
    /**
     * Cleared in onPause, so onDataCancelled fires at most once until this flag is set again.
     */
    public boolean isRegistered;
    /**
     * Makes onStart expand and resize the sheet only on the first start, not on every restart.
     */
    public boolean isSheetExpanded;
    /**
     * Recorded in onCreateView and compared in onConfigurationChanged to detect rotation.
     */
    public int orientation;
    /**
     * Held by the fragment rather than its lifecycle; loadPlaylist uses it and onDestroy passes it
     * to w_2.f.
     */
    public final c_2 coroutineScope = w_2.b(m_2.a);
    public PlaylistAdapter adapter;
    public t_2 touchHelper;

    @Override
    public void onPause() {
        super.onPause();
        if (isRegistered) {
            isRegistered = false;
            if (playlistListener != null) {
                FeedDataCallback listener = playlistListener.get();
                if (listener != null) {
                    listener.onDataCancelled();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelpers.limitSheetWidth(this);
        loadPlaylist();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isViewCreated) {
            if (!isSheetExpanded) {
                // State 3 is BottomSheetBehavior.STATE_EXPANDED.
                BottomSheetBehavior.from((View) getView().getParent()).setState(3);
                Dialog dialog = getDialog();
                if (dialog != null) {
                    View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                    // Setting the material sheet container to MATCH_PARENT makes the list use the
                    // full height instead of wrapping its content.
                    bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                isSheetExpanded = true;
            }
        } else {
            dismiss();
        }
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialog;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        orientation = getResources().getConfiguration().orientation;
        rootView = inflater.inflate(R.layout.audio_playlist_bottom_sheet, container);
        if (playlistListener != null) {
            LinearLayout closeButtonLayout = rootView.findViewById(R.id.playlist_close_button_layout);
            closeButtonLayout.setOnClickListener(new com.google.android.material.datepicker.l_2(this, 1));
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_playlist);
            // The adapter starts with an empty list and gets its items later from loadPlaylist.
            recyclerView.setAdapter(adapter = new PlaylistAdapter(requireContext(), (androidx.lifecycle.v_2) requireActivity(), this, new ArrayList<>()));
            requireContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            SwipeActionCallback touchHelperCallback = new SwipeActionCallback(this, 0);
            touchHelper = new t_2(touchHelperCallback);
            touchHelper.g(recyclerView);
            w_2.q(x0_2.d(this), null, null, new AdapterPreferencesLoader(this, null), 3);
            isViewCreated = true;
        }
        return rootView;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppHelpers.limitSheetWidth(this);

        // orientation changed, release the listener of the view holder at position 1
        if (orientation != newConfig.orientation) {
            View view = rootView;
            RecyclerView recyclerView = view != null ? (RecyclerView) view.findViewById(R.id.recycler_playlist) : null;
            if (recyclerView != null) {
                // Only the holder at position 1 is checked, and only when it is a
                // PlaylistViewHolderBase; it is then treated as a PlaylistItemViewHolder.
                c1 viewHolder = (c1) recyclerView.findViewHolderForAdapterPosition(1);
                if (viewHolder instanceof PlaylistViewHolderBase) {
                    PlaylistItemViewHolder holder = (PlaylistItemViewHolder) viewHolder;
                    ConfigurationListener listener = holder.configurationListener;
                    if (listener != null) {
                        listener.cancel();
                    }
                    holder.configurationListener = null;
                }
            }
        }
        // Stored every time, so the next change is compared with the current orientation.
        orientation = newConfig.orientation;
    }

    /**
     * Runs on every resume. Each call gives PlaylistRefreshCoroutine a fresh empty list together
     * with this fragment.
     */
    public void loadPlaylist() {
        ArrayList<MediaItem> playlistItems = new ArrayList<>();
        w_2.q(coroutineScope, null, null,
                new PlaylistRefreshCoroutine(playlistItems, this, null),
                3);
    }

    /**
     * Resets all item states.
     *
     * @param apply If true, refresh the adapter afterwards
     */
    public void resetItemStates(boolean apply) {
        for (MediaItem mediaItem : adapter.items) {
            // Nothing is redrawn here; the adapter is only refreshed when apply is true.
            mediaItem.index = -1;
        }
        if (apply) {
            refreshAdapter();
        }
    }

    public void refreshAdapter() {
        if (isReadyForDismiss) {
            isDismissing = true;
            // dispatch a manual ACTION_UP touch event on the view
            MotionEvent touchEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 16842924, 16842924, 0);
            try {
                requireView().dispatchTouchEvent(touchEvent);
            } catch (Exception ex) {
                LogHelper.logError(ex, "Exception when requiring view and dispatching manual touch event: ", "logging_audio");
            }
        }
        f0_2 baseAdapter = adapter;
        baseAdapter.a.b();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // cancel running item animations
            HashMap animators = adapter.rotationAnimators;
            // Keys are numeric positions; every animator is cancelled before the map is cleared.
            for (Map.Entry entry : (Set<Map.Entry>) animators.entrySet()) {
                Animator animator = (ObjectAnimator) animators.get(((Number) entry.getKey()).intValue());
                if (animator != null) {
                    animator.cancel();
                }
            }
            animators.clear();
            Handler handler = adapter.handler;
            if (handler != null) {
                // A null token removes all pending callbacks and messages of this handler.
                handler.removeCallbacksAndMessages(null);
            }
            adapter.viewsByHash.clear();
            adapter.spansByHash.clear();
        }
        // Runs after the adapter cleanup and before super.onDestroy.
        w_2.f(coroutineScope);
        super.onDestroy();
    }
}
