/*
 * Builds and updates the bottom toolbar of navigation screens. setupToolbar inflates the default
 * menu, tints every icon, starts the page-dependent actions hidden and wires the click listeners.
 * Later callbacks from NavigationFragment show those actions according to the page's ArticleConfig
 * flags and swap the bookmark icon. The instanceof checks for
 * CustomerManagementBottomToolBarFragment keep that subclass's content actions and font size
 * hidden and skip the overflow hint. The orientation and pendingJob fields link setupToolbar,
 * onConfigurationChanged and onDestroyView, so that a listener held in pendingJob is dismissed on
 * rotation or on view teardown.
 */
package de.tordevo.android.app.spon.fragments;

import app.lambdas.PlaylistMoveLambda;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.lifecycle.x0_2;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.material.appbar.MaterialToolbar;

import de.tordevo.android.app.spon.R;

import app.jalnetor.ArticleConfig;
import app.jalnetor.InitializerLambda;
import app.navigation.OverflowHintCoroutine;
import app.navigation.ToolBarClickListener;
import app.ui.AccountSource;

import app.compat.CutoutCompat;
import coroutines.CoroutineLauncher;

import app.lang.LazyHolder;

import tooltips.ConfigurationListener;

import app.runtime.EqualityChecks;

import app.viewcompat.CutoutInfo;
import app.viewcompat.InsetsSnapshot;
import app.viewcompat.RootInsetsHelper;

import app.theme.ImageSize;

public class BottomToolBarFragment extends AbstractBottomNavigationFragment {

    /**
     * Orientation seen last. setupToolbar records it and onConfigurationChanged updates it, so a
     * change of this value marks a real rotation.
     */
    public int orientation;

    /**
     * Home action layout inside the toolbar. It is cached in setupToolbar and looked up again in
     * onBookmarkStatusChanged while it is still null, so every use checks for null.
     */
    public LinearLayout homeLayout;

    /**
     * This class only dismisses this listener and resets it to null; it never stores any other
     * value here.
     */
    public ConfigurationListener pendingJob;

    /**
     * The initializer runs on the first getValue call, which happens only in setupToolbar and only
     * for non-customer-management fragments.
     */
    public final LazyHolder accountLazy = new LazyHolder(new InitializerLambda(9));

    public BottomToolBarFragment() {
        super(R.layout.nav_fragment_bottom_tool_bar);
    }

    // Finds the overflow menu button by its content description.
    public static final View findOverflowButton(BottomToolBarFragment fragment, MaterialToolbar toolbar) {
        // Looks only at direct ActionMenuView children of the toolbar and returns the first menu
        // child whose content description equals the platform overflow description string. Returns
        // null when nothing matches, for example when the menu view has no children yet.
        int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ActionMenuView) {
                ViewGroup menuView = (ActionMenuView) child;
                int menuChildCount = menuView.getChildCount();
                for (int j = 0; j < menuChildCount; j++) {
                    View menuChild = menuView.getChildAt(j);
                    if (EqualityChecks.areEqual(menuChild.getContentDescription(),
                            toolbar.getContext().getString(R.string.abc_action_menu_overflow_description))) {
                        return menuChild;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final String getResultKey() {
        // Key that onCreate in NavigationFragment registers as the parent fragment result listener
        // key; the sender must use the same string.
        return "resultKeyBottomFragment";
    }

    @Override
    public final String getContentUrlKey() {
        // Key under which onViewCreated reads contentUrl from the arguments and handleResultBundle
        // reads it from incoming results.
        return "contentUrlBottomFragment";
    }

    @Override
    public final void onBookmarkStatusUpdated(boolean bookmarked) {
        // The bookmark item is used without a null check here, so the inflated menu must contain
        // action_bookmark. true selects the filled icon and false the framed one, both tinted with
        // colorOnBottomToolBar.
        super.onBookmarkStatusUpdated(bookmarked);
        Menu menu = ((MaterialToolbar) requireView().findViewById(R.id.toolbar_fragment)).getMenu();
        MenuItem item = menu.findItem(R.id.action_bookmark);

        item.setIcon(ImageSize.tintedDrawable(bookmarked ? R.drawable.icon_bookmark_filled : R.drawable.icon_bookmark_framed, R.attr.colorOnBottomToolBar, requireActivity()));
    }

    @Override
    public final void onBookmarkStatusChanged(boolean bookmarked) {
        super.onBookmarkStatusChanged(bookmarked);
        // If the layout was not cached, it is looked up again; when the toolbar has no such view
        // it stays null and the updates below are skipped.
        if (homeLayout == null) {
            homeLayout = requireView().findViewById(R.id.toolbar_fragment).findViewById(R.id.action_layout_home);
        }
        if (homeLayout != null) {
            // Visibility and enabled state follow the same flag: GONE also removes the home action
            // from the layout, so the other actions move into its space.
            homeLayout.setVisibility(bookmarked ? View.VISIBLE : View.GONE);
        }
        if (homeLayout != null) {
            homeLayout.setEnabled(bookmarked);
        }
    }

    @Override
    public final void onPageContextUpdated(ArticleConfig welcomeScreenConfig) {
        // Each content action becomes visible and enabled only when its ArticleConfig flag is true
        // and the fragment is not the customer-management subclass. Items missing from the menu
        // are skipped. Example: isAudioEnabled true and isSharingEnabled false on this class shows
        // playback and playlist and hides share; on the subclass all five stay hidden.
        super.onPageContextUpdated(welcomeScreenConfig);
        Menu menu = ((MaterialToolbar) requireView().findViewById(R.id.toolbar_fragment)).getMenu();

        MenuItem item = menu.findItem(R.id.action_playback);
        if (item != null) {
            item.setVisible(!(this instanceof CustomerManagementBottomToolBarFragment) && welcomeScreenConfig.isAudioEnabled);
        }
        if (item != null) {
            item.setEnabled(!(this instanceof CustomerManagementBottomToolBarFragment) && welcomeScreenConfig.isAudioEnabled);
        }

        item = menu.findItem(R.id.action_bookmark);
        if (item != null) {
            // Each new page context resets the icon to framed, so the filled state appears only
            // after a later onBookmarkStatusUpdated(true).
            item.setIcon(ImageSize.tintedDrawable(R.drawable.icon_bookmark_framed, R.attr.colorOnBottomToolBar, requireActivity()));
        }
        if (item != null) {
            item.setVisible(!(this instanceof CustomerManagementBottomToolBarFragment) && welcomeScreenConfig.isBookmarkEnabled);
        }
        if (item != null) {
            item.setEnabled(!(this instanceof CustomerManagementBottomToolBarFragment) && welcomeScreenConfig.isBookmarkEnabled);
        }

        item = menu.findItem(R.id.action_share);
        if (item != null) {
            item.setVisible(!(this instanceof CustomerManagementBottomToolBarFragment) && welcomeScreenConfig.isSharingEnabled);
        }
        if (item != null) {
            item.setEnabled(!(this instanceof CustomerManagementBottomToolBarFragment) && welcomeScreenConfig.isSharingEnabled);
        }

        item = menu.findItem(R.id.action_playlist);
        if (item != null) {
            item.setVisible(!(this instanceof CustomerManagementBottomToolBarFragment) && welcomeScreenConfig.isAudioEnabled);
        }
        if (item != null) {
            item.setEnabled(!(this instanceof CustomerManagementBottomToolBarFragment) && welcomeScreenConfig.isAudioEnabled);
        }

        item = menu.findItem(R.id.action_gift_article);
        if (item != null) {
            item.setVisible(!(this instanceof CustomerManagementBottomToolBarFragment) && welcomeScreenConfig.isGiftArticleEnabled);
        }
        if (item != null) {
            item.setEnabled(!(this instanceof CustomerManagementBottomToolBarFragment) && welcomeScreenConfig.isGiftArticleEnabled);
        }
    }

    @Override
    public final void setupToolbar(View view) {

        // Baseline for onConfigurationChanged. Without it the first configuration change would
        // compare against 0.
        orientation = getResources().getConfiguration().orientation;

        final MaterialToolbar toolbar = (MaterialToolbar) view.findViewById(R.id.toolbar_fragment);
        // Every menu item looked up below comes from this menu, so it must be inflated before the
        // lookups.
        toolbar.inflateMenu(R.menu.menu_bottom_tool_bar_default);

        LinearLayout backLayout = toolbar.findViewById(R.id.action_layout_back);
        homeLayout = toolbar.findViewById(R.id.action_layout_home);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            d_2.r(backLayout, getString(R.string.app_bar_action_back));
            d_2.r(homeLayout, getString(R.string.app_bar_action_home));
        }

        // Back uses index 0 and home index 1. backLayout has no null check, so the toolbar must
        // contain it.
        backLayout.setOnClickListener(new ToolBarClickListener(this, 0));
        if (homeLayout != null) { homeLayout.setOnClickListener(new ToolBarClickListener(this, 1)); }

        ImageButton backButton = toolbar.findViewById(R.id.action_button_back);
        backButton.setBackground(ImageSize.tintedDrawable(R.drawable.icon_back, R.attr.colorOnBottomToolBar, requireContext()));
        ImageButton homeButton = toolbar.findViewById(R.id.action_button_home);
        homeButton.setBackground(ImageSize.tintedDrawable(R.drawable.bottom_bar_home_unselected, R.attr.colorOnBottomToolBar, requireContext()));

        Menu menu = toolbar.getMenu();
        // Playback, bookmark and share start hidden and disabled until onPageContextUpdated
        // applies the page flags.
        MenuItem item = menu.findItem(R.id.action_playback);
        if (item != null) {
            item.setIcon(ImageSize.tintedDrawable(R.drawable.icon_playback, R.attr.colorOnBottomToolBar, requireContext()));
        }
        if (item != null) { item.setVisible(false); }
        if (item != null) { item.setEnabled(false); }

        item = menu.findItem(R.id.action_bookmark);
        if (item != null) {
            item.setIcon(ImageSize.tintedDrawable(R.drawable.icon_bookmark_framed, R.attr.colorOnBottomToolBar, requireContext()));
        }
        if (item != null) { item.setVisible(false); }
        if (item != null) { item.setEnabled(false); }

        item = menu.findItem(R.id.action_share);
        if (item != null) {
            item.setIcon(ImageSize.tintedDrawable(R.drawable.icon_share, R.attr.colorOnBottomToolBar, requireContext()));
        }
        if (item != null) { item.setVisible(false); }
        if (item != null) { item.setEnabled(false); }

        item = menu.findItem(R.id.action_rubrics);
        // getClass throws NullPointerException when findItem returns null, so rubrics, playlist,
        // gift and font size must exist in the menu.
        item.getClass();
        // These four items get an icon before their title text through setMenuItemIcon. Rubrics is
        // always shown; font size is hidden only for the customer-management subclass.
        setMenuItemIcon(R.drawable.bottom_bar_rubrics_unselected, item);
        item.setVisible(true);
        item.setEnabled(true);

        item = menu.findItem(R.id.action_playlist);
        item.getClass();
        setMenuItemIcon(R.drawable.icon_add_to_playlist, item);
        item.setVisible(false);
        item.setEnabled(false);

        item = menu.findItem(R.id.action_gift_article);
        item.getClass();
        setMenuItemIcon(R.drawable.icon_gift, item);
        item.setVisible(false);
        item.setEnabled(false);

        item = menu.findItem(R.id.action_font_size);
        item.getClass();
        setMenuItemIcon(R.drawable.icon_fontsize, item);
        boolean boolVal = !(this instanceof CustomerManagementBottomToolBarFragment);
        item.setVisible(boolVal);
        item.setEnabled(boolVal);


        toolbar.setOnMenuItemClickListener(new PlaylistMoveLambda(this, 28));

        Context context = requireContext();
        // The overflow icon is tinted only when the toolbar has one.
        if (toolbar.getOverflowIcon() != null) {
            Drawable overflowIcon = toolbar.getOverflowIcon();
            overflowIcon.getClass();
            overflowIcon.setTint(c5_2.u(R.attr.colorOnBottomToolBar, context, ""));
        }

        // The customer-management subclass stops here: it has no account lookup and no overflow
        // hint.
        if (this instanceof CustomerManagementBottomToolBarFragment) { return; }

        // Reading accountLazy runs its initializer, and getClass throws if the value is null.
        AccountSource account = (AccountSource) accountLazy.getValue();
        Activity activity = requireActivity();
        account.getClass();
        View rootView = activity.getWindow().getDecorView();
        // The decor view's root insets can be null, and so can the cutout taken from them. Either
        // case leaves hasCutoutInset false.
        InsetsSnapshot insetsController = RootInsetsHelper.getRootInsets(rootView);

        CutoutInfo windowInsetsController = null;
        if (insetsController != null) {
            windowInsetsController = insetsController.impl.getDisplayCutout();
        }

        boolean hasCutoutInset = false;
        if (windowInsetsController != null) {

            // The cutout inset is only checked on Android P and later, so on older versions the
            // hint is always launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                hasCutoutInset = CutoutCompat.insetOf(windowInsetsController.cutout) > 0;
            }
        }

        // A display cutout with a positive inset suppresses the overflow hint.
        if (hasCutoutInset) {
            return;
        }

        CoroutineLauncher.launch(x0_2.d(this), null, null, new OverflowHintCoroutine(this, toolbar, null), 3);
    }

    // Prefixes the item title with the tinted icon.
    public final void setMenuItemIcon(int iconRes, MenuItem item) {

        // Example: the title "Rubrics" becomes "*    Rubrics", and character 0 (the "*") is then
        // drawn as the icon, followed by four spaces of gap.
        SpannableStringBuilder builder = new SpannableStringBuilder().append("*").append("    ").append(item.getTitle());
        Drawable drawable = ImageSize.tintedDrawable(iconRes, R.attr.colorOnBottomToolBar, requireContext());
        // ImageSpan draws the drawable within its bounds, which start empty, so the icon would not
        // show without setBounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        builder.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(builder);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change in orientation dismisses the pending listener; other configuration changes
        // leave it. The new orientation is recorded in both cases.
        if (orientation != newConfig.orientation) {
            ConfigurationListener pendingJob = this.pendingJob;
            if (pendingJob != null) {
                pendingJob.dismiss();
            }
        }
        orientation = newConfig.orientation;
    }

    @Override
    public final void onDestroyView() {
        // The listener is dismissed before the view goes away and then cleared, so a later
        // rotation or teardown cannot dismiss the same listener again.
        ConfigurationListener pendingJob = this.pendingJob;
        if (pendingJob != null) {
            pendingJob.dismiss();
        }
        this.pendingJob = null;
        // Flags the lifecycle callback as completed.
        super.onDestroyView();
    }
}
