// Stand-in for the ads SDK's runtime service holder.
package runtime;

import support.LaunchUtils;

/**
 * Holds the ad runtime's shared helpers.
 */
public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();

    public final LaunchUtils utils = new LaunchUtils();
}
