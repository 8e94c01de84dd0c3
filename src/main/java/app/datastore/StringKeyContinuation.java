/*
 * Keeps key, string value and label for DataStoreManager.getString across a suspension.
 */
package app.datastore;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringKeyContinuation extends ContinuationImpl {
    public Object result;
    public final DataStoreManager repository;
    public Preferences.Key key;
    public String value;
    public int label;

    public StringKeyContinuation(DataStoreManager dataStoreManager, ContinuationImpl continuation) {
        super(continuation);
        this.repository = dataStoreManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label's sign bit before calling getString again with this frame lets it continue
        // from the saved key and value rather than its null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getString(null, null, null, this);
    }
}
