/*
 * Top toolbar fragment. setupToolbar inflates the menu, wires the menu, logo and account actions,
 * and builds an in-page search bar in a SearchHelper, adding a hit-count text and previous/next
 * buttons to the SearchView's inner row. Each ArticleConfig update refreshes the logo, then
 * computes a ToolbarState from the page's status-bar and header colors. That state drives the
 * subclass hook applyToolbarState, the app bar elevation and the search UI. Result bundles carry
 * hit-count text and collapse requests. These reach the search UI only while searchHelper is
 * non-null, which it stops being once onDestroyView clears it.
 */
package de.tordevo.android.app.spon.fragments;

import listeners.FragmentListener;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.datepicker.l_2;

import de.tordevo.android.app.spon.R;

import attach.AttachStateListener;

import app.container.AppContainer;

import coroutines.CoroutineLauncher;

import app.ui.DensityUtils;
import app.ui.MenuExpandListener;
import helpers.SearchHelper;
import app.ui.SearchNavListener;

import app.jalnetor.ArticleConfig;

import app.navigation.DevOptionsMenuUpdater;

import query.QueryTextListener;

import toolbar.DarkModeChecker;
import toolbar.ToolbarState;
import toolbar.ToolbarStyler;

public abstract class AbstractTopToolbarFragment extends NavigationFragment {

    /**
     * toolbar, logoView and searchHelper are set in setupToolbar. scrimView and appBarLayout are
     * looked up from the host screen the first time a page context arrives.
     */
    public MaterialToolbar toolbar;
    public ImageView logoView;
    public View scrimView;
    public AppBarLayout appBarLayout;
    public SearchHelper searchHelper;

    public AbstractTopToolbarFragment() {
        super(R.layout.nav_fragment_top_tool_bar);
    }

    @Override
    public final String getContentUrlKey() {
        return "contentUrlTopFragment";
    }

    @CallSuper
    @Override
    public final void handleResultBundle(@NonNull Bundle bundle) {
        // The dev settings item is refreshed on every incoming bundle, before the keys are read.
        // requireView throws if the view no longer exists.
        super.handleResultBundle(bundle);
        // Update dev settings
        setupDevSettingsAction();

        if (bundle.containsKey("webViewSearchResultsTextTopFragment")) {
            String searchHitsText =  bundle.getString("webViewSearchResultsTextTopFragment");
            Log.d("TopToolBarFragment", this + " receiving new search results String: " + searchHitsText);
            if (searchHelper != null) {
                searchHelper.resultsText.setText(searchHitsText);
            }
        }

        if (bundle.containsKey("collapseSearchViewTopFragment")) {
            Log.d("TopToolBarFragment", this + " receiving 'hide search view'");
            if (searchHelper != null && searchHelper.searchMenuItem != null) {
                // Collapsing the action view closes the search field.
                searchHelper.searchMenuItem.collapseActionView();
            }
        }
    }

    @NonNull
    @Override
    public final String getResultKey() {
        return "resultKeyTopFragment";
    }

    /**
     * Subclasses style the toolbar for the collapsed or expanded state that ToolbarStyler
     * computes.
     */
    public abstract void applyToolbarState(@NonNull MaterialToolbar toolbar, boolean isCollapsed, @NonNull ArticleConfig pageContext);

    public abstract void setupAccountButton(@NonNull MaterialToolbar toolbar);

    @Override
    public final void onPageContextUpdated(@NonNull ArticleConfig pageContext) {
        super.onPageContextUpdated(pageContext);
        if (toolbar != null) {
            // Toggle visibility of the logo.
            if (logoView != null) {
                // Visibility is only changed when the toolbar exists. The logo image below is
                // still updated whenever the logo is enabled.
                logoView.setVisibility(pageContext.isTopToolbarLogoEnabled ? View.VISIBLE : View.GONE);
            }
        }

        if (pageContext.isTopToolbarLogoEnabled) {
            // Update logo.
            @DrawableRes int newLogoRes = R.drawable.dein_spiegel_logo;
            boolean isProb = pageContext.subDomain.equals("effi");
            if (!pageContext.subDomain.equals("dein")) {
                newLogoRes = isProb
                        ? R.drawable.effilee_logo
                        : R.drawable.default_logo;
                boolean isDarkMode = DarkModeChecker.isNightMode(AppContainer.getApp());
                if (isProb && isDarkMode) {
                    newLogoRes = R.drawable.night_effilee_logo;
                }
            }
            c_2.l(
                    this.requireView().findViewById(R.id.top_toolbar_logo),
                    newLogoRes,
                    AppContainer.getApp()
            );
        }

        if (toolbar != null) {
            if (scrimView == null) {
                // Once found, the scrim is cached. If it is not found, the field stays null and
                // the lookup is retried on the next update.
                scrimView = getHostScreen().findViewById(R.id.top_scrim);
            }

            ToolbarState state = ToolbarStyler.computeState(
                    getHostScreen(),
                    toolbar,
                    scrimView,
                    pageContext.statusBarLightColor,
                    pageContext.statusBarDarkColor,
                    pageContext.headerBarLightColor,
                    pageContext.headerBarDarkColor
            );

            // Only the collapsed flag reaches the subclass. The flat flag is handled here.
            applyToolbarState(toolbar, state.collapsed, pageContext);

            if (appBarLayout == null) {
                appBarLayout = getHostScreen().findViewById(R.id.app_bar);
            }
            // A flat state removes the app bar shadow. Otherwise the default elevation from
            // resources is restored.
            if (state.flat) {
                if (appBarLayout != null) {
                    appBarLayout.setElevation(0f);
                }
            } else {
                if (appBarLayout != null) {
                    appBarLayout.setElevation(getHostScreen().getResources().getDimension(R.dimen.app_bar_default_elevation));
                }
            }

            if (searchHelper != null) {
                // The search bar follows the same computed state as the toolbar.
                searchHelper.applyState(state);
            }
        }
    }

    @CallSuper
    @Override
    public void setupToolbar(@NonNull View view) {

        toolbar = view.findViewById(R.id.toolbar_fragment);

        // The menu must be inflated before setupDevSettingsAction so the dev settings item can be
        // found.
        toolbar.inflateMenu(R.menu.menu_top_tool_bar_default);
        setupDevSettingsAction();

        toolbar.setOnMenuItemClickListener(
                new FragmentListener(AbstractTopToolbarFragment.this, 26)
        );

        // Configure logo
        logoView = toolbar.findViewById(R.id.top_toolbar_logo);
        logoView.setOnClickListener(new l_2(AbstractTopToolbarFragment.this, 6));

        // Subclasses add their account button after the standard menu and logo are in place.
        setupAccountButton(toolbar);

        searchHelper = new SearchHelper(requireContext(), AbstractTopToolbarFragment.this);

        // Default action bar height, used to size the search navigation buttons
        TypedValue tv = new TypedValue();
        getHostScreen().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // The actionBarSize theme attribute is a complex dimension, so it is converted to pixels
        // with the current display metrics.
        int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        Menu menu = toolbar.getMenu();
        Context context = searchHelper.context;
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem == null) {
            // Without a search item the method stops here. The helper then has no menu item, and
            // handleResultBundle's null check on searchMenuItem skips collapse requests.
            return;
        }
        searchHelper.searchMenuItem = searchItem;
        searchHelper.searchView = (SearchView) searchItem.getActionView();
        EditText searchText = searchHelper.searchView.findViewById(R.id.search_src_text);
        // The query text and its hint share one color, resolved from the toolbar theme attribute,
        // so they stay readable on the bar.
        int textColor = c5_2.v(searchText, R.attr.colorOnActionBar);
        searchText.setTextColor(textColor);
        searchText.setHintTextColor(textColor);
        searchHelper.resultsText = new TextView(context);
        searchHelper.resultsText.setTextColor(textColor);
        searchHelper.previousButton = new Button(context);
        searchHelper.previousButton.setBackground(ToolbarStyler.tintedDrawable(
                R.drawable.baseline_expand_less_black_24, R.attr.colorOnActionBar, context));
        searchHelper.nextButton = new Button(context);
        searchHelper.nextButton.setBackground(ToolbarStyler.tintedDrawable(
                R.drawable.baseline_expand_more_black_24, R.attr.colorOnActionBar, context));

        // Both navigation buttons are square at 60% of the action bar height. For example, a 168
        // px bar gives 100.8 before e_2.x turns it into the int size.
        int buttonSize = e_2.x(actionBarHeight * 0.6F);
        LinearLayout.LayoutParams previousParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        // The previous button gets 10 dp of margin on each side. The next button gets only a 12 dp
        // right margin.
        previousParams.leftMargin = DensityUtils.dpToPx(10.0F, context);
        previousParams.rightMargin = DensityUtils.dpToPx(10.0F, context);
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        nextParams.rightMargin = DensityUtils.dpToPx(12.0F, context);

        // Add the results text and navigation buttons to the SearchView's inner bar.
        ((LinearLayout) searchHelper.searchView.getChildAt(0)).addView(searchHelper.resultsText);
        ((LinearLayout) searchHelper.searchView.getChildAt(0)).addView(searchHelper.previousButton, previousParams);
        ((LinearLayout) searchHelper.searchView.getChildAt(0)).addView(searchHelper.nextButton, nextParams);
        ((LinearLayout) searchHelper.searchView.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);

        // Lifting the width cap lets the expanded SearchView fill the toolbar instead of stopping
        // at its default maximum width.
        searchHelper.searchView.setMaxWidth(Integer.MAX_VALUE);
        searchHelper.searchView.setOnQueryTextListener(new QueryTextListener(searchHelper));
        searchHelper.searchView.addOnAttachStateChangeListener(new AttachStateListener(searchHelper, 2));
        searchHelper.searchMenuItem.setOnActionExpandListener(new MenuExpandListener(searchHelper, menu));
        // The same listener class serves both buttons. 0 marks next and 1 marks previous.
        searchHelper.nextButton.setOnClickListener(new SearchNavListener(searchHelper, 0));
        searchHelper.previousButton.setOnClickListener(new SearchNavListener(searchHelper, 1));
    }

    // Helper function that sets up the Dev Settings item.
    public final void setupDevSettingsAction() {
        // The toolbar is looked up from the view afresh rather than from the field, so this works
        // from handleResultBundle as long as the view exists.
        View view = requireView();
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar_fragment);
        Menu menu = toolbar.getMenu();
        MenuItem devSettingsItem = menu.findItem(R.id.action_dev_settings);

        // The dev item is updated by a coroutine in the fragment's lifecycle scope. The item
        // passed in may be null if the menu does not contain it.
        CoroutineLauncher.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                null,
                null,
                new DevOptionsMenuUpdater(AbstractTopToolbarFragment.this, devSettingsItem, null),
                3
        );
    }

    @Override
    public final void onDestroyView() {
        // The helper is cleared before the base teardown, so later bundles skip the search
        // updates.
        searchHelper = null;
        super.onDestroyView();
    }
}
