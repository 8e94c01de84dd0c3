/*
 * The constructor ignores its activity, and the class keeps no state.
 */
package de.tordevo.android.lib.spon.device.firephone;

import android.app.Activity;

import de.tordevo.android.lib.spon.platform.PlatformHelper;

/** A screen's Fire Phone parts; this build is for Android (getPlatform()), where none is made. */
public class FirePhoneHelper implements PlatformHelper {
    public FirePhoneHelper(Activity activity) {
    }
}
