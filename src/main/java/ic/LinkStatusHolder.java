package ic;

/**
 * Holds the outcome of the last account linking run; read and written under {@link #lock}.
 */
public final class LinkStatusHolder {
    /** Guards {@link #status}. */
    public static final Object lock = new Object();
    /** Outcome of the last finished linking run; null while none has finished. */
    public static LinkStatus status;

    private LinkStatusHolder() {
    }
}
