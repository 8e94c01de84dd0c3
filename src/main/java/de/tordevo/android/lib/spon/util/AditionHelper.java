/*
 * Creates an Adition ad view and turns its JavaScript and connection events into one
 * success-or-failure report to a callback. The constructor picks the network and content unit IDs,
 * which dev builds can override from debug preferences, registers two observers and starts
 * loading. A JS event can mark the ad as an Amobee banner, after which the connection observer
 * ignores load outcomes and reacts only to request errors. Reporting first detaches both
 * observers, so the view's later events no longer reach this helper.
 */
package de.tordevo.android.lib.spon.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.velrolia.android.sdk.AditionView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;

import java.util.Observable;
import java.util.Observer;

public class AditionHelper {

	private static final String LOG_TAG = AditionHelper.class.getSimpleName();

	private static final String PRESTITIAL_TEST_ENABLED = "prestitial_enable_test";
	private static final String PRESTITIAL_TEST_NETWORK_ID = "prestitial_networkid";
	private static final String PRESTITIAL_TEST_CONTENTUNIT_ID = "prestitial_contentunitid";

	private static final String AditionNetworkID = "1337";
	/**
	 * Resolved from the application singleton's resources when the class initializes, so the
	 * application instance must exist before this class is first used.
	 */
	private static final String AditionContentUnitID = SponApplication.getInstance()
			.getResources().getString(R.string.adition_wp_id);

	private AditionView aditionView;

	private AditionStatusCallback callback;

	/**
	 * Set by the JS observer and read by the connection observer, so that Amobee banners report
	 * only through their own JS events.
	 */
	private boolean isAmobee = false;

	public AditionHelper(Context context, AditionStatusCallback callback) {
		setCallback(callback);
		StringBuilder sb = new StringBuilder();
		sb.append("create this : ").append(this).append(" with context : ")
				.append(context);
		String aditionNetworkID = AditionNetworkID;
		String aditionContentUnitID = AditionContentUnitID;
		// test ad settings from the preferences only apply in debug mode
		if (SponApplication.getInstance().isDevBuild()) {
			SharedPreferences prestitialPrefernces = PreferenceManager
					.getDefaultSharedPreferences(SponApplication.getInstance());
			boolean prerstitialTestEnabled = prestitialPrefernces.getBoolean(
					PRESTITIAL_TEST_ENABLED, false);
			if (prerstitialTestEnabled) {
				aditionNetworkID = prestitialPrefernces.getString(
						PRESTITIAL_TEST_NETWORK_ID, AditionNetworkID);
				// If the test content unit ID is missing, this falls back to the empty ID
				// resource, while the network ID falls back to the production value.
				aditionContentUnitID = prestitialPrefernces.getString(
						PRESTITIAL_TEST_CONTENTUNIT_ID, SponApplication.getInstance()
								.getResources().getString(
										R.string.adition_empty_wp_id));
			}
		}
		aditionView = new AditionView(context, aditionContentUnitID,
				aditionNetworkID, true);

		// The observer fields are initialized before the constructor body runs, so they are
		// non-null here.
		aditionView.addJSObserver(onJSEvent);
		aditionView.addConnectionObserver(onConnectionEvent);

		// Both observers are registered before execute() starts the request.
		aditionView.execute();

	}

	private Observer onJSEvent = new Observer() {

		@Override
		public final void update(Observable data, Object arg) {
			// Event names not listed here are ignored, and a missing name is skipped.
			String eventName = ((Bundle) arg).getString("eventName");
			if (eventName != null) {
				if (eventName.equals("IS_AMOBEE_BANNER")) {
					setAmobeeBannerFlag(true);
				} else if (eventName.equals("fallback")) {
					reportAdStatus(false);
				} else if (eventName.equals("AMOBEE_HASBANNER")) {
					reportAdStatus(true);
				} else if (eventName.equals("AMOBEE_NOBANNER")) {
					reportAdStatus(false);
				}
			}
		}

	};

	private Observer onConnectionEvent = new Observer() {

		@Override
		public final void update(Observable data, Object arg) {
			String eventName = ((Bundle) arg).getString("eventName");
			if (eventName.equals("request_error")) {
				reportAdStatus(false);
			} else if (eventName.equals("dom_loaded") && !isAmobeeBanner()) {
				reportAdStatus(true);
			} else if (eventName.equals("no_banner") && !isAmobeeBanner()) {
				reportAdStatus(false);
			} else if (eventName.equals("banner_ready") && !isAmobeeBanner()) {
				reportAdStatus(true);
			}
		}

	};

	/**
	 * @return the aditionView
	 */
	public AditionView getAditionView() {
		return aditionView;
	}

	/**
	 * @return the callback
	 */
	public AditionStatusCallback getCallback() {
		return callback;
	}

	/**
	 * @param callback
	 *            the callback to set
	 */
	public void setCallback(AditionStatusCallback callback) {
		this.callback = callback;
	}

	/**
	 * @return the isAmobee
	 */
	public boolean isAmobeeBanner() {
		return isAmobee;
	}

	/**
	 * @param isAmobee
	 *            the isAmobee to set
	 */
	public void setAmobeeBannerFlag(boolean isAmobee) {
		this.isAmobee = isAmobee;
	}

	public void reportAdStatus(boolean success) {
		// Detaching before the callback means one report ends event handling for this view.
		aditionView.deleteJSObservers();
		aditionView.deleteConnectionObservers();
		// With no callback, the observers are still removed and the result is dropped.
		if (callback != null) {
			callback.onAdStatus(this, success);
		}
	}

}
