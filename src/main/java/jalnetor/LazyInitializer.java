package jalnetor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The initializer of a lazily created application value; kind picks which value is built.
 * Kind 10 builds the application's request cache, an empty thread-safe map from request key to
 * cached response.
 */
public final class LazyInitializer implements yf.a_2 {
    public final int kind;

    public LazyInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new ConcurrentHashMap<Object, Object>();
    }
}
