/*
 * Caps stack traces at 1024 frames by keeping both ends.
 */
package app.core;

/**
 * A stack trace trimming step; kind selects it. Kind 24 keeps the first and last 512 frames of a
 * trace longer than 1024.
 */
public class y_2 implements q9.a_2 {
    /** Most frames a trimmed trace keeps. */
    private static final int MAX_FRAMES = 1024;

    public final int kind;

    public y_2(int kind) {
        this.kind = kind;
    }

    @Override
    public StackTraceElement[] g(StackTraceElement[] elements) {
        // kind is not read. A trace of 1024 frames or fewer is returned as the same array.
        if (elements.length <= MAX_FRAMES) {
            return elements;
        }
        // With 1024 frames the split is 512 and 512. A 1500-frame trace keeps frames 0 to 511 and
        // 988 to 1499.
        int head = MAX_FRAMES / 2;
        int tail = MAX_FRAMES - head;
        StackTraceElement[] trimmed = new StackTraceElement[MAX_FRAMES];
        System.arraycopy(elements, 0, trimmed, 0, head);
        System.arraycopy(elements, elements.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
