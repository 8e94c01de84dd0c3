package zf;

/**
 * Implemented by adapters that wrap a function (kotlin.jvm.internal.FunctionAdapter):
 * {@link #a()} returns the wrapped function, so two adapters of one function compare equal.
 */
public interface g_2 {
    /** The wrapped function. */
    kf.a_2 a();
}
