// Stand-in for the ads SDK's flag registry.
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * The ads flags the app reads. All are off by default.
 */
public final class ik {
    /** Start ad activities with attribution. */
    public static final fk pe = new fk("gads:start_activity_with_attribution", Boolean.FALSE);
    /** Open ad links in a new task with custom-tab opt-out. */
    public static final fk o5 = new fk("gads:open_gmsg_new_task", Boolean.FALSE);
    /** Add custom-tab extras to ad links. */
    public static final fk n5 = new fk("gads:open_gmsg_custom_tab_extras", Boolean.FALSE);
    /** Log ad events in the background. */
    public static final fk K7 = new fk("gads:log_events", Boolean.FALSE);
    /** Retry initializing the signal web view after a failure. */
    public static final fk Ra = new fk("gads:signal_webview_retry", Boolean.FALSE);
    /** How many such retries are allowed. */
    public static final fk Sa = new fk("gads:signal_webview_retry_limit", 0);

    private ik() {
    }

    /** Loads flag values for the process; there is no flag service here, so it does nothing. */
    public static void a(Context context) {
    }
}
