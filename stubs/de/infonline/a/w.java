// Stand-in for the INFOnline SDK's setup steps (the SDK is not available here); nothing to set up.
package de.infonline.a;

public class w {
    public static void a() {
    }

    public static void b() {
    }
}
