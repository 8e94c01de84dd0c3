// Stand-in for the in-app messaging SDK's button message.
package proto;

import java.util.Objects;

/**
 * A button of an in-app message; the default instance (no text, no color) means no button.
 */
public final class ButtonProto {
    private static final ButtonProto DEFAULT_INSTANCE = new ButtonProto();

    public TextProto text;
    public String buttonHexColor = "";

    public static ButtonProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasText() {
        return text != null;
    }

    /** The label; an empty text when unset. */
    public TextProto getText() {
        return text != null ? text : new TextProto();
    }

    public String getButtonHexColor() {
        return buttonHexColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ButtonProto)) {
            return false;
        }
        ButtonProto button = (ButtonProto) other;
        return hasText() == button.hasText()
                && (!hasText() || (getText().getText().equals(button.getText().getText())
                        && getText().getHexColor().equals(button.getText().getHexColor())))
                && buttonHexColor.equals(button.buttonHexColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hasText() ? getText().getText() : null, buttonHexColor);
    }
}
