/*
 * Top-level response holder with an optional seatbid array, plus id and currency that default to
 * empty strings.
 */
package io.ixvalor.androidads.headerbidder.ottoorbidder

internal class OttoOrbidderResult {
    val seatbid: Array<Bid>? = null
    val id: String
    val cur: String

    init {
        id = ""
        cur = ""
    }
}
