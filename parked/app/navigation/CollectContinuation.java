/*
 * Holds the saved result, resume label and collector for a suspended emit call; on resume,
 * invokeSuspend stores the value, sets the top bit of label and calls the collector's emit again,
 * passing itself as the continuation.
 */
package app.navigation;

import app.work.FilterFlowCollector;

import coroutines.Continuation;

import coroutinesupport.ContinuationImpl;

// Continuation state for a suspended emit call on the collector.
public final class CollectContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final FilterFlowCollector collector;

    public CollectContinuation(FilterFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
