/*
 * Pairs a source with the consumer c, applied to each value before it is passed on.
 */
package ye;

/**
 * A source with a side-effect step: c is the consumer run for each value before it goes on.
 */
public class b_2 {
    public final Object source;
    public final Object c;

    public b_2(Object source, Object c) {
        this.source = source;
        this.c = c;
    }
}
