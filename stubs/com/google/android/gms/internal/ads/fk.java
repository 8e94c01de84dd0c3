// Stand-in for the ads SDK's flag key.
package com.google.android.gms.internal.ads;

/**
 * One ads flag: its name and the value it has when nothing sets it.
 */
public final class fk {
    public final String name;
    public final Object defaultValue;

    public fk(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
