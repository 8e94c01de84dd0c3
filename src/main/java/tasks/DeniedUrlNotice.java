/*
 * Runs as a coroutine body like the other tasks: create copies the kind, invoke starts a fresh
 * copy, and invokeSuspend posts a toast and returns kf.p_2.a at once without waiting for it.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import app.container.AppContainer;
import de.tordevo.android.app.spon.R;
import kotlin.coroutines.Continuation;

/**
 * Job started on the application scope when a web view refused to open a denied link that has no
 * replacement page: tells the user, in a short toast, that the link cannot be opened in the app.
 */
public final class DeniedUrlNotice extends qf.g_2 implements yf.p_2 {
    public final int kind;

    public DeniedUrlNotice(int arity, Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public of.c_2 create(Object value, of.c_2 completion) {
        return new DeniedUrlNotice(2, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((DeniedUrlNotice) create(scope, (of.c_2) completion)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        x2.a_2.L(result);
        // The toast is posted to the main looper because the coroutine may run on a background
        // thread and a toast needs a looper thread. The application context is used so that no
        // screen is held.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppContainer.getApplication(),
                R.string.denied_url_notice, Toast.LENGTH_SHORT).show());
        return kf.p_2.a;
    }
}
