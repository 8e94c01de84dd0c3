/*
 * Holds an animation's int values and the latest frame value, which stays null until the first
 * update.
 */
package com.a.a;

/** The library's PropertyValuesHolder: the values that an animation runs through; b() is its value now. */
public class k {
    final int[] values;
    Object value;

    k(int... values) {
        this.values = values;
    }

    public Object b() {
        return value;
    }
}
