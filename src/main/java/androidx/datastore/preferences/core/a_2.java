/*
 * a() runs the wrapped block, drops its result and returns kf.p_2.a. An exception from the block
 * passes through, and kind is never read.
 */
package androidx.datastore.preferences.core;

/** Block run when a producer closes: runs the given block (e.g. unregistering a callback). */
public final class a_2 implements yf.a_2 {
    public final int kind;
    public final yf.a_2 block;

    public a_2(int kind, yf.a_2 block) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public Object a() {
        block.a();
        return kf.p_2.a;
    }
}
