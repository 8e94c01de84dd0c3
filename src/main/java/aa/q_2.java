/*
 * A Consumer that stores each accepted value in the b field of its owner, which must be a g0_2.
 * Every kind takes this one path, and an owner of another type throws ClassCastException.
 */
package aa;

import app.callbacks.g0_2;

import java.util.function.Consumer;

/**
 * A handler bound to its owner; kind selects it. Kind 19 stores an available deferred value in
 * its g0_2 holder.
 */
public class q_2 implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    public q_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 19:
            default:
                ((g0_2) owner).b = value;
                return;
        }
    }
}
