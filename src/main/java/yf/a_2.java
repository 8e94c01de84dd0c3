/*
 * Zero-argument function whose body may live in either a() or invoke(), each defaulting to the
 * other.
 */
package yf;

/**
 * A function of no arguments (kotlin.jvm.functions.Function0). The body is either
 * {@link #invoke()} or {@link #a()}: an implementation overrides one of the two, and the other
 * hands on to it, so the app's code can call a() and real Kotlin code invoke().
 */
public interface a_2 extends kotlin.jvm.functions.Function0<Object>, kf.a_2 {

    /** Computes the result; by default the same as {@link #invoke()}. */
    default Object a() {
        // An implementation that overrides neither method makes these two calls recurse until the
        // stack overflows.
        return invoke();
    }

    /** Computes the result; by default the same as {@link #a()}. */
    @Override
    default Object invoke() {
        return a();
    }
}
