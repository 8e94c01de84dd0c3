/*
 * Fetches the advertising ID on a background coroutine, stores it raw and as lowercase hex MD5 in
 * shared fields, then posts both on the default EventBus for subscribers.
 */
package io.ixvalor.androidads.util

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import logging.AdLogger

import io.ixvalor.androidads.events.AndroidIdEvent

import java.security.MessageDigest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

object AndroidIdRetriever {

    // google advertising id hashed
    var androidIdHashed = ""

    // google advertising id
    var androidId = ""

    fun execute(context: Context) {
        CoroutineScope(Dispatchers.Default).launch {
            getAndroidId(context)
        }
    }

    private fun getAndroidId(context: Context) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val mdEnc = MessageDigest.getInstance("MD5")
            mdEnc.update(adInfo.id!!.toByteArray(Charsets.UTF_8))
            val digest = mdEnc.digest()
            val buf = StringBuffer()
            // Masking with 0xff maps signed bytes to 0..255, so each prints as exactly two hex
            // digits, e.g. byte -1 becomes ff; 16 bytes give 32 characters.
            for (i in digest) buf.append(String.format("%02x", i.toInt() and 0xff))
            androidIdHashed = buf.toString()
            androidId = adInfo.id!!
            EventBus.getDefault().post(AndroidIdEvent(androidId, androidIdHashed))
            AdLogger.log("androidId hashed: %s", androidIdHashed)
        } catch (e: Exception) {
            // Any failure, such as a null ID at the !! check, ends here: no event is posted and
            // both fields keep their earlier values.
            AdLogger.error(e, "error getting android id")
            return
        }
    }

}
