/*
 * Decides whether the current time falls inside the configured quiet hours by comparing minutes
 * since midnight; the message itself is not examined.
 */
package de.tordevo.android.lib.spon.push.gcm;

import de.tordevo.android.lib.spon.push.PushMessage;
import de.tordevo.android.lib.spon.uicomponents.TimePreference;

import java.util.Calendar;

/** Holds back push messages in the quiet hours that the night time settings set. */
public class PushFilter {
    private static final PushFilter instance = new PushFilter();

    public static PushFilter getInstance() {
        return instance;
    }

    public boolean isFiltered(PushMessage message) {
        if (!TimePreference.isNightModeEnabled()) return false;
        int start = minutes(TimePreference.getNightStartTime());
        int stop = minutes(TimePreference.getNightStopTime());
        Calendar now = Calendar.getInstance();
        int time = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // the quiet hours may run over midnight (22:00 to 07:00)
        return start <= stop ? time >= start && time < stop : time >= start || time < stop;
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        // Expects "HH:mm"; for example, "07:30" gives 450.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
