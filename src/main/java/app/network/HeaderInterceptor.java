/*
 * Adds one header to each request passing through the chain, chosen by the type given at
 * construction: type 0 sets a User-Agent string, and any other value asks for cached responses up
 * to 120 seconds old. Both branches rebuild the chain's request with the header, pass the new
 * request on through chain.b and return the response it gives back.
 */
package app.network;

import a6.l0_2;

import android.util.Log;

import ch.h_2;
import ch.s_2;
import ch.y_2;

import de.tordevo.android.app.spon.application.MainApplication;

import hh.g_2;

import java.util.concurrent.TimeUnit;

import k9.t1_2;

import va.o_2;

public final class HeaderInterceptor implements s_2 {
    public final int type;

    public HeaderInterceptor(int type) {
        this.type = type;
    }

    @Override
    public final y_2 a(g_2 chain) {
        // Only 0 is matched, so every other type, negatives included, takes the cache branch.
        switch (type) {
            case 0:
                {
                    o_2 builder = chain.e.j();

                    MainApplication mainApplication = MainApplication.instance;
                    // Adding User-Agent as header here
                    String userAgent = x2.a_2.x(t1_2.g());
                    builder.n("User-Agent", userAgent);

                    return chain.b(new l0_2(builder));
                }
            default:
                {
                    // Accept cached responses that are up to two minutes old
                    l0_2 request = chain.e;
                    TimeUnit unit = TimeUnit.MINUTES;
                    long maxAgeSeconds = unit.toSeconds(2);
                    // Clamping before the cast keeps a longer duration from wrapping negative; two
                    // minutes gives 120, far below the limit.
                    int maxAge = maxAgeSeconds > 2147483647L ? Integer.MAX_VALUE : (int) maxAgeSeconds;
                    h_2 cacheControl = new h_2(false, false, maxAge, -1, false, false, false, -1, -1, false, false,
                            false, null);
                    o_2 builder = request.j();
                    builder.n("Cache-Control", cacheControl.toString());
                    y_2 response = chain.b(new l0_2(builder));
                    Log.d("logging_okhttp", "is cached response? " + (response.G == null));
                    return response;
                }
        }
    }
}
