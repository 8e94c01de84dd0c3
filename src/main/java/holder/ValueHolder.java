/*
 * Plain holder whose two public slots are filled by callers after construction.
 */
package holder;

/**
 * A mutable pair of values that a builder fills in step by step. The constructor arguments
 * record which fields the caller means to set (a bit mask) and whether the pair is final; they
 * do not change the starting values, which are null.
 */
public final class ValueHolder {
    /**
     * Stored exactly as given; nothing in the class checks it against first or second.
     */
    public final int mask;
    public final boolean locked;
    /**
     * Starts null; callers assign it directly, as they do second.
     */
    public Object first;
    public Object second;

    public ValueHolder(int mask, boolean locked) {
        this.mask = mask;
        this.locked = locked;
    }
}
