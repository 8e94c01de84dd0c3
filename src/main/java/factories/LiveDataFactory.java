/*
 * invoke ignores kind and returns a fresh f0_2 on every call, so two calls never share an
 * instance.
 */
package factories;

import androidx.lifecycle.f0_2;
import kotlin.jvm.functions.Function0;

/**
 * Initializer of a lazily created live data holder; every kind gives a new, empty {@link f0_2}.
 */
public final class LiveDataFactory implements Function0 {
    public final int kind;

    public LiveDataFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new f0_2();
    }
}
