package io.ixvalor.androidads.consent;

import java.util.List;

/**
 * Callback for consent lookups: it supplies the purposes and vendor to check, then receives
 * whether all were granted plus the consent string.
 */
public interface PurposeListener {
  /**
   * Called when the purposes were received.
   *
   * @param hasAllPurposes whether the requested purposes are granted
   */
  void onPurposeReceived(boolean hasAllPurposes);

  /**
   * Returns a list of the purposes which are being enquired
   *
   * @return the purposes which a wrapper requires to get running
   */
  List<Purpose> getRequiredPurposes();

  /**
   * Returns the vendor id of the ad tech vendor.
   *
   * @return Vendor id.
   */
  Integer getRequiredVendor();

  /**
   * Called with the consent string.
   *
   * @param consent the consent string
   */
  void onConsentStringReceived(String consent);
}
