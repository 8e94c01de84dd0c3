/*
 * Copies a raw map into an immutable WorkManager Data once, at construction.
 */
package work;

import androidx.work.Data;
import java.util.Map;

/** Input values for a worker, kept as a WorkManager {@link Data} built from a key/value map. */
public final class InputData {
    public final Data data;

    public InputData(Map values) {
        Data.Builder builder = new Data.Builder();
        for (Object entry : values.entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            // Keys go through String.valueOf, so a null key becomes "null". Data.Builder.put
            // throws IllegalArgumentException for value types Data cannot hold.
            builder.put(String.valueOf(pair.getKey()), pair.getValue());
        }
        this.data = builder.build();
    }
}
