// Stand-in for the analytics SDK's rule-engine evaluator.
package com.google.android.gms.internal.measurement;

import store.PosterImageStore;

/**
 * Evaluates values in an environment. Values given here are already evaluated literals, so each
 * evaluates to itself.
 */
public class t_2 {
    public n_2 c(PosterImageStore environment, n_2 value) {
        return value;
    }
}
