package transport;

/**
 * The object that a DelegateAdapter works on.
 */
public interface DelegateTarget {
}
