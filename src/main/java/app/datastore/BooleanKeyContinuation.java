/*
 * Holds the suspended state of DataStoreManager.getBoolean, keeping its key, flag and label
 * between suspension and resumption.
 */
package app.datastore;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class BooleanKeyContinuation extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public final DataStoreManager repository;
    public Preferences.Key key;
    public int label;

    public BooleanKeyContinuation(DataStoreManager dataStoreManager, Continuation continuation) {
        super(continuation);
        this.repository = dataStoreManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering getBoolean with this object, so the saved
        // state rather than the null arguments drives the resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getBoolean(null, false, null, this);
    }
}
