// Stand-in for the ads SDK's flag values.
package app.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads flag values by flag. No flag service is present: every flag reads false unless set.
 */
public final class FlagConfig {
    public static final FlagConfig INSTANCE = new FlagConfig();

    public final Map values = new HashMap() {
        @Override
        public Object get(Object key) {
            Object value = super.get(key);
            return value != null ? value : Boolean.FALSE;
        }
    };
}
