package lambda;

/** A function of one argument (kotlin.jvm.functions.Function1); see yf.l_2. */
public interface OneArgFunction extends yf.l_2 {
}
