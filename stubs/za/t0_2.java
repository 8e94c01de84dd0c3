// Stand-in for the lifecycle service binder of the sessions SDK (no sessions service here).
package za;

/** Binds the session lifecycle service; nothing to bind here. */
public final class t0_2 {
}
