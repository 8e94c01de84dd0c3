/*
 * Holds option keys that are compared by identity, so no other object equals LOOKUP_KEY.
 */
package common;

/**
 * Keys of the custom options carried with a subchannel request.
 */
public final class OptionKeys {
    /** Key whose option value the load balancer looks up. */
    public static final Object LOOKUP_KEY = new Object() {
        // The name only shows when the key is printed; it plays no part in equality.
        @Override
        public String toString() {
            return "lookup-key";
        }
    };

    private OptionKeys() {
    }
}
