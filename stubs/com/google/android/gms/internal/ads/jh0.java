// Stand-in for the in-app messaging display callbacks.
package com.google.android.gms.internal.ads;

import inappmodel.DismissType;
import inappmodel.DisplayCallbacks;

/**
 * Display callbacks of one in-app message; g reports how it was dismissed.
 */
public class jh0 implements DisplayCallbacks {
    public DismissType dismissType;

    public void g(DismissType type) {
        dismissType = type;
    }
}
