package kf;

/** Marker of every function value (kotlin.Function). */
public interface a_2 extends kotlin.Function<Object> {
}
