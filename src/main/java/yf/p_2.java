package yf;

/**
 * A function of two arguments (kotlin.jvm.functions.Function2); a suspend block is one of these
 * taking its receiver and its continuation.
 */
public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object>, kf.a_2 {
}
