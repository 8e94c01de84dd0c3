// Stand-in for the ads SDK's launch result listener.
package overlay;

/**
 * Told how an ad launch went: a result code for custom tabs, or started / not started.
 */
public interface LaunchResultListener {
    void onLaunchResultCode(int resultCode);

    void onLaunchResult(boolean launched);
}
