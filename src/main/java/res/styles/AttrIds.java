/*
 * Keeps twelve attribute ids in one shared, public, static constant array, reachable without an
 * instance.
 */
package res.styles;

/** Attribute ids of a styleable. */
public abstract class AttrIds {
    /**
     * The entries are in ascending numeric order.
     */
    public static final int[] attrIds = {
            16842948,
            16842987,
            16842993,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969354,
            2130969679,
            2130969749,
            2130969761
    };
}
