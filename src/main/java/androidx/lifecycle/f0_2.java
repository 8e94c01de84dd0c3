/*
 * Wraps MutableLiveData so that every value change, direct or posted, passes through the setValue
 * override, which records it in e before observers are notified.
 */
package androidx.lifecycle;

/**
 * A live data holder that anyone may set ({@link MutableLiveData}), with the short member names
 * the callers use. The last set value is mirrored in {@link #e} so callers can tell "never set"
 * ({@link #k}) from a set null.
 */
public class f0_2 extends MutableLiveData<Object> {
    /** Marker held by {@link #e} until a value has been set. */
    public static final Object k = new Object();

    /** The last value set, or {@link #k} while none has been set. */
    public volatile Object e = k;

    /** Creates a holder without a value. */
    public f0_2() {
        super();
    }

    /** Creates a holder that starts with the given value. */
    public f0_2(Object initialValue) {
        super(initialValue);
        // Needed because the initializer of e runs after super returns and would otherwise leave e
        // at k.
        this.e = initialValue;
    }

    @Override
    public void setValue(Object value) {
        // e is written before super.setValue, so an observer reading e during dispatch already
        // sees the new value.
        this.e = value;
        super.setValue(value);
    }

    /** Returns the current value (getValue). */
    public final Object d() {
        return getValue();
    }

    /** Observes the value while the owner is at least started (observe). */
    public final void e(LifecycleOwner owner, Observer<Object> observer) {
        observe(owner, observer);
    }

    /** Hands the value to the main thread, from any thread (postValue). */
    public final void i(Object value) {
        // postValue later calls setValue on the main thread, so e changes only then. Several posts
        // before that point deliver just the last value.
        postValue(value);
    }

    /** Sets the value; main thread only (setValue). */
    public final void k(Object value) {
        setValue(value);
    }
}
