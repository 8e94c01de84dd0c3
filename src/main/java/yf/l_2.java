package yf;

/** A function of one argument (kotlin.jvm.functions.Function1). */
public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object>, kf.a_2 {
}
