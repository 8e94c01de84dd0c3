// Stand-in for the analytics SDK's remote flags.
package app.core;

/**
 * Flags that tune uploads, each with its default value.
 */
public final class Flags {
    /** Comma-separated HTTP status codes that make a failed upload back off. */
    public static final Flag backoffStatusCodes = new Flag("429,503");

    private Flags() {
    }

    /**
     * One flag; without a remote source it always has its default.
     */
    public static final class Flag {
        private final Object defaultValue;

        public Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Object get(Object override) {
            return override != null ? override : defaultValue;
        }
    }
}
