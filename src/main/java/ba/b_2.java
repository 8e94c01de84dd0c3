/*
 * A single-method interface whose get returns an instance as an Object, which callers cast to the
 * type they expect.
 */
package ba;

/** Provides an instance on request (javax.inject.Provider). */
public interface b_2 {
    Object get();
}
