/*
 * Top toolbar for customer-management screens. After the base setup it styles the toolbar with the
 * host activity and the top scrim, then sets the app bar to its default elevation. It hides the
 * account button and applies no per-page state.
 */
package de.tordevo.android.app.spon.fragments;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.tordevo.android.app.spon.R;

import app.jalnetor.ArticleConfig;

import app.activity.HostScreen;

import app.theme.ImageSize;

public final class CustomerManagementTopToolBarFragment extends AbstractTopToolbarFragment {

    @Override
    public final void setupToolbar(View view) {
        view.getClass();
        super.setupToolbar(view);
        // Everything is skipped when the base setup leaves the toolbar null. The scrim and app bar
        // are found in the activity once and cached in their fields.
        if (this.toolbar != null) {
            if (this.scrimView == null) {
                this.scrimView = requireActivity().findViewById(R.id.top_scrim);
            }
            // The cast fails unless the hosting activity implements HostScreen. getClass on the
            // scrim throws if the activity has no top_scrim view.
            HostScreen host = (HostScreen) requireActivity();
            final MaterialToolbar toolbar = this.toolbar;
            toolbar.getClass();
            View scrimView = this.scrimView;
            scrimView.getClass();
            ImageSize.styleToolbar(host, toolbar, scrimView, "", "", "", "");
            if (this.appBarLayout == null) {
                this.appBarLayout = (AppBarLayout) requireActivity().findViewById(R.id.app_bar);
            }
            final AppBarLayout appBarLayout = this.appBarLayout;
            if (appBarLayout != null) {
                // The elevation is read from app_bar_default_elevation and is set only if the
                // activity has an app_bar view.
                appBarLayout.setElevation(requireActivity().getResources().getDimension(R.dimen.app_bar_default_elevation));
            }
        }

    }

    @Override
    public final void setupAccountButton(MaterialToolbar toolbar) {
        toolbar.getClass();
        // getClass throws if the toolbar has no account button; otherwise the button is removed
        // from the layout.
        ImageView accountButton = toolbar.findViewById(R.id.action_button_account);
        accountButton.getClass();
        accountButton.setVisibility(View.GONE);
    }

    @Override
    public final void applyToolbarState(MaterialToolbar toolbar, boolean isNightMode, ArticleConfig welcomeScreenConfig) {
        toolbar.getClass();
        welcomeScreenConfig.getClass();
    }
}
