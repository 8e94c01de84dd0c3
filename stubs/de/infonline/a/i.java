// Stand-in for the INFOnline SDK's argument helper (the SDK is not available here).
package de.infonline.a;

public class i {
    /** The value, checked to be at most 255 characters long. */
    public static String a(String value, String name) {
        if (value != null && value.length() > 255) throw new IllegalArgumentException(name + " is longer than 255 characters");
        return value;
    }
}
