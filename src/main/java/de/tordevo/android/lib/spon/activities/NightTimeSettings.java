/*
 * Shows the night mode start and stop time preferences, with each summary built from a label and
 * the stored time. Summaries are filled once in onCreate. After that they change only while the
 * screen is resumed, because the preference change listener is registered in onResume and removed
 * in onPause. Two static hooks react to app events: one may open GuidedTourActivity after a change
 * log closes, and the other calls SponApplication.o().
 */
package de.tordevo.android.lib.spon.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.uicomponents.TimePreference;

public class NightTimeSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private static final String logTag =
			NightTimeSettings.class.getSimpleName();

	/** After an update's change log the night time tour comes, once. */
	public static void onChangelogDismissed() {
		SponApplication app = SponApplication.getInstance();
		// The tour starts only while the stored value under "pref_guided_tour_shown" is the empty
		// string. The app context starts it, so it needs FLAG_ACTIVITY_NEW_TASK.
		if ("".equals(SponApplication.getSettings().getValue("pref_guided_tour_shown"))) {
			app.startActivity(new Intent(app, GuidedTourActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** A first start finds the night time settings as they are: the tour of what changed is not needed. */
	public static void onFirstStart() {
		SponApplication.o();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.night_time_preferences);
		
		// Fills both summaries at creation. The change listener is not registered yet, so it
		// cannot do this.
		for(int boundary : TimePreference.TimeBoundary.values()) {
			updateSummary(boundary);
		}
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		// Keys other than the two time keys are ignored.
		if("night_mode_start_time".equals(key)) {
			updateSummary(TimePreference.TimeBoundary.START);
		} else
		if("night_mode_stop_time".equals(key)) {
			updateSummary(TimePreference.TimeBoundary.STOP);
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        
        getPreferenceScreen().getSharedPreferences()
        	.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        getPreferenceScreen().getSharedPreferences()
        	.unregisterOnSharedPreferenceChangeListener(this);
    }	

    private void updateSummary(int boundary) {
    	
		TimePreference timePref = null;
		String prefi = null;
		String time = null;
		
		switch(boundary) {
		
		case TimePreference.TimeBoundary.START:
			timePref = (TimePreference)findPreference("night_mode_start_time");
			prefi = getString(R.string.preferences_summary_night_mode_start_time);
			time = TimePreference.getNightStartTime();
			break;
		case TimePreference.TimeBoundary.STOP:
			timePref = (TimePreference)findPreference("night_mode_stop_time");
			prefi = getString(R.string.preferences_summary_night_mode_stop_time);
			time = TimePreference.getNightStopTime();
			break;
		default:
		}
		
		if(timePref != null) {
			
			// Builds "<label> um <time> Uhr" from the label string and the current stored time. An
			// unknown boundary, or a missing preference, leaves the summary untouched.
			StringBuilder sb = new StringBuilder(prefi);
			sb.append(" um ").append(time).append(" Uhr");
			
			timePref.setSummary(sb.toString());
		}
    }
}
