/*
 * Keeps the saved key, int value and label for DataStoreManager.getInt across a suspension.
 */
package app.datastore;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IntKeyContinuation extends ContinuationImpl {
    public Object result;
    public final DataStoreManager repository;
    public Preferences.Key key;
    public int value;
    public int label;

    public IntKeyContinuation(DataStoreManager dataStoreManager, ContinuationImpl continuation) {
        super(continuation);
        this.repository = dataStoreManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here is what lets getInt, called again with this object, tell a resume
        // from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getInt(null, 0, null, this);
    }
}
