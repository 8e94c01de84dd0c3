// Stand-in for the data transport runtime that the billing logger sends its records through.
package x4;

import android.content.Context;

/**
 * The transport runtime: b(context) sets it up, a() returns it, c(destination) picks the
 * backend and a(name, encoding, transformer) makes a named transport. No backend is reachable
 * here, so a transport turns each record into bytes and drops it.
 */
public class o_2 {
    private static volatile o_2 instance;

    public final String name;
    private final Object transformer;

    private o_2(String name, Object transformer) {
        this.name = name;
        this.transformer = transformer;
    }

    /** Sets up the runtime once. */
    public static void b(Context context) {
        context.getClass();
        if (instance == null) {
            synchronized (o_2.class) {
                if (instance == null) {
                    instance = new o_2(null, null);
                }
            }
        }
    }

    /** The runtime; fails before b(context). */
    public static o_2 a() {
        o_2 runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return runtime;
    }

    /** The factory for a destination. */
    public o_2 c(Object destination) {
        // The destination is ignored and the runtime itself comes back, whereas
        // TransportRuntime.newFactory returns a factory bound to that destination's backend.
        return this;
    }

    /** A transport for records of the given name, turned into bytes by the transformer. */
    public o_2 a(String transportName, Object encoding, Object transformer) {
        return new o_2(transportName, transformer);
    }

    /** Encodes the record; without a backend it goes nowhere. */
    public void send(Object record) {
        if (transformer instanceof app.core.a0_2) {
            ((app.core.a0_2) transformer).apply(record);
        }
    }
}
