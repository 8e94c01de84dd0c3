/*
 * Removes one string from a string-set preference inside a DataStore edit block, copying the
 * current set into a new LinkedHashSet, dropping the value and storing the copy under the same
 * key.
 */
package app.datastore;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.LinkedHashSet;
import java.util.Set;

import collections.EmptySetHolder;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import functions.Function2;
import kotlin.Unit;
import x2.ConnectivityUtils;

public final class PreferenceSetRemover extends SuspendLambda implements Function2 {
    public Object preferences;
    public final Preferences.Key key;
    public final String value;

    public PreferenceSetRemover(Preferences.Key key, String value, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        PreferenceSetRemover preferenceSetRemover = new PreferenceSetRemover(this.key, this.value, continuation);
        preferenceSetRemover.preferences = receiver;
        return preferenceSetRemover;
    }

    @Override // functions.Function2
    public final Object invoke(Object receiver, Object completion) {
        PreferenceSetRemover preferenceSetRemover = (PreferenceSetRemover) create((MutablePreferences) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once with Unit as the result; the body does not suspend, so its return
        // value is not needed.
        preferenceSetRemover.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        ConnectivityUtils.throwOnFailure(result);
        Preferences.Key key = this.key;
        Set set = (Set) mutablePreferences.get(key);
        // With no stored set the copy starts empty, so removing writes an empty set under the key
        // rather than leaving it absent.
        if (set == null) {
            set = EmptySetHolder.EMPTY;
        }
        Set mutableSet = new LinkedHashSet();
        mutableSet.addAll(set);
        // Example: {a, b, c} minus b gives {a, c}; removing a missing value leaves the set
        // unchanged yet still rewrites it.
        mutableSet.remove(this.value);
        mutablePreferences.set(key, mutableSet);
        return Unit.INSTANCE;
    }
}
