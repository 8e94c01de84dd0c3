package nd;

import androidx.lifecycle.f0_2;

import app.delegate.DelegateHolder;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Change handler of a combined live data index. Built with a DelegateHolder, it copies each
 * source value into the mediator of its index. Built with an owner, it is the owner's observer of
 * the combined output, which keeps the chain active while the owner lives; it needs no action.
 */
public class n_2 implements Function1<Object, Unit> {
    public final int index;
    public final DelegateHolder holder;
    public final Object owner;

    public n_2(DelegateHolder holder, int index) {
        this.holder = holder;
        this.index = index;
        this.owner = null;
    }

    public n_2(int index, Object owner) {
        this.holder = null;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public Unit invoke(Object value) {
        if (holder != null) {
            f0_2 mediator = (f0_2) ((LinkedHashMap) holder.first).get(index);
            mediator.k(value);
        }
        return Unit.INSTANCE;
    }
}
