/*
 * Static error filter. The checks run in the order VirtualMachineError, ThreadDeath, LinkageError;
 * anything else, including checked exceptions and other Errors such as AssertionError, returns
 * with no effect.
 */
package nh;

/**
 * Error helpers for stream callbacks.
 */
public final class g_2 {

    private g_2() {
    }

    /**
     * Rethrows errors that must never be swallowed (virtual machine errors, thread death, linkage
     * errors); other throwables return normally.
     */
    public static void u(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
