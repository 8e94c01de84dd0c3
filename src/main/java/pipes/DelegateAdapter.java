/*
 * Holds the DelegateTarget that this Delegate works on, fixed at construction.
 */
package pipes;

import transport.DelegateTarget;

/**
 * A Delegate that works on a DelegateTarget.
 */
public class DelegateAdapter implements Delegate {
    public final DelegateTarget target;

    public DelegateAdapter(DelegateTarget target) {
        this.target = target;
    }
}
