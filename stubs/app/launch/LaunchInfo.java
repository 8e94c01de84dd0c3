// Stand-in for the ads SDK's launch description carried by an ad overlay.
package app.launch;

import overlay.LaunchIntentInfo;
import overlay.LaunchResultListener;

/**
 * What an ad overlay asks to open, plus whether the ad's own activity should launch it and who
 * hears the result.
 */
public class LaunchInfo extends LaunchIntentInfo {
    /** Launch from the ad's activity context when it has one. */
    public boolean preferActivity;
    /** Told the launch result; may be null. */
    public LaunchResultListener launchData;
}
