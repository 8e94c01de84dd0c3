// Stand-in for the in-app messaging library's cached campaign list (the messaging service is not available here).
package ob;

/**
 * A list of in-app messaging campaigns read from the local cache.
 */
public final class j_2 {
}
