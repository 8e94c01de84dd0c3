/*
 * Turns the IAB TCF consent values in the default shared preferences into a per-purpose allow map,
 * then informs registered purpose listeners and posts events on the default EventBus. init must
 * run first. It stores the context, registers this object for preference changes, starts a
 * background fetch of a remote default status, seeds the map from a locally saved default and
 * registers the manager itself as a listener. After enable, a TC string change refreshes the map
 * and notifies listeners again, and a change to any of four consent keys posts an ad-server
 * consent event. initFinalized stops defaults from replacing values once they are settled.
 */
package io.ixvalor.androidads.consent

import app.config.ConfigUtils
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import logging.AdLogger
import io.ixvalor.androidads.adslots.AdSlotManager
import io.ixvalor.androidads.events.AdServerConsentEvent
import io.ixvalor.androidads.events.PurposeMapEvent
import io.ixvalor.androidads.util.AdaUtil
import java.net.MalformedURLException
import java.net.URL
import java.util.Collections
import java.util.EnumMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

private const val CONSENT_SAVE_PATH = "ConsentDefaultValue"

object ConsentManager : PurposeListener, SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Written only through onConsentStringReceived, so it holds the last TC string passed there.
	 */
	private var consentString: String = ""

	private var isEnabled: Boolean = false
	/**
	 * Becomes true after the remote default is processed, after a saved default of true is found,
	 * or after real consent is read; from then on setPurposeMapDefault does nothing and
	 * addPurposeListener calls new listeners at once.
	 */
	private var initFinalized = false

	private lateinit var context: Context

	/**
	 * A purpose with no entry counts as not allowed in callListener.
	 */
	private val purposeMap: MutableMap<Purpose, Boolean> = EnumMap(Purpose::class.java)
	private val purposeListeners: MutableList<PurposeListener> = mutableListOf()

	override fun getRequiredPurposes(): List<Purpose> = listOf(
			Purpose.BASIC_ADS,
			Purpose.MEASURE_AD_PERFORMANCE,
			Purpose.CREATE_A_PERSONALISED_ADS_PROFILE,
			Purpose.SELECT_PERSONALISED_ADS
		)

	override fun getRequiredVendor(): Int? = null

	/**
	 * The result is true only when every required purpose maps to true; the vendor is checked only
	 * when the listener names one and the purposes have passed. The manager's own vendor is null,
	 * so only its four purposes count.
	 */
	private fun callListener(listener: PurposeListener) {

		var allAllowed = true

		for (purpose in listener.requiredPurposes) {
			if (purposeMap[purpose] == null || purposeMap[purpose] == false) {
				allAllowed = false
			}
		}

		listener.requiredVendor?.let {
			if (allAllowed) {
				allAllowed = isAllowedVendor(it)
			}
		}

		listener.onPurposeReceived(allAllowed)
	}

	fun callAdServer(): Boolean {
		// if the sdk is not enabled, then we always call the adserver
		val vendor = !isEnabled || isAllowedVendor(755) && isAllowedPurpose(1)
		AdLogger.logger.debug("allowed to call adserver: %s", vendor)
		return vendor
	}

	private fun callListeners() {
		// Each listener gets the current TC string before its allow result.
		for (itt in purposeListeners.indices) {
			purposeListeners[itt].onConsentStringReceived(this.getConsentString())
			callListener(purposeListeners[itt])
		}
	}

	private fun getConsentString(): String {
		//get shared preferences from fw
		val consentSharedPreferences: SharedPreferences =
			PreferenceManager.getDefaultSharedPreferences(context)
		return consentSharedPreferences.getString("IABTCF_TCString", "") ?: ""
	}

	/**
	 * A '1' at the position means allowed; when the string is missing or too short, the result
	 * comes from the IABTCF_gdprApplies int instead, and is false when that key is absent.
	 */
	private fun interpretElementAtPosition(key: String?, position: Int): Boolean {
		// get shared preferences from fw
		val consentSharedPreferences: SharedPreferences =
			PreferenceManager.getDefaultSharedPreferences(context)
		val isGdprRelevant: Boolean = if (consentSharedPreferences.contains("IABTCF_gdprApplies")) {
			consentSharedPreferences.getInt("IABTCF_gdprApplies", 0) != 1
		} else {
			false
		}
		// fallback if it is not available in sharedPreferences
		val temp = consentSharedPreferences.getString(key, "")
		return if (temp != null && temp.length > position) {
			temp[position].toString() == "1"
		} else {
			isGdprRelevant
		}
	}


	/**
	 * Positions are 1-based, so purpose 1 reads index 0.
	 */
	private fun isAllowedPurpose(position: Int): Boolean {
		return interpretElementAtPosition("IABTCF_PurposeConsents", position - 1)
	}

	/**
	 * Either vendor consent or legitimate interest at the same index is enough.
	 */
	private fun isAllowedVendor(position: Int): Boolean {
		return interpretElementAtPosition("IABTCF_VendorConsents", position - 1)
			|| interpretElementAtPosition("IABTCF_VendorLegitimateInterests", position - 1)
	}

	@Suppress("TooGenericExceptionCaught")
	private fun loadDefaultConfig() {
		// Runs on the IO dispatcher so the network read in request stays off the caller's thread;
		// any failure, including a malformed URL, is only logged.
		CoroutineScope(Dispatchers.IO).launch {
			try {
				request()
			} catch (e: Exception) {
				AdLogger.logger.error(e)
			}
		}
	}

	/**
	 * Does nothing until enable has been called.
	 */
	private fun onConsentReady() {
		if (isEnabled) {
			populateConsentState()
		}
	}

	@Suppress("TooGenericExceptionCaught")
	private fun processRequestResult(result: String) {
		// A boolean "status" in the JSON becomes the default for every purpose, unless already
		// finalized, and is saved for the next init.
		try {
			val tmp = JSONObject(result)
			val status = tmp.getBoolean("status")
			setPurposeMapDefault(status)
			context.getSharedPreferences(CONSENT_SAVE_PATH, Context.MODE_PRIVATE)
				.edit().putBoolean("status", status).apply()
		} catch (e: Exception) {
			AdLogger.logger.error(e)
		}

		// Set even when parsing fails, so listeners added afterwards are called right away.
		initFinalized = true
	}

	@Throws(MalformedURLException::class)
	fun request() {
		// The address is the configured base, then the package name, then ".json".
		val url = URL(ConfigUtils.getString("ads_consent_config_url", "https://static.consent-config.example/consent/") + AdaUtil.APP_PACKAGE_NAME + ".json")
		val text: String = url.readBytes().toString(Charsets.UTF_8)
		processRequestResult(text)
	}

	private fun setConsentString(consentString: String) {
		this.consentString = consentString
	}

	private fun setPurposeMapDefault(default: Boolean) {
		if (!initFinalized) {
			for (purpose in Purpose.values()) {
				purposeMap[purpose] = default
			}
		}
	}

	private fun setupStorageListener() {
		PreferenceManager.getDefaultSharedPreferences(context)
			.registerOnSharedPreferenceChangeListener(this)
	}

	private fun updatePurposeMap() {
		for (purpose in Purpose.values()) {
			// The first enum constant (ordinal 0) reads index 0 of IABTCF_PurposeConsents.
			purposeMap[purpose] = isAllowedPurpose(purpose.ordinal + 1)
		}
		// Real consent values are in the map now, so later defaults must not replace them.
		initFinalized = true
	}


	fun addPurposeListener(purposeListener: PurposeListener) {
		purposeListeners.add(purposeListener)
		// Listeners added before finalization are called only later, through callListeners.
		if (initFinalized) {
			callListener(purposeListener)
		}
	}

	/**
	 * Fills the map at once; returns this so calls can be chained.
	 */
	fun enable(): ConsentManager {
		isEnabled = true
		onConsentReady()
		return this
	}

	fun init(context: Context) {
		this.context = context
		setupStorageListener()
		loadDefaultConfig()
		// A false or missing saved value leaves initFinalized unchanged, so the remote fetch or
		// real consent can still set the map.
		var status = false
		try {
			status =
				context.getSharedPreferences(CONSENT_SAVE_PATH, Context.MODE_PRIVATE)
					.getBoolean("status", false)
		} catch (ex: Exception) {
			AdLogger.logger.error(ex)
		}
		setPurposeMapDefault(status)
		if (status) {
			initFinalized = true
		}
		// Registers the manager so its onPurposeReceived drives the non-personalized ads flag.
		addPurposeListener(this)
	}

	fun isEnabled(): Boolean {
		return isEnabled
	}

	/**
	 * interface to consent manager, this one is called when the string is read, it just saves it into a member variable
	 */
	override fun onConsentStringReceived(consentString: String) {
		AdLogger.logger.debug("consentstring: %s", consentString)
		setConsentString(consentString)
	}

	/**
	 * interface to consent manager, if this is called, the purpose and vendor check of "required"
	 * parameter have been checked
	 * - this is also ignoring if the publisher disabled / enabled consent
	 */
	override fun onPurposeReceived(allowed: Boolean) {
		// When not allowed, non-personalized ads are switched on; the child status is passed
		// through unchanged.
		AdSlotManager.setNonPersonalizedAdsStatus(!allowed, AdSlotManager.getIsChildStatus())
	}

	override fun onSharedPreferenceChanged(sharedPreference: SharedPreferences?, key: String?) {
		AdLogger.logger.debug(key)
		// Only a TC string change refreshes the map and listeners.
		if (key == "IABTCF_TCString") {
			sharedPreference?.getString("IABTCF_TCString", "")?.let { onConsentStringReceived(it) }
			onConsentReady()
		}
		// check if one of the relevant keys changed to update adserverconsents
		if (listOf(
				"IABTCF_TCString",
				"IABTCF_PurposeConsents",
				"IABTCF_VendorConsents",
				"IABTCF_VendorLegitimateInterests"
			).contains(key)
		) {
			// Posts the current callAdServer result.
			EventBus.getDefault()
				.post(AdServerConsentEvent(this.callAdServer()))
		}
	}

	fun populateConsentState() {
		try {
			this.updatePurposeMap()
			this.callListeners()
			// unmodifiableMap is a read-only view, so receivers see later updates to the live map.
			EventBus.getDefault().post(PurposeMapEvent(Collections.unmodifiableMap(purposeMap)))
		} catch (e: Exception) {
			AdLogger.logger.error(e)
		}
	}
}
