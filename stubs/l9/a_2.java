// Stand-in for the in-app messaging library's record printer (the messaging service is not available here).
package l9;

/**
 * Turns stored in-app messaging records into text; {@link #a} is the shared printer.
 */
public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    /** The record as JSON text; the stand-in records hold no fields, so this is an empty object. */
    public String f(Object record) {
        return "{}";
    }
}
