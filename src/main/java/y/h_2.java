/*
 * Lets a callback finish one future once, with either a value or a failure. Whichever call
 * succeeds first drops the tag and the future, so any later call finds no future and returns
 * false.
 */
package y;

/**
 * Completer of a callback future (CallbackToFutureAdapter.Completer): {@link #a} is the tag,
 * {@link #b} the future, {@link #c} the future cancelled with it, {@link #d} set once a result was
 * attempted. The references are cleared once the future is done.
 */
public final class h_2 {
    public Object a;
    public k_2 b;
    public Object c;
    public boolean d;

    public h_2(Object tag, k_2 future) {
        this.a = tag;
        this.b = future;
    }

    /** Completes the future with the value; false when it was already done. */
    public boolean a(Object value) {
        // An attempt is marked even when the future is already gone or already done.
        d = true;
        k_2 future = b;
        boolean set = future != null && future.z.set(value);
        if (set) {
            clear();
        }
        return set;
    }

    /** Completes the future with the failure; false when it was already done. */
    public boolean b(Throwable failure) {
        d = true;
        k_2 future = b;
        boolean set = future != null && future.z.setException(failure);
        if (set) {
            clear();
        }
        return set;
    }

    /**
     * Also drops c, so nothing is held after completion.
     */
    private void clear() {
        a = null;
        b = null;
        c = null;
    }
}
