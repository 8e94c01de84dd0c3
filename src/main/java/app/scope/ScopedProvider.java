/*
 * Caching wrapper. scope wraps a provider so that later get calls return the first result it
 * produced, using double-checked locking on the volatile value field with a private sentinel that
 * means not yet computed.
 */
package app.scope;

public final class ScopedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider delegate;
    public volatile Object value;

    public static Provider scope(Provider delegate) {
        // A provider that is already scoped is returned as is, so wrapping twice adds no second
        // cache.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider scoped = new ScopedProvider();
        scoped.value = UNINITIALIZED;
        scoped.delegate = delegate;
        return scoped;
    }

    @Override
    public final Object get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            // Re-read under the lock, because another thread may have filled value after the first
            // unlocked check.
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    Object currentValue = value;

                    // A recursive call may already have stored a value; it must be the same one.
                    if (currentValue != UNINITIALIZED && currentValue != result) {
                        throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning different results: "
                                + currentValue
                                + " & "
                                + result
                                + ". This is likely due to a circular dependency.");
                    }
                    // Null out our reference to the delegate (so it can be GC'd)
                    value = result;
                    // From here on value is never UNINITIALIZED, so later calls skip the lock and
                    // never touch the null delegate.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
