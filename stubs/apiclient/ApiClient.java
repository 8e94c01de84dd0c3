// Stand-in for the Play services API client interface.
package apiclient;

import common.AccountAccessor;

import java.util.Set;

/**
 * A client of a remote Play services API.
 */
public interface ApiClient {
    /** Asks for the remote service with the given account accessor and scopes. */
    void getRemoteService(AccountAccessor accessor, Set scopes);

    /** Whether the API needs a signed-in account before the service can be fetched. */
    boolean requiresSignIn();

    /** The scopes the client asks for. */
    Set getScopes();

    /** Disconnects, giving the reason. */
    void disconnect(String reason);

    /** Disconnects. */
    void disconnect();
}
