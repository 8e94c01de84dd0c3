// Stand-in for the in-app messaging SDK's ID service (the SDK is not available here).
package fiamid;

/** Holds the source of this installation's in-app messaging ID. */
public final class FiamService implements FiamRegistrar {
    /** The ID source. */
    public final IdSource fiam = new IdSource();
}
