/*
 * Gson target for one Yieldlab bid entry. SerializedName maps JSON keys such as "c.ylid", and
 * Yieldlab sets ylpb, used and yieldlabPos after parsing.
 */
package io.ixvalor.androidads.headerbidder.yieldlab

import com.google.gson.annotations.SerializedName

data class YieldlabResponse(
    val ylp: String = "",
    @SerializedName("c.ylid")
    val ylidc: String = "",
    @SerializedName("c.partner")
    val ylpac: String = "",
    var ylpb: String = "",
    @SerializedName("c.ad")
    val yladc: String = "",
    @SerializedName("adsize")
    val ylsz: String = "",
    @SerializedName("id")
    val ylyp: String = "",
    var used: Boolean = false,
    var yieldlabPos: String = ""

)
