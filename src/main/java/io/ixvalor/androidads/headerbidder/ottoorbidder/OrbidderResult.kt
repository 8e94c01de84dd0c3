/*
 * Mutable tally for one ad form holding the highest bid price seen, that bid's id and its markup.
 */
package io.ixvalor.androidads.headerbidder.ottoorbidder

internal class OrbidderResult {
    var price = 0.0
    var adCodeId = ""
    var adCode = ""
}
