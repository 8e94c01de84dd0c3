// Stand-in for the app set ID client's result.
package appsetid;

/**
 * An app set ID and its scope (1 is the app scope).
 */
public class AppSetIdInfo {
    public final String id;
    public final int scope;

    public AppSetIdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
