/*
 * Constant pattern arrays; PushNotifier uses vibrationPattern as the notification vibrate array on
 * devices below API 26.
 */
package push;

public abstract class NotificationDefaults {

    public static final long[] vibrationPattern = {0L, 200L, 100L, 100L, 300L, 200L, 100L, 100L, 300L, 200L, 100L, 100L, 300L, 200L, 100L, 100L};

    public static final int[] fadePattern = {0, 255, 0, 255, 0, 255, 0, 255, 0, 128, 0, 128, 0, 64, 0, 64};

}
