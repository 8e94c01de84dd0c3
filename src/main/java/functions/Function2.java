package functions;

/** A function of two arguments (kotlin.jvm.functions.Function2); the same role as yf.p_2. */
public interface Function2 extends yf.p_2 {
}
