/*
 * Gson target for the trafficker JSON; reading either lateinit list throws when parsing never set
 * it.
 */
package io.ixvalor.androidads.headerbidder.trafficker

import com.google.gson.annotations.SerializedName

internal class TraffickerResponse {
    @SerializedName("allowed_placements")
    lateinit var allowedPlacements: List<String>

    @SerializedName("allowed_separated_campaigns")
    lateinit var allowedSeparatedCampaigns: List<String>
}
