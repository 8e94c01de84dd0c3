// Stand-in for the in-app messaging SDK's registrar interface (the SDK is not available here).
package fiamid;

/** The interface the in-app messaging ID service is registered under. */
public interface FiamRegistrar {
}
