/*
 * Joins three strings in order; a null argument appears as the text "null".
 */
package imaging;

/**
 * Small string helpers.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
