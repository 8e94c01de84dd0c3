/*
 * Holds one Criteo bid (its size, its price as text and its display URL) and turns it into three
 * Ad Manager custom targeting pairs. Each targeting name is "crt_" plus a key that is looked up
 * from the bid's size. The price is rounded to a step that depends on its range and is always
 * written with '.' as the decimal separator. size is lateinit, so it must be set before key,
 * sizeString or appendToAdCall are read.
 */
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
     * Sizes not listed here give a null key, and the targeting names then read "crt_null_...".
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
            // Prices above 20 keep only this whole-number rounding; the branches below replace it
            // for lower prices.
            var normalizedPrice = numericPrice.roundToInt().toDouble()
            // The first check that matches applies; lower prices are rounded to finer steps.
            if (numericPrice <= 2) {
                normalizedPrice = (numericPrice * 100).roundToInt() / 100.0
            } else if (numericPrice <= 5) {
                // For example, 3.12 becomes 62.4, which rounds to 62 and then to 3.1; this is
                // later formatted as "3.10".
                normalizedPrice = (numericPrice * 20).roundToInt() / 20.0
            } else if (numericPrice <= 10) {
                normalizedPrice = (numericPrice * 10).roundToInt() / 10.0
            } else if (numericPrice <= 20) {
                // For example, 13.3 becomes 26.6, which rounds to 27 and then to 13.5, formatted
                // as "13.5"; 23.6 skips all branches and becomes "24".
                normalizedPrice = (numericPrice * 2).roundToInt() / 2.0
            }

            val symbols = DecimalFormatSymbols()
            symbols.decimalSeparator = '.'
            symbols.groupingSeparator = ','
            var format: Format = DecimalFormat("0", symbols)

            // Values up to 5 are formatted as "0.00", values up to 20 as "0.0", and larger values
            // show no decimals.
            if (normalizedPrice.toDouble() <= 5) {
                format = DecimalFormat("0.00", symbols)
            } else if (normalizedPrice.toDouble() <= 20) {
                format = DecimalFormat("0.0", symbols)
            }

            return format.format(normalizedPrice).toString()
        }


    /**
     * Parsed on every read, so an empty or non-numeric price throws a NumberFormatException.
     */
    val numericPrice: Double
        get() = price.toDouble()


    fun appendToAdCall(request: AdManagerAdRequest.Builder) {

        // Read once so that the targeting value and the log line show the same formatted price.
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
