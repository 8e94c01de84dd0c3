/*
 * Holds the wrapped serializer; each call to c returns a new descriptor lambda that answers true.
 */
package yg;

import ug.a_2;

/**
 * Wraps a serializer so that its form also accepts null.
 */
public final class j_2 implements a_2 {
    public final a_2 inner;

    public j_2(a_2 inner) {
        this.inner = inner;
    }

    @Override
    public Descriptor c() {
        return () -> true;
    }
}
