/*
 * Static helpers for Bundles, j7.n_2 tasks and blocking futures. f builds a Bundle from pair
 * objects and sends each value to the Bundle put method for its type. o and w make tasks that are
 * already complete or that complete together with a list of tasks, both through setValue. p waits
 * on a Future without losing an interrupt.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** Bundle, task and future helpers. */
public final class y3_2 {
    /** The notification channels that the application sets up (TopicsAndChannelHelper), built once. */
    public static app.ui.model.ItemMetadata[] c;

    private y3_2() {
    }

    /**
     * A bundle of the given key/value pairs (bundleOf). Each pair is a kf.f_2 (or a subclass such as
     * tuples.CommandPayload) or a kf.ValuePair, whose first value is the key.
     */
    public static Bundle f(Object... pairs) {
        // The capacity is the number of pairs. A repeated key keeps the later value, because
        // Bundle puts replace earlier ones.
        Bundle bundle = new Bundle(pairs.length);
        for (Object pair : pairs) {
            // Anything that is not a kf.f_2 is cast to kf.ValuePair: other types throw
            // ClassCastException, and a null entry throws NullPointerException. A key that is not
            // a String also fails at the String cast.
            if (pair instanceof kf.f_2) {
                put(bundle, (String) ((kf.f_2) pair).y, ((kf.f_2) pair).z);
            } else {
                put(bundle, (String) ((kf.ValuePair) pair).first, ((kf.ValuePair) pair).second);
            }
        }
        return bundle;
    }

    private static void put(Bundle bundle, String key, Object value) {
        // A null value is stored as a null String so the key still exists: containsKey is true and
        // getString returns null.
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            // Reached only for CharSequences that are not Strings, such as a SpannableString,
            // because String is tested first.
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof Parcelable) {
            // Parcelable is tested before Serializable, so a class that implements both is stored
            // as a Parcelable.
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            // Only values that match none of the types above fail here, such as a plain new
            // Object(); arrays and common collections are Serializable and pass. value cannot be
            // null at this point.
            throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName()
                    + " for key \"" + key + "\"");
        }
    }

    /** A task that has already completed with the given result. */
    public static j7.n_2 o(Object result) {
        j7.n_2 task = new j7.n_2();
        // The task is completed here, before it is returned to the caller.
        task.setValue(result);
        return task;
    }

    /** A task that completes once all the given tasks have completed. */
    public static j7.n_2 w(List tasks) {
        j7.n_2 all = new j7.n_2();
        // With no tasks, no listener would ever count down to zero, so the result is completed at
        // once.
        if (tasks.isEmpty()) {
            all.setValue(null);
            return all;
        }
        // Starts at the number of tasks; each completion counts down. With three tasks the count
        // goes 2, 1, 0, and only at 0 does the result complete, always with null whatever the
        // tasks produced.
        AtomicInteger remaining = new AtomicInteger(tasks.size());
        for (Object task : tasks) {
            ((j7.n_2) task).addOnCompleteListener(Runnable::run, completed -> {
                if (remaining.decrementAndGet() == 0) {
                    // Only the decrement that reaches 0 gets here, so the aggregate result is set
                    // once.
                    all.setValue(null);
                }
            });
        }
        return all;
    }

    /** The result of a completed future, waiting through interrupts; failures come as ExecutionException. */
    public static Object p(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    // An ExecutionException, or an unchecked CancellationException, from get
                    // leaves this method directly.
                    return future.get();
                } catch (InterruptedException e) {
                    // The interrupt is remembered and the wait is retried, so the method only
                    // returns once the future has finished.
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                // The interrupt flag is restored on the way out, whether a result or an exception
                // is leaving, so the caller still sees the interrupt.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Whether the web view supports the named feature (WebViewFeature.isFeatureSupported). */
    public static boolean s(String feature) {
        // The feature name is one of the WebViewFeature constants; the answer depends on the
        // installed WebView.
        return androidx.webkit.WebViewFeature.isFeatureSupported(feature);
    }
}
