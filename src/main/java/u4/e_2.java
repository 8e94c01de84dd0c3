/*
 * Single-method mapping interface from one Object to another.
 */
package u4;

/**
 * Maps a value to another.
 */
public interface e_2 {
    Object apply(Object value);
}
