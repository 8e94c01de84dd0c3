package app.navigation

import android.util.TypedValue
import app.datastore.PreferenceKeys
import app.ui.AppHelpers
import com.google.android.material.appbar.MaterialToolbar
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.fragments.BottomToolBarFragment
import kotlinx.coroutines.CoroutineScope
import tooltips.ConfigurationListener

/**
 * Shows the bottom toolbar's overflow hint (a balloon pointing at the overflow button) once: the
 * first run marks the hint as seen and shows it; later runs do nothing. The balloon is kept in
 * the fragment's pendingJob so the fragment can dismiss it.
 */
class OverflowHintCoroutine(
    private val fragment: BottomToolBarFragment,
    private val toolbar: MaterialToolbar,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val context = fragment.requireContext()
        val dataStoreManager = MainApplication.instance.dataStoreManager
        if (dataStoreManager.getBoolean(PreferenceKeys.hasSeenBottomToolbarBalloonTooltip, false, context)) {
            return
        }
        // Marked as seen before the balloon is built, so a failure while showing still counts.
        dataStoreManager.putBoolean(PreferenceKeys.hasSeenBottomToolbarBalloonTooltip, true, context)

        val background = TypedValue()
        context.theme.resolveAttribute(R.attr.colorTooltipDarkBackground, background, true)
        val balloon = AppHelpers.createBalloon(
            R.layout.balloon_tooltip_bottom_tool_bar, background.data, false, fragment.getOwner(), context)
        fragment.pendingJob = balloon

        val overflowButton = BottomToolBarFragment.findOverflowButton(fragment, toolbar) ?: return
        // Shown after the current layout pass, unless the fragment dropped the balloon meanwhile.
        overflowButton.post {
            val pending = fragment.pendingJob
            if (pending != null) {
                ConfigurationListener.anchorTo(pending, overflowButton)
            }
        }
    }
}
