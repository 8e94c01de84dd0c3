/*
 * One paint per checker and a thread-local builder slot, so each thread reuses its own builder.
 */
package emoji;

import android.text.TextPaint;

/**
 * Asks the system font whether it can draw a sequence itself.
 */
public class GlyphChecker {
    /** Per-thread builder reused for the sequence under test. */
    public static final ThreadLocal builderCache = new ThreadLocal();

    public final TextPaint paint = new TextPaint();
}
