/*
 * Holds the suspended locals of PlaylistViewHolderBase.collectSubscribers in public fields.
 * invokeSuspend records the resumed value and re-enters that method with this same object.
 */
package app.session;

import java.util.Iterator;
import java.util.Map;

/**
 * Suspend state for {@link PlaylistViewHolderBase#collectSubscribers}.
 */
public final class ResumeContinuation extends qf.c_2 {
    public sg.c_2 mutex;

    public Map cache;

    public Map entries;

    public Iterator iterator;

    public Object key;

    public DependencyKey dependency;

    public Object result;

    public int labelBits;

    public final PlaylistViewHolderBase owner;

    public ResumeContinuation(PlaylistViewHolderBase base, qf.c_2 continuation) {
        super(continuation);
        owner = base;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of labelBits before re-entry and leaves its lower bits as they are.
        labelBits |= Integer.MIN_VALUE;
        return owner.collectSubscribers(this);
    }
}
