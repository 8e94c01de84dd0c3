/*
 * Checks the state of a fresh ReferrerClient, then looks up and binds the Play Store install
 * referrer service. Results go to an InstallReferrerCallback built from the stored sanity counter.
 * The client's state is read once at the start. Each setup failure sets state back to 0 before
 * calling onResponse with its code. A successful bind reports nothing here; the callback is handed
 * to the ReferrerServiceConnection that is stored on the client.
 */
package referrer

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import de.tordevo.android.app.spon.application.MainApplication as AppContainer
import core.ReferrerServiceConnection
import app.datastore.PreferenceKeys
import app.invalidation.RequestFlags
import referrerclient.ReferrerClient

private const val GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending"
private const val GOOGLE_INSTALL_REFERRER_SERVICE_NAME =
    "com.google.android.finsky.externalreferrer.GetInstallReferrerService"
private const val GOOGLE_MIN_VERSION_FOR_SERVICE = 80837300

// Binds to the Play Store install referrer service and reports the setup result to the callback.
suspend fun connectInstallReferrer(application: AppContainer) {
    // The persisted counter defaults to 0 and is passed to the callback.
    // InstallReferrerHelper.logConnectionError stores an incremented value under the same key
    // while the count is below 10.
    val sanityCounter =
        AppContainer.application.dataStoreManager.getInt(
            PreferenceKeys.installReferrerSanityCounter,
            0,
            AppContainer.application
        )
    val referrerHelper = ReferrerClient(application)
    // A new client is created on every call and stored on InstallReferrerHelper, replacing any
    // previous one, so the checks below read this new instance and not an earlier client.
    InstallReferrerHelper.client = referrerHelper
    val referrerCallback = InstallReferrerCallback(sanityCounter)

    // These are snapshots taken once; later writes to referrerHelper.state do not change these
    // locals.
    val context = referrerHelper.context
    val connectionState = referrerHelper.state
    val serviceConnection = referrerHelper.serviceConnection
    val service = referrerHelper.service

    // If already connected, notify immediately and exit
    if (connectionState == 2 && service != null && serviceConnection != null) {
        RequestFlags.logVerbose("Service connection is valid. No need to re-initialize.")
        referrerCallback.onResponse(0)
        return
    }

    // If connection is in progress
    if (connectionState == 1) {
        // Unlike the setup failures further down, this early return and the closed-client one
        // leave state untouched.
        RequestFlags.logWarning("Client is already in the process of connecting to the service.")
        referrerCallback.onResponse(3)
        return
    }

    // If client is closed
    if (connectionState == 3) {
        RequestFlags.logWarning("Client was already closed and can't be reused. Please create another instance.")
        referrerCallback.onResponse(3)
        return
    }
    RequestFlags.logVerbose("Starting install referrer service setup.")
    // The explicit component restricts resolution to that one Play Store service class.
    val serviceIntent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
    serviceIntent.setComponent(
        ComponentName(
            "com.android.vending",
            GOOGLE_INSTALL_REFERRER_SERVICE_NAME
        )
    )
    val resolveInfo = context.packageManager.queryIntentServices(serviceIntent, 0)
    // A null or empty query result goes to the final else branch with code 2; otherwise only the
    // first match is inspected.
    val serviceInfo = if (resolveInfo.isNullOrEmpty()) null else resolveInfo[0].serviceInfo
    if (serviceInfo != null) {
        val packageName = serviceInfo.packageName
        val className = serviceInfo.name
        // Even a resolved service is rejected with code 2 unless it belongs to the Play Store
        // package and has a class name.
        if (GOOGLE_PLAY_PACKAGE_NAME != packageName || className == null) {
            RequestFlags.logWarning("Play Store missing or incompatible. Version 8.3.73 or later required.")
            referrerHelper.state = 0
            referrerCallback.onResponse(2)
            return
        }
        // Stays 0 if the package lookup throws, which is below the minimum and so takes the same
        // code-2 path as an outdated store.
        var versionCode = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(GOOGLE_PLAY_PACKAGE_NAME, 128)
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // a missing Play Store is treated like an outdated one
        }

        // Example: a version code of 80837299 fails here, while 80837300 or higher goes on to
        // binding.
        if (versionCode < GOOGLE_MIN_VERSION_FOR_SERVICE) {
            RequestFlags.logWarning("Play Store missing or incompatible. Version 8.3.73 or later required.")
            referrerHelper.state = 0
            referrerCallback.onResponse(2)
            return
        }

        val finalIntent = Intent(serviceIntent)
        val connection =
            ReferrerServiceConnection(referrerHelper, referrerCallback)
        // The connection, which carries the callback, is stored on the client before binding, so
        // it is already set even if bindService throws or returns false.
        referrerHelper.serviceConnection = connection

        // A false return and a thrown SecurityException are separate outcomes, reported with codes
        // 1 and 4 respectively.
        val connectionAttempted: Boolean = try {
            context.bindService(finalIntent, connection, 1)
        } catch (e: SecurityException) {
            RequestFlags.logWarning("No permission to connect to service.")
            referrerHelper.state = 0
            referrerCallback.onResponse(4)
            return
        }

        // On success no response is sent from here; any later result depends on the connection
        // object given to bindService.
        if (connectionAttempted) {
            RequestFlags.logVerbose("Service was bonded successfully.")
        } else {
            RequestFlags.logWarning("Connection to service is blocked.")
            referrerHelper.state = 0
            referrerCallback.onResponse(1)
        }

    } else {
        // else service is unavailable
        referrerHelper.state = 0
        RequestFlags.logVerbose("Install Referrer service unavailable on device.")
        referrerCallback.onResponse(2)
    }
}
