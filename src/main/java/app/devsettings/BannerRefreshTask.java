/*
 * Shows a banner notification for an activity from an AsyncTask's background step. The mode field
 * records which constructor ran: 0 for a MediaHandlingActivity, 1 for a MainContentActivity.
 * doInBackground uses mode to cast the held reference and to pick the log tag. The activity is
 * held weakly, and the banner is shown only while the activity is still reachable and its layout
 * has an app_bar view.
 */
package app.devsettings;

import android.os.AsyncTask;
import android.util.Log;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;

import java.lang.ref.WeakReference;

import app.banner.AnimationType;
import app.banner.BannerManager;

public final class BannerRefreshTask extends AsyncTask {
    public final int mode;
    public final AnimationType animationType;
    public final boolean forceRefresh;
    public final String message;
    /**
     * Held weakly so a queued or running task does not keep a finished activity from being garbage
     * collected. get() returns null once the activity is gone.
     */
    public final WeakReference activityRef;

    public BannerRefreshTask(MediaHandlingActivity activity, AnimationType animationType, boolean forceRefresh, String str) {
        mode = 0;
        this.animationType = animationType;
        this.forceRefresh = forceRefresh;
        this.message = str;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            // In mode 0, params must be a non-null Void array or the check throws. Its contents
            // are otherwise unused.
            case 0:
                {
                    ((Void[]) params).getClass();
                    MediaHandlingActivity activity = (MediaHandlingActivity) this.activityRef.get();
                    // If the activity has been collected or its layout lacks app_bar, the banner
                    // is skipped and the task simply returns null.
                    if ((activity != null ? activity.findViewById(R.id.app_bar) : null) != null) {
                        // An Exception or OutOfMemoryError raised while showing the banner is
                        // logged and passed to d9.c_2.a().c, so these failures do not escape the
                        // background task.
                        try {
                            kf.CommandPayload bannerManager = BannerManager.instance;
                            BannerManager.showBanner(activity.findViewById(R.id.app_bar), activity, this.animationType, this.forceRefresh, this.message);
                        } catch (Exception e) {
                            Log.e("MediaHandlingActivity", "Error trying to refresh a Banner Notification: " + e);
                            d9.c_2.a().c(e);
                        } catch (OutOfMemoryError e) {
                            Log.e("MediaHandlingActivity", "Error trying to refresh a Banner Notification: " + e);
                            d9.c_2.a().c(e);
                        }
                    }
                    return null;
                }
            // Follows the same path as mode 0, but casts to MainContentActivity and logs under
            // that activity's own tag.
            default:
                {
                    ((Void[]) params).getClass();
                    MainContentActivity activity = (MainContentActivity) this.activityRef.get();
                    if ((activity != null ? activity.findViewById(R.id.app_bar) : null) != null) {
                        try {
                            kf.CommandPayload bannerManager = BannerManager.instance;
                            BannerManager.showBanner(activity.findViewById(R.id.app_bar), activity, this.animationType, this.forceRefresh, this.message);
                        } catch (Exception e) {
                            Log.e("MainContentActivity", "Error trying to refresh a Banner Notification: " + e);
                            d9.c_2.a().c(e);
                        } catch (OutOfMemoryError e) {
                            Log.e("MainContentActivity", "Error trying to refresh a Banner Notification: " + e);
                            d9.c_2.a().c(e);
                        }
                    }
                    return null;
                }
        }
    }

    public BannerRefreshTask(MainContentActivity activity, AnimationType animationType, boolean forceRefresh, String str) {
        mode = 1;
        this.animationType = animationType;
        this.forceRefresh = forceRefresh;
        this.message = str;
        this.activityRef = new WeakReference<>(activity);
    }
}
