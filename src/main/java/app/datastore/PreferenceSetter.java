/*
 * Writes a single value under a given key inside a DataStore edit block; create binds the
 * MutablePreferences receiver and invokeSuspend stores the value.
 */
package app.datastore;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

public final class PreferenceSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final Preferences.Key key;
    /**
     * Held as Object, so nothing here checks that it matches the key's type; the caller must pass
     * a value of that type.
     */
    public final Object value;

    public PreferenceSetter(Preferences.Key key, Object value, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        PreferenceSetter preferenceSetter = new PreferenceSetter(this.key, this.value, continuation);
        preferenceSetter.preferences = receiver;
        return preferenceSetter;
    }

    @Override // functions.Function2
    public final Object invoke(Object receiver, Object completion) {
        // Makes a fresh copy bound to the receiver, then runs its body immediately with Unit.
        PreferenceSetter preferenceSetter = (PreferenceSetter) create((MutablePreferences) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        preferenceSetter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // Rethrows the exception if the resumed result is a failed Result; with Unit it passes.
        ResultKt.throwOnFailure(result);
        mutablePreferences.set(this.key, this.value);
        return Unit.INSTANCE;
    }
}
