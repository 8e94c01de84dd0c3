package helpers;

/**
 * Lets fatal errors escape error handlers that would otherwise swallow them.
 */
public final class RequestQueueHelper {
    private RequestQueueHelper() {
    }

    /** Throws virtual machine errors, thread death and linkage errors at once; other throwables return. */
    public static void throwIfFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }
}
