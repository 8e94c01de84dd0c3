/*
 * Single-argument callback that runs one of many unrelated handlers picked by kind, casting target
 * and argument to the types that branch expects; a mismatched type fails with ClassCastException
 * at the cast. The branches handle back presses for two settings screens and a base activity,
 * store state, call a factory, flag stream errors, index, render collection elements, build a
 * data-store migration, prune usage sets, cancel a pipe, name descriptor elements and recover
 * corrupt session data. Several return UnitResult.VALUE; others return a computed value or null.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.SharedPreferencesMigrationKt;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import backpress.BackCallback;

import coll.BaseCollection;

import common.UnitResult;

import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;
import de.tordevo.android.app.spon.push.settings.PushSettingsActivity;

import extras.ExtrasBundle;

import j$.util.DesugarCollections;
import java.util.Objects;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import lambda.NoArgFunction;
import lambda.OneArgFunction;

import partner.links.ExternalLinkOpener;

import pipe.Pipe;
import pipe.PipeToken;

import app.datastore.DataStoreManager;
import app.datastore.PreferenceNames;

import seq.Indexer;

import serial.GeneratedDescriptor;

import sessions.SessionRecord;
import sessions.SessionStore;

import state.StateHolder;

import stream.StreamState;

import timeutil.TimeDefaults;

import app.devsettings.BaseActivity;

import usage.UsageTracker;

import util.Checks;
import util.ListUtil;

import values.StateValue;

import work.WorkHandle;

public final class DispatchFunction implements OneArgFunction {

    public final int kind;
    public final Object target;

    /**
     * This constructor fixes kind 8, so invoke cancels the pipe; the token is not stored.
     */
    public DispatchFunction(Pipe target, PipeToken token) {
        this.kind = 8;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        // Each kind expects a fixed target type. The default branch serves every kind outside 0 to
        // 12.
        switch (this.kind) {
            case 0: {
                PushSettingsActivity activity = (PushSettingsActivity) this.target;
                BackCallback callback = (BackCallback) argument;
                int defaultValue = PushSettingsActivity.DEFAULT_VALUE;
                // getClass() acts only as a null check: a null argument throws here. The same
                // idiom recurs in later branches.
                callback.getClass();
                String groupId = null;
                if (activity.getViewModel().backStack.isEmpty()) {
                    // The callback disables itself before redispatching, so the same back press
                    // reaches the next handler instead of coming back here.
                    callback.setEnabled(false);
                    activity.backNavigation().dispatcher().dispatchBack();
                } else {
                    PushSettingsViewModel viewModel = activity.getViewModel();
                    List backStack = viewModel.backStack;
                    if (!backStack.isEmpty()) {
                        // Pops the last group id and shows that group; for a stack [a, b], groupId
                        // becomes b, the stack is left as [a] and b is rebuilt.
                        groupId = (String) backStack.remove(backStack.size() - 1);
                    }

                    // The shortened stack and the new current id are each mirrored into savedState
                    // under fixed keys, alongside the in-memory fields.
                    viewModel.savedState.set("back_stack", backStack);
                    PushSettingsViewModel current = activity.getViewModel();
                    current.currentGroupId = groupId;
                    current.savedState.set("current_group_id", groupId);
                    activity.rebuildGroup(groupId, true);
                }
                return UnitResult.VALUE;
            }
            case 1: {
                StateHolder holder = (StateHolder) this.target;
                StateValue value = (StateValue) argument;
                value.getClass();
                // Replaces the held value outright; the previous value is not kept.
                holder.current = value;
                return UnitResult.VALUE;
            }
            case 2: {
                NoArgFunction factory = (NoArgFunction) this.target;
                ExtrasBundle extras = (ExtrasBundle) argument;
                extras.getClass();
                // The extras are only null-checked; the result comes from the factory alone.
                return factory.call();
            }
            case 3: {
                StreamState state = (StreamState) this.target;
                IOException exception = (IOException) argument;
                exception.getClass();
                TimeZone timeZone = TimeDefaults.timeZone;
                // Marks the stream as having errors; the IOException itself is not stored.
                state.hasErrors = true;
                return UnitResult.VALUE;
            }
            case 4: {
                WorkHandle handle = (WorkHandle) this.target;
                argument.getClass();
                return handle.execute();
            }
            case 5: {
                Indexer indexer = (Indexer) this.target;
                // Unboxes the argument, so a null argument throws NullPointerException and a
                // non-Integer throws ClassCastException.
                return indexer.at((Integer) argument);
            }
            case 6:
                // Identity check: the collection itself renders as a placeholder instead of
                // recursing into its own string form.
                if (argument == (BaseCollection) this.target) {
                    return "(this Collection)";
                }
                return String.valueOf(argument);
            case 7: {
                DataStoreManager manager = (DataStoreManager) this.target;
                Context context = (Context) argument;
                context.getClass();
                // Wraps a single SharedPreferences migration, built from the manager's name and
                // the preserved preference names, in a one-element list.
                return ListUtil.single(SharedPreferencesMigrationKt.SharedPreferencesMigration(context, manager.getName(), PreferenceNames.preservedPreferenceNames));
            }
            case 8: {
                Pipe pipe = (Pipe) this.target;
                Throwable cause = (Throwable) argument;
                // The cause is not passed on; cancel always receives null.
                pipe.cancel(null);
                return UnitResult.VALUE;
            }
            case 9: {
                Activity activity = (BaseActivity) this.target;
                BackCallback callback = (BackCallback) argument;
                callback.getClass();
                activity.finish();
                // Called right after finish() so that the transition override applies to this
                // close.
                activity.overridePendingTransition(17432576, 17432577);
                return UnitResult.VALUE;
            }
            case 10: {
                DeveloperSettingsActivity developerActivity = (DeveloperSettingsActivity) this.target;
                BackCallback callback = (BackCallback) argument;
                int defaultFlag = DeveloperSettingsActivity.DEFAULT_FLAG;
                callback.getClass();
                // A changed flag hands off to openContentAndFinish; otherwise the back press is
                // redispatched as in kind 0.
                if (developerActivity.flagChanged) {
                    ExternalLinkOpener.openContentAndFinish(developerActivity);
                } else {
                    callback.setEnabled(false);
                    developerActivity.backNavigation().dispatcher().dispatchBack();
                }
                return UnitResult.VALUE;
            }
            case 11: {
                UsageTracker tracker = (UsageTracker) this.target;
                MutablePreferences preferences = (MutablePreferences) argument;
                Preferences.Key countKey = UsageTracker.countKey;
                long count = 0L;
                // Keep only today's entry in every set; drop sets without one.
                for (Map.Entry entry : preferences.asMap().entrySet()) {
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }

                    Preferences.Key key = (Preferences.Key) entry.getKey();
                    Set values = (Set) entry.getValue();
                    // Only set-valued entries get here, so other preference types are left
                    // untouched.
                    String day = tracker.formatDay(System.currentTimeMillis());
                    if (!values.contains(day)) {
                        preferences.remove(key);
                        continue;
                    }

                    Object[] elements = {day};
                    // A fresh set holding only today's string is built for each key and stored
                    // unmodifiable, replacing the old set.
                    HashSet kept = new HashSet<>(1);
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    if (!kept.add(element)) {
                        Checks.fail(element, "duplicate element: ");
                        return null;
                    }

                    preferences.set(key, DesugarCollections.unmodifiableSet(kept));
                    count += 1L;
                }

                // Example: sets {yesterday, today} and {yesterday} become {today} and removed, so
                // count is 1 and stored; if no set keeps today, the count key is removed.
                if (count == 0L) {
                    preferences.remove(countKey);
                } else {
                    preferences.set(countKey, count);
                }

                // Returns null rather than UnitResult; all edits are made in place on the mutable
                // preferences.
                return null;
            }
            case 12: {
                GeneratedDescriptor descriptor = (GeneratedDescriptor) this.target;
                int index = (Integer) argument;
                // Yields "name: serialName" for the element at index; an out-of-range index throws
                // ArrayIndexOutOfBoundsException.
                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptor(index).serialName();
            }
            default: {
                SessionStore store = (SessionStore) this.target;
                CorruptionException exception = (CorruptionException) argument;
                exception.getClass();
                // Recovers by logging and returning a new SessionRecord built from the store's
                // factory, with its other two fields null.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
                return new SessionRecord(store.factory.create(null), null, null);
            }
        }
    }

    public DispatchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
