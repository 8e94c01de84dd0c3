/*
 * Holds a back reference to the owning m_2 service, stored once in the constructor and typed as
 * Object.
 */
package r1;

/**
 * The implementation side of a media browser service: keeps the service it belongs to in
 * {@link #C}, so work posted for the service can reach it.
 */
public final class l0_2 {
    /** The owning service (an r1.m_2). */
    public final Object C;

    public l0_2(m_2 service) {
        this.C = service;
    }
}
