package usage;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Counts days of use: each tracked set keeps the days (yyyy-MM-dd, UTC) it was used on. */
public final class UsageTracker {
    /** Key of the number of tracked sets that contain today. */
    public static final Preferences.Key countKey = PreferencesKeys.longKey("usage_day_count");

    /** The UTC day of the time, as yyyy-MM-dd. */
    public String formatDay(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMillis));
    }
}
