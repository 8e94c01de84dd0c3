/*
 * Pairs each unit with a TimeUnit of the same name, listed smallest first.
 */
package timing;

import java.util.concurrent.TimeUnit;

/** Units of a duration, smallest first, each with its {@link TimeUnit}. */
public enum TimeUnitSpec {
    /**
     * Ordinals run from 0 for nanoseconds to 6 for days, so comparing ordinals orders units by
     * size.
     */
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS);

    public final TimeUnit timeUnit;

    TimeUnitSpec(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
