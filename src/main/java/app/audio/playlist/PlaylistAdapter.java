/*
 * Shows a playlist as rows: a header at position 0, one row per MediaItem in items, and a footer
 * after the last item. Binding an item row writes a details line from its play state, remaining
 * minutes and file size, adds an animation frame and plus icon to the title, and gives one of
 * three controls a drag touch listener. Spinner animators, and title views with their spans, sit
 * in maps keyed by view hashCode that are filled in d and cleared in f. The static delete methods
 * change items, pass an id to ShowPlaylistMessage, report the removed positions and show a toast.
 */
package app.audio.playlist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.up0;
import com.google.android.material.switchmaterial.SwitchMaterial;

import d2.c1;
import d2.f0_2;
import d2.g0_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;

import app.core.RefreshRunnable;

import androidx.lifecycle.v_2;

import app.audio.sync.MediaItem;
import app.audio.DownloadState;
import app.audio.ChapterUtils;
import app.container.AppContainer;
import app.core.Errors;
import app.media.MediaUtils;
import app.tasks.PostedAction;
import theme.ThemeUtils;
import app.widget.ToastMessage;
import app.ui.TooltipFactory;
import pb.l_2;
import pg.c_2;
import kg.w_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class PlaylistAdapter extends f0_2 {
    public final Context context;
    public final v_2 controller;
    public final AudioPlaylistBottomSheetDialog bottomSheet;

    /**
     * Holds the playlist entries; row position p shows items.get(p - 1), so d and both delete
     * methods subtract one for the header.
     */
    public ArrayList<MediaItem> items;

    /**
     * Maps an ImageView's hashCode to the endless rotation animator startRotation put on it, so
     * stopRotation can cancel it later.
     */
    public final HashMap rotationAnimators;
    public boolean pendingRefresh;
    /**
     * Set on the first bind of the first row, so the playlist tooltip is built only once for this
     * adapter.
     */
    public boolean tooltipShown;
    /**
     * Checked states written into the footer's two switches each time the footer is bound.
     */
    public boolean firstSwitchChecked;
    public boolean secondSwitchChecked;
    /**
     * Keyed by a title TextView's hashCode: the view, and the SpannableString last set on it while
     * its item was playing; f drops both entries for a row holder.
     */
    public final HashMap viewsByHash;
    public final HashMap spansByHash;
    /**
     * Filled lazily with forty ImageSpan frames the first time a playing row is bound; frameIndex
     * picks the one placed at the start of the title.
     */
    public final ArrayList drawables;
    public int frameIndex;
    /**
     * Created on the first bind of a playing row, which posts a RefreshRunnable after 100 ms; once
     * non-null it keeps later binds from posting again.
     */
    public Handler handler;
    public j.f_2 itemTouchHelper;
    public j.f_2 swipeHelper;

    /**
     * Keeps the given list itself as items, not a copy, so the delete methods change the caller's
     * list as well.
     */
    public PlaylistAdapter(Context context, v_2 navController, AudioPlaylistBottomSheetDialog bottomSheet, ArrayList items) {
        this.context = context;
        this.controller = navController;
        this.bottomSheet = bottomSheet;
        this.rotationAnimators = new HashMap();
        this.viewsByHash = new HashMap();
        this.spansByHash = new HashMap();
        this.items = items;
        this.drawables = new ArrayList();
    }

    /**
     * Clears the whole playlist: takes the id of the first item whose index is not -1, or an empty
     * string when none qualifies, and hands it with mode 0 to ShowPlaylistMessage on the bottom
     * sheet's coroutine scope. It then empties items, reports positions from 1 onward, shows the
     * delete-all toast and sets the dialog's isRegistered flag.
     */
    public static final void deleteAll(PlaylistAdapter adapter) {
        g0_2 observable = adapter.a;
        AudioPlaylistBottomSheetDialog audioPlaylistBottomSheetDialog = adapter.bottomSheet;
        ArrayList currentItems = adapter.items;
        int size = currentItems.size();
        int index = 0;
        // The first item with a player state keeps its id for the delete call.
        String currentId;
        while (true) {
            if (index >= size) {
                currentId = "";
                break;
            }
            Object entry = currentItems.get(index);
            index++;
            MediaItem mediaItem = (MediaItem) entry;
            if (mediaItem.index != -1) {
                currentId = mediaItem.id;
                break;
            }
        }
        // These getClass calls throw a NullPointerException for a null dialog or id before
        // anything is changed.
        audioPlaylistBottomSheetDialog.getClass();
        currentId.getClass();
        w_2.q(audioPlaylistBottomSheetDialog.coroutineScope, null, null, new ShowPlaylistMessage(currentId, audioPlaylistBottomSheetDialog, null, 0), 3);
        // The count is read before clearing, since it is the number of rows to report as removed
        // starting at position 1.
        int removedCount = adapter.items.size();
        adapter.items.clear();
        // With three items, positions 1 to 3 are reported; the footer, which was at 4, now sits at
        // 1.
        observable.e(1, removedCount);
        // Position 0 is the header, whose views in d switch to the empty state once items is
        // empty.
        observable.d(0, 1);
        Context context = adapter.context;
        Object[] objArr = Arrays.copyOf(new Object[0], 0);
        // The string takes no format arguments, so the copied empty array adds nothing to the
        // call.
        Toast.makeText(context, new ToastMessage(context != null ? context.getString(R.string.audio_playlist_delete_toast_all, Arrays.copyOf(objArr, objArr.length)) : null), 0).show();
        audioPlaylistBottomSheetDialog.isRegistered = true;
    }

    /**
     * Removes one row, given as a position that counts the header, so the items index is position
     * minus one: position 3 removes items.get(2). The id goes with mode 1 to ShowPlaylistMessage,
     * then the position is reported, the toast shown and isRegistered set.
     */
    public static final void deleteItem(PlaylistAdapter adapter, int position) {
        final int i2 = position - 1;
        final AudioPlaylistBottomSheetDialog audioPlaylistBottomSheetDialog = adapter.bottomSheet;
        // Read before the remove below, which shifts every later item down by one.
        final String str = ((MediaItem) adapter.items.get(i2)).id;
        audioPlaylistBottomSheetDialog.getClass();
        str.getClass();
        c_2 scope = audioPlaylistBottomSheetDialog.coroutineScope;
        w_2.q(scope, null, null, new ShowPlaylistMessage(str, audioPlaylistBottomSheetDialog, null, 1), 3);
        adapter.items.remove(i2);
        final g0_2 g0_2Var = adapter.a;
        // The row position, not i2, is reported, because the header holds position 0.
        g0_2Var.e(position, 1);
        // When the last item is gone, the header at position 0 is reported too, since d shows its
        // empty-state views only for an empty list.
        if (adapter.items.isEmpty()) {
            g0_2Var.d(0, 1);
        }
        Context context = adapter.context;
        Object[] objArr = Arrays.copyOf(new Object[0], 0);
        Toast.makeText(context, new ToastMessage(context != null ? context.getString(R.string.audio_playlist_delete_toast_one, Arrays.copyOf(objArr, objArr.length)) : null), 0).show();
        audioPlaylistBottomSheetDialog.isRegistered = true;
    }

    /**
     * Returns the row count: one header, one row per item and one footer, so an empty playlist
     * still has 2 rows and three items give 5.
     */
    @Override
    public final int a() {
        return this.items.size() + 2;
    }

    // Position 0 is the header and the position after the last item is the footer.
    @Override
    public final int c(int position) {
        // Any other position is an item row of type 2; with three items, position 4 gives the
        // footer type 1 and positions 1 to 3 give 2. These numbers match the viewType cases in e.
        if (position == 0) {
            return 0;
        }
        if (position == items.size() + 1) {
            return 1;
        }
        return 2;
    }

    /**
     * Binds a holder by its class rather than by position: the header toggles between empty-state
     * views and the clear-playlist link, an item row shows items.get(position - 1), and the footer
     * restores both switch states.
     */
    @Override
    public final void d(c1 holder, int position) {
        Context context = this.context;
        if (holder instanceof EmptyStateViewHolder) {
            EmptyStateViewHolder headerHolder = (EmptyStateViewHolder) holder;
            TextView clearText = headerHolder.clearPlaylistText;
            ImageView emptyIcon = headerHolder.emptyStateIcon;
            // The icon's visibility drives the title and description, so the three appear
            // together, and the clear text always takes the opposite state.
            emptyIcon.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            headerHolder.emptyStateTitle.setVisibility(emptyIcon.getVisibility());
            headerHolder.emptyStateDescription.setVisibility(emptyIcon.getVisibility());
            clearText.setVisibility(!items.isEmpty() ? View.VISIBLE : View.GONE);
            if (clearText.getVisibility() == View.VISIBLE) {
                String text = context.getString(R.string.audio_playlist_clear_playlist_text);
                SpannableString spannable = new SpannableString(text);
                // The ClickableLinkSpan covers the whole text; LinkMovementMethod routes taps on
                // the TextView to such spans, and highlight colour 0 keeps the tapped text from
                // being tinted.
                spannable.setSpan(new ClickableLinkSpan(this, 0), 0, spannable.length(), 33);
                clearText.setText(spannable);
                clearText.setMovementMethod(LinkMovementMethod.getInstance());
                clearText.setHighlightColor(0);
                return;
            }
        } else if (holder instanceof PlaylistRowHolder) {
            PlaylistRowHolder rowHolder = (PlaylistRowHolder) holder;
            ImageView spinner = rowHolder.progressSpinner;
            View progressContainer = rowHolder.progressContainer;
            ImageView statusButton = rowHolder.statusButton;
            TextView titleView = rowHolder.titleView;
            TextView detailsView = rowHolder.detailsView;
            ImageView stopIcon = rowHolder.stopIcon;
            ImageView downloadButton = rowHolder.downloadButton;
            int index = position - 1;
            rowHolder.item = (MediaItem) items.get(index);
            // The tooltip is shown once, on the first row.
            if (index == 0 && !tooltipShown) {
                // Stays true for the adapter's life, so later binds of the first row take the else
                // branch and drop their tooltip.
                tooltipShown = true;
                v_2 owner = this.controller;
                l_2 tooltip = rowHolder.tooltip;
                if (tooltip != null) {
                    // A tooltip left on this holder from an earlier bind is passed to c and
                    // released before a new one is made.
                    tooltip.c();
                }
                rowHolder.tooltip = null;
                TypedValue value = new TypedValue();
                // The tooltip background is the theme attribute resolved here; value.data carries
                // the resolved colour into TooltipFactory.create.
                context.getTheme().resolveAttribute(R.attr.colorInvariantTooltipBrightBackground, value, true);
                rowHolder.tooltip = TooltipFactory.create(R.layout.balloon_tooltip_playlist, value.data, true, owner, context);
                rowHolder.u.post(new PostedAction(9, rowHolder, context));
            } else {
                l_2 tooltip = rowHolder.tooltip;
                if (tooltip != null) {
                    tooltip.c();
                }
                rowHolder.tooltip = null;
            }
            MediaItem item = rowHolder.item;
            DownloadState downloadState = item.downloadPolicy;
            // A file size is shown only for a FINISHED download; every other state leaves sizeText
            // empty, and the format strings without a size never read it.
            boolean downloaded = downloadState == DownloadState.FINISHED;
            String sizeText;
            if (downloaded) {
                // progress divided by 1024 is taken as megabytes: 512 gives 0.5 and the text < 1
                // MB, while 3072 gives 3.0, which e_2.w formats before the unit is added.
                double sizeMb = (double) item.progress / 1024;
                if (sizeMb < 1.0) {
                    sizeText = "< 1 MB";
                } else {
                    sizeText = com.bumptech.glide.e_2.w(sizeMb) + " MB";
                }
            } else {
                sizeText = "";
            }
            int ordinal = item.state.ordinal();
            if (ordinal == 0) {
                // The unplayed text uses the full duration: 150 gives 2.5 for e_2.x, and Math.max
                // raises the result to at least 1 minute.
                int minutes = Math.max(1, com.bumptech.glide.e_2.x(item.duration / 60.0F));
                if (minutes < 1) {
                    if (downloaded) {
                        detailsView.setText(context.getString(R.string.audio_playlist_unplayed_less_than_1_min_with_file_size,
                                item.smallImageUrl, sizeText));
                    } else {
                        detailsView.setText(context.getString(R.string.audio_playlist_unplayed_less_than_1_min, item.smallImageUrl));
                    }
                } else {
                    if (downloaded) {
                        detailsView.setText(context.getString(R.string.audio_playlist_unplayed_with_file_size, item.smallImageUrl,
                                Integer.valueOf(minutes), sizeText));
                    } else {
                        detailsView.setText(context.getString(R.string.audio_playlist_unplayed, item.smallImageUrl, Integer.valueOf(minutes)));
                    }
                }
                // Rows that are not completed call restoreAlpha, while the completed branch below
                // dims four views to 0.5 instead.
                rowHolder.isCompleted = false;
                rowHolder.restoreAlpha();
            } else if (ordinal == 1) {
                // Remaining time is duration minus size, floored at 0; under 60 the
                // less-than-one-minute strings are used, so duration 300 with size 280 leaves 20
                // and takes this branch.
                if (Math.max(0, item.duration - item.size) < 60) {
                    if (downloaded) {
                        detailsView.setText(context.getString(R.string.audio_playlist_in_progress_less_than_1_min_with_file_size,
                                item.smallImageUrl, sizeText));
                    } else {
                        detailsView.setText(context.getString(R.string.audio_playlist_in_progress_less_than_1_min, item.smallImageUrl));
                    }
                } else {
                    // With duration 600 and size 450, 150 remain, so 2.5 is passed to e_2.x and
                    // the result is raised to at least 1.
                    int minutes = Math.max(1, com.bumptech.glide.e_2.x((item.duration - item.size) / 60.0F));
                    if (downloaded) {
                        detailsView.setText(context.getString(R.string.audio_playlist_in_progress_with_file_size, item.smallImageUrl,
                                Integer.valueOf(minutes), sizeText));
                    } else {
                        detailsView.setText(context.getString(R.string.audio_playlist_in_progress, item.smallImageUrl,
                                Integer.valueOf(minutes)));
                    }
                }
                rowHolder.isCompleted = false;
                rowHolder.restoreAlpha();
            } else if (ordinal == 2) {
                if (downloaded) {
                    detailsView.setText(context.getString(R.string.audio_playlist_completed_with_file_size, item.smallImageUrl, sizeText));
                } else {
                    detailsView.setText(context.getString(R.string.audio_playlist_completed, item.smallImageUrl));
                }
                rowHolder.isCompleted = true;
                // Completed rows draw the title, details, progress container and status button at
                // half opacity.
                titleView.setAlpha(0.5F);
                detailsView.setAlpha(0.5F);
                progressContainer.setAlpha(0.5F);
                statusButton.setAlpha(0.5F);
            } else {
                // Any ordinal past the first three is reported through Errors.unexpectedState and
                // leaves the rest of the row unbound.
                Errors.unexpectedState();
                return;
            }
            String title = item.largeImageUrl;
            // An index of 1 marks the playing item here, while deleteAll looks for any index other
            // than -1.
            boolean playing = item.index == 1;
            List labels = item.tracks;
            // True when the item is flagged downloaded or carries any of the three labels; it only
            // sets the padding, while ChapterUtils.isPlus decides whether the icon is drawn.
            boolean premium = item.downloaded || labels.contains("Spplus") || labels.contains("Effileeplus")
                    || labels.contains("Spaudio");
            // Leading spaces leave room for the playing animation and the plus icon.
            SpannableString titleText;
            if (playing && premium) {
                titleText = new SpannableString(up0.n("      ", title));
            } else if (playing ^ premium) {
                titleText = new SpannableString(up0.n("   ", title));
            } else {
                titleText = null;
            }
            int iconIndex;
            if (item.index == 1) {
                ArrayList frames = this.drawables;
                // The forty frames are built once and shared by all rows, because drawables is an
                // adapter field.
                if (frames.isEmpty()) {
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_01), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_02), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_03), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_04), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_05), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_06), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_07), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_08), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_09), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_10), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_11), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_12), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_13), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_14), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_15), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_16), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_17), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_18), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_19), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_20), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_21), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_22), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_23), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_24), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_25), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_26), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_27), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_28), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_29), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_30), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_31), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_32), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_33), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_34), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_35), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_36), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_37), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_38), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_39), frames);
                    MediaUtils.addTo(MediaUtils.frameSpan(R.drawable.audiobar_mini_40), frames);
                }
                ((ImageSpan) frames.get(frameIndex)).getDrawable().setAlpha(128);
                titleText.getClass();
                // The frame, made half transparent by alpha 128 of 255 above, replaces the first
                // leading space.
                titleText.setSpan(frames.get(frameIndex), 0, 1, 18);
                titleView.setText(titleText);
                // The view and its spannable are recorded under the view's hashCode so they can be
                // looked up after binding; f removes these entries.
                viewsByHash.put(Integer.valueOf(titleView.hashCode()), titleView);
                spansByHash.put(Integer.valueOf(titleView.hashCode()), titleText);
                // Starts the frame loop of the playing animation once.
                if (handler == null) {
                    (handler = new Handler()).postDelayed(new RefreshRunnable(this, 1), 100L);
                }
                // With six leading spaces the plus icon goes at index 3, after the frame; without
                // a frame it takes index 0.
                iconIndex = 3;
            } else {
                iconIndex = 0;
            }
            if (ChapterUtils.isPlus(item)) {
                int iconRes;
                if (ChapterUtils.isPlus(item)) {
                    MainApplication application = MainApplication.instance;
                    // The icon follows night mode of the application context, not of the row's
                    // context.
                    iconRes = ThemeUtils.isNightMode(AppContainer.getContext()) ? R.drawable.night_spiegel_plus_icon : R.drawable.spiegel_plus_icon;
                } else {
                    iconRes = 0;
                }
                titleText.getClass();
                // The icon span replaces one space in the same spannable that may already hold the
                // frame, so both show after one setText.
                titleText.setSpan(new ImageSpan(context, iconRes), iconIndex, iconIndex + 1, 18);
                titleView.setText(titleText);
            }
            // Only a title with neither the playing frame nor the plus icon is set as plain text;
            // a playing title without the icon was already set with its frame.
            if (item.index != 1 && !ChapterUtils.isPlus(item)) {
                titleView.setText(title);
            }
            // shuffle acts as a loading flag here: it shows the spinner without the stop icon, but
            // IN_PROGRESS wins when both apply.
            boolean loading = item.shuffle;
            View touchTarget;
            View firstIdle;
            View secondIdle;
            // Exactly one control becomes touchTarget and gets the drag listener; the other two
            // are kept so their listeners can be cleared.
            if (downloadState == DownloadState.IN_PROGRESS) {
                progressContainer.setVisibility(View.VISIBLE);
                stopIcon.setVisibility(View.VISIBLE);
                startRotation(spinner);
                downloadButton.setVisibility(View.INVISIBLE);
                statusButton.setVisibility(View.GONE);
                touchTarget = progressContainer;
                firstIdle = downloadButton;
                secondIdle = statusButton;
            } else if (loading) {
                progressContainer.setVisibility(View.VISIBLE);
                stopIcon.setVisibility(View.GONE);
                startRotation(spinner);
                downloadButton.setVisibility(View.INVISIBLE);
                statusButton.setVisibility(View.GONE);
                touchTarget = progressContainer;
                firstIdle = downloadButton;
                secondIdle = statusButton;
            } else if (downloadState != DownloadState.NOT_DOWNLOADED && downloadState != DownloadState.FINISHED) {
                progressContainer.setVisibility(View.GONE);
                downloadButton.setVisibility(View.INVISIBLE);
                statusButton.setVisibility(View.VISIBLE);
                touchTarget = statusButton;
                firstIdle = progressContainer;
                secondIdle = downloadButton;
            } else {
                // Items not downloaded yet, or already finished, show the download button.
                progressContainer.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                statusButton.setVisibility(View.GONE);
                touchTarget = downloadButton;
                firstIdle = progressContainer;
                secondIdle = statusButton;
            }
            touchTarget.setOnTouchListener(new DragStartTouchListener(holder, this));
            rowHolder.contentView.setOnClickListener(new PlaylistSwitchClickListener(holder, this));
            // Clearing the other two removes a listener left by an earlier bind on a control that
            // is now hidden or idle.
            firstIdle.setOnTouchListener(null);
            secondIdle.setOnTouchListener(null);
            return;
        } else if (holder instanceof PlaylistSwitchViewHolder) {
            PlaylistSwitchViewHolder footerHolder = (PlaylistSwitchViewHolder) holder;
            SwitchMaterial secondSwitch = footerHolder.playlistSyncSwitch;
            SwitchMaterial firstSwitch = footerHolder.autoDownloadSwitch;
            // Both checked states come from the adapter fields; the listeners carry 1 or 2 to tell
            // the auto-download and sync switches apart.
            firstSwitch.setOnClickListener(null);
            firstSwitch.setChecked(this.firstSwitchChecked);
            firstSwitch.setOnClickListener(new PlaylistSwitchClickListener(this, (PlaylistSwitchViewHolder) holder, 1));
            secondSwitch.setOnClickListener(null);
            secondSwitch.setChecked(secondSwitchChecked);
            secondSwitch.setOnClickListener(new PlaylistSwitchClickListener(this, (PlaylistSwitchViewHolder) holder, 2));
        }
    }

    /**
     * Inflates the layout for the type from c: 0 the header, 1 the footer, any other value an item
     * row; requireNonNull throws if inflation returns null.
     */
    @Override
    public final c1 e(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (viewType == 0) {
            View inflate = inflater.inflate(R.layout.audio_playlist_header, parent, false);
            return new EmptyStateViewHolder(Objects.requireNonNull(inflate));
        } else if (viewType == 1) {
            View inflate2 = inflater.inflate(R.layout.audio_playlist_footer, parent, false);
            return new PlaylistSwitchViewHolder(Objects.requireNonNull(inflate2));
        } else {
            View inflate3 = inflater.inflate(R.layout.audio_playlist_row, parent, false);
            return new PlaylistRowHolder(Objects.requireNonNull(inflate3));
        }
    }

    /**
     * Releases what d attached to an item row: touch listeners on its three controls, the spinner
     * animator, the title entries in both hash maps and the tooltip. Header and footer holders are
     * left unchanged.
     */
    @Override // d2.f0_2
    public final void f(c1 holder) {
        holder.getClass();
        if (holder instanceof PlaylistRowHolder) {
            PlaylistRowHolder playlistRowHolder = (PlaylistRowHolder) holder;
            playlistRowHolder.downloadButton.setOnTouchListener(null);
            playlistRowHolder.progressContainer.setOnTouchListener(null);
            playlistRowHolder.statusButton.setOnTouchListener(null);
            ImageView view = playlistRowHolder.progressSpinner;
            stopRotation(view);
            TextView textView = playlistRowHolder.titleView;
            int hashCode = textView.hashCode();
            Integer num = Integer.valueOf(hashCode);
            HashMap hashMap = this.viewsByHash;
            if (hashMap.containsKey(num)) {
                hashMap.remove(Integer.valueOf(hashCode));
            }
            Integer num2 = Integer.valueOf(hashCode);
            HashMap hashMap2 = this.spansByHash;
            if (hashMap2.containsKey(num2)) {
                hashMap2.remove(Integer.valueOf(hashCode));
            }
            l_2 tooltip = playlistRowHolder.tooltip;
            if (tooltip != null) {
                tooltip.c();
            }
            playlistRowHolder.tooltip = null;
        }
    }

    /**
     * Spins the view endlessly from 0 to 360 degrees every 1500 ms at constant speed, as repeat
     * count -1 means no end. Any earlier animator for the same view is cancelled first, so a
     * rebind never leaves two animators turning one spinner.
     */
    public final void startRotation(ImageView imageView) {
        stopRotation(imageView);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, "rotation", 0.0f, 360.0f);
        ofFloat.setDuration(1500L);
        ofFloat.setRepeatCount(-1);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.start();
        Integer num = Integer.valueOf(imageView.hashCode());
        HashMap hashMap = this.rotationAnimators;
        hashMap.put(num, ofFloat);
    }

    /**
     * Cancels and forgets the animator stored under the view's hashCode; a view with no entry is
     * left alone.
     */
    public final void stopRotation(View view) {
        int hashCode = view.hashCode();
        Integer num = Integer.valueOf(hashCode);
        HashMap hashMap = this.rotationAnimators;
        if (hashMap.containsKey(num)) {
            ObjectAnimator objectAnimator = (ObjectAnimator) hashMap.get(Integer.valueOf(hashCode));
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            // The entry is removed even when the stored animator is null, so the map keeps no
            // stale key.
            hashMap.remove(Integer.valueOf(hashCode));
        }
    }
}
