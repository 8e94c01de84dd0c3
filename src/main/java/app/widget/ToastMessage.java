package app.widget;

/**
 * The text of a toast, as the {@link CharSequence} that {@code Toast.makeText} takes. A missing
 * text shows as an empty toast.
 */
public final class ToastMessage implements CharSequence {
    private final String text;

    public ToastMessage(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text;
    }
}
