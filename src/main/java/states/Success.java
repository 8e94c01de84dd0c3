/*
 * Wraps any value, null included, as the successful case of results.Result; the reference is fixed
 * at construction.
 */
package states;

/**
 * A successful outcome carrying its value.
 */
public final class Success implements results.Result {
    public final Object value;

    public Success(Object value) {
        this.value = value;
    }
}
