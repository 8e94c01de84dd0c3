/*
 * Styles a toolbar search view and hides or restores the other menu items around it.
 * setOtherItemsVisible remembers which items it hid, so a later restore shows exactly those.
 * applyColors settles on one colour, from c5_2.v or forced to black or white, and applies it to
 * the text, hint, cursor, title, collapse and expand buttons, hint icon, close button and search
 * plate. Its steps run in three try blocks: the first must succeed for the others to run, and the
 * later two fail independently.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.google.android.gms.internal.measurement.c5_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.fragments.AbstractTopToolbarFragment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Objects;

import helpers.RequestQueueHelper;
import logging.LogHelper;
import style.PlaylistViewHolderBase;

public final class SearchBarStyler {

    private static final String TAG = "CustomizedSearchBar";

    public final @NonNull Context context;
    public final @NonNull AbstractTopToolbarFragment fragment;

    public @Nullable SearchView searchView;
    public @Nullable MenuItem searchMenuItem;

    /**
     * Ids of the items this class hid; a restore shows only these, so items hidden elsewhere stay
     * hidden.
     */
    public @Nullable HashSet<Integer> hiddenItemIds;

    /**
     * Created in the constructor, so applyColors can colour it without a null check.
     */
    public @NonNull TextView titleView;
    public @Nullable Button collapseButton;
    public @Nullable Button expandButton;

    public boolean expanded;

    public SearchBarStyler(@NonNull Context ctx, @NonNull AbstractTopToolbarFragment frag) {
        context = ctx;
        fragment = frag;
        titleView = new TextView(ctx);
    }

    public static final void setOtherItemsVisible(@NonNull SearchBarStyler searchBarStyler,
                                                  @NonNull Menu menu,
                                                  @NonNull MenuItem skipThisItem,
                                                  boolean visible) {

        if (searchBarStyler.hiddenItemIds == null) {
            searchBarStyler.hiddenItemIds = new HashSet<>();
        }

        for (int i = 0, size = menu.size(); i < size; i++) {

            @NonNull MenuItem item = menu.getItem(i);

            // The skipped item is matched by identity and left unchanged.
            if (item == skipThisItem) {
                continue;
            }

            if (visible) {
                @NonNull HashSet<Integer> hiddenItemIds = searchBarStyler.hiddenItemIds;
                if (hiddenItemIds.contains(item.getItemId())) {
                    item.setVisible(true);
                }
            } else {
                // Only items visible at that moment are recorded and hidden. Example: with A
                // visible and B already hidden, hiding records A only, and the later restore shows
                // A while B stays hidden.
                if (item.isVisible()) {
                    searchBarStyler.hiddenItemIds.add(item.getItemId());
                    item.setVisible(false);
                }
            }
        }

        // Cleared after a restore so the next hide pass starts recording afresh.
        if (visible) { searchBarStyler.hiddenItemIds.clear(); }
    }

    public final void applyColors(@NonNull PlaylistViewHolderBase input) {

        // Getting color from search view's text
        EditText searchEditText;
        int searchViewColor;

        // This block settles searchViewColor; any exception here, such as a null searchView, is
        // logged and ends the method, since the later blocks need that colour.
        try {

            searchEditText = Objects.requireNonNull(searchView)
                    .findViewById(R.id.search_src_text);

            // The colour starts as c5_2.v on the edit text with colorOnActionBar; useFixedColor
            // then overrides it with black when useBlack is set and with white otherwise.
            searchViewColor = c5_2.v(searchEditText, R.attr.colorOnActionBar);

            if (input.useFixedColor) {
                if (input.useBlack) {
                    searchViewColor = Color.BLACK;
                } else {
                    searchViewColor = Color.WHITE;
                }
            }

            searchEditText.setTextColor(searchViewColor);
            searchEditText.setHintTextColor(searchViewColor);

            // getTextCursorDrawable exists only from API 29 (Q).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Drawable searchCursor = searchEditText.getTextCursorDrawable();
                if (searchCursor != null) {
                    searchCursor.setTint(searchViewColor);
                }
            }

            titleView.setTextColor(searchViewColor);

            // Tint the backgrounds of the collapse and expand buttons
            if (collapseButton != null) {
                // mutate gives this drawable its own state, so the colour filter does not tint
                // other users of the same resource.
                Drawable expandLess = Objects.requireNonNull(
                        context.getDrawable(R.drawable.baseline_expand_less_black_24)).mutate();
                expandLess.setColorFilter(new PorterDuffColorFilter(searchViewColor, PorterDuff.Mode.SRC_IN));
                collapseButton.setBackground(expandLess);
            }

            if (expandButton != null) {
                Drawable expandMore = Objects.requireNonNull(
                        context.getDrawable(R.drawable.baseline_expand_more_black_24)).mutate();
                expandMore.setColorFilter(new PorterDuffColorFilter(searchViewColor, PorterDuff.Mode.SRC_IN));
                expandButton.setBackground(expandMore);
            }

        } catch (Exception ex) {

            LogHelper.logError("an error occurred when trying to color search bar elements: ", ex.getMessage(), TAG);

            return;
        }

        try {

            // Reads the private SearchView field named f0 by reflection; a missing field, a null
            // value or a wrong type is logged, and styling continues.
            Field href = SearchView.class.getDeclaredField("f0");

            href.setAccessible(true);

            Object mSearchHintIcon = href.get(searchView);
            Objects.requireNonNull(mSearchHintIcon);

            Drawable searchHintIconDrawable = (Drawable) mSearchHintIcon;

            searchHintIconDrawable.setColorFilter(RequestQueueHelper.createColorFilter(searchViewColor));

        } catch (Exception ex) {
            Log.e(TAG, "unable to color search view's hint icon: " + ex.getMessage());
        }

        try {

            ImageView closeButton = null;
            if (searchView != null) { closeButton = searchView.findViewById(R.id.search_close_btn); }
            if (closeButton != null) { closeButton.setImageTintList(ColorStateList.valueOf(searchViewColor)); }

            @Nullable View searchPlate = null;
            if (searchView != null) { searchPlate = searchView.findViewById(R.id.search_plate); }
            // withAlpha(64) keeps the colour at alpha 64 of 255, about a quarter opacity, for the
            // plate background.
            if (searchPlate != null) { searchPlate.setBackgroundTintList(ColorStateList.valueOf(searchViewColor).withAlpha(64)); }

        } catch (Exception ex) {
            LogHelper.logError("an error occurred when trying to color search bar elements: ", ex.getMessage(), TAG);
        }
    }
}
