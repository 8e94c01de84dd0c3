/*
 * A subclass of b_2 that adds nothing, so iteration works exactly as in b_2.
 */
package hg;

import java.util.List;

/** An iterator over a list of enum entries; the same as {@link b_2}. */
public class PublicationIterator extends b_2 {

    /** Iterates over the list. */
    public PublicationIterator(List<?> list) {
        super(list);
    }
}
