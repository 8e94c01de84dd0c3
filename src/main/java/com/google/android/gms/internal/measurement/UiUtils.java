/*
 * Forwards to the matching helpers in c5_2 and adds no behaviour of its own, so any change in
 * behaviour belongs there.
 */
package com.google.android.gms.internal.measurement;

import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

import binding.LifecycleBinding;

import kotlin.jvm.functions.Function1;

/** UI helpers of the offline reader (see {@link c5_2}). */
public final class UiUtils {
    private UiUtils() {
    }

    /** Adds an enabled back-press handler bound to the owner's lifecycle that runs the function. */
    public static LifecycleBinding createLifecycleBinding(OnBackPressedDispatcher dispatcher, LifecycleOwner owner,
            Function1 onBackPressed) {
        // The dispatcher removes the handler by itself once the owner's lifecycle is destroyed.
        return c5_2.b(dispatcher, owner, onBackPressed);
    }

    /** The color the view's theme gives the attribute. */
    public static int resolveColor(View view, int colorAttr) {
        // The color is resolved from the view's theme at the moment of the call, so a theme change
        // needs a new call.
        return c5_2.v(view, colorAttr);
    }
}
