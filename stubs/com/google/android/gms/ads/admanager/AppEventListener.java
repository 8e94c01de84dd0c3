// Stands in for the mobile ads SDK's app event listener, which can't be had here.
package com.google.android.gms.ads.admanager;

/** Receives the named events that a creative sends to the app. */
public interface AppEventListener {
    void onAppEvent(String name, String info);
}
