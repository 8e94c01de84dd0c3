/*
 * Gives each builder its own fresh settings object, created with the builder, which subclasses
 * read when they build the request.
 */
package b3;

/**
 * Base of the work request builders: the settings of the request being built ({@link #c}, a
 * {@link j3.n_2} whose field {@code e} is the worker's input data).
 */
public abstract class j0 {
    /** The request's settings. */
    public final j3.n_2 c = new j3.n_2();

    /** This builder, for chained calls. */
    public final Object g() {
        return this;
    }
}
