/*
 * Singleton that passes nextBits on to Random.Default, so the Random methods it inherits draw from
 * that same source.
 */
package dg;

/** The default random number generator (kotlin.random.Random.Default). */
public final class d_2 extends a_2 {
    /** The one instance. */
    public static final d_2 y = new d_2();

    private d_2() {
    }

    @Override
    public int nextBits(int bitCount) {
        return kotlin.random.Random.Default.nextBits(bitCount);
    }
}
