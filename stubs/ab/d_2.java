// Stand-in for the names of the sessions SDK's session subscribers.
package ab;

/** The components that can subscribe to sessions. */
public enum d_2 {
    PERFORMANCE,
    CRASHLYTICS
}
