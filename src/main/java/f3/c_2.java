/*
 * Base constraints state; value is set once at construction and may be null.
 */
package f3;

/**
 * A constraints state value sent on a channel: this class when the constraints are met (with the
 * value that met them), {@link b_2} when they are not.
 */
public class c_2 {
    public final Object value;

    public c_2(Object value) {
        this.value = value;
    }
}
