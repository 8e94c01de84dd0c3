/*
 * Immutable key and boxed value; d_2 writes a null value as SQL NULL.
 */
package j3;

/**
 * A long-valued setting of the background work database; the value may be null.
 */
public final class c_2 {
    public final String key;
    public final Long value;

    public c_2(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
