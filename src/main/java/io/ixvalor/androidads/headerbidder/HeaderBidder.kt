/*
 * Base for bidders that add targeting to an Ad Manager request. evaluateRequest calls request()
 * only when the bidder is active and not already running, and sets running first so overlapping
 * calls cannot start a second request. Subclasses call requestFinished when their answer arrives,
 * which lets the next evaluation start again. Every assignment to answerReceived posts a
 * HeaderBidderReadyEvent on the default EventBus.
 */
package io.ixvalor.androidads.headerbidder

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import logging.AdLogger
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.events.HeaderBidderReadyEvent
import org.greenrobot.eventbus.EventBus

abstract class HeaderBidder {
    var running = false
    var active = false

    var answerReceived = false
        set(value) {
            field = value
            // Posts on every assignment, even when the value is false or unchanged.
            EventBus.getDefault().post(HeaderBidderReadyEvent(this))
        }

    abstract fun init(config: AdSlotManagerConfig)
    abstract fun request()
    abstract fun appendToAdCall(
        builder: AdManagerAdRequest.Builder,
        adSizeConfigs: ArrayList<AdSizeConfig>
    )

    abstract fun getNameOfHeaderBidder(): String

    open fun evaluateRequest() {
        AdLogger.logger.log("runRequest called on %s. Running: %s", getNameOfHeaderBidder(), running)

        if (!running && active) {
            running = true
            request()
        }
    }

    fun requestFinished() {
        running = false
    }
}
