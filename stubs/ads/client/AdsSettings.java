// Stand-in for the ad SDK's process-wide settings (feature flags and enabled state).
package ads.client;

import com.google.android.gms.internal.ads.fk;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide ad settings: the flag values and whether the ad runtime is enabled.
 */
public final class AdsSettings {
    /** The single settings instance. */
    public static final AdsSettings instance = new AdsSettings();

    /** Flag values, read by flag key. */
    public final Flags flags = new Flags();

    /** Runtime state of the ad SDK. */
    public final State state = new State();

    /**
     * Flag values keyed by the flag object. A flag that was never set reads as its default value
     * (a com.google.android.gms.internal.ads.fk carries one), any other key as off (false).
     */
    public static final class Flags {
        private final Map<Object, Object> values = new HashMap<>();

        /** Returns the value set for the flag, else its default value. */
        public synchronized Object get(Object flag) {
            Object value = values.get(flag);
            if (value != null) {
                return value;
            }
            if (flag instanceof fk) {
                return ((fk) flag).defaultValue;
            }
            return Boolean.FALSE;
        }

        /** Sets the value of the flag. */
        public synchronized void set(Object flag, Object value) {
            values.put(flag, value);
        }
    }

    /**
     * Whether the ad runtime is enabled; ads are off here, so it starts disabled.
     */
    public static final class State {
        public volatile boolean enabled;
    }
}
