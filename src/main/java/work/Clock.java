/*
 * A thin wrapper around a WorkManager clock; currentTimeMillis only reads the wrapped clock.
 */
package work;

/**
 * WorkManager's clock (androidx.work.Clock) as held by the configuration.
 */
public class Clock {
    public final androidx.work.Clock real;

    public Clock(androidx.work.Clock real) {
        this.real = real;
    }

    public long currentTimeMillis() {
        return real.currentTimeMillis();
    }
}
