/*
 * Condition object whose behavior is fixed by an int kind. shouldKeepOnScreen is true only for
 * kind 6 and false for every other kind, so a kind 6 condition never lets the splash go by itself.
 */
package w0;

/**
 * A small condition/listener object selected by kind. Kind 6 is the splash screen's
 * keep-on-screen condition: the splash activity draws nothing of its own and only routes on to
 * the next screen and finishes, so its splash stays up until then.
 */
public final class b_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    /** Whether the splash screen must stay on screen (kind 6: always, until the activity finishes). */
    public final boolean shouldKeepOnScreen() {
        return kind == 6;
    }
}
