// Stand-in for the reactive library's empty result used by in-app messaging (the messaging service is not available here).
package we;

/**
 * A result without value; {@link #y} is the single instance.
 */
public final class e_2 {
    public static final e_2 y = new e_2();

    private e_2() {
    }
}
