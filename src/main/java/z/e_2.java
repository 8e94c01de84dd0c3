/*
 * Static helpers for string concatenation and for enum ordinals that tolerate null.
 */
package z;

/**
 * Small language helpers: string joining and enum positions.
 */
public final class e_2 {
    private e_2() {
    }

    /** The two strings joined ("null" for a null part). */
    public static String b(String first, String second) {
        // Example: b(null, "x") gives "nullx".
        return first + second;
    }

    /** The position of an enum constant, or -1 for a null value. */
    public static int d(Enum value) {
        // Example: the second constant of an enum gives 1.
        return value != null ? value.ordinal() : -1;
    }
}
