package emoji;

import android.text.style.ReplacementSpan;

/**
 * A span that draws one emoji in place of its text.
 */
public abstract class SymbolSpan extends ReplacementSpan {
}
