/*
 * Pairs a mutex with a subscriber that starts null and can be assigned later. Equality and hashing
 * use both.
 */
package app.session;

import h9.k;
import zf.j_2;

public final class Dependency {
    public final kotlinx.coroutines.sync.Mutex mutex;
    /**
     * Mutable and part of equals and hashCode, so assigning it changes the hash of an existing
     * instance.
     */
    public k subscriber;

    public Dependency(kotlinx.coroutines.sync.Mutex mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Dependency)) return false;
        Dependency dependency = (Dependency) other;
        if (!mutex.equals(dependency.mutex)) return false;
        if (!j_2.a(subscriber, dependency.subscriber)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = mutex.hashCode();
        int hashCode = result * 31;
        k subscriber = this.subscriber;
        // A null subscriber adds 0, so a fresh instance hashes as mutex.hashCode() * 31.
        hashCode += subscriber == null ? 0 : subscriber.hashCode();
        return hashCode;
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + mutex + ", subscriber=" + subscriber + ")";
    }
}
