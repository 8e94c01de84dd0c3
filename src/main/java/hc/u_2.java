/*
 * A function invoked with a scope and a continuation. It checks the client and the token, calls
 * the client's S with an empty list and the token, and passes the boolean outcome to the listener
 * if there is one.
 */
package hc;

import android.support.v4.media.session.s_2;

import java.util.Collections;

/**
 * Block (run on the IO dispatcher) that links the user's purchases to the account of an access
 * token through the purchase API client, then tells the listener whether that worked. A missing
 * client or token counts as failure.
 */
public final class u_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final s_2 client;
    public final String accessToken;
    public final h0_2 listener;

    /**
     * The continuation argument is accepted but not stored.
     */
    public u_2(s_2 client, String accessToken, h0_2 listener, of.c_2 continuation) {
        this.client = client;
        this.accessToken = accessToken;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The && chain stops at the first failed check, so S is called only with a non-null client
        // and a non-empty token. An empty or null token yields false without any call.
        boolean success = client != null && accessToken != null && accessToken.length() != 0
                && client.S(Collections.emptyList(), accessToken);
        // With a null listener the result is dropped.
        if (listener != null) {
            listener.a(success);
        }
        return kf.p_2.a;
    }
}
