/*
 * Turns connectivity callbacks into listener events: every capability change sends the new
 * capabilities, and a lost network sends the fixed code 7. Other callbacks keep their default
 * empty behaviour, so a network becoming available reports nothing by itself.
 */
package com.google.android.gms.internal.ads;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Network callback that reports to the listener whether a network is available: f3.c_2 with the
 * capabilities while one is, f3.b_2 with reason 7 when it is lost.
 */
public final class oe_2 extends ConnectivityManager.NetworkCallback {
    public final kotlin.jvm.functions.Function1 listener;

    public oe_2(kotlin.jvm.functions.Function1 listener) {
        this.listener = listener;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        listener.invoke(new f3.c_2(capabilities));
    }

    @Override
    public void onLost(Network network) {
        listener.invoke(new f3.b_2(7));
    }
}
