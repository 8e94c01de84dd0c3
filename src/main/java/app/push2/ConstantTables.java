/*
 * Holds two public static int arrays, of sixteen and four entries.
 */
package app.push2;

public abstract class ConstantTables {
    public static final int[] codeTable = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final int[] indexOrder = {2, 1, 0, 3};
}
