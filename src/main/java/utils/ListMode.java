/*
 * Marks which kind of list, if any, the changelog text is inside.
 */
package utils;

/** Kind of HTML list the changelog text is currently in. */
public enum ListMode {
    NONE,
    ORDERED,
    UNORDERED
}
