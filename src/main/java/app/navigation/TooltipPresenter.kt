/*
 * Shows a one-time balloon tooltip at the bottom toolbar's overflow button. It returns if the
 * has-seen flag is set; otherwise it stores true before building the balloon, so a failure later
 * on still keeps the tooltip from appearing again. The balloon is kept in fragment.pendingJob and
 * shown from a posted Runnable.
 */
package app.navigation

import android.util.TypedValue
import com.google.android.material.appbar.MaterialToolbar
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.fragments.BottomToolBarFragment
import app.banner.BannerClickListener
import app.container.AppContainer
import app.datastore.PreferenceKeys
import app.ui.AppHelpers

class TooltipPresenter(
    val fragment: BottomToolBarFragment,
    val toolbar: MaterialToolbar
) {
    suspend fun present() {
        val app = MainApplication.instance
        val flow = AppContainer.get().dataStoreManager.getBoolean(PreferenceKeys.hasSeenBottomToolbarBalloonTooltip, false, fragment.N())
        // Returning here also skips setting the overflow button's click listener.
        if (flow) return

        val instance = MainApplication.instance
        val dataStoreManager = AppContainer.get().dataStoreManager
        dataStoreManager.putBoolean(PreferenceKeys.hasSeenBottomToolbarBalloonTooltip, true, fragment.N())

        val theme = TypedValue()
        // Resolves the theme's tooltip background attribute, following references; data then holds
        // the color value passed to createBalloon.
        fragment.L().getTheme().resolveAttribute(R.attr.colorTooltipDarkBackground, theme, true)
        val i = theme.data
        val balloon = AppHelpers.createBalloon(R.layout.balloon_tooltip_bottom_tool_bar, i, false, fragment.k(), fragment.N())
        fragment.pendingJob = balloon

        val overflowButton = BottomToolBarFragment.findOverflowButton(fragment, toolbar)
        if (overflowButton != null) {
            val anchorView = overflowButton
            val bottomToolBarFragment = fragment

            // The Runnable reads pendingJob when it runs, so a value changed or cleared before
            // then is what gets shown or skipped.
            anchorView.post(Runnable { bottomToolBarFragment.pendingJob?.showAlignTop(anchorView) })
        }

        // The button is looked up again; if none is found, no click listener is set.
        val overflowButton1 = BottomToolBarFragment.findOverflowButton(fragment, toolbar)
        if (overflowButton1 != null) {
            overflowButton1.setOnClickListener(BannerClickListener(fragment, toolbar, 1))
        }
    }
}
