package dg;

/** A random number generator (kotlin.random.Random). */
public abstract class a_2 extends kotlin.random.Random {
}
