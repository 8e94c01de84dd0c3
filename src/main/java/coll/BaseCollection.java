package coll;

import java.util.AbstractCollection;

/** Base of read-only collections (kotlin.collections.AbstractCollection). */
public abstract class BaseCollection<E> extends AbstractCollection<E> {
}
