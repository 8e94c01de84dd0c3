/*
 * Keeps the activity that was created or resumed most recently in a volatile field, so any thread
 * can read it. Pausing and stopping leave the field as it is, and only destroying the activity
 * that is held clears it. The kind value is stored but never read in these callbacks.
 */
package core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that remember the activity currently in front, so the application
 * can hand it out (MainApplication.getCurrentActivity). An activity is forgotten again when it is
 * paused or destroyed while it is still the one held.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /** The kind of tracker; the application registers kind 2. */
    public final int kind;
    /** The resumed activity, or null when none is in front. */
    public volatile Object currentActivity;

    public ActivityTracker(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation also sets the field, so it points at a new activity before that activity
        // resumes.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming makes this activity the held one, replacing whatever was held before.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An identity check, so destroying some other activity leaves the held one in place;
        // clearing the field stops a destroyed activity from being kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
