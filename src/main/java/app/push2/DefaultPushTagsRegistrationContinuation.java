/*
 * Continuation for PushTagManager.registerDefaultPushTags, with public index and token fields kept
 * alongside the label and the resume value.
 */
package app.push2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DefaultPushTagsRegistrationContinuation extends ContinuationImpl {
    public int index;
    public int label;
    public Object result;
    public final PushTagManager repository;
    public String token;

    public DefaultPushTagsRegistrationContinuation(PushTagManager repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with null as the first argument, after storing obj and setting label's top
        // bit.
        return this.repository.registerDefaultPushTags(null, this);
    }
}
