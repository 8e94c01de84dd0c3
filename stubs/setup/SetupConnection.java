// Stand-in for the billing library's service connection.
package setup;

/**
 * Connection to the billing service; client is the billing client that owns it.
 */
public class SetupConnection {
    public final Object client;

    public SetupConnection(Object client) {
        this.client = client;
    }
}
