/*
 * Same rule as ObjectUtils.equal, limited to strings; a null first string equals only null.
 */
package checks;

/** String comparison helper. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Whether both strings are equal or both null. */
    public static boolean isEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
