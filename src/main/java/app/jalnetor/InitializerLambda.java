package app.jalnetor;

import app.ui.AccountSource;

/** A lazy initializer selected by kind; kind 9 creates the bottom tool bar's {@link AccountSource}. */
public final class InitializerLambda implements yf.a_2 {
    private final int kind;

    public InitializerLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 9) {
            return new AccountSource();
        }
        throw new IllegalStateException("no initializer of kind " + kind);
    }
}
