package app.navigation

import com.google.android.material.appbar.MaterialToolbar
import de.tordevo.android.app.spon.fragments.BottomToolBarFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The bottom tool bar's overflow hint as a coroutine block of the fragment's lifecycle scope: it
 * hands on to [TooltipPresenter.present].
 */
class OverflowHintCoroutine(
    private val fragment: BottomToolBarFragment,
    private val toolbar: MaterialToolbar,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = TooltipPresenter(fragment, toolbar).present()
}
