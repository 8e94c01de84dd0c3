/*
 * Callback that receives the helper and whether its ad view got an ad.
 */
package de.tordevo.android.lib.spon.util;

/** Hears whether an {@link AditionHelper}'s ad view got an ad (true) or none (false); it hears it once. */
public interface AditionStatusCallback {
    void onAdStatus(AditionHelper helper, boolean success);
}
