/*
 * Copies the given text and its spans into a SpannableString subclass, so that type checks can
 * tell styled texts apart.
 */
package app.widget;

import android.text.SpannableString;

/**
 * A text that keeps its styling spans: the text of a toast, as the {@link CharSequence} that
 * {@code Toast.makeText} takes, and the styled titles and entries of the widget settings' list
 * dialogs, which tell by this type that a text is styled already. A missing text shows as an empty
 * one.
 */
public final class ToastMessage extends SpannableString {
    public ToastMessage(CharSequence text) {
        // A null text becomes the empty string.
        super(text == null ? "" : text);
    }
}
