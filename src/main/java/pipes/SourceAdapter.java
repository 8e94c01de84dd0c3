/*
 * Holds the SourceTarget that this SourceSpec reads from, fixed at construction.
 */
package pipes;

import transport.SourceTarget;

/**
 * A SourceSpec that reads from a SourceTarget.
 */
public class SourceAdapter implements SourceSpec {
    public final SourceTarget target;

    public SourceAdapter(SourceTarget target) {
        this.target = target;
    }
}
