/*
 * Holds a lookup table that maps a value from 0 to 15 to its hex digit.
 */
package r4;

/**
 * Glide's utility constants (com.bumptech.glide.util.Util).
 */
public final class m_2 {
    /** The hexadecimal digits, lower case, used to print cache keys. */
    public static final char[] a = "0123456789abcdef".toCharArray();

    private m_2() {
    }
}
