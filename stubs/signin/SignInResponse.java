// Stand-in for the Play services sign-in response.
package signin;

import common.AccountResolution;

import connection.ConnectResult;

/**
 * Outcome of a sign-in: its result and, on success, the account resolution.
 */
public class SignInResponse {
    public final ConnectResult result;
    public final AccountResolution resolution;

    public SignInResponse(ConnectResult result, AccountResolution resolution) {
        this.result = result;
        this.resolution = resolution;
    }
}
