/*
 * Holds one UTC TimeZone constant.
 */
package timeutil;

import java.util.TimeZone;

/** Time defaults: the time zone used for formatting is UTC. */
public final class TimeDefaults {
    /**
     * Created once when the class loads and shared by all callers.
     */
    public static final TimeZone timeZone = TimeZone.getTimeZone("UTC");

    private TimeDefaults() {
    }
}
