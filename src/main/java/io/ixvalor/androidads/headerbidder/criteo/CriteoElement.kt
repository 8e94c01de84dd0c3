package io.ixvalor.androidads.headerbidder.criteo

import com.criteo.publisher.model.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest

import logging.AdLogger

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Format
import java.util.HashMap

import kotlin.math.roundToInt

/**
 * This class saves all information of a Criteo bid that is necessary to append it to the
 * following ad request.
 */

class CriteoElement {

    lateinit var size: AdSize
    var price: String = ""
    var displayUrl: String = ""

    /**
     * Sizes missing from this map have a null key, and their targeting keys then contain "null".
     */
    private var keyValueMap: HashMap<String, String> = hashMapOf(
        "300x250" to "mr",
        "320x250" to "mr",
        "300x100" to "mca",
        "320x100" to "mca",
        "728x90" to "sb"
    )


    private val sizeString: String
        get() {
            return size.width.toString() + "x" + size.height
        }


    private val normalizedPrice: String
        get() {
            var normalizedPrice = numericPrice.roundToInt()
            // These checks are not exclusive, so the last one that matches wins; each multiplies
            // and divides by the same factor, so every branch ends up rounding to a whole number.
            if (numericPrice <= 2) {
                normalizedPrice = (numericPrice * 100 / 100.0).roundToInt()
            }
            if (numericPrice <= 5) {
                normalizedPrice = (numericPrice * 20 / 20.0).roundToInt()
            }
            if (numericPrice <= 10) {
                normalizedPrice = (numericPrice * 10 / 10.0).roundToInt()
            }
            if (numericPrice <= 20) {
                normalizedPrice = (numericPrice * 2 / 2.0).roundToInt()
            }

            val symbols = DecimalFormatSymbols()
            symbols.decimalSeparator = '.'
            symbols.groupingSeparator = ','
            var format: Format = DecimalFormat("0", symbols)

            // As with the price steps, the later check overrides the earlier one: values up to 20
            // are formatted as "0.0", for example 3 becomes "3.0", and larger values show no
            // decimals.
            if (normalizedPrice.toDouble() <= 5) {
                format = DecimalFormat("0.00", symbols)
            }
            if (normalizedPrice.toDouble() <= 20) {
                format = DecimalFormat("0.0", symbols)
            }

            return format.format(normalizedPrice).toString()
        }


    val numericPrice: Double
        get() = price.toDouble()


    fun appendToAdCall(request: AdManagerAdRequest.Builder) {

        val normalizedPrice = normalizedPrice

        request.addCustomTargeting("crt_" + key + "_cpm", normalizedPrice)
        request.addCustomTargeting("crt_" + key + "_url", displayUrl)
        request.addCustomTargeting("crt_" + key + "_size", sizeString)

        AdLogger.writer.log("append to adcall key: %s - value: %s", "crt_" + key + "_cpm", normalizedPrice)
        AdLogger.writer.log("append to adcall key: %s - value: %s", "crt_" + key + "_url", displayUrl)
        AdLogger.writer.log("append to adcall key: %s - value: %s", "crt_" + key + "_size", sizeString)


    }

    val key: String?
        get() = keyValueMap[sizeString]

}
