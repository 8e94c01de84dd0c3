/*
 * Declares a supplier whose get returns a value.
 */
package l8;

/**
 * Supplies a value.
 */
public interface b0_2 {
    Object get();
}
