/*
 * Enum of protocol versions, each carrying the string that names it in negotiation.
 */
package http;

/**
 * HTTP protocol versions with the names used in protocol negotiation (ALPN).
 */
public enum HttpProtocol {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),
    HTTP_2("h2"),
    QUIC("quic");

    /** The negotiation name, e.g. "h2". */
    public final String protocol;

    HttpProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        // Returns the negotiation name, so string concatenation yields "h2" for HTTP_2; name()
        // still gives the constant name.
        return protocol;
    }
}
