// Stand-in for the reactive library's single-value result used by in-app messaging (the messaging service is not available here).
package le;

/**
 * A result holding one value.
 */
public final class f_2 {
    public final Object value;

    private f_2(Object value) {
        this.value = value;
    }

    /** A result holding the value. */
    public static f_2 a(Object value) {
        return new f_2(value);
    }
}
