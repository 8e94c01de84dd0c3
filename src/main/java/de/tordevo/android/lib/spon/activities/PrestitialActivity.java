package de.tordevo.android.lib.spon.activities;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.velrolia.android.sdk.AditionView;

import de.tordevo.android.lib.spon.application.PrestitialHolder;

/**
 * Shows a prestitial ad that another part of the app loaded into PrestitialHolder. It waits 300
 * ms, then shows the ad and plays the entry animation. Cancelling the timer also closes the
 * screen.
 */
public class PrestitialActivity extends AbstractPrestitialActivity {

	private static final String logTag =
			PrestitialActivity.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		PrestitialHolder prestitialHolder = PrestitialHolder.getInstance();

		final AditionView aditionView = prestitialHolder.adView;
		// Clearing the holder's field hands the view to this activity, so the holder no longer
		// refers to it.
		prestitialHolder.adView = null;
		
		// Runs 300 ms with 100 ms ticks. The ticks do nothing, and only onFinish matters.
		CountDownTimer countDownTimer = new CountDownTimer(300L, 100L) {
			
			@Override
			public void onTick(long millisUntilFinished) {
			
			}

			@Override
			public void onFinish() {

				showAd(aditionView);
				
				animateIn();
			}
		};
		countDownTimer.start();
	}

	@Override
	protected final void cancelTimer() {

		super.cancelTimer();

		// Cancelling the timer always closes the activity after the base class's cancel logic.
		finish();
	}
}
