/*
 * Immutable holder; both strings are stored as given, so any check of the color format is left to
 * the reader.
 */
package model;

/**
 * Text of an in-app message part with its color as a hex string; text may be null.
 */
public final class TextModel {
    public final String text;
    public final String hexColor;

    public TextModel(String text, String hexColor) {
        this.text = text;
        this.hexColor = hexColor;
    }
}
