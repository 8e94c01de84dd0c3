/*
 * invokeSuspend records the value the coroutine resumes with. It then re-enters
 * UpdatePurchasesHelper.handlePurchases, passing itself as the continuation so the method can pick
 * up from the saved fields.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;

import n3.BillingConnection;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of handlePurchases; the fields keep the loop position and values across
 * suspension points.
 */
public final class PurchaseFlowContinuation extends ContinuationImpl {
    public ArrayList purchases;
    public Iterator iterator;
    public Purchase purchase;
    public IapPurchase iapPurchase;
    public Object result;
    public int label;
    public BillingConnection billingClient;
    public ArrayList productIds;
    public final UpdatePurchasesHelper helper;

    public PurchaseFlowContinuation(UpdatePurchasesHelper helper, ContinuationImpl continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention for marking a
        // resumed call, while the lower bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return UpdatePurchasesHelper.handlePurchases(this.helper, null, null, this);
    }
}
