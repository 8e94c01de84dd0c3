/*
 * Sets the User-Agent header of each request passing through the chain to the fixed string given
 * at construction, then passes the rebuilt request on and returns the chain's response.
 */
package app.network;

import a6.l0_2;

import ch.s_2;
import ch.y_2;

import hh.g_2;

import va.o_2;

public final class UserAgentInterceptor implements s_2 {
    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public final y_2 a(g_2 chain) {
        o_2 builder = chain.e.j();
        builder.n("User-Agent", this.userAgent);
        return chain.b(new l0_2(builder));
    }
}
