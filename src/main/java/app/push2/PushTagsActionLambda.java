/*
 * Suspend lambda that sends one push tag request. invoke makes a copy bound to the given
 * continuation through create and runs it at once with Unit. invokeSuspend passes tag and tags to
 * PushTagManager.INSTANCE.postPushDeliveryRequest, together with the action that the variant
 * chooses.
 */
package app.push2;

import x2.ConnectivityUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class PushTagsActionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects the action: 0 = SET, 1 = REG, otherwise UREG
    public final int variant;
    public final String tag;
    public final List tags;

    public PushTagsActionLambda(String str, List list, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.tag = str;
        this.tags = list;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // The scope is cast but not used, and create ignores its first argument. It copies tag,
        // tags and variant, so each invocation starts from a fresh instance.
        return ((PushTagsActionLambda) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new PushTagsActionLambda(this.tag, this.tags, continuation, this.variant);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Every branch hands the resume value to throwOnFailure before posting. For example,
        // variant 1 posts REG, while variant 5, like any value other than 0 or 1, posts UREG.
        switch (this.variant) {
            case 0:
                ConnectivityUtils.throwOnFailure(obj);
                return PushTagManager.INSTANCE.postPushDeliveryRequest(PushTagsAction.SET, this.tag, this.tags);
            case 1:
                ConnectivityUtils.throwOnFailure(obj);
                return PushTagManager.INSTANCE.postPushDeliveryRequest(PushTagsAction.REG, this.tag, this.tags);
            default:
                ConnectivityUtils.throwOnFailure(obj);
                return PushTagManager.INSTANCE.postPushDeliveryRequest(PushTagsAction.UREG, this.tag, this.tags);
        }
    }
}
