/*
 * Adapts MeasurementApi onto a j1_2 delegate. Each command wraps its arguments, together with the
 * delegate, in a request object and passes it to delegate.b, while countFor and listFor call the
 * delegate directly. Each read creates a fresh g0_2 holder and gives it to the request. It then
 * takes the answer back through e0, and all reads except mapFor convert that answer with g0_2.g0
 * to the expected class.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.android.gms.internal.measurement.z0_2;

import core.MeasurementApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsBridge implements MeasurementApi {
    public final j1_2 delegate;

    public AnalyticsBridge(j1_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void submitBundle(Bundle bundle) {
        this.delegate.b(new w0_2(this.delegate, bundle));
    }

    @Override
    public final void sendBundleEventFlagged(String name, Bundle bundle, String origin) {
        // This uses the same request type as sendBundleEvent, and only the final argument differs:
        // 1 here and 0 there. The origin is passed before the bundle.
        this.delegate.b(new x0_2(this.delegate, name, origin, bundle, 1));
    }

    @Override
    public final int countFor(String name) {
        return this.delegate.a(name);
    }

    @Override
    public final void sendNameFlagged(String name) {
        // Like sendName, but the request's last argument is 1 instead of 0.
        this.delegate.b(new z0_2(this.delegate, name, 1));
    }

    @Override
    public final void sendBundleEvent(String name, Bundle bundle, String origin) {
        this.delegate.b(new x0_2(this.delegate, name, origin, bundle, 0));
    }

    @Override
    public final void sendName(String name) {
        this.delegate.b(new z0_2(this.delegate, name, 0));
    }

    @Override
    public final List listFor(String first, String second) {
        return this.delegate.e(first, second);
    }

    @Override
    public final String readStringForCodeThree() {
        g0_2 resultHolder = new g0_2();
        // The integer given to b1_2 is the only thing that separates the string and id reads,
        // which use 0 to 4. Most of them pass 500 to e0.
        this.delegate.b(new b1_2(this.delegate, resultHolder, 3));
        return (String) g0_2.g0(resultHolder.e0(500), String.class);
    }

    @Override
    public final String readStringForCodeOne() {
        g0_2 resultHolder = new g0_2();
        this.delegate.b(new b1_2(this.delegate, resultHolder, 1));
        // Unlike the other string reads, this one passes 50 rather than 500 to e0.
        return (String) g0_2.g0(resultHolder.e0(50), String.class);
    }

    @Override
    public final String readStringForCodeFour() {
        g0_2 resultHolder = new g0_2();
        this.delegate.b(new b1_2(this.delegate, resultHolder, 4));
        return (String) g0_2.g0(resultHolder.e0(500), String.class);
    }

    @Override
    public final long nextId() {
        g0_2 resultHolder = new g0_2();
        this.delegate.b(new b1_2(this.delegate, resultHolder, 2));
        Long l = (Long) g0_2.g0(resultHolder.e0(500), Long.class);
        if (l != null) {
            return l.longValue();
        }
        // Fallback: random value offset by a local counter
        long nanoTime = System.nanoTime();
        Random random = new Random(System.currentTimeMillis() ^ nanoTime);
        // This increments the delegate's shared counter d and writes it back, so consecutive
        // fallbacks add 1, 2, 3 and so on to their random values. For example, with d at 4 the
        // result is nextLong() + 5 and d becomes 5.
        int i = this.delegate.d + 1;
        this.delegate.d = i;
        return random.nextLong() + i;
    }

    @Override
    public final String readStringForCodeZero() {
        g0_2 resultHolder = new g0_2();
        this.delegate.b(new b1_2(this.delegate, resultHolder, 0));
        return (String) g0_2.g0(resultHolder.e0(500), String.class);
    }

    @Override
    public final Map mapFor(String first, String second, boolean z) {
        g0_2 resultHolder = new g0_2();
        this.delegate.b(new d1_2(this.delegate, first, second, z, resultHolder));
        Bundle bundle = resultHolder.e0(5000);
        // A null or empty bundle gives an empty map rather than null.
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap hashMap = new HashMap(bundle.size());
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only Double, Long and String values are copied. For example, the bundle {a=1L,
            // b=true, c="x"} yields {a=1, c=x}, and the Boolean is dropped.
            if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }
}
