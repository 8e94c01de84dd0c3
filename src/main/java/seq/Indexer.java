package seq;

/** Gives the element at an index. */
public interface Indexer {
    /** The element at the index. */
    Object at(int index);
}
