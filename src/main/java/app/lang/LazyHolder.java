package app.lang;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** A value computed on first use by the initializer and kept (Kotlin's lazy, thread-safe). */
public final class LazyHolder implements Lazy<Object> {
    private final Lazy<Object> value;

    @SuppressWarnings("unchecked")
    public LazyHolder(Function0 initializer) {
        this.value = LazyKt.lazy((Function0<Object>) initializer);
    }

    @Override
    public Object getValue() {
        return value.getValue();
    }

    @Override
    public boolean isInitialized() {
        return value.isInitialized();
    }
}
