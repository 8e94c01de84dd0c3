/*
 * A coroutine body with two states. Label 0 starts the purchase refresh and label 1 is where it
 * resumes if that call suspended; either way it then completes with no value of its own. create
 * gives a fresh body, and invoke creates one and starts it.
 */
package billing;

import app.billing.UpdatePurchasesCoroutine;
import app.billing.UpdatePurchasesHelper;
import kotlin.coroutines.Continuation;

/**
 * Coroutine body that refreshes the purchases through {@link UpdatePurchasesCoroutine}: it queries
 * subscriptions, then one-time purchases, and hands every purchase found to
 * {@link UpdatePurchasesHelper#handlePurchases}.
 */
public final class UpdatePurchasesTask extends qf.g_2 implements yf.p_2 {
    public final UpdatePurchasesHelper helper;
    public final n3.b_2 billingClient;
    /**
     * 0 before starting, 1 once the refresh call has been made; any other value is rejected.
     */
    public int label;

    public UpdatePurchasesTask(UpdatePurchasesHelper helper, n3.b_2 billingClient, Continuation completion) {
        // Arity 2: the body takes a scope and a continuation.
        super(2, completion);
        this.helper = helper;
        this.billingClient = billingClient;
    }

    @Override
    public of.c_2 create(Object value, of.c_2 completion) {
        // Gives a fresh body for each run, so label starts at 0 every time.
        return new UpdatePurchasesTask(helper, billingClient, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((UpdatePurchasesTask) create(scope, (of.c_2) completion)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                x2.a_2.L(result);
                // Set before the call, so if the call suspends, resumption enters the case 1
                // branch.
                label = 1;
                result = new UpdatePurchasesCoroutine(helper, billingClient).invoke(this);
                // Suspended: the marker is returned so the caller waits, and the body is resumed
                // later with label 1.
                if (result == pf.a_2.COROUTINE_SUSPENDED) {
                    return result;
                }
                return kf.p_2.a;
            case 1:
                x2.a_2.L(result);
                return kf.p_2.a;
            default:
                // Reached only when label holds a value other than 0 or 1.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
