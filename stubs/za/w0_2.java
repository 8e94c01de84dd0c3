// Stand-in for the reasons a session is recorded in the sessions SDK.
package za;

/** Why a session was started. */
public enum w0_2 {
    GENERATED,
    FALLBACK
}
