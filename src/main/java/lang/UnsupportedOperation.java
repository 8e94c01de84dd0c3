/*
 * Defines the error for a refused operation, carrying the caller's kind code.
 */
package lang;

/** The error thrown for an operation a (read-only) object does not support. */
public class UnsupportedOperation extends UnsupportedOperationException {
    /** The kind of operation that was refused. */
    public final int kind;

    /** Builds the error for the given kind of operation. */
    public UnsupportedOperation(int kind) {
        // The message is the same for every kind; only the kind field tells the cases apart.
        super("Operation is not supported for read-only collection");
        this.kind = kind;
    }
}
