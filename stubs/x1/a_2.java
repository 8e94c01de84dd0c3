// Stand-in for the holder of the ad measurement manager of the privacy sandbox.
package x1;

/** Holds the measurement manager {@link #a}. */
public final class a_2 {
    public final c_2 a;

    public a_2(c_2 manager) {
        this.a = manager;
    }
}
