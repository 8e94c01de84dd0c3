/*
 * Builds a lookup table once, at class load, that turns an ItemType ordinal into the case number a
 * switch uses.
 */
package app.ui;

import types.ItemType;

public abstract class EnumSwitchMap {

    // Maps ItemType ordinals to switch case indices.
    public static final int[] $SwitchMap$types$ItemType = new int[ItemType.values().length];
    static {
        // Ordinals 1 to 4 map to cases 1 to 4 and ordinal 0 maps to case 5; any other slot stays
        // 0.
        try {
            $SwitchMap$types$ItemType[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$types$ItemType[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$types$ItemType[3] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$types$ItemType[4] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$types$ItemType[0] = 5;
        } catch (NoSuchFieldError ignored) {}
    }
}
