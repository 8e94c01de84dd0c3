package functions;

/** A function of one argument (kotlin.jvm.functions.Function1); the same role as yf.l_2. */
public interface UnaryFunction extends yf.l_2 {
}
