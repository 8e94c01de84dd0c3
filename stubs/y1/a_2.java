// Stand-in for the holder of the topics manager of the privacy sandbox.
package y1;

/** Holds the topics manager {@link #a}. */
public final class a_2 {
    public final c_2 a;

    public a_2(c_2 manager) {
        this.a = manager;
    }
}
