/*
 * Wraps a SpannableStringBuilder and turns null input into no text instead of an exception.
 */
package textbuilder;

import android.text.SpannableStringBuilder;

/**
 * Builds styled text piece by piece.
 */
public final class SpannableBuilder {
    /**
     * Exposed, so callers can set spans on the text directly.
     */
    public final SpannableStringBuilder builder;

    private SpannableBuilder(CharSequence start) {
        // Null becomes "", so the wrapped builder always exists.
        this.builder = new SpannableStringBuilder(start != null ? start : "");
    }

    /** A builder starting with text (null gives empty). */
    public static SpannableBuilder create(CharSequence text) {
        return new SpannableBuilder(text);
    }

    /** Appends text; null appends nothing. */
    public SpannableBuilder append(CharSequence text) {
        if (text != null) {
            // Returns this in both cases, so calls can be chained.
            builder.append(text);
        }
        return this;
    }

    @Override
    public String toString() {
        // Returns the plain characters; any spans are dropped.
        return builder.toString();
    }
}
