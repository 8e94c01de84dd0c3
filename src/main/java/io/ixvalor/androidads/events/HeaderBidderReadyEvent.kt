/*
 * Event that signals the given header bidder is ready.
 */
package io.ixvalor.androidads.events

import io.ixvalor.androidads.headerbidder.HeaderBidder

data class HeaderBidderReadyEvent(var headerBidder: HeaderBidder)
