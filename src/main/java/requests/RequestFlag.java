/*
 * Each constant turns on one header, and a request lists the ones it wants in its flags.
 */
package requests;

/** Extra headers a JSON request adds: the app's user agent, the cookies of the app's domain. */
public enum RequestFlag {
    ADD_USER_AGENT,
    ADD_DOMAIN_COOKIES
}
