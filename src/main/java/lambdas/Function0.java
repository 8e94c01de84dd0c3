package lambdas;

/** A function of no arguments (kotlin.jvm.functions.Function0); the same role as yf.a_2. */
public interface Function0 extends yf.a_2 {
}
