package transport;

/**
 * The object that a SourceAdapter reads from.
 */
public interface SourceTarget {
}
