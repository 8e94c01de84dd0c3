package app.devsettings;

import android.os.AsyncTask;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import app.banner.AnimationType;
import app.banner.BannerAction;
import app.banner.BannerManager;
import app.banner.BannerListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Does background work, then lets the screen, if it still exists, react to the navigation target.
 */
public final class NavigationAsyncTask extends AsyncTask<Void, Void, Void> {

  public final int taskType;
  public final BannerAction navigationTarget;
  /**
   * A weak reference, so a pending task does not keep a closed screen alive.
   */
  public final WeakReference<? extends Object> activityRef;

  /**
   * Create a navigation async task for a media handling activity.
   *
   * @param activity The media handling activity reference.
   * @param target The navigation target action.
   */
  public NavigationAsyncTask(MediaHandlingActivity activity, BannerAction target) {
    this.taskType = 0;
    this.navigationTarget = target;
    this.activityRef = new WeakReference<>(activity);
  }

  /**
   * Create a navigation async task for a main content activity.
   *
   * @param activity The main content activity reference.
   * @param target The navigation target action.
   */
  public NavigationAsyncTask(MainContentActivity activity, BannerAction target) {
    this.taskType = 1;
    this.navigationTarget = target;
    this.activityRef = new WeakReference<>(activity);
  }

  @Override
  public final Void doInBackground(Void... voids) {
    // Runs off the main thread, before onPostExecute.
    BannerManager.clearAllBanners();
    return null;
  }

  @Override
  public final void onPostExecute(Void result) {
    // This runs on the main thread and does nothing if the screen was already collected. The
    // referent must implement BannerListener, or the cast throws ClassCastException.
    super.onPostExecute(result);
    Reference ref = this.activityRef;

    if (ref.get() != null) {
      // OPEN_PLAYLIST shows the banner and then dismisses it. Offline library calls onShown, and
      // every other target only shows the banner.
      if (this.navigationTarget == BannerAction.NAVIGATE_TO_OFFLINE_LIBRARY) {
        ((BannerListener) ref.get()).onShown();
      } else if (this.navigationTarget == BannerAction.OPEN_PLAYLIST) {
        ((BannerListener) ref.get()).showBanner(AnimationType.DEFAULT_ANIMATION, true, null);
        ((BannerListener) ref.get()).dismiss();
      } else {
        ((BannerListener) ref.get()).showBanner(AnimationType.DEFAULT_ANIMATION, true, null);
      }
    }
  }
}
