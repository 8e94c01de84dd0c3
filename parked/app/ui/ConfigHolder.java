/*
 * Mutable holder for a flag, a label, a list and an insertion-ordered map, plus one static shared
 * LazyValue.
 */
package app.ui;

import app.background.ProviderFactory;
import lazy.LazyValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ConfigHolder {
    public static final LazyValue defaultAdapter = new LazyValue(new ProviderFactory(21));
    public boolean enabled;
    public String label;
    public ArrayList items;
    public LinkedHashMap entries;
}
