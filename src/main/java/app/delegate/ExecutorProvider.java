/*
 * Supplies one of three executors held by a w6.e_2, chosen by kind: 0 reads z, 1 reads A, and any
 * other value reads B. Each get() reads the field again and passes it through
 * com.bumptech.glide.c_2.b before returning it.
 */
package app.delegate;

import java.util.concurrent.Executor;

public final class ExecutorProvider
implements ba.b_2 {
    public final int kind;
    public final w6.e_2 owner;

    public ExecutorProvider(w6.e_2 executors, int kind) {
        this.kind = kind;
        this.owner = executors;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Executor executor = (Executor) this.owner.z;
                com.bumptech.glide.c_2.b(executor);
                return executor;
            }
            case 1: {
                Executor executor = (Executor) this.owner.A;
                com.bumptech.glide.c_2.b(executor);
                return executor;
            }
            default: {
                Executor executor = (Executor) this.owner.B;
                com.bumptech.glide.c_2.b(executor);
                return executor;
            }
        }
    }
}
