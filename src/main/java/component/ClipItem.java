/*
 * Holds a slot for a provider that arrives later: UNRESOLVED marks the empty slot, and publisher
 * is kept until the slot is filled.
 */
package component;

import provider.Provider;
import provider.Publisher;

/**
 * A component instance that is provided later: until then provider is UNRESOLVED and publisher
 * waits to hand the provider on. Guarded by the instance's lock.
 */
public final class ClipItem {
    /** Marker for "not provided yet". */
    public static final Provider UNRESOLVED = () -> null;

    /**
     * Compare with UNRESOLVED by identity, since the marker returns null when called and so can't
     * be told apart by its value.
     */
    public Provider provider = UNRESOLVED;
    public Publisher publisher;

    public ClipItem(Publisher publisher) {
        this.publisher = publisher;
    }
}
