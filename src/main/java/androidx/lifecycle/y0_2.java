/*
 * A lazy initializer keyed by a number: invoke switches on kind and builds that case's object from
 * the captured receiver, which must be of the type the case casts to.
 */
package androidx.lifecycle;

import diagnosis.DiagnosisDataUi;

/**
 * A no-argument function over one captured object, used as a lazy initializer; the kind number
 * selects what it builds.
 */
public final class y0_2 implements yf.a_2 {
    private final Object receiver;
    private final int kind;

    public y0_2(Object receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 14:
                // The settings screen's diagnosis/promo block, built on first use.
                return new DiagnosisDataUi((android.content.Context) receiver);
            default:
                // A kind without a case fails on first use rather than yielding null, so every new
                // kind needs its own case here.
                throw new IllegalStateException("no initializer of kind " + kind);
        }
    }
}
