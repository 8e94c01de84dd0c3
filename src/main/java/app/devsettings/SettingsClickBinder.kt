/*
 * Sets a NativeSettingsClickListener, built with the argument 3, on the version text, but only
 * while personalizeDev reads false. False is also the default when the key is unset.
 */
package app.devsettings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.activities.NativeSettingsActivity
import de.tordevo.android.app.spon.application.MainApplication

class SettingsClickBinder(private val activity: NativeSettingsActivity) : suspend (CoroutineScope) -> Unit {
    // Java call sites launch this as a coroutine block: (activity, unused completion).
    constructor(activity: NativeSettingsActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val isDev = MainApplication.application.dataStoreManager
                .getBoolean(PreferenceKeys.personalizeDev, false, activity)
        if (!isDev) {
            // versionText is asserted non-null, so this must run after the activity has assigned
            // it. Otherwise it throws NullPointerException.
            activity.versionText!!.setOnClickListener(NativeSettingsClickListener(activity, 3))
        }
    }
}
