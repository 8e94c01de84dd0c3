// Stand-in for the billing library's internal future whose state is swapped atomically.
package com.google.android.gms.internal.play_billing;

/**
 * Holder whose volatile fields are updated through AtomicReferenceFieldUpdater.
 */
public class v3_2 {
    public volatile Object value;
}
