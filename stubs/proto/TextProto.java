// Stand-in for the in-app messaging SDK's text message.
package proto;

/**
 * Text of an in-app message part and its color as a hex string; empty strings when unset.
 */
public final class TextProto {
    public String text = "";
    public String hexColor = "";

    public String getText() {
        return text;
    }

    public String getHexColor() {
        return hexColor;
    }
}
