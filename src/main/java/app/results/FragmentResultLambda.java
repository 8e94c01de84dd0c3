/*
 * Routes a fragment result to a handler picked by the kind given at construction; the request key
 * is not read.
 */
package app.results;

import android.os.Bundle;

import de.tordevo.android.app.spon.fragments.NavigationFragment;

/**
 * Receives a fragment result (request key, bundle), selected by kind: 3 hands the bundle to the
 * navigation fragment that listens for it.
 */
public final class FragmentResultLambda implements yf.p_2 {
    private final Object target;
    private final int kind;

    public FragmentResultLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object requestKey, Object result) {
        // For kind 3, target must be a NavigationFragment and result a Bundle, or the casts throw
        // ClassCastException.
        if (kind == 3) {
            ((NavigationFragment) target).handleResultBundle((Bundle) result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
