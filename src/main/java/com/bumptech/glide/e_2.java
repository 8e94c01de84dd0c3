/*
 * Holds static number, text and JSON helpers beside an instance form that keeps one suspended
 * block and runs it when o is called.
 */
package com.bumptech.glide;

import com.google.android.gms.internal.ads.f7_2;

import org.json.JSONObject;

import java.util.Locale;

/** Small number, text and parsing helpers shared by the UI code. */
public final class e_2 {
    /** Suspended work run by {@link #o}: takes the continuation, returns the result or COROUTINE_SUSPENDED. */
    private final kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<Object>, Object> work;

    private e_2() {
        this.work = null;
    }

    /** An instance that runs the given suspended work (a {@code suspend () -> Any?} block). */
    public e_2(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<Object>, Object> work) {
        this.work = work;
    }

    /**
     * Runs the held work with the caller's continuation (PlaylistSyncCoroutine hands its
     * suspended work to the delegate of a holder.DelegateHolder this way). The parameter is typed
     * Object so that Kotlin does not take this for a suspend function.
     */
    public Object o(Object continuation) {
        // A non-continuation argument fails here with ClassCastException.
        return work.invoke((kotlin.coroutines.Continuation<Object>) continuation);
    }

    /** Rounds to the nearest int (Math.round). */
    public static int x(float value) {
        // Halves round up, so 1.5f gives 2 and -1.5f gives -1; NaN gives 0.
        return Math.round(value);
    }

    /** The value with one decimal place, in the default locale (e.g. 2.5 gives "2.5" or "2,5"). */
    public static String w(double value) {
        // The decimal separator follows the default locale, so this text suits display rather than
        // parsing or storage.
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    /** Reads one playlist clip from its JSON object. */
    public static app.audio.ClipState h(JSONObject clip) throws org.json.JSONException {
        // A JSONException from the parse passes through to the caller.
        return app.audio.ClipState.fromJson(clip);
    }

    /** Starts a toString text "ClassName{...}" for the given object. */
    public static f7_2 C(Object owner) {
        // Uses the runtime class, so a subclass instance prints the subclass's simple name.
        return new f7_2(owner.getClass().getSimpleName());
    }
}
