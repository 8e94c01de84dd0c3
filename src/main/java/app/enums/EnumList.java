/*
 * Presents a fixed array of enum constants as a read-only, random-access list, answering size and
 * positional reads straight from the array. Membership and index lookups take the element's
 * ordinal as the array slot and check that slot by identity, so no scan is needed.
 */
package app.enums;

import java.io.Serializable;
import java.util.RandomAccess;

import collections.ArrayUtils;

import checks.Check;

public final class EnumList extends kotlin.collections.AbstractList implements kotlin.enums.EnumEntries, RandomAccess, Serializable {

    public final Enum[] values;

    public EnumList(final Enum[] values) {
        super();
        this.values = values;
    }

    @Override
    public final int getSize() {
        return values.length;
    }

    @Override
    public final boolean contains(final Object element) {
        if (element instanceof Enum) {
            int ordinal = ((Enum) element).ordinal();
            // A constant of another enum class at the same ordinal is a different object, so it
            // gives false here.
            return ArrayUtils.getOrNull(values, ordinal) == element;
        } else {
            return false;
        }
    }

    @Override
    public final Object get(final int index) {
        Enum[] allValues = this.values;
        Enum[] array = allValues;
        int position = index;
        int length = array.length;
        // Only indexes 0 through length-1 are served; any other goes to Check.indexOutOfBounds,
        // and null is returned only if that call comes back.
        if (0 <= position && length > position) {
            return array[index];
        } else {
            Check.indexOutOfBounds(logging.LogHelper.concat(index, length, "index: ", ", size: "));
            return null;
        }
    }

    @Override
    public final int indexOf(final Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        } else {
            int ordinal = ((Enum) element).ordinal();
            Enum[] array = values;
            return ArrayUtils.getOrNull(array, ordinal) == element ? ordinal : -1;
        }
    }

    /**
     * Gives the same result as indexOf, because only the element's own ordinal slot is ever
     * examined.
     */
    @Override
    public final int lastIndexOf(final Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        } else {
            int ordinal = ((Enum) element).ordinal();
            Enum[] array = values;
            return ArrayUtils.getOrNull(array, ordinal) == element ? ordinal : -1;
        }
    }
}
