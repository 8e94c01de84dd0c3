/*
 * Singleton bidder that looks up ready-made content categories for the current content URL and
 * sends their codes as ctc targeting. init marks it active and stores the config's content URL.
 * request fetches only when url differs from previousUrl, and runs execute on an IO coroutine.
 * execute reads JSON from a lookup address built from the SHA-256 hex digest of the URL and parses
 * it into response. On success or failure it always sets answerReceived and clears running.
 */
package io.ixvalor.androidads.headerbidder.contextual

import app.config.ConfigUtils
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson
import logging.AdLogger
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.headerbidder.HeaderBidder
import io.ixvalor.androidads.util.ContentUrlReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.experimental.and

object Contextual : HeaderBidder(), ContentUrlReceiver {
    private var url: String = ""
    /**
     * Starts out different from the empty url, so the first request fetches even if no content URL
     * was ever set.
     */
    private var previousUrl: String = "not set"
    private var response: ContextualResponse? = null

    internal fun execute() {
        try {
            val requestUrl = getRequestUrl()

            val content = URL(requestUrl).readText()

            response = Gson().fromJson<ContextualResponse>(
                content,
                ContextualResponse::class.java
            )

            AdLogger.logger.log(content);
        } catch (e: Exception) {
            AdLogger.logger.error(e)
        } finally {
            // Placed in finally, so a network or parse failure still releases the bidder and
            // signals that it is ready, with response left null.
            answerReceived = true
            requestFinished()
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun getRequestUrl(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.reset()
        val encrypted = digest.digest(url.toByteArray())

        val hexString = StringBuilder(encrypted.size * 2)
        // The hex digits of the digest name the file requested for this content URL
        for (b in encrypted) {
            // b and 0xFF.toByte() leaves the byte unchanged, and %02x writes each byte as two
            // lowercase digits. A 32-byte digest therefore gives 64 characters.
            hexString.append(String.format("%02x", b and 0xFF.toByte()))
        }

        // The base comes from the config key ads_contextual_url, falling back to the default. The
        // digest and .json are appended directly, so the base must end with a slash.
        return ConfigUtils.getString("ads_contextual_url", "https://static.contextprovider.example/context/url/") +
                hexString + ".json"
    }

    override fun appendToAdCall(
        builder: AdManagerAdRequest.Builder,
        adSizeConfigs: ArrayList<AdSizeConfig>
    ) {
        val currentResponse = response;

        if(currentResponse != null) {
            val size = currentResponse.categories.size
            if (size > 0) {
                builder.addCustomTargeting("ctc", currentResponse.categories.map {
                    // Keeps only the part of each code before its first dash, and joins the parts
                    // with commas. For example, codes IAB1-2 and IAB3 give ctc=IAB1,IAB3.
                    it.code.split("-")[0]
                }.joinToString(","))
            }
        }
    }

    override fun getNameOfHeaderBidder(): String {
        return "Contextual"
    }

    override fun init(config: AdSlotManagerConfig) {
        active = true
        setContentUrl(config.contentUrl)
    }

    override fun request() {
        // If the URL has not changed since the last fetch, no new fetch starts and the earlier
        // response is kept for later ad calls.
        if(url != previousUrl) {
            previousUrl = url
            // Reset Response
            response = null

            CoroutineScope(Dispatchers.IO).launch {
                execute()
            }
        }
    }

    override fun setContentUrl(url: String) {
        // Empty URLs are ignored. Setting the current URL again makes previousUrl equal url, so
        // the next request does not refetch.
        if(url != "") {
            previousUrl = this.url

            this.url = url
        }
    }
}
