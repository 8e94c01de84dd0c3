/*
 * Minimal queue contract with four plain methods; capacity and null handling are left to
 * implementations.
 */
package se;

/** A queue that takes and gives elements without checked exceptions (RxJava's SimplePlainQueue). */
public interface f_2 {
    boolean offer(Object value);

    Object poll();

    boolean isEmpty();

    void clear();
}
