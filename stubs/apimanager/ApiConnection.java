// Stand-in for the Play services API manager's per-API connection.
package apimanager;

import connection.ConnectResult;

/**
 * One managed connection to a Play services API.
 */
public interface ApiConnection {
    /** Reports a failed connection; error may be null. */
    void onConnectionFailed(ConnectResult result, Exception error);
}
