/*
 * A pair of final fields whose toString prints both values in parentheses, e.g. "(a, 1)".
 */
package core;

/**
 * A pair of values: first and second.
 */
public class CommandPayload<A, B> {
    public final A first;
    public final B second;

    public CommandPayload(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
