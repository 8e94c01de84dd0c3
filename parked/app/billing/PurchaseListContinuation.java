package app.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for resuming handlePurchases, including its loop iterator and lists.
 */
public final class PurchaseListContinuation extends ContinuationImpl {
    public final PurchaseTracker owner;
    public int label;
    public Object result;
    public Iterator iterator;
    public ArrayList list;
    public ArrayList purchases;
    public IapPurchase purchase;
    public Activity activity;

    public PurchaseListContinuation(PurchaseTracker viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit flags resumption; handlePurchases restores its iterator and lists from here
        // instead of the null arguments.
        this.label |= -2147483648;
        return this.owner.handlePurchases(null, null, this);
    }
}
