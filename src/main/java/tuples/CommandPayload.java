/*
 * Pair that passes its values to kf.f_2 and also keeps them in its own fields.
 */
package tuples;

/**
 * A pair of values (kotlin.Pair). It is a {@link kf.f_2} (values in y and z) and also exposes
 * them as {@link #first} and {@link #second}.
 */
public class CommandPayload extends kf.f_2 {
    /** The first value (the same as y). */
    public final Object first;

    /** The second value (the same as z). */
    public final Object second;

    /** Builds the pair. */
    public CommandPayload(Object first, Object second) {
        // The parent constructor runs first and receives the same two references.
        super(first, second);
        // Only the references are stored; neither value is copied.
        this.first = first;
        this.second = second;
    }
}
