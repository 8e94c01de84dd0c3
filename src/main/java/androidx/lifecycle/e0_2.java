/*
 * Keeps its sources attached only while it has active observers. onActive attaches each stored
 * observer with observeForever, onInactive detaches them, and l attaches a new source at once when
 * already active.
 */
package androidx.lifecycle;

import java.util.Iterator;
import java.util.Map;

/**
 * Live data that follows other live data sources ({@link MediatorLiveData}): l(source, observer)
 * adds a source, and the map l holds each source with its observer. Sources are observed only
 * while this live data is active.
 */
public class e0_2 extends f0_2 {
    /** Sources and their observers. */
    public s.f_2 l = new s.f_2();

    public e0_2() {
        super();
    }

    public e0_2(Object initialValue) {
        super(initialValue);
    }

    /**
     * Adds a source whose changes go to the observer; adding it again with the same observer does
     * nothing, with another observer fails.
     */
    public void l(LiveData source, Observer observer) {
        Object existing = l.putIfAbsent(source, observer);
        if (existing != null && existing != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        // Only a newly stored source is attached here, and only while active. onActive already ran
        // for the earlier sources, and an inactive mediator attaches this one later in onActive.
        if (existing == null && hasActiveObservers()) {
            source.observeForever(observer);
        }
    }

    @Override
    protected void onActive() {
        // observeForever ignores lifecycles, so every attachment made here must be undone in
        // onInactive; otherwise sources keep delivering while nobody is watching.
        Iterator<Map.Entry<Object, Object>> iterator = l.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Object> entry = iterator.next();
            ((LiveData) entry.getKey()).observeForever((Observer) entry.getValue());
        }
    }

    @Override
    protected void onInactive() {
        // The entries stay in l after detaching, so the next onActive attaches the same pairs
        // again.
        Iterator<Map.Entry<Object, Object>> iterator = l.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Object> entry = iterator.next();
            ((LiveData) entry.getKey()).removeObserver((Observer) entry.getValue());
        }
    }
}
