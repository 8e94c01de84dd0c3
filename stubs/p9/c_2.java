// Stand-in for the crash reporting SDK's settings request.
package p9;

/**
 * What a settings request is made for; f is the app instance identifier.
 */
public class c_2 {
    public final String f;

    public c_2(String instanceIdentifier) {
        this.f = instanceIdentifier;
    }
}
