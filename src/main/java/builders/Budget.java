package builders;

/**
 * A count of remaining allowances that can be closed. EMPTY is a closed budget with nothing left.
 */
public final class Budget {
    public static final Budget EMPTY = createEmpty();

    public int remaining;
    public boolean closed;

    public Budget(int remaining) {
        this.remaining = remaining;
    }

    private static Budget createEmpty() {
        Budget empty = new Budget(0);
        empty.closed = true;
        return empty;
    }

    /** Fails when the budget is already closed. */
    public void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("Budget is closed");
        }
    }
}
