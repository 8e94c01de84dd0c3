/*
 * Thin wrapper that passes transaction calls on to Room's Transactor. b turns the local a0_2 mode
 * into Room's type before running the block.
 */
package e2;

import androidx.room.Transactor;

/** A pooled database connection of Room that can run transactions ({@link Transactor}). */
public final class b0_2 {
    public final Transactor transactor;

    public b0_2(Transactor transactor) {
        this.transactor = transactor;
    }

    /** Whether the connection is inside a transaction: a Boolean, or the suspended marker. */
    public Object c(of.c_2 continuation) {
        return transactor.inTransaction(continuation);
    }

    /** Runs the block in a transaction of the given type: its result, or the suspended marker. */
    public Object b(a0_2 type, kotlin.jvm.functions.Function2 block, of.c_2 continuation) {
        return transactor.withTransaction(type.type, block, continuation);
    }
}
