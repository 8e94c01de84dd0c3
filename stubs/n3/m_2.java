// Stand-in for the Play Billing client's PurchasesResponseListener.
package n3;

import java.util.List;

/** Receives the result and the purchases of a purchases query. */
public interface m_2 {
    void j(g_2 billingResult, List purchases);
}
