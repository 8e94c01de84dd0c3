// Stand-in for the ad measurement manager of the privacy sandbox (not available here).
package x1;

import android.net.Uri;
import android.util.Log;
import android.view.InputEvent;

/** Registers ad sources and triggers; without the measurement service nothing is registered. */
public final class c_2 {
    /** Registers an attribution trigger; returns Unit, never suspends. */
    public Object v(Uri trigger, of.c_2 continuation) {
        Log.d("AdMeasurement", "measurement not available, trigger not registered: " + trigger);
        return kf.p_2.a;
    }

    /** Registers an attribution source (with the input event that led to it); returns Unit. */
    public Object u(Uri source, InputEvent event, of.c_2 continuation) {
        Log.d("AdMeasurement", "measurement not available, source not registered: " + source);
        return kf.p_2.a;
    }
}
