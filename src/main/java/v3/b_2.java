/*
 * Method a passes label+value to the reporter's b and returns the reporter for chaining. Method d
 * concatenates three strings, and any null part appears as "null".
 */
package v3;

/** String joining and crash report helpers. */
public final class b_2 {
    private b_2() {
    }

    /** Records the label and value as a breadcrumb of the crash reporter and returns the reporter. */
    public static d9.c_2 a(String label, String value, d9.c_2 reporter) {
        reporter.b(label + value);
        return reporter;
    }

    /** The three parts joined in order. */
    public static String d(String first, String second, String third) {
        return first + second + third;
    }
}
