/*
 * Only shared state; nothing here starts a check. VersionCheckTask reads activity and, when it
 * finishes, clears task and sets lastCheck. checkInterval is computed in long arithmetic: 24 × 60
 * × 60 × 1000 = 86,400,000 ms.
 */
package de.tordevo.android.lib.spon.application;

import android.app.Activity;

import java.util.Date;

/**
 * Checks now and then whether the store has a newer version of the app; one per process. The
 * screen in front (activity) shows the notice; one check runs at a time (task).
 */
public class VersionChecker {
    private static VersionChecker instance;
    /** A day between two checks. */
    public final long checkInterval = 24L * 60 * 60 * 1000;
    public Activity activity = null;
    public VersionCheckTask task = null;
    public Date lastCheck = null;

    public static synchronized VersionChecker getInstance() {
        if (instance == null) instance = new VersionChecker();
        return instance;
    }
}
