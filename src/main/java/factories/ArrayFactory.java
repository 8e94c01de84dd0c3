/*
 * Immutable holder of a kind code fixed at construction.
 */
package factories;

/**
 * Shared factory object; kind tells which arrays it makes.
 */
public final class ArrayFactory {
    public final int kind;

    public ArrayFactory(int kind) {
        this.kind = kind;
    }
}
