/*
 * Stateless UI helpers apart from one counter. Color lookups go through MaterialColors. The two b
 * overloads register either a back-press callback on an OnBackPressedDispatcher or a permission
 * request on an ActivityResultRegistry. n is a null check with a message the caller supplies.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.color.MaterialColors;

import java.util.concurrent.atomic.AtomicInteger;

import app.activity.ResultLauncher;

import kotlin.jvm.functions.Function1;

/** Small UI helpers: theme colors, back-press callbacks, permission launchers, null checks. */
public final class c5_2 {
    /**
     * Numbers the permission registrations. It is separate from ResultLauncherFactory's counter,
     * but the prefixes differ, so the keys still cannot clash.
     */
    private static final AtomicInteger nextRequestKey = new AtomicInteger();

    private c5_2() {
    }

    /** The color the view's theme gives the attribute (MaterialColors.getColor). */
    public static int v(View view, int colorAttr) {
        // MaterialColors throws IllegalArgumentException when the view's theme cannot resolve the
        // attribute.
        return MaterialColors.getColor(view, colorAttr);
    }

    /**
     * The color the context's theme gives the attribute; a missing attribute fails with the given
     * message.
     */
    public static int u(int colorAttr, Context context, String errorMessage) {
        // For an unresolved attribute, the exception carries errorMessage, which lets the caller
        // name what was being looked up.
        return MaterialColors.getColor(context, colorAttr, errorMessage);
    }

    /** Returns the value, failing with the message when it is null. */
    public static Object n(Object value, String message) {
        if (value == null) {
            // The exception carries the caller's text, so n(null, "view") fails with the message
            // "view".
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * Adds an enabled back-press callback, bound to the owner's lifecycle, that runs the function
     * (OnBackPressedDispatcher.addCallback(owner) { ... }).
     */
    public static e.y_2 b(OnBackPressedDispatcher dispatcher, LifecycleOwner owner, Function1 onBackPressed) {
        // The function runs on each back press while the owner is at least started; the dispatcher
        // drops the callback when the owner is destroyed.
        e.y_2 callback = new e.y_2(onBackPressed);
        dispatcher.addCallback(owner, callback);
        return callback;
    }

    /** Registers a runtime permission request whose answer (granted or not) goes to the callback. */
    public static ResultLauncher b(ActivityResultRegistry registry, LifecycleOwner owner,
            ActivityResultCallback<Boolean> callback) {
        // Keys run "permission_rq#0", "permission_rq#1", and so on, one per call, even for the
        // same permission.
        String key = "permission_rq#" + nextRequestKey.getAndIncrement();
        // Registering with a lifecycle owner must happen before that owner reaches STARTED,
        // otherwise the registry throws IllegalStateException. The callback receives true when the
        // permission is granted.
        return new ResultLauncher(
                registry.register(key, owner, new ActivityResultContracts.RequestPermission(), callback));
    }
}
