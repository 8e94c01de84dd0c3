// Stand-in for the Play services API manager's connection callback.
package holder;

import apimanager.ApiConnection;
import apimanager.ApiManager;

import connection.ConnectResult;

/**
 * Connection callback of one API client: client is the API client, owner the API manager and
 * target the key of the connection. accessor and scopes are kept once sign-in delivers them;
 * ready tells that the connection has succeeded.
 */
public class GenericHolder {
    public Object client;
    public Object owner;
    public Object target;
    public Object accessor;
    public Object scopes;
    public boolean ready;

    /** Passes the failure on to the connection registered for target, if any. */
    public void onFailure(ConnectResult result) {
        ApiConnection connection = ((ApiManager) owner).connections.get(target);
        if (connection != null) {
            connection.onConnectionFailed(result, null);
        }
    }
}
