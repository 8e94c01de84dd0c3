/*
 * Adds one string to a string-set preference inside a DataStore edit block. The block copies the
 * current set into a new LinkedHashSet, appends the value and writes the copy back under the same
 * key, so the stored set keeps insertion order.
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

public final class PreferenceSetAdder extends SuspendLambda implements Function2 {
    public Object preferences;
    public final Preferences.Key key;
    public final String value;

    public PreferenceSetAdder(Preferences.Key key, String value, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Each run gets a fresh instance bound to its own receiver, so the key and value are
        // shared but the preferences object is not.
        PreferenceSetAdder preferenceSetAdder = new PreferenceSetAdder(this.key, this.value, continuation);
        preferenceSetAdder.preferences = receiver;
        return preferenceSetAdder;
    }

    @Override // functions.Function2
    public final Object invoke(Object receiver, Object completion) {
        PreferenceSetAdder preferenceSetAdder = (PreferenceSetAdder) create((MutablePreferences) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        preferenceSetAdder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        ConnectivityUtils.throwOnFailure(result);
        Preferences.Key key = this.key;
        Set set = (Set) mutablePreferences.get(key);
        // A missing key is treated as an empty set, so the first add writes a one-element set.
        if (set == null) {
            set = EmptySetHolder.EMPTY;
        }
        Set mutableSet = new LinkedHashSet();
        mutableSet.addAll(set);
        // Example: stored {a, b} plus c gives {a, b, c}; adding b again leaves {a, b}, but the set
        // is still written back.
        mutableSet.add(this.value);
        mutablePreferences.set(key, mutableSet);
        return Unit.INSTANCE;
    }
}
