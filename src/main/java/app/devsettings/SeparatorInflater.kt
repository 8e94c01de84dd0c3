/*
 * Finishes the bottom of the native settings list. If containsAnyTrue over the two developer keys
 * returns true, a developer link is added to the layout first. In every case, a bottom separator
 * is then inflated into the layout and one of its views is stored on the activity. invoke
 * delegates to run for launching as a coroutine block.
 */
package app.devsettings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.widget.LinearLayout
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.activities.NativeSettingsActivity
import de.tordevo.android.app.spon.application.MainApplication

class SeparatorInflater(private val activity: NativeSettingsActivity, private val layout: LinearLayout) : suspend (CoroutineScope) -> Unit {
    // Java call sites launch this as a coroutine block: (activity, layout, unused completion).
    constructor(activity: NativeSettingsActivity, layout: LinearLayout, completion: Continuation<*>?) : this(activity, layout)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val isDev = MainApplication.application.dataStoreManager
            .containsAnyTrue(listOf(
                PreferenceKeys.personalizeDev,
                PreferenceKeys.personalizeIqdDev), activity)
        if (isDev) {
            activity.addDeveloperLink(layout, false)
        }
        // Inflating after the developer link keeps the separator last in the layout. Passing
        // layout as the root attaches the inflated views to it.
        activity.layoutInflater.inflate(R.layout.settings_separator_big_invisible_bottom, layout)
        // The lookup searches inside layout, so the id must exist in the separator layout just
        // inflated; otherwise findViewById returns null.
        activity.separatorView = layout.findViewById(R.id.separator_bottom_padding)
    }
}
