/*
 * Carries the items list and label of DataStoreManager.containsAnyTrue while that call is
 * suspended.
 */
package app.datastore;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemListContinuation extends ContinuationImpl {
    public List items;
    public Object result;
    public final DataStoreManager repository;
    public int label;

    public ItemListContinuation(DataStoreManager dataStoreManager, ContinuationImpl continuation) {
        super(continuation);
        this.repository = dataStoreManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags label with its sign bit, then re-enters containsAnyTrue with this frame so it
        // continues from the stored state.
        this.label |= Integer.MIN_VALUE;
        return this.repository.containsAnyTrue(null, null, this);
    }
}
