/*
 * Top toolbar for regular screens. setupAccountButton gives the account button a click listener.
 * applyToolbarState picks the button's icon from the page's ArticleConfig: a tinted monochrome
 * icon when the logo flag is off, otherwise a day or night stroked icon, with its own variant for
 * the "effi" subdomain.
 */
package de.tordevo.android.app.spon.fragments;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.datepicker.l_2;

import de.tordevo.android.app.spon.R;

import app.container.AppContainer;

import app.jalnetor.ArticleConfig;

import tasks.FeedLoadTask;

public final class TopToolBarFragment extends AbstractTopToolbarFragment {

    @Override
    public final void setupAccountButton(MaterialToolbar toolbar) {
        toolbar.getClass();
        ImageView accountButton = toolbar.findViewById(R.id.action_button_account);
        accountButton.setOnClickListener(new l_2(this, 7));
    }

    @Override
    public final void applyToolbarState(MaterialToolbar toolbar, boolean isNightMode, ArticleConfig welcomeScreenConfig) {
        toolbar.getClass();
        welcomeScreenConfig.getClass();

        ImageView accountButton = toolbar.findViewById(R.id.action_button_account);
        // Returns early when the toolbar has no account button.
        if (accountButton == null) {
            return;
        }
        int logoResId;
        // With the logo off, SRC_IN recolours every opaque pixel of the monochrome icon: black
        // when isNightMode is true, white otherwise.
        if (!welcomeScreenConfig.isTopToolbarLogoEnabled) {
            c_2.l((ImageView) requireView().findViewById(R.id.action_button_account), R.drawable.toolbar_icon_account_monochrome, AppContainer.getApplication());
            logoResId = isNightMode ? R.color.black : R.color.white;
            accountButton.setColorFilter(requireContext().getColor(logoResId), PorterDuff.Mode.SRC_IN);
            return;
        }
        String variant = welcomeScreenConfig.subDomain;
        // Here darkness comes from the application's night-mode state, not from the isNightMode
        // argument. subDomain must not be null, since equals is called on it.
        boolean isDark = FeedLoadTask.isNightMode(AppContainer.getApplication());
        if (variant.equals("effi")) {
            logoResId = isDark ? R.drawable.night_toolbar_icon_account_effilee_stroked : R.drawable.day_toolbar_icon_account_effilee_stroked;
        } else {
            logoResId = isDark ? R.drawable.night_toolbar_icon_account_stroked : R.drawable.day_toolbar_icon_account_stroked;
        }
        c_2.l((ImageView) requireView().findViewById(R.id.action_button_account), logoResId, AppContainer.getApplication());
        // Removes any tint an earlier monochrome pass left on the button, so the stroked icon
        // keeps its own colours.
        accountButton.clearColorFilter();
    }
}
