/*
 * Exposes a DelegateHolder's slots as providers: kind 0 returns the g0_2 holder from first, and
 * any other kind returns the x9.c_2 value from second. Each result passes through
 * com.bumptech.glide.c_2.b first, matching the kind-0 DelegateHolder constructor that fills these
 * slots.
 */
package app.delegate;

import app.callbacks.g0_2;

public final class SingletonProvider
implements ba.b_2 {
    public final int kind;
    public final DelegateHolder owner;

    public SingletonProvider(DelegateHolder delegateHolder, int kind) {
        this.kind = kind;
        this.owner = delegateHolder;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                g0_2 holder = (g0_2) this.owner.first;
                com.bumptech.glide.c_2.b(holder);
                return holder;
            }
            default: {
                x9.c_2 value = (x9.c_2) this.owner.second;
                com.bumptech.glide.c_2.b(value);
                return value;
            }
        }
    }
}
