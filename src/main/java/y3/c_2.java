/*
 * Entry of a circular doubly linked list; a new entry forms a one-entry ring, so its next and
 * previous links are non-null from the start.
 */
package y3;

import java.util.ArrayList;

/**
 * An entry of a grouped linked map: a is the key, b the values, c the next and d the previous
 * entry. A new entry links to itself.
 */
public class c_2 {
    public final Object a;
    public ArrayList b;
    public c_2 c;
    public c_2 d;

    public c_2(Object key) {
        this.a = key;
        this.c = this;
        this.d = this;
    }
}
