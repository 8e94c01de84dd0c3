package referrer;

import androidx.datastore.preferences.core.Preferences;

import app.datastore.PreferenceKeys;

import de.tordevo.android.app.spon.application.MainApplication;

/**
 * Coroutine body run while the application starts: loads the stored developer settings into the
 * application's cached fields (developer home URL, CM base URL, cache buster flag) and reports the
 * stored WebView debugging setting through {@code webViewDebugging}. Keys never written give empty
 * strings and false.
 */
public final class DebugFlagLoader extends qf.g_2 implements yf.p_2 {
    public final MainApplication application;
    public final zf.p_2 webViewDebugging;
    /** 0 before the preferences are requested, 1 once the read has been started. */
    public int label;

    public DebugFlagLoader(MainApplication application, zf.p_2 webViewDebugging, of.c_2 continuation) {
        super(2, continuation);
        this.application = application;
        this.webViewDebugging = webViewDebugging;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new DebugFlagLoader(application, webViewDebugging, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DebugFlagLoader) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (label == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            label = 1;
            result = kotlinx.coroutines.flow.FlowKt.first(
                    application.getDataStoreManager().getPreferencesFlow(application), this);
            if (result == pf.a_2.COROUTINE_SUSPENDED) {
                return result;
            }
        } else {
            kotlin.ResultKt.throwOnFailure(result);
        }
        Preferences preferences = (Preferences) result;
        application.cachedVersionName = stringOrEmpty(preferences.get(PreferenceKeys.devHomeUrl));
        application.cachedAuthId = stringOrEmpty(preferences.get(PreferenceKeys.devCmBaseUrl));
        application.developerMode = Boolean.TRUE.equals(preferences.get(PreferenceKeys.devCacheBusterEnabled));
        webViewDebugging.y = Boolean.TRUE.equals(preferences.get(PreferenceKeys.webviewDebuggingEnabled));
        return kf.p_2.a;
    }

    private static String stringOrEmpty(Object value) {
        return value != null ? (String) value : "";
    }
}
