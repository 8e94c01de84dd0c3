/*
 * Wraps a single non-null session id; equality, hashing and the text form all use only that id.
 */
package app.session;

import zf.j_2;

public final class SessionDetails {

    public final String sessionId;

    public SessionDetails(String str) {
        // Throws NullPointerException for a null id, which lets hashCode call sessionId.hashCode()
        // without a check.
        str.getClass();
        sessionId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails)) {
            return false;
        }
        if (!j_2.a(sessionId, ((SessionDetails) obj).sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + sessionId + ")";
    }
}
