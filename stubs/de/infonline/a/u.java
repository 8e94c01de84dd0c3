// Stand-in for the INFOnline SDK's event logger (the SDK is not available here): the event goes to
// the session, which keeps it.
package de.infonline.a;

public class u {
    public static void a(b type, String category, String comment) {
        if (d.a_4 != null) d.a_4.record(type + "/" + category + "/" + comment);
    }
}
