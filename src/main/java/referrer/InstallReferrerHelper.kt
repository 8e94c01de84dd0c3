/*
 * Holds process-wide referrer state: the current ReferrerClient, a coroutine scope on the default
 * dispatcher, and an in-memory referrer string. buildReferrerString packs four bundle values into
 * one separator-joined string. fetchReferrer reads such a string from memory or the datastore,
 * clears both copies, and splits it back into InstallReferrerDetails, so a stored value is handed
 * out once. logConnectionError counts failed attempts in the datastore, and once the count reaches
 * ten it sets the flag that stops further attempts.
 */
package referrer

import android.util.Log
import de.tordevo.android.app.spon.application.MainApplication as AppContainer
import app.container.CrashlyticsLogger
import app.datastore.PreferenceKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import referrerclient.ReferrerClient
import referrerdetails.ReferrerBundle
import app.util.StringUtils

internal const val TAG: String = "InstallReferrer"

internal object InstallReferrerHelper {
    val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Assigned by connectInstallReferrer on each connection attempt; null before the first one.
     */
    var client: ReferrerClient? = null
    /**
     * buildReferrerString joins with this value and fetchReferrer splits on it, so both depend on
     * the same constant.
     */
    const val SEPARATOR = "OV=I=XseparatorX=I=VO"
    /**
     * Checked before the datastore in fetchReferrer; an empty string means nothing is cached.
     */
    var cachedReferrer = ""

    fun buildReferrerString(referrerDetails: ReferrerBundle): String {
        val referrerBundle = referrerDetails.bundle
        var referrerTrackingId = referrerBundle.getString("install_referrer")
        // Missing strings become empty so that every joined slot has a value.
        referrerTrackingId = referrerTrackingId ?: ""
        var version = referrerBundle.getString("install_version")
        version = version ?: ""
        // Bundle.getLong returns 0 for a missing key, so absent timestamps are encoded as "0".
        val clickTimestamp = referrerBundle.getLong("referrer_click_timestamp_server_seconds")
        val installTimestamp = referrerBundle.getLong("install_begin_timestamp_server_seconds")

        val values = listOf(
            referrerTrackingId, version, clickTimestamp.toString(), installTimestamp.toString()
        )
        // Example: id "abc", empty version and timestamps 5 and 7 give "abc", "", "5", "7" with
        // SEPARATOR between each pair.
        return values.joinToString(SEPARATOR)
    }

    fun logConnectionError(responseCode: Int, error: String?, sanityCount: Int) {
        // Below 10 the attempt is postponed by storing sanityCount + 1. For example, a count of 9
        // stores 10, and the next failure with that count takes the give-up branch.
        if (sanityCount < 10) {
            Log.e(
                TAG,
                "Error when connecting to InstallReferrer API; error code: $responseCode; postponing referrer setting; | exception message: $error"
            )
            val context = AppContainer.application.applicationContext
            AppContainer.application.dataStoreManager.putInt(
                PreferenceKeys.installReferrerSanityCounter,
                sanityCount + 1,
                context
            )
        } else {
            Log.e(
                TAG,
                "Repeated error when connecting to InstallReferrer API; error code: $responseCode; forgoing referrer setting; | exception message: $error"
            )
            // Only a non-empty message reaches the crash log; the substring branch keeps at most
            // its first 100 characters.
            if ((error != null) && error.isNotEmpty()) {
                CrashlyticsLogger.getInstance().log(
                    "E/exception message: " +
                            (if (StringUtils.isNullOrEmpty(error)) error
                            else error.substring(
                                0,
                                if (error.length > 100) 100 else error.length
                            ))
                )
            }
            CrashlyticsLogger.getInstance().log("E/error code: $responseCode")
            CrashlyticsLogger.getInstance().recordException(
                Throwable("Repeated error when connecting to InstallReferrer API; forgoing referrer setting.")
            )
            val context = AppContainer.application.applicationContext
            // Once this flag is set, runReferrerFetch returns early from then on, so no further
            // connection is tried.
            AppContainer.application.dataStoreManager.putBoolean(
                PreferenceKeys.installReferrerInfoStored,
                true,
                context
            )
        }
    }

    suspend fun fetchReferrer(): InstallReferrerDetails? {
        var referrer: String = cachedReferrer
        // The in-memory value takes precedence; the datastore is read only when that value is
        // empty.
        if (referrer.isEmpty()) {
            referrer =
                AppContainer.application.dataStoreManager.getString(
                    PreferenceKeys.installReferrerV2,
                    "",
                    AppContainer.application
                )
        }
        if (referrer.isNotEmpty()) {
            // Both copies are cleared before parsing, so later calls return null until a new
            // referrer is stored.
            cachedReferrer = ""
            val context = AppContainer.application
            context.dataStoreManager.putString(
                PreferenceKeys.installReferrerV2,
                "",
                context
            )
            val parts = referrer.split(SEPARATOR)
            // Missing parts become empty strings. For example, "abc" + SEPARATOR + "1" yields id
            // "abc", version "1" and empty timestamps.
            val referrerTrackingId = if (0 < parts.size) parts[0] else ""
            val version = if (1 < parts.size) parts[1] else ""
            val clickTimestamp = if (2 < parts.size) parts[2] else ""
            val installTimestamp = if (3 < parts.size) parts[3] else ""

            return InstallReferrerDetails(
                referrerTrackingId,
                version,
                clickTimestamp,
                installTimestamp
            )
        }
        return null
    }
}
