/*
 * Three untyped slots whose meaning depends on which constructor or method set them; only the
 * toString role has logic here. In that role B is a fixed empty head whose tertiary link starts
 * the chain, and C always points at the last entry, so each append takes constant time.
 */
package com.google.android.gms.internal.ads;

import app.shared.MultiHolder;

/**
 * A value holder with three slots used in several roles. As a toString helper, A is the class
 * name, B the head and C the tail of a chain of MultiHolder entries (primary = name, secondary =
 * value, tertiary = next). As a network response, A is the body bytes, B the header map and C the
 * header list. As a pending request, A is the Runnable that j() runs.
 */
public class f7_2 {
    public Object A;
    public Object B;
    public Object C;

    public f7_2() {
    }

    public f7_2(Object first, Object second, Object third) {
        this.A = first;
        this.B = second;
        this.C = third;
    }

    /**
     * Starts a toString helper for the given class name.
     */
    public f7_2(String className) {
        MultiHolder head = new MultiHolder(18, false);
        this.A = className;
        this.B = head;
        // Head and tail start as the same empty entry, which toString skips.
        this.C = head;
    }

    /**
     * Starts a toString helper for the given class name.
     */
    public static f7_2 forClassName(String className) {
        return new f7_2(className);
    }

    /**
     * Appends "name=value" to the toString helper.
     */
    public f7_2 d(Object value, String name) {
        // Links the old tail to the new entry before moving C, so the chain never breaks.
        MultiHolder entry = new MultiHolder(18, false);
        ((MultiHolder) C).tertiary = entry;
        C = entry;
        entry.secondary = value;
        entry.primary = name;
        return this;
    }

    /**
     * Runs the pending request held in A.
     */
    public void j() {
        ((Runnable) A).run();
    }

    /**
     * In the toString role: "ClassName{name=value, value2}" from the chain, names left out where
     * null.
     */
    @Override
    public String toString() {
        if (!(B instanceof MultiHolder)) {
            // The other roles fall back to Object's identity text.
            return super.toString();
        }
        StringBuilder builder = new StringBuilder(32).append(A).append('{');
        String separator = "";
        // Starts after the head, so entries print in the order they were added;
        // forClassName("Clip").d(3, "id").d("x", null) gives "Clip{id=3, x}".
        for (MultiHolder entry = (MultiHolder) ((MultiHolder) B).tertiary; entry != null; entry = (MultiHolder) entry.tertiary) {
            builder.append(separator);
            separator = ", ";
            if (entry.primary != null) {
                builder.append(entry.primary).append('=');
            }
            Object value = entry.secondary;
            if (value != null && value.getClass().isArray()) {
                // Wrapping the array lets deepToString handle any element type, and the outer
                // brackets are cut, so an int[] of 1 and 2 prints "[1, 2]".
                String arrayString = java.util.Arrays.deepToString(new Object[] {value});
                builder.append(arrayString, 1, arrayString.length() - 1);
            } else {
                builder.append(value);
            }
        }
        return builder.append('}').toString();
    }
}
