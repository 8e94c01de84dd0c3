/*
 * Packages a deferred action as a zero-argument function: the constructor stores a kind code and
 * two untyped operands, and invoke casts them to what that kind expects and runs it. The actions
 * build a JSON alternative-names map, create preference migrations and data stores, unregister
 * shared network or state-tracker listeners, handle HTTP/2 stream and settings events, or run a
 * pending work task in a transaction and reschedule. Kind 6 applies peer settings and schedules a
 * new kind 7 runner to notify the connection listener, passing the merged settings through a
 * shared Holder.
 */
package app.core2;

import app.audio.ActionLambda;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.datastore.migrations.SharedPreferencesMigration;
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate;
import androidx.lifecycle.y0_2;

import app.background.SchedulingHelper;
import app.background.WorkRuntime;
import app.invalidation.Session;

import base.UnitValue;

import collections.MapLookups;
import collections.PlaylistMoveLambda;

import component.PendingTask;

import constraints.StateController;
import constraints.StateListener;

import descriptors.Descriptor;
import descriptors.Kinds;

import functions.Fn0;

import http2.Connection;
import http2.FailureCode;
import http2.PackageValidator;
import http2.Settings;
import http2.Stream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import jsonformat.AlternativeNames;
import jsonformat.JsonFormat;

import kotlinx.serialization.json.internal.JsonException;

import logging.Logger;

import network.NetworkCallbacks;
import network.NetworkLog;

import platform.PlatformLogger;

import runtime.Holder;
import runtime.StringUtils;

import tasks.TaskScheduling;

import trackers.StateTracker;

/**
 * Runs one of several deferred actions, chosen by {@code kind}.
 */
public final class TaskRunner implements Fn0 {
    /**
     * Selects the branch in invoke; any value other than 0 to 7 falls to the default work branch.
     */
    public final int kind;
    /**
     * The types of owner and arg depend on kind, and a mismatch shows up as ClassCastException in
     * invoke.
     */
    public final Object owner;
    public final Object arg;

    public TaskRunner(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    private Object removeListener() {
        StateController controller = (StateController)this.owner;
        StateListener listener = (StateListener)this.arg;
        StateTracker tracker = controller.tracker;
        // The removal and the emptiness test run under the tracker's lock, so they act as one step
        // for other holders of that lock. Tracking stops only when this removal leaves the set
        // empty, and removing an absent listener changes nothing.
        synchronized(tracker.lock) {
            if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                tracker.stopTracking();
            }
        }

        return UnitValue.INSTANCE;
    }

    /**
     * Merges the peer's new settings into the current ones and widens the send window
     * of every open stream by the change in window size.
     */
    private Object applyRemoteSettings() {
        PackageValidator reader = (PackageValidator)this.owner;
        Settings settings = (Settings)this.arg;
        Holder merged = new Holder();
        Connection connection = reader.connection;
        int index = 0;
        long delta;
        Stream[] streams;
        // The writer is locked outside the connection and held through the acknowledgement, so the
        // settings update and its ack form one critical section for writer users.
        synchronized(connection.writer) {
            synchronized(connection) {
                Settings previous = connection.peerSettings;
                Settings combined = new Settings();
                int id = 0;
                // Copies each of the setting ids 0 through 9 that are present in the previous
                // mask. The second loop then overwrites with the peer's values, so new ones win.
                // Example: previous sets ids 1 and 4 and new sets 4 and 7, so combined takes 1
                // from previous and 4 and 7 from new.
                do {
                    if ((1 << id & previous.mask) != 0)
                        combined.put(id, previous.values[id]);
                    if (id == 9)
                        break;
                    ++id;
                } while (true);
                id = 0;
                do {
                    if ((1 << id & settings.mask) != 0)
                        combined.put(id, settings.values[id]);
                    if (id == 9)
                        break;
                    ++id;
                } while (true);
                merged.value = combined;
                // The change in window size, for example 1000 to 1500, gives a delta of 500 that
                // is added to every open stream's send window. A shrink gives a negative delta.
                delta = (long)((Settings)merged.value).windowSize() - (long)previous.windowSize();
                if (delta != 0L && !connection.streams.isEmpty()) {
                    Collection values = connection.streams.values();
                    // Streams are snapshotted so their windows can be adjusted after the
                    // connection lock is released; no snapshot is taken when delta is zero or no
                    // streams are open.
                    streams = (Stream[])values.toArray(new Stream[0]);
                } else streams = null;

                Settings newSettings = (Settings)merged.value;
                connection.peerSettings = newSettings;
                String taskName = connection.name + " onSettings";
                // Listener notification runs later on the settings queue as a kind 7 runner that
                // shares the merged Holder, outside these locks.
                TaskScheduling.schedule(connection.settingsQueue, taskName, new TaskRunner(7, connection, merged));
            }

            try {
                // An I/O failure while acknowledging closes the whole connection with
                // PROTOCOL_ERROR as both codes.
                connection.writer.ackSettings((Settings) merged.value);
            } catch (IOException e) {
                FailureCode code = FailureCode.PROTOCOL_ERROR;
                connection.close(code, code, e);
            }
        }

        if (streams != null) {
            int length = streams.length;

            while(index < length) {
                Stream stream = streams[index];
                ++index;
                // Each stream is updated under its own lock, and its waiters are woken only when
                // delta is positive.
                synchronized(stream) {
                    stream.sendWindow += delta;
                    if (delta > 0L) {
                        stream.notifyAll();
                    }
                }
            }
        }

        return UnitValue.INSTANCE;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                Descriptor descriptor = (Descriptor)this.owner;
                JsonFormat format = (JsonFormat)this.arg;
                Map map = new LinkedHashMap<>();
                NamesMapSupport.checkNaming(descriptor, format);
                int count = descriptor.elementCount();
                for (int i = 0; i < count; i++) {
                    Iterable annotations = descriptor.annotationsAt(i);
                    ArrayList list = new ArrayList<>();
                    for (Object element : annotations) {
                        if (element instanceof AlternativeNames) {
                            list.add(element);
                        }
                    }
                    // Only an element with exactly one AlternativeNames annotation contributes;
                    // elements with none or several are skipped.
                    AlternativeNames alternatives = (AlternativeNames)(list.size() == 1 ? list.get(0) : null);
                    if (alternatives != null) {
                        String[] names = alternatives.names();
                        if (names != null) {
                            for (String name : names) {
                                String what;
                                if (StringUtils.areEqual(descriptor.getKind(), Kinds.ENUM)) {
                                    what = "enum value";
                                } else {
                                    what = "property";
                                }
                                // A name claimed twice throws and cites both elements. For
                                // example, if element 0 registered "id", element 3 listing "id"
                                // fails naming 3 and 0. A name repeated within one element also
                                // throws, since its index is already stored.
                                if (map.containsKey(name)) {
                                    throw new JsonException("The suggested name '" + name + "' for " + what + ' ' + descriptor.nameAt(i) + " is already one of the names for " + what + ' ' + descriptor.nameAt(((Number)MapLookups.valueFor(name, map)).intValue()) + " in " + descriptor);
                                }
                                map.put(name, i);
                            }
                        }
                    }
                }
                // An empty result is replaced by a shared singleton instead of the fresh map.
                return map.isEmpty() ? PlaylistMoveLambda.INSTANCE : map;
            }
            case 1:
                return SharedPreferencesMigration.a((Context)this.owner, (String)this.arg);
            case 2:
                return PreferenceDataStoreSingletonDelegate.a((Context)this.owner, (PreferenceDataStoreSingletonDelegate)this.arg);
            case 3: {
                ActionLambda request = (ActionLambda)this.owner;
                ConnectivityManager manager = (ConnectivityManager)this.arg;
                // Under the shared lock, the request is removed. When it was the last one, the
                // shared callback is unregistered and the registration and cached state fields are
                // reset.
                synchronized(NetworkCallbacks.lock) {
                    Map requests = NetworkCallbacks.requests;
                    requests.remove(request);
                    if (requests.isEmpty()) {
                        Logger.get().debug(NetworkLog.TAG, "NetworkRequestConstraintController unregister shared callback");
                        manager.unregisterNetworkCallback(NetworkCallbacks.callback);
                        NetworkCallbacks.registered = false;
                        NetworkCallbacks.lastState = null;
                        NetworkCallbacks.stateKnown = false;
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 4:
                return this.removeListener();
            case 5: {
                Connection connection = (Connection)this.owner;
                Stream stream = (Stream)this.arg;
                try {
                    // the callee throws IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    connection.listener.onStream(stream);
                } catch (IOException e) {
                    PlatformLogger logger = PlatformLogger.INSTANCE;
                    String message = "Http2Connection.Listener failure for " + connection.name;
                    // A listener failure is logged and the stream is closed with PROTOCOL_ERROR;
                    // an IOException from closing is swallowed, so the runner still returns
                    // normally.
                    logger.log(4, message, e);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        stream.close(FailureCode.PROTOCOL_ERROR, e);
                    } catch (IOException ignored) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 6:
                return this.applyRemoteSettings();
            case 7: {
                Connection connection = (Connection)this.owner;
                Holder merged = (Holder)this.arg;
                // The settings are read from the Holder filled by kind 6, which sets merged.value
                // before scheduling this runner.
                connection.listener.onSettings(connection, (Settings)merged.value);
                return UnitValue.INSTANCE;
            }
            default: {
                WorkRuntime workRuntime = (WorkRuntime)this.owner;
                UUID id = (UUID)this.arg;
                Session database = workRuntime.database;
                PendingTask task = new PendingTask(16, workRuntime, id);
                // The pending task runs through the database's transaction call, and after that
                // returns, scheduling is redone with the runtime's configuration, database and
                // schedulers.
                database.runTransaction(new y0_2(task, 6));
                SchedulingHelper.schedule(workRuntime.configuration, workRuntime.database, workRuntime.schedulers);
                return UnitValue.INSTANCE;
            }
        }
    }
}
