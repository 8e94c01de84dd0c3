/*
 * A two-argument suspending body built as a state machine. create makes a fresh copy bound to a
 * continuation, invoke starts that copy, and invokeSuspend does the work. Its single suspension
 * point is the writeReferrerPrefs call.
 */
package referrer;

import de.tordevo.android.app.spon.application.MainApplication;

/**
 * Coroutine body run while the application starts: loads the stored developer settings into the
 * application's cached fields and reports the stored WebView debugging setting through
 * {@code webViewDebugging} ({@link ReferrerPrefsWriterKt#writeReferrerPrefs}).
 */
public final class DebugFlagLoader extends qf.g_2 implements yf.p_2 {
    public final MainApplication application;
    public final zf.p_2 webViewDebugging;
    /** 0 before the preferences are requested, 1 once the read has been started. */
    public int label;

    public DebugFlagLoader(MainApplication application, zf.p_2 webViewDebugging, of.c_2 continuation) {
        // 2 is the number of arguments the body takes, passed to the superclass.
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
        // create ignores the scope argument. Each invoke runs its own new instance, so label
        // always starts at 0.
        return ((DebugFlagLoader) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure delivered on resumption is thrown again before any step runs.
        kotlin.ResultKt.throwOnFailure(result);
        if (label == 0) {
            // label is set before the call. When writeReferrerPrefs suspends and later resumes
            // this method, label is 1, so the call is not repeated and the body finishes with
            // kf.p_2.a.
            label = 1;
            if (ReferrerPrefsWriterKt.writeReferrerPrefs(application, webViewDebugging, this) == pf.a_2.COROUTINE_SUSPENDED) {
                return pf.a_2.COROUTINE_SUSPENDED;
            }
        }
        return kf.p_2.a;
    }
}
