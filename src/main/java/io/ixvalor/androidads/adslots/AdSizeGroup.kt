/*
 * Group labels used to remove ad sizes from a slot's size list.
 */
package io.ixvalor.androidads.adslots

enum class AdSizeGroup {
    RECTANGLE, BILLBOARD, DESKTOP_BILLBOARD, LEADERBOARD, AUTONATIVE, MOBILE_HALFPAGEAD, TWO_TO_ONE, THREE_TO_ONE, NOT_AUTONATIVE, OUTSTREAM, ONE_TO_ONE  // ONE_TO_ONE 300x300
}
