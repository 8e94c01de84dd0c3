/*
 * Bundles many unrelated callback and helper roles into one class. The kind field, fixed at
 * construction, decides how the two untyped slots first and second are read, and each interface
 * method either switches on kind or casts the slots directly. Reactive-stream callbacks forward to
 * a downstream held in a slot. Kind 18 keeps a grouped linked map: a doubly linked list around a
 * sentinel head in first, plus a key-to-entry HashMap in second. Kind 20 keeps counted locks keyed
 * by string, and kind 3 is a billing logger that stamps each message with the API context in first
 * and sends it through the transport in second. Callers must build the holder with the kind and
 * slot contents the called method expects, since a mismatched slot throws ClassCastException.
 */
package app.delegate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.e1_2;
import androidx.lifecycle.f0_2;

import com.android.volley.VolleyError;
import com.google.android.gms.internal.ads.jk;
import com.google.android.gms.internal.ads.ra_2;
import com.google.android.gms.internal.ads.up0;
import com.google.android.gms.internal.ads.xe_2;
import com.google.android.gms.internal.ads.zzatg;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.play_billing.a3_2;
import com.google.android.gms.internal.play_billing.d3_2;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.i3_2;
import com.google.android.gms.internal.play_billing.k3_2;
import com.google.android.gms.internal.play_billing.l3_2;
import com.google.android.gms.internal.play_billing.m3_2;
import com.google.android.gms.internal.play_billing.o1_2;
import com.google.android.gms.internal.play_billing.p3_2;
import com.google.android.gms.internal.play_billing.q3;
import com.google.android.gms.internal.play_billing.t2_2;
import com.google.android.gms.internal.play_billing.u2_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.internal.play_billing.x2_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.SplashScreenActivity;

import app.core.a0_2;
import app.core.y_2;

import java.util.concurrent.ConcurrentHashMap;

import app.task.l_2;
import j7.n_2;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import app.callbacks.g0_2;

import le.m_2;

import app.support2.d0_2;

import app.ui.o_2;

import org.json.JSONException;
import org.json.JSONObject;

import q.w0_2;

import s5.q_2;
import s5.s_2;

import app.auto.p_2;

public class DelegateHolder
implements d0_2,
j7.f_2,
q9.a_2,
ra_2,
td.c_2,
r3.d_2,
le.b_2,
le.g_2,
y8.a_2,
m_2 {
    /**
     * Selects which role this instance plays; set once by a constructor and read by the switches
     * below.
     */
    public final int kind;
    /**
     * General-purpose slot whose type depends on kind, for example the sentinel head for kind 18
     * or the API context for kind 3.
     */
    public Object first;
    public Object second;

    /**
     * Pre-fills the slots for kinds that own their containers. Kind 4 gets two LinkedHashMaps for
     * margin mediators and their sources, kind 18 a sentinel entry with a null key plus the key
     * index, and kind 20 a lock map plus a pool backed by an ArrayDeque. Any other kind leaves
     * both slots null for the caller to set.
     */
    public DelegateHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
                this.first = new LinkedHashMap<>();
                this.second = new LinkedHashMap<>();
                return;
            }
            case 18: {
                this.first = new y3.c_2(null);
                this.second = new HashMap<>();
                return;
            }
            case 20: {
                this.first = new HashMap<>();
                w0_2 lockPool = new w0_2();
                lockPool.y = new ArrayDeque<>();
                this.second = lockPool;
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Stores the two objects in slot order, object in first and object2 in second.
     */
    public DelegateHolder(int kind, Object object, Object object2) {
        this.kind = kind;
        this.first = object;
        this.second = object2;
    }

    /**
     * Same as the three-argument form but with the slots swapped: object goes to second and
     * object2 to first; the flag only selects this overload.
     */
    public DelegateHolder(int kind, Object object, Object object2, boolean flag) {
        this.kind = kind;
        this.second = object;
        this.first = object2;
    }

    /**
     * Builds the billing logger (kind 3). It initialises x4.o_2 with the context, then stores a
     * transport named PLAY_BILLING_LIBRARY with proto encoding into transport.z; the API context
     * goes into first.
     */
    public DelegateHolder(Context context, e3_2 apiContext) {
        this.kind = 3;
        ah.d_2 transport = new ah.d_2();
        try {
            x4.o_2.b(context);
            transport.z = x4.o_2.a().c(v4.a_2.e).a("PLAY_BILLING_LIBRARY", new u4.c_2("proto"), new a0_2(20));
        }
        catch (Throwable throwable) {
            // Any failure here only sets transport.y, so construction does not throw from this
            // block and the holder is still created.
            transport.y = true;
        }
        this.second = transport;
        this.first = apiContext;
    }

    /**
     * Kind 9 splash helper: first holds the activity, and second holds a qa.e_2 until
     * attachDrawListener replaces it.
     */
    public DelegateHolder(SplashScreenActivity splashScreenActivity) {
        this.kind = 9;
        this.first = splashScreenActivity;
        this.second = new qa.e_2(3);
    }

    /**
     * Kind 7 stack-trace trimmer: first holds the strategies, and second holds the y_2 fallback
     * used when they leave too many frames.
     */
    public DelegateHolder(q9.a_2[] strategies) {
        this.kind = 7;
        this.first = strategies;
        this.second = new y_2(24);
    }

    /**
     * Kind 0: wraps deferred in a g0_2 holder and registers aa.q_2 on it, so the holder is set up
     * before SingletonProvider hands it out.
     */
    public DelegateHolder(b9.p_2 deferred, x9.c_2 value) {
        this.kind = 0;
        g0_2 holder = new g0_2();
        holder.a = deferred;
        deferred.a(new aa.q_2(holder, 19));
        this.first = holder;
        this.second = value;
    }

    /**
     * Kind 11 URL load callback: first is the URL that f logs, and second is the listener that f
     * completes.
     */
    public DelegateHolder(s_2 source, String url, q_2 listener) {
        this.kind = 11;
        this.first = url;
        this.second = listener;
    }

    /**
     * Passes the subscription disposable on. Kind 15 sets it into the ue.a_2 in first, kind 17
     * into the one in second through a different qe.a_2 helper, and other kinds hand it to the
     * downstream in first.
     */
    @Override
    public void a(ne.b_2 disposable) {
        switch (kind) {
            case 15: {
                qe.a_2.d((ue.a_2) this.first, disposable);
                return;
            }
            case 17: {
                qe.a_2.e((ue.a_2) this.second, disposable);
                return;
            }
            default: {
                ((m_2) this.first).a(disposable);
                return;
            }
        }
    }

    @Override
    public void b(Object object) {
        // For kind 17 the item goes straight to the observer in first. Otherwise the consumer
        // inside second sees it first, and the item moves downstream only if that consumer returns
        // normally.
        switch (kind) {
            case 17: {
                ((le.g_2) this.first).b(object);
                return;
            }
            default: {
                m_2 downstream = (m_2) this.first;
                try {
                    ((pe.b_2) ((ye.b_2) this.second).c).accept(object);
                }
                catch (Throwable th) {
                    // A throwing consumer turns into an error signal and the item is never emitted
                    // downstream.
                    nh.g_2.u(th);
                    downstream.onError(th);
                    return;
                }
                downstream.b(object);
                return;
            }
        }
    }

    @Override
    public void onComplete() {
        // Kind 15 keeps its downstream in second, so completion goes there; every other kind uses
        // first.
        switch (kind) {
            case 15: {
                ((le.b_2) this.second).onComplete();
                return;
            }
            default: {
                ((le.g_2) this.first).onComplete();
                return;
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        // Routes the error with the same slot choice as onComplete: second for kind 15, first for
        // all other kinds.
        switch (kind) {
            case 15: {
                ((le.b_2) this.second).onError(th);
                return;
            }
            case 17: {
                ((le.g_2) this.first).onError(th);
                return;
            }
            default: {
                ((m_2) this.first).onError(th);
                return;
            }
        }
    }

    /**
     * Volley error handler for an Android Auto request. It resumes the continuation in first with
     * an empty JSONObject paired with TRUE, so the suspended caller gets a result instead of an
     * exception.
     */
    @Override
    public void c(VolleyError volleyError) {
        kg.h_2 continuation = (kg.h_2) this.first;
        boolean active = continuation.w();
        String url = (String) this.second;
        // An inactive continuation is not resumed; the error is only logged in that case.
        if (active) {
            Log.d("logging_audio_auto", "error retrieving Android Auto volley result for url == " + url + ": " + volleyError);
            continuation.resumeWith(new kf.f_2(new JSONObject(), Boolean.TRUE));
            return;
        }
        up0.s("continuation was not active for url == ", url, "; ignoring error", "logging_audio_auto");
    }

    @Override
    public void d(Set set) {
        y8.e_2 connector = (y8.e_2) this.second;
        String origin = (String) this.first;
        ConcurrentHashMap listeners = connector.b;
        // The set reaches a listener only when origin is exactly "fiam", a non-null listener is
        // registered under it, and the set is non-empty; any other case is dropped silently.
        if (!origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null && origin.equals("fiam") && set != null && !set.isEmpty()) {
            ((z8.a_2) listeners.get(origin)).a(set);
        }
    }

    @Override
    public void e() {
        // Collects b() of each p_2 in first, in list order, and passes the new list to the r1.i_2
        // in second.
        Log.d("logging_audio_auto", "onImagesProvided for rootChildren");
        ArrayList list = new ArrayList<>();
        Iterator iterator = ((ArrayList) this.first).iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            list.add(((p_2) item).b());
        }
        ((r1.i_2) this.second).d(list);
    }

    @Override
    public void f(zzatg error) {
        String url = (String) this.first;
        String message = error.toString();
        // After logging the URL and error text, the listener is completed with null, so a failed
        // load reaches the caller as a null result.
        t5.i_2.h("Failed to load URL: " + url + "\n" + message);
        ((q_2) this.second).a(null);
    }

    @Override
    public StackTraceElement[] g(StackTraceElement[] elements) {
        // Traces of at most 1024 frames are returned unchanged. A longer trace goes through
        // strategies[0]; if the result still exceeds 1024 frames, the y_2 in second trims it. For
        // example, 3000 frames cut to 900 are returned as they are, while 3000 cut to 2000 go on
        // to the fallback.
        if (elements.length <= 1024) {
            return elements;
        }
        q9.a_2[] strategies = (q9.a_2[]) this.first;
        StackTraceElement[] trimmed = elements;
        for (int i = 0; i < 1; i++) {
            q9.a_2 strategy = strategies[i];
            if (trimmed.length <= 1024) {
                break;
            }
            trimmed = strategy.g(elements);
        }
        if (trimmed.length > 1024) {
            return ((y_2) this.second).g(trimmed);
        }
        return trimmed;
    }

    @Override
    public n_2 h(Object object) throws InterruptedException, ExecutionException, JSONException {
        jk controller = (jk) this.second;
        // get() blocks the calling thread and rethrows a failure in the submitted task as
        // ExecutionException.
        JSONObject settings = (JSONObject) ((i9.c_2) this.first).c.y.submit(new a3.g_2(this, 4)).get();
        if (settings != null) {
            p9.a_2 parsed = ((f9.c_2) controller.c).o(settings);
            f9.c_2 settingsCache = (f9.c_2) controller.e;
            long expiresAt = parsed.c;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            FileWriter writer = null;
            try {
                // The expiry from the parsed settings is written into the same JSON, so the cached
                // copy carries it.
                settings.put("expires_at", expiresAt);
                writer = new FileWriter((File) settingsCache.z);
                writer.write(settings.toString());
                writer.flush();
            }
            catch (Exception exception) {
                // A failed cache write is only logged; the settings are still applied below.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", exception);
            }
            finally {
                // Runs even when the FileWriter constructor failed and writer is still null.
                h9.g_2.b(writer, "Failed to close settings writer.");
            }
            jk.d("Loaded settings: ", settings);
            String instanceIdentifier = ((p9.c_2) controller.b).f;
            SharedPreferences.Editor editor = ((Context) controller.g).getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            editor.putString("existing_instance_identifier", instanceIdentifier);
            editor.apply();
            ((AtomicReference) controller.a).set(parsed);
            ((j7.g_2) ((AtomicReference) controller.i).get()).d(parsed);
        }
        return y3_2.o(null);
    }

    /**
     * Kind 18 lookup. Finds or creates the entry for key, moves it to just after the head, then
     * removes and returns the last value in its list, or null when the list is empty. Because
     * pollUnused drains from the tail, entries moved here are drained last. When an entry already
     * exists, key.a() is called on the passed key, since the stored entry keeps its own.
     */
    public Object takeFromList(y3.g_2 key) {
        HashMap map = (HashMap) this.second;
        y3.c_2 entry = (y3.c_2) map.get(key);
        if (entry == null) {
            entry = new y3.c_2(key);
            map.put(key, entry);
        } else {
            key.a();
        }
        // unlink the entry and insert it right after the head
        y3.c_2 previous = entry.d;
        previous.c = entry.c;
        entry.c.d = previous;
        y3.c_2 head = (y3.c_2) this.first;
        entry.d = head;
        entry.c = head.c;
        entry.c.d = entry;
        entry.d.c = entry;
        ArrayList values = entry.b;
        int size = values != null ? values.size() : 0;
        // Values come off the end of the list, so the most recently put value is returned first.
        if (size > 0) {
            return entry.b.remove(size - 1);
        }
        return null;
    }

    /**
     * Resolves splash attributes from the activity theme. The animated icon resource is passed to
     * o3.a_2.m, and a postSplashScreenTheme is applied to the activity.
     */
    public void applySplashTheme() {
        TypedValue value = new TypedValue();
        SplashScreenActivity activity = (SplashScreenActivity) this.first;
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, value, true);
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, value, true)) {
            o3.a_2.m(activity, value.resourceId);
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, value, true);
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true)) {
            int resourceId = value.resourceId;
            // A resourceId of 0 means no resource, so setTheme is skipped.
            if (resourceId != 0) {
                activity.setTheme(resourceId);
            }
        }
    }

    /** The combined margins' sources per view id (kind 4: second). */
    @SuppressWarnings("unchecked")
    public LinkedHashMap<Integer, List<androidx.lifecycle.LiveData<Integer>>> getMutableLiveDataMap() {
        return (LinkedHashMap) this.second;
    }

    /** The combined margin per view id, the sum of its sources (kind 4: first). */
    @SuppressWarnings("unchecked")
    public LinkedHashMap<Integer, androidx.lifecycle.MutableLiveData<Integer>> getMediatorLiveDataMap() {
        return (LinkedHashMap) this.first;
    }

    /**
     * Registers source as one contribution to the margin for index. On the first call for an
     * index, a mediator is created in first, together with a derived e0_2 that follows it and is
     * observed on owner through MarginObserver. Every call then appends source to the list in
     * second and adds it to the mediator through a MarginObserver bound to this holder.
     */
    public void addLiveDataObserver(f0_2 source, int index, j.i_2 owner) {
        LinkedHashMap mediators = (LinkedHashMap) this.first;
        if (!mediators.containsKey(index)) {
            mediators.put(index, new e0_2());
            f0_2 mediator = (f0_2) mediators.get(index);
            zf.p_2 firstTime = new zf.p_2();
            firstTime.y = true;
            e0_2 output;
            // f0_2.k marks a mediator with no value yet. If the mediator already has one, the
            // output starts from that value and firstTime is cleared.
            if (mediator.e != f0_2.k) {
                firstTime.y = false;
                output = new e0_2(mediator.d());
                output.l = new s.f_2();
            } else {
                output = new e0_2();
            }
            ac.f_2 onChanged = new ac.f_2(3, output, firstTime);
            output.l(mediator, new e1_2(onChanged, 0));
            app.ui.MarginObserver ownerCallback = new app.ui.MarginObserver(index, owner);
            output.e(owner, new o_2(ownerCallback, 0));
        }
        LinkedHashMap sources = (LinkedHashMap) this.second;
        if (!sources.containsKey(index)) {
            sources.put(index, new ArrayList<>());
        }
        ((List) sources.get(index)).add(source);
        e0_2 mediatorData = (e0_2) mediators.get(index);
        app.ui.MarginObserver sourceCallback = new app.ui.MarginObserver(this, index);
        mediatorData.l(source, new o_2(sourceCallback, 0));
    }

    public void onTypefaceResult(r0.g_2 result) {
        l6.i_2 executor = (l6.i_2) this.second;
        ee.d_2 callback = (ee.d_2) this.first;
        // Status 0 carries a typeface, which is handed to callback on the executor. Any other
        // status goes to callback as a failure code through a different task.
        int status = result.b;
        if (status == 0) {
            Typeface typeface = result.a;
            executor.execute(new l_2(18, callback, typeface, false));
            return;
        }
        executor.execute(new xe_2(callback, status, 12));
    }

    /**
     * Adds value under key in the grouped map. A new key gets an entry linked at the tail, just
     * before the head, and is indexed in the map. An existing key keeps its entry and position,
     * and key.a() is called on the duplicate key.
     */
    public void putEntry(y3.g_2 key, Object value) {
        HashMap map = (HashMap) this.second;
        y3.c_2 entry = (y3.c_2) map.get(key);
        if (entry == null) {
            entry = new y3.c_2(key);
            entry.d = entry;
            // insert the new entry right before the head (at the tail)
            y3.c_2 head = (y3.c_2) this.first;
            // Splices the entry between the old tail and the head; entry.d must point at the old
            // tail before entry.d.c is assigned.
            entry.d = head.d;
            entry.c = head;
            head.d = entry;
            entry.d.c = entry;
            map.put(key, entry);
        } else {
            key.a();
        }
        // The value list is created lazily, on the first put for an entry.
        if (entry.b == null) {
            entry.b = new ArrayList<>();
        }
        entry.b.add(value);
    }

    /**
     * Decrements the holder count of the lock for safeKey under this object's monitor. At zero the
     * entry is removed from the map and passed to the pool's m in second. The underlying lock is
     * unlocked only after the synchronized block ends.
     */
    public void releaseLock(String safeKey) {
        z3.b_2 writeLock;
        synchronized (this) {
            writeLock = (z3.b_2) ((HashMap) this.first).get(safeKey);
            r4.f_2.c(writeLock, "Argument must not be null");
            int holders = writeLock.b;
            // A count below 1 means a release without a matching acquire, so it throws instead of
            // letting the count go negative.
            if (holders < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + writeLock.b);
            }
            // For example, a count of 2 becomes 1 and the lock stays mapped; a count of 1 becomes
            // 0 and the entry is removed.
            if ((writeLock.b = holders - 1) == 0) {
                z3.b_2 removed = (z3.b_2) ((HashMap) this.first).remove(safeKey);
                // Verifies that the removed lock is the same object that was counted down.
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ((w0_2) this.second).m(removed);
            }
        }
        writeLock.a.unlock();
    }

    /**
     * Walks backward from the tail (head.d), returning the last value of the first entry that has
     * one. Empty entries on the way are unlinked, dropped from the key map and have their key
     * released with a(). Null is returned once the walk reaches the head.
     */
    public Object pollUnused() {
        y3.c_2 head = (y3.c_2) this.first;
        y3.c_2 last = head.d;
        while (true) {
            boolean reachedHead = last.equals(head);
            Object key = last.a;
            Object removed = null;
            if (reachedHead) {
                return null;
            }
            ArrayList values = last.b;
            int size = values != null ? values.size() : 0;
            if (size > 0) {
                removed = last.b.remove(size - 1);
            }
            if (removed != null) {
                return removed;
            }
            // drop the empty entry and continue with the previous one
            y3.c_2 previous = last.d;
            previous.c = last.c;
            last.c.d = previous;
            ((HashMap) this.second).remove(key);
            ((y3.g_2) key).a();
            // Unlinking changes only the neighbours, so last.d still points at the predecessor and
            // the walk continues backward.
            last = last.d;
        }
    }

    public void attachDrawListener(w0.b_2 exitListener) {
        // Replaces the qa.e_2 set by the constructor with the exit listener, then hooks a pre-draw
        // listener onto the content view.
        this.second = exitListener;
        View view = ((SplashScreenActivity) this.first).findViewById(android.R.id.content);
        view.getViewTreeObserver().addOnPreDrawListener(new s0.a_2(this, view, 0));
    }

    public void logEvent(u2_2 event) {
        try {
            // Logs with the stored API context; any failure is logged rather than thrown.
            this.logEventInternal(event, (e3_2) this.first);
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
        }
    }

    public void logEventWithCode(u2_2 event, int code, long extraValue) {
        // Rebuilds the API context with code via B and stores it in first, so the code carries
        // over to later events. A non-zero extraValue is set via D only on the copy used for this
        // event. For example, extraValue 0 logs with the code-only context, while 42 adds it to
        // this one message.
        try {
            o1_2 contextBuilder = (d3_2) ((e3_2) this.first).l();
            contextBuilder.b();
            e3_2.B((e3_2) contextBuilder.z, code);
            e3_2 apiContext = (e3_2) contextBuilder.a();
            this.first = apiContext;
            if (extraValue != 0L) {
                o1_2 extendedBuilder = (d3_2) apiContext.l();
                extendedBuilder.b();
                e3_2.D((e3_2) extendedBuilder.z, extraValue);
                apiContext = (e3_2) extendedBuilder.a();
            }
            this.logEventInternal(event, apiContext);
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
        }
    }

    public void logEventWithFlag(u2_2 event, long extraValue, boolean flag) {
        u2_2 flaggedEvent;
        try {
            // Copies event with the flag set in its details via k3_2.p. If building that copy
            // fails, nothing is logged.
            o1_2 eventBuilder = (t2_2) event.l();
            o1_2 detailsBuilder = (i3_2) event.t().l();
            detailsBuilder.b();
            k3_2.p((k3_2) detailsBuilder.z, flag);
            eventBuilder.b();
            u2_2.o((u2_2) eventBuilder.z, (k3_2) detailsBuilder.a());
            flaggedEvent = (u2_2) eventBuilder.a();
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
        // Unlike the code variants, this method leaves first unchanged; extraValue applies only to
        // this message.
        e3_2 apiContext = (e3_2) this.first;
        try {
            if (extraValue != 0L) {
                o1_2 extendedBuilder = (d3_2) apiContext.l();
                extendedBuilder.b();
                e3_2.D((e3_2) extendedBuilder.z, extraValue);
                apiContext = (e3_2) extendedBuilder.a();
            }
            this.logEventInternal(flaggedEvent, apiContext);
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
        }
    }

    public void logEventWithCodeAndFlag(u2_2 event, int code, long extraValue, boolean flag) {
        u2_2 flaggedEvent;
        // The code update is written to first before the flagged event is built, so it persists
        // even if building the event later fails and nothing is logged.
        try {
            o1_2 contextBuilder = (d3_2) ((e3_2) this.first).l();
            contextBuilder.b();
            e3_2.B((e3_2) contextBuilder.z, code);
            this.first = (e3_2) contextBuilder.a();
            o1_2 eventBuilder = (t2_2) event.l();
            o1_2 detailsBuilder = (i3_2) event.t().l();
            detailsBuilder.b();
            k3_2.p((k3_2) detailsBuilder.z, flag);
            eventBuilder.b();
            u2_2.o((u2_2) eventBuilder.z, (k3_2) detailsBuilder.a());
            flaggedEvent = (u2_2) eventBuilder.a();
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
            return;
        }
        e3_2 apiContext = (e3_2) this.first;
        try {
            if (extraValue != 0L) {
                o1_2 extendedBuilder = (d3_2) apiContext.l();
                extendedBuilder.b();
                e3_2.D((e3_2) extendedBuilder.z, extraValue);
                apiContext = (e3_2) extendedBuilder.a();
            }
            this.logEventInternal(flaggedEvent, apiContext);
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
        }
    }

    @Override
    public String toString() {
        // Kind 16 prints its lower and upper bounds. Kind 18 lists each entry from head.c forward
        // as {key:count}; for example, two entries give "GroupedLinkedMap( {a:2}, {b:0} )".
        switch (kind) {
            case 16: {
                return "Bounds{lower=" + (m0.b_2) this.first + " upper=" + (m0.b_2) this.second + "}";
            }
            case 18: {
                StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                y3.c_2 head = (y3.c_2) this.first;
                y3.c_2 current = head.c;
                boolean hasEntries = false;
                while (!current.equals(head)) {
                    builder.append('{');
                    builder.append(current.a);
                    builder.append(':');
                    ArrayList values = current.b;
                    builder.append(values != null ? values.size() : 0);
                    builder.append("}, ");
                    current = current.c;
                    hasEntries = true;
                }
                if (hasEntries) {
                    // Drops the trailing ", " after the last entry; an empty map prints
                    // "GroupedLinkedMap(  )".
                    builder.delete(builder.length() - 2, builder.length());
                }
                return builder.append(" )").toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    public void logAccountEvent(a3_2 accountEvent) {
        // Wraps the account event in an m3_2 stamped with the stored context and sends it through
        // the transport; failures are only logged.
        try {
            l3_2 builder = m3_2.p();
            builder.c((e3_2) this.first);
            builder.b();
            m3_2.s((m3_2) builder.z, accountEvent);
            m3_2 message = (m3_2) builder.a();
            ((ah.d_2) this.second).p(message);
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
        }
    }

    public void logFeatureEvent(p3_2 featureEvent) {
        // Same path as logAccountEvent, but the feature event is set through m3_2.u.
        try {
            ah.d_2 transport = (ah.d_2) this.second;
            l3_2 builder = m3_2.p();
            builder.c((e3_2) this.first);
            builder.b();
            m3_2.u((m3_2) builder.z, featureEvent);
            transport.p((m3_2) builder.a());
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
        }
    }

    public void logPurchaseEvent(q3 purchaseEvent) {
        // A null purchase event is ignored before any message is built.
        if (purchaseEvent == null) {
            return;
        }
        try {
            l3_2 builder = m3_2.p();
            builder.c((e3_2) this.first);
            builder.b();
            m3_2.o((m3_2) builder.z, purchaseEvent);
            ((ah.d_2) this.second).p((m3_2) builder.a());
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * Shared by the logEvent variants: wraps event in an m3_2 stamped with the given context and
     * sends it through the transport in second. A null event is skipped.
     */
    public void logEventInternal(u2_2 event, e3_2 apiContext) {
        if (event == null) {
            return;
        }
        try {
            l3_2 builder = m3_2.p();
            builder.c(apiContext);
            builder.b();
            m3_2.q((m3_2) builder.z, event);
            m3_2 message = (m3_2) builder.a();
            ((ah.d_2) this.second).p(message);
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * Same as logEventInternal, but for an x2_2 event set through m3_2.r.
     */
    public void logEventWrapped(x2_2 event, e3_2 apiContext) {
        if (event == null) {
            return;
        }
        try {
            l3_2 builder = m3_2.p();
            builder.c(apiContext);
            builder.b();
            m3_2.r((m3_2) builder.z, event);
            ((ah.d_2) this.second).p((m3_2) builder.a());
        }
        catch (Throwable throwable) {
            u_2.i("BillingLogger", "Unable to log.", throwable);
        }
    }

}
