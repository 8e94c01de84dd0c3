package billing;

import app.billing.QueryPurchasesHelper;
import app.billing.UpdatePurchasesHelper;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.coroutines.Continuation;

/**
 * Coroutine body that refreshes the purchases: queries subscriptions, then one-time purchases, and
 * hands every purchase found to {@link UpdatePurchasesHelper#handlePurchases}. A failed query
 * contributes no purchases.
 */
public final class UpdatePurchasesTask extends qf.g_2 implements yf.p_2 {
    public final UpdatePurchasesHelper helper;
    public final n3.b_2 billingClient;
    public int label;
    public List subscriptions;

    public UpdatePurchasesTask(UpdatePurchasesHelper helper, n3.b_2 billingClient, Continuation completion) {
        super(2, completion);
        this.helper = helper;
        this.billingClient = billingClient;
    }

    @Override
    public of.c_2 create(Object value, of.c_2 completion) {
        return new UpdatePurchasesTask(helper, billingClient, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((UpdatePurchasesTask) create(scope, (of.c_2) completion)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = pf.a_2.COROUTINE_SUSPENDED;
        QueryPurchasesHelper queryHelper = (QueryPurchasesHelper) helper.getQueryHelper().getValue();
        switch (label) {
            case 0:
                x2.a_2.L(result);
                label = 1;
                result = queryHelper.queryPurchasesByType(billingClient, true, this);
                if (result == suspended) {
                    return suspended;
                }
                // fall through: the subscriptions arrived without suspending
            case 1:
                x2.a_2.L(result);
                subscriptions = purchasesOf(result);
                label = 2;
                result = queryHelper.queryPurchasesByType(billingClient, false, this);
                if (result == suspended) {
                    return suspended;
                }
                // fall through
            case 2: {
                x2.a_2.L(result);
                ArrayList all = new ArrayList(subscriptions);
                all.addAll(purchasesOf(result));
                label = 3;
                result = UpdatePurchasesHelper.handlePurchases(helper, billingClient, all, this);
                if (result == suspended) {
                    return suspended;
                }
                return kf.p_2.a;
            }
            case 3:
                x2.a_2.L(result);
                return kf.p_2.a;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** The purchases of a query result (code, purchases); none when the code is not 0. */
    private static List purchasesOf(Object queryResult) {
        Pair pair = (Pair) queryResult;
        List purchases = (List) pair.getSecond();
        if (((Number) pair.getFirst()).intValue() != 0 || purchases == null) {
            return new ArrayList();
        }
        return purchases;
    }
}
