/*
 * Static wrappers, each passing straight through to a single platform call, most of them added in
 * later API levels. The two request builders are the exception: they also set a fixed ads SDK
 * name.
 */
package ads.topics;

import android.adservices.topics.GetTopicsRequest;
import android.app.ActivityOptions;
import android.app.job.JobScheduler;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

public abstract class TopicsApiCompat {
  
  /**
   * Copies shouldRecordObservation into the request; data must be non-null because its field is
   * read.
   */
  public static GetTopicsRequest buildRequestWithObservation(TopicsRequestData data) {
    return new GetTopicsRequest.Builder()
        .setAdsSdkName("com.google.android.gms.ads")
        .setShouldRecordObservation(data.shouldRecordObservation)
        .build();
  }

  /**
   * Ignores requestData, so the observation flag keeps the builder's default.
   */
  public static GetTopicsRequest buildRequest(TopicsRequestData requestData) {
    return new GetTopicsRequest.Builder()
        .setAdsSdkName("com.google.android.gms.ads")
        .build();
  }

  /**
   * Returns a JobScheduler scoped to the WorkManager namespace, so jobs scheduled through it stay
   * apart from jobs in the default namespace.
   */
  public static JobScheduler forWorkManagerNamespace(JobScheduler jobScheduler) {
    return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
  }

  public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
    return android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
  }

  public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
    return velocityTracker.getAxisVelocity(axis);
  }

  public static void getBoundsInWindow(AccessibilityNodeInfo info, Rect outBounds) {
    info.getBoundsInWindow(outBounds);
  }

  public static CharSequence getContainerTitle(AccessibilityNodeInfo info) {
    return info.getContainerTitle();
  }

  public static int getMaxFlingVelocity(ViewConfiguration config, int deviceId, int source, int axis) {
    return config.getScaledMaximumFlingVelocity(deviceId, source, axis);
  }

  public static int getMinFlingVelocity(ViewConfiguration config,
      int deviceId, int source, int axis) {
    return config.getScaledMinimumFlingVelocity(deviceId, source, axis);
  }

  public static boolean isDataSensitive(AccessibilityNodeInfo info) {
    return info.isAccessibilityDataSensitive();
  }

  /**
   * The platform reads the int as a TypedValue unit and the float as the line height in that unit.
   */
  public static void setLineHeightCompat(TextView textView, int height, float line) {
    textView.setLineHeight(height, line);
  }

  /**
   * Always passes false, so the launched activity does not receive the caller's identity.
   */
  public static void disableShareIdentity(ActivityOptions options) {
    options.setShareIdentityEnabled(false);
  }
}
