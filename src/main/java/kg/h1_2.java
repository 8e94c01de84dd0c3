/*
 * Gives a Job whose children fail without cancelling it or their siblings.
 */
package kg;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

/**
 * A supervisor job (kotlinx.coroutines' SupervisorJob()): a failing child does not cancel it or
 * its other children.
 */
public class h1_2 extends JobImpl {

    /** Builds an active supervisor job, a child of parent when one is given. */
    public h1_2(Job parent) {
        super(parent);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        // Returning false tells the job machinery not to take on the child's failure. For example,
        // when one child throws, its siblings keep running.
        return false;
    }
}
