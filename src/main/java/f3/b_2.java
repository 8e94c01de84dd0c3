/*
 * The reason is both kept in a and passed up as the base value.
 */
package f3;

/** A constraint of a worker is not met; {@link #a} is the stop reason reported to the worker. */
public final class b_2 extends c_2 {
    public final int a;

    public b_2(int reason) {
        super(reason);
        this.a = reason;
    }
}
