// Stand-in for the data transport's backend destinations.
package v4;

/**
 * A backend destination for transported records; e is the default one.
 */
public class a_2 {
    public static final a_2 e = new a_2("cct");

    public final String backendName;

    public a_2(String backendName) {
        this.backendName = backendName;
    }
}
