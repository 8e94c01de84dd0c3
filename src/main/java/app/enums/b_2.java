package app.enums;

import java.util.AbstractList;

/**
 * The entries of an enum class as an unmodifiable list in declaration order (Kotlin's
 * {@code EnumEntries}).
 */
public final class b_2<E extends Enum<E>> extends AbstractList<E> implements kotlin.enums.EnumEntries<E> {
    private final E[] entries;

    public b_2(E[] entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
