// Stand-in for the in-app messaging library's campaign message (the messaging service is not available here).
package nb;

/**
 * An in-app messaging campaign message; {@code n().r()} is the kind of its payload.
 */
public final class c_2 {
    /** Kinds of message payload; the first four can be displayed. */
    public enum PayloadType {
        BANNER, MODAL, IMAGE_ONLY, CARD, PAYLOAD_NOT_SET
    }

    /** The message content. */
    public static final class Content {
        public final PayloadType payloadType;

        public Content(PayloadType payloadType) {
            this.payloadType = payloadType;
        }

        /** The payload kind. */
        public PayloadType r() {
            return payloadType;
        }
    }

    public final Content content;

    public c_2(Content content) {
        this.content = content;
    }

    /** The message content. */
    public Content n() {
        return content;
    }
}
