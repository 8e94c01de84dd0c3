/*
 * Three delivery priorities for a transport event, with default listed first.
 */
package priority;

/**
 * Delivery priority of a transport event.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
