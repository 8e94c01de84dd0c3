/*
 * Builds a lazily created application value, invoked once per call to invoke.
 */
package jalnetor;

import app.http.HttpClient;

/**
 * The initializer of a lazily created application value; kind picks which value is built.
 * Kind 10 builds the application's shared HTTP client, from which each request derives its own
 * client with {@link HttpClient#newBuilder()}.
 */
public final class LazyInitializer implements yf.a_2 {
    /**
     * Recorded at construction; invoke does not read it.
     */
    public final int kind;

    public LazyInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Every call builds a new HttpClient whatever kind holds, so a caller that wants one
        // shared client must cache the result itself.
        return new HttpClient();
    }
}
