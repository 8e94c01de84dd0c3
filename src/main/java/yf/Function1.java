package yf;

/** A function of one argument (kotlin.jvm.functions.Function1); the same role as yf.l_2. */
public interface Function1 extends yf.l_2 {
}
