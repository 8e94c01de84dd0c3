/*
 * Binds a target, an int and a kind into a Runnable. When it runs, the int is passed to the
 * target's onTypefaceRequestFailed.
 */
package com.google.android.gms.internal.ads;

/**
 * A deferred call bound to its arguments; kind selects the call. Kind 12 tells a font-request
 * callback that the request failed with the given status.
 */
public class xe_2 implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public xe_2(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
            // The default shares case 12's body, so an unknown kind also casts target to ee.d_2; a
            // target of any other type throws ClassCastException.
            default:
                ((ee.d_2) target).onTypefaceRequestFailed(value);
                return;
        }
    }
}
