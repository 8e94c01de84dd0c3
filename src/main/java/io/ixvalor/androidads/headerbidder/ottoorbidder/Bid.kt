/*
 * Gson data holder; bid stays null when the JSON lacks that field.
 */
package io.ixvalor.androidads.headerbidder.ottoorbidder

/**
 * One seat of the bid response ("seatbid"): its bids, filled by Gson.
 */
internal class Bid {
    val bid: Array<BidData>? = null
}
