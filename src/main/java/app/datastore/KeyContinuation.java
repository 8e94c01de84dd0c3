/*
 * Saves the key and label of DataStoreManager.getLong while that read is suspended.
 */
package app.datastore;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyContinuation extends ContinuationImpl {
    public Object result;
    public final DataStoreManager repository;
    public Preferences.Key key;
    public int label;

    public KeyContinuation(DataStoreManager dataStoreManager, ContinuationImpl continuation) {
        super(continuation);
        this.repository = dataStoreManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label and this object passed back to getLong let that method continue
        // where it stopped instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLong(null, null, this);
    }
}
