package lambda;

/** A function of no arguments whose result is read with {@link #call()}. */
public interface NoArgFunction {
    /** Computes the result. */
    Object call();
}
