package referrer

import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.application.MainApplication
import zf.p_2 as BooleanHolder

/**
 * Loads stored developer preferences into the cached properties on the [MainApplication].
 *
 * @param application Reference to the [MainApplication].
 * @param finished Receives the stored WebView debugging setting.
 */
suspend fun writeReferrerPrefs(application: MainApplication, finished: BooleanHolder) {
    // Keys never written give empty strings and false, so on a fresh install developer mode is off
    // and finished.value is false.
    application.cachedVersionName =
        application.dataStoreManager.getString(
            PreferenceKeys.devHomeUrl,
            "", application
        )
    application.cachedAuthId =
        application.dataStoreManager.getString(PreferenceKeys.devCmBaseUrl, "", application)
    application.developerMode =
        application.dataStoreManager.getBoolean(
            PreferenceKeys.devCacheBusterEnabled,
            false,
            application
        )
    finished.y =
        application.dataStoreManager.getBoolean(
            PreferenceKeys.webviewDebuggingEnabled,
            false,
            application
        )
}
