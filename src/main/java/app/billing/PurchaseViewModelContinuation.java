/*
 * Coroutine state for PurchaseProcessor.processPurchase, keeping the purchase and activity between
 * steps.
 */
package app.billing;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for resuming processPurchase after it suspends.
 */
public final class PurchaseViewModelContinuation extends ContinuationImpl {
    public final PurchaseProcessor owner;
    public int label;
    public Object result;
    public IapPurchase purchase;
    public MainContentActivity activity;

    public PurchaseViewModelContinuation(PurchaseProcessor viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering processPurchase with null arguments. This
        // follows the Kotlin convention that marks the call as a resumption, with the step number
        // kept in the low bits.
        this.label |= -2147483648;
        return this.owner.processPurchase(null, null, this);
    }
}
