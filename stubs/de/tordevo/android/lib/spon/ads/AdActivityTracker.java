// Stand-in for the ad server's activity tracker (it tells the ad server which screens are alive,
// which can't be had here): it keeps the screens that are alive and sends nothing.
package de.tordevo.android.lib.spon.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdActivityTracker {
    private static AdActivityTracker instance;
    public final List<Activity> alive = new ArrayList<>();
    public Activity resumed = null;

    public static synchronized AdActivityTracker getInstance(Context context) {
        if (instance == null) instance = new AdActivityTracker();
        return instance;
    }

    public void activityCreated(Activity activity) {
        alive.add(activity);
    }

    public void activityResumed(Activity activity) {
        resumed = activity;
    }

    public void activityDestroyed(Activity activity) {
        alive.remove(activity);
        if (resumed == activity) resumed = null;
    }
}
