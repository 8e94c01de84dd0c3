/*
 * Wraps a DataStore long as a plain property. The getter blocks the calling thread with
 * runBlocking until the read returns; the setter hands the value to putLong.
 */
package de.tordevo.android.app.spon.application

import app.datastore.PreferenceKeys
import kotlinx.coroutines.runBlocking

/** Settings that the services read and write as properties, kept in the app's DataStore. */
object AppConfig {
    /** When the next complete deletion of the Android Auto images is due (ms); 0 before the first clean-up. */
    var completeDeletionDue: Long
        get() = runBlocking {
            MainApplication.appContainer.dataStoreManager.getLong(PreferenceKeys.autoImagesDeleteAllTimestampMs, MainApplication.appContainer)
        }
        set(value) = MainApplication.appContainer.dataStoreManager.putLong(PreferenceKeys.autoImagesDeleteAllTimestampMs, value, MainApplication.appContainer)
}
