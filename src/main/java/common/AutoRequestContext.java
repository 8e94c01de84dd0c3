/*
 * Holds one reference, set once in the constructor.
 */
package common;

/**
 * State of the car media browser: the map of media items handed out so far, by media id.
 */
public class AutoRequestContext {
    public final Object itemsById;

    public AutoRequestContext(Object itemsById) {
        this.itemsById = itemsById;
    }
}
