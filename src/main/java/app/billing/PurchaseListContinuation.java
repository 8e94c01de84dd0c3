package app.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for resuming processPurchases, including its loop iterator and lists.
 */
public final class PurchaseListContinuation extends ContinuationImpl {
    public final PurchaseProcessor owner;
    public int label;
    public Object result;
    public Iterator iterator;
    public ArrayList list;
    public ArrayList purchases;
    public IapPurchase purchase;
    public Activity activity;

    public PurchaseListContinuation(PurchaseProcessor viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit flags resumption; processPurchases restores its iterator and lists from here
        // instead of the null arguments.
        this.label |= -2147483648;
        return this.owner.processPurchases(null, null, this);
    }
}
