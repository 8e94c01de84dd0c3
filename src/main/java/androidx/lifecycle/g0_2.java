/*
 * Implementers write only b; the default onChanged forwards each value to it.
 */
package androidx.lifecycle;

/** A LiveData observer whose callback is {@link #b(Object)} (Observer.onChanged). */
public interface g0_2 extends Observer<Object> {
    void b(Object value);

    @Override
    default void onChanged(Object value) {
        b(value);
    }
}
