/*
 * A one-argument function from an untyped value to another value.
 */
package pe;

/**
 * Maps a value to another (an Rx Function).
 */
public interface c_2 {
    Object apply(Object value);
}
