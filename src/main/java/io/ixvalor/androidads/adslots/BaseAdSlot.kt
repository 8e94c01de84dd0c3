/*
 * Abstract LinearLayout ad slot that owns one ad request builder, a listener list and a slot
 * number drawn from a counter shared by all instances. The constructor prepares the builder and a
 * centered wrap-content layout. Subclasses supply loading, reloading and their own targetings,
 * which appendCustomTargetings merges with the global ones into the builder.
 */
package io.ixvalor.androidads.adslots

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.customtargeting.AppTargeting
import io.ixvalor.androidads.adslots.customtargeting.ContentUrlTargeting
import io.ixvalor.androidads.adslots.customtargeting.CustomTargeting
import io.ixvalor.androidads.adslots.customtargeting.IndexTargeting
import io.ixvalor.androidads.adslots.customtargeting.KeywordTargeting
import io.ixvalor.androidads.adslots.customtargeting.NPATargeting
import io.ixvalor.androidads.adslots.customtargeting.VersionTargeting
import java.util.Collections

abstract class BaseAdSlot(context: Context, var adSlotConfig: AdSlotConfig) : LinearLayout(context) {

    val adRequest: AdManagerAdRequest.Builder

    var adSlotListeners: MutableList<AdSlotListener>
        private set

    val slotId: Int

    init {
        adRequest = AdManagerAdRequest.Builder()
        // Numbers start at 1: with the counter at 0 the first slot gets 1, then the counter
        // becomes 1 so the next slot gets 2.
        slotId = NUMBER_OF_SLOTS + 1
        // The synchronized wrapper guards single add and remove calls; iterating it still needs a
        // lock on the list.
        adSlotListeners = Collections.synchronizedList(ArrayList())
        NUMBER_OF_SLOTS++
        if (adSlotConfig.contentUrl != "") {
            adRequest.setContentUrl(adSlotConfig.contentUrl)
        }
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        layoutParams = params
    }

    abstract fun loadAd()
    abstract fun reloadAd()
    abstract fun getAdSlotSpecificTargetings(): List<CustomTargeting>

    fun addListener(adSlotListener: AdSlotListener) {
        adSlotListeners.add(adSlotListener)
    }

    fun appendCustomTargetings() {
        val globalTargetings = listOf<CustomTargeting>(NPATargeting(), VersionTargeting(), IndexTargeting(adSlotConfig.isIndexPage), AppTargeting(), ContentUrlTargeting(), KeywordTargeting(adSlotConfig.keywords))
        // Slot-specific targetings first, then the global ones, without duplicates
        val adSlotTargetings = getAdSlotSpecificTargetings().union(globalTargetings)
        // Every call writes into the same builder again, so calling twice applies each targeting
        // twice.
        for (adSlotTargeting in adSlotTargetings) {
            adSlotTargeting.addCustomTargeting(adRequest)
        }
    }

    fun removeListener(adSlotListener: AdSlotListener) {
        adSlotListeners.remove(adSlotListener)
    }

    companion object {
        var NUMBER_OF_SLOTS = 0
    }
}
