/*
 * Holds one bid's fields, with empty-string and zero defaults set in init; the width w and height
 * h are kept as strings, not numbers.
 */
package io.ixvalor.androidads.headerbidder.ottoorbidder

internal class BidData {
    val adomain: Array<String?>? = null
    val id: String
    val impid: String
    val price: Double
    val adid: String
    val adm: String
    val cid: String
    val crid: String
    val h: String
    val w: String

    init {
        id = ""
        impid = ""
        price = 0.0
        adid = ""
        adm = ""
        cid = ""
        crid = ""
        h = ""
        w = ""
    }
}
