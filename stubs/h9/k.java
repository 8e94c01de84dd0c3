// Stand-in for a session subscriber entry of the sessions SDK.
package h9;

/** A session subscriber ({@link #a}). */
public final class k {
    public final Subscriber a;

    public k(Subscriber subscriber) {
        this.a = subscriber;
    }

    /** A component that wants to know about sessions. */
    public interface Subscriber {
        /** Whether it collects data (only then sessions are tracked). */
        boolean c();
    }
}
