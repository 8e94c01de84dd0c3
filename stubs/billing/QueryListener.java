// Stand-in for the billing library's purchases-query listener.
package billing;

import app.delegate.DelegateHolder;

/**
 * Receives the result of a purchases query; the holder carries the two result lists.
 */
public interface QueryListener {
    void onResult(BillingStatus status, DelegateHolder results);
}
