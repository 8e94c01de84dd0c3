/*
 * The log tag is built once, when the class is loaded.
 */
package f3;

/** Log tag of the network request constraint controller. */
public final class l_2 {
    public static final String a = b3.x_2.tag("NetworkRequestConstraintController");

    private l_2() {
    }
}
