/*
 * Wraps one untyped owner reference and adds no behavior of its own.
 */
package text;

/**
 * The groups of one regex match, read through the owner that holds the matcher.
 */
public class MatchGroups {
    public final Object owner;

    public MatchGroups(Object owner) {
        this.owner = owner;
    }
}
