// Stand-in for the Play services sign-in coordinator.
package apimanager;

import apiclient.ApiClient;

import holder.GenericHolder;

import java.util.Set;

/**
 * Carries a sign-in attempt: the connection callback, the requested scopes and the sign-in client.
 */
public class SignInCoordinator {
    public GenericHolder callback;
    public Set scopes;
    public ApiClient signInClient;
}
