/*
 * Immutable pair of a TextModel label and a color string; the string is stored as given, unparsed.
 */
package model;

/**
 * A button of an in-app message: its label and its background color as a hex string.
 */
public final class ButtonModel {
    public final TextModel text;
    public final String buttonHexColor;

    public ButtonModel(TextModel text, String buttonHexColor) {
        this.text = text;
        this.buttonHexColor = buttonHexColor;
    }
}
