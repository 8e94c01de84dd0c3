// Stand-in for the analytics SDK's rule-engine callable.
package com.google.android.gms.internal.measurement;

import java.util.List;

import store.PosterImageStore;

/**
 * Something the rule engine can call with arguments in an environment.
 */
public interface m_2 {
    n_2 a(PosterImageStore environment, List<n_2> arguments);
}
