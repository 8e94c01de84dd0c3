/*
 * Holds one value in an atomic reference and disposes it in one of two ways, chosen by mode. In
 * mode 0 the value is a Runnable that dispose runs once; any other mode stores a Disposable and
 * leaves replace, the disposed check and dispose to DisposalHelper. As a completion observer it
 * marks itself with DisposalHelper.DISPOSED on completion or on error.
 */
package rx;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.measurement.c5_2;

import disposal.DisposalHelper;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import observers.CompletionObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference implements Disposable, CompletionObserver {

    public final int mode;

    public AtomicDisposable(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Starts in mode 0 with the given object, which dispose later casts to Runnable.
     */
    public AtomicDisposable(Object o) {
        super(o);
        this.mode = 0;
    }

    @Override
    public void replace(@NonNull Disposable disposable) {
        DisposalHelper.setDisposable(this, disposable);
    }

    public boolean isDisposed() {
        switch (mode) {
            case 0: return this.get() == null;
            default: return DisposalHelper.isDisposed((Disposable) this.get());
        }
    }

    @Override
    public final void dispose() {
        switch (mode) {
            case 0: {
                if (this.get() != null) {
                    // getAndSet(null) hands the Runnable to just one of several racing callers, so
                    // it runs at most once.
                    Runnable runnable = (Runnable) this.getAndSet(null);

                    if (runnable != null) {
                        runnable.run();
                    }
                }

                return;
            }

            default:
                DisposalHelper.dispose(this);
        }
    }

    @Override
    public void onComplete() {
        // lazySet stores the marker without disposing whatever was held.
        this.lazySet(DisposalHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable ex) {
        this.lazySet(DisposalHelper.DISPOSED);
        c5_2.L(new OnErrorNotImplementedException(ex));
    }

    @NonNull
    @Override
    public String toString() {

        switch (mode) {
            case 0: {
                return "RunnableDisposable(disposed=" + this.isDisposed() + ", " + this.get() + ")";
            }
            default: return super.toString();
        }
    }
}
