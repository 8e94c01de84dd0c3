/*
 * Runnable that updates a StateHolder when run: mode 0 promotes the pending value to current, and
 * every other mode clears pending.
 */
package app.core;

import java.util.Objects;

public final class FieldResetTask implements Runnable {
    public final int mode;
    public final StateHolder target;

    /**
     * Both branches do the same null check and store, so the mode only matters in run.
     */
    public FieldResetTask(StateHolder holder, int i) {
        this.mode = i;
        switch (i) {
            case 1:
                Objects.requireNonNull(holder);
                this.target = holder;
                return;
            default:
                Objects.requireNonNull(holder);
                this.target = holder;
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                StateHolder holder = this.target;
                // pending is left as it was, so after this both fields hold the same value.
                holder.current = holder.pending;
                return;
            default:
                this.target.pending = null;
                return;
        }
    }
}
