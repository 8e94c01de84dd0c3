// Stand-in for the block that reports a new session to the subscribers of the sessions SDK.
package td;

import android.util.Log;

/** Reports the new session (there are no subscribers here, so it is only logged). */
public final class b_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final d_2 coordinator;
    public final za.j0_2 session;

    public b_2(d_2 coordinator, za.j0_2 session, of.c_2 continuation) {
        this.coordinator = coordinator;
        this.session = session;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Log.d("FirebaseSessions", "New session " + session.a);
        return kf.p_2.a;
    }
}
