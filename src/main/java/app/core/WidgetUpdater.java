/*
 * Bundles unrelated helpers behind one class whose kind field picks what some interface methods
 * do: getFlagValue reads a different flag per kind, while apply, getTag and several callbacks are
 * identities, nulls or no-ops. Static helpers keep a priority heap of WatchdogTimeout nodes with
 * its root at index 1: scheduleTimeout inserts a node by its timeoutAt and starts the watchdog
 * thread on first use, and takeNextSegment hands back the earliest expired node. Other helpers
 * encode protocol names, build action and text models from protos, and enqueue widget actions to
 * the small widget job service. launchOverlayIntent builds or takes an intent and always finishes
 * through launchIntent.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.fk;
import com.google.android.gms.internal.ads.ic0;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.jk1;
import com.google.android.gms.internal.measurement.b7_2;
import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.f7_2;
import com.google.android.gms.internal.measurement.g7_2;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.r7_2;
import com.google.android.gms.internal.measurement.s7_2;
import com.google.android.gms.internal.measurement.v6_2;
import com.google.android.gms.internal.measurement.v7_2;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.w7_2;
import com.google.android.gms.internal.measurement.x7;
import com.google.android.gms.internal.measurement.y7_2;

import de.tordevo.android.app.spon.widget.small_widget.SmallWidgetJobIntentService;
import app.widget2.SmallWidgetUpdater;
import app.util.StringUtils;
import ads.client.AdsSettings;
import analytics.EventLogger;
import callbacks.ValueConsumer;
import collections.ArrayUtils;
import collections.IterableUtils;
import diagnostics.Log2;
import functions.Mapper;
import heap.PriorityHeap;
import holder.ValueHolder;
import http.HttpProtocol;
import jobs.JobWorkQueue;
import lifecycle.Resettable;
import logging.Check;
import metrics.ValueRecorder;
import model.ActionModel;
import model.ButtonModel;
import model.TextModel;
import overlay.LaunchIntentInfo;
import overlay.LaunchListener;
import overlay.LaunchResultListener;
import proto.ActionProto;
import proto.ButtonProto;
import proto.TextProto;
import runtime.AdsRuntime;
import screens.ScreenListener;
import stream.DataBuffer;
import stream.WatchdogTimeout;
import support.AdLogger;
import support.LaunchUtils;
import trace.StackTraceTrimmer;
import app.activity.HostScreen;
import worker.WatchdogThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One object serves all these interfaces; only getFlagValue and toString look at kind.
 */
public final class WidgetUpdater implements FlagSupplier, StackTraceTrimmer, Mapper, ValueRecorder, ScreenListener, EventLogger, ValueConsumer, Resettable {
    /**
     * Kinds 0 to 8 each have their own branch in getFlagValue and kind 9 takes the default branch;
     * none of these constants has kind 27, the only kind toString names.
     */
    public static final WidgetUpdater FLAG_0 = new WidgetUpdater(0);
    public static final WidgetUpdater FLAG_1 = new WidgetUpdater(1);
    public static final WidgetUpdater FLAG_2 = new WidgetUpdater(2);
    public static final WidgetUpdater FLAG_3 = new WidgetUpdater(3);
    public static final WidgetUpdater FLAG_4 = new WidgetUpdater(4);
    public static final WidgetUpdater FLAG_5 = new WidgetUpdater(5);
    public static final WidgetUpdater FLAG_6 = new WidgetUpdater(6);
    public static final WidgetUpdater FLAG_7 = new WidgetUpdater(7);
    public static final WidgetUpdater FLAG_8 = new WidgetUpdater(8);
    public static final WidgetUpdater FLAG_9 = new WidgetUpdater(9);
    public final int kind;

    public WidgetUpdater(int i) {
        this.kind = i;
    }

    /**
     * Computes the node's absolute deadline and pushes it onto the shared heap; the first call
     * also creates the head sentinel and starts the watchdog as a daemon thread, so it never keeps
     * the process alive.
     */
    public static final void scheduleTimeout(WatchdogTimeout node) {
        PriorityHeap queue = WatchdogTimeout.queue;
        if (WatchdogTimeout.head == null) {
            WatchdogTimeout.head = new WatchdogTimeout();
            Thread thread = new WatchdogThread("Okio Watchdog");
            thread.setDaemon(true);
            thread.start();
        }
        long nanoTime = System.nanoTime();
        long timeoutNanos = node.timeoutNanos;
        boolean hasDeadline = node.hasDeadline;
        // Takes the earlier of the relative timeout and the deadline: with timeoutNanos
        // 5,000,000,000 and a deadline 3,000,000,000 ns away, timeoutAt becomes now plus
        // 3,000,000,000.
        if (timeoutNanos != 0 && hasDeadline) {
            node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - nanoTime) + nanoTime;
        } else if (timeoutNanos != 0) {
            node.timeoutAt = nanoTime + timeoutNanos;
        } else if (hasDeadline) {
            node.timeoutAt = node.deadlineNanoTime();
        } else {
            // A node with neither a timeout nor a deadline is never enqueued.
            jk1.y();
            return;
        }
        PriorityHeap heap = WatchdogTimeout.queue;
        // Because the root sits at index 1, the new size doubles as the slot the node is inserted
        // into.
        int i = heap.size + 1;
        heap.size = i;
        WatchdogTimeout[] items = (WatchdogTimeout[]) heap.items;
        // A slot equal to the array length would be out of bounds, so the array is replaced by one
        // twice the new size before insert.
        if (i == items.length) {
            // Grow the backing array before inserting
            WatchdogTimeout[] grown = new WatchdogTimeout[i * 2];
            ArrayUtils.copyInto(0, 0, 14, items, grown);
            heap.items = grown;
        }
        heap.insert(i, node);
        // Landing at index 1 means the node now has the earliest deadline, so the waiting watchdog
        // is woken to shorten its wait.
        if (node.index == 1) {
            WatchdogTimeout.condition.signal();
        }
    }

    /**
     * Identity mapping: the argument comes back unchanged for every kind.
     */
    @Override
    public final Object apply(Object obj) {
        return obj;
    }

    @Override
    public final String getTag() {
        return null;
    }

    /**
     * Each kind reads one flag; the getClass calls throw NullPointerException only when a flag
     * yields null, and kinds 1 and 8 narrow a Long to int, so 2,147,483,648 would wrap to
     * -2,147,483,648.
     */
    @Override
    public final Object getFlagValue() {
        switch (this.kind) {
            case 0: {
                List registered = FlagRegistry.registered;
                v6_2.z.get();
                Long l = (Long) w6_2.Z.b();
                l.getClass();
                return l;
            }
            case 1: {
                List registered = FlagRegistry.registered;
                v6_2.z.get();
                return (int) ((Long) w6_2.v.b()).longValue();
            }
            case 2: {
                List registered = FlagRegistry.registered;
                i7_2 flags = (i7_2) h7_2.z.y.y;
                Boolean b = (Boolean) i7_2.b.b();
                b.getClass();
                return b;
            }
            case 3: {
                List registered = FlagRegistry.registered;
                s7_2 flags = (s7_2) r7_2.z.y.y;
                Boolean b = (Boolean) s7_2.a.b();
                b.getClass();
                return b;
            }
            case 4: {
                List registered = FlagRegistry.registered;
                g7_2 flags = (g7_2) f7_2.z.y.y;
                Boolean b = (Boolean) g7_2.a.b();
                b.getClass();
                return b;
            }
            case 5: {
                List registered = FlagRegistry.registered;
                v7_2.z.get();
                Boolean b = (Boolean) w7_2.f.b();
                b.getClass();
                return b;
            }
            case 6: {
                List registered = FlagRegistry.registered;
                v7_2.z.get();
                Boolean b = (Boolean) w7_2.g.b();
                b.getClass();
                return b;
            }
            case 7: {
                List registered = FlagRegistry.registered;
                c7_2 flags = (c7_2) b7_2.z.y.y;
                Boolean b = (Boolean) c7_2.a.b();
                b.getClass();
                return b;
            }
            case 8: {
                List registered = FlagRegistry.registered;
                v6_2.z.get();
                return (int) ((Long) w6_2.n0.b()).longValue();
            }
            // Any kind outside 0 to 8 lands here; unboxing throws on a null flag, then the value
            // is boxed again into a new Boolean.
            default: {
                y7_2 flags = (y7_2) x7.z.y.y;
                boolean booleanValue = (Boolean) y7_2.a.b();
                return new Boolean(booleanValue);
            }
        }
    }

    @Override
    public final StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElementArr) {
        // Traces of 1024 frames or fewer come back as the same array, not a copy.
        if (stackTraceElementArr.length <= 1024) {
            return stackTraceElementArr;
        }
        // Keep the first and last 512 frames
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[1024];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, 512);
        // The tail copy starts at length minus 512: for 1500 frames that is index 988, filling
        // slots 512 to 1023, so frames 512 to 987 are dropped.
        System.arraycopy(stackTraceElementArr, stackTraceElementArr.length - 512, stackTraceElementArr2, 512, 512);
        return stackTraceElementArr2;
    }

    @Override
    public final void logAnalyticsEvent(Bundle bundle) {
        // The bundle is discarded; the only effect is a debug message when the FirebaseCrashlytics
        // tag is loggable at level 3, which is Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public final String toString() {
        // Only kind 27 reports itself as IdentityFunction; every other kind falls back to the
        // default Object string.
        if (this.kind != 27) {
            return super.toString();
        }
        return "IdentityFunction";
    }

    /**
     * reset, consume, recordValue and onEvent do nothing for every kind.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final void consume(Object obj) {
    }

    @Override
    public final void recordValue(String str, long value) {
    }

    @Override
    public final void onEvent(HostScreen hostScreen) {
    }

    /**
     * Drops HTTP_1_0 entries and maps the rest to their protocol strings in input order; getClass
     * throws NullPointerException for a null list, and an empty list gives an empty result.
     */
    public static ArrayList protocolNames(List list) {
        list.getClass();
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            if (((HttpProtocol) next) != HttpProtocol.HTTP_1_0) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(IterableUtils.collectionSizeOrDefault(arrayList, 10));
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            arrayList2.add(((HttpProtocol) arrayList.get(i)).protocol);
        }
        return arrayList2;
    }

    /**
     * Watchdog-side counterpart of scheduleTimeout: returns the expired root node, the head
     * sentinel after an idle period, or null when the caller should simply call again.
     */
    public static WatchdogTimeout takeNextSegment() throws InterruptedException {
        PriorityHeap heap = WatchdogTimeout.queue;
        WatchdogTimeout node = ((WatchdogTimeout[]) heap.items)[1];
        // Empty heap: wait up to the idle timeout, and return head only if the heap is still empty
        // and the full idle time really passed; an early wakeup or a newly scheduled node gives
        // null.
        if (node == null) {
            long nanoTime = System.nanoTime();
            WatchdogTimeout.condition.await(WatchdogTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            if (((WatchdogTimeout[]) heap.items)[1] == null && System.nanoTime() - nanoTime >= WatchdogTimeout.IDLE_TIMEOUT_NANOS) {
                return WatchdogTimeout.head;
            }
            return null;
        }
        long nanoTime2 = System.nanoTime();
        long remaining = node.timeoutAt - nanoTime2;
        // Root not yet due: sleep for the remaining nanoseconds or until scheduleTimeout signals,
        // then return null so the caller re-reads a root that may have changed.
        if (remaining > 0) {
            WatchdogTimeout.condition.await(remaining, TimeUnit.NANOSECONDS);
            return null;
        }
        // A node leaves the heap here only once its timeoutAt has passed.
        heap.remove(node);
        node.state = 2;
        return node;
    }

    /**
     * Serialises the names from protocolNames, so HTTP_1_0 never appears; for example the single
     * name h2 yields three bytes: 2, then h and 2. The whole buffer is drained into the returned
     * array.
     */
    public static byte[] encodeStrings(List list) {
        list.getClass();
        DataBuffer buffer = new DataBuffer();
        Iterator it = protocolNames(list).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Each name is written as a length byte followed by its UTF-8 text
            buffer.writeByte(str.length());
            buffer.writeUtf8(str);
        }
        return buffer.readByteArray(buffer.size);
    }

    /**
     * The first slot gets the action URL only when it is non-empty; otherwise it is left as the
     * constructor set it.
     */
    public static ValueHolder createTextConfig(ActionProto actionProto) {
        ValueHolder holder = new ValueHolder(6, false);
        if (!TextUtils.isEmpty(actionProto.getActionUrl())) {
            String actionUrl = actionProto.getActionUrl();
            if (!TextUtils.isEmpty(actionUrl)) {
                holder.first = actionUrl;
            }
        }
        return holder;
    }

    /**
     * Builds an ActionModel from the URL and an optional button. An all-default button proto skips
     * validation and leaves the button slot as constructed; any other button needs a non-empty
     * button color and text with a non-empty text color, or the whole action is rejected with null
     * after logging.
     */
    public static ActionModel buildCard(ActionProto actionProto, ButtonProto buttonProto) {
        ValueHolder createTextConfig = createTextConfig(actionProto);
        if (!buttonProto.equals(ButtonProto.getDefaultInstance())) {
            String buttonColor = !TextUtils.isEmpty(buttonProto.getButtonHexColor()) ? buttonProto.getButtonHexColor() : null;
            TextModel textModel = null;
            if (buttonProto.hasText()) {
                TextProto textProto = buttonProto.getText();
                String textColor = null;
                // Empty text is allowed and stored as null; only the text color is required.
                String text = !TextUtils.isEmpty(textProto.getText()) ? textProto.getText() : null;
                if (!TextUtils.isEmpty(textProto.getHexColor())) {
                    textColor = textProto.getHexColor();
                }
                // Checked before the button color, so a proto missing both logs only the text
                // color error.
                if (TextUtils.isEmpty(textColor)) {
                    Check.logError("Text model must have a color");
                    return null;
                }
                textModel = new TextModel(text, textColor);
            }
            if (TextUtils.isEmpty(buttonColor)) {
                Check.logError("Button model must have a color");
                return null;
            }
            if (textModel == null) {
                Check.logError("Button model must have text");
                return null;
            }
            createTextConfig.second = new ButtonModel(textModel, buttonColor);
        }
        return new ActionModel((String) createTextConfig.first, (ButtonModel) createTextConfig.second);
    }

    /**
     * Returns null after logging when the color is empty; the text may still be null, e.g. a color
     * with empty text gives a TextModel with null text.
     */
    public static TextModel buildTextModel(TextProto textProto) {
        String color = !TextUtils.isEmpty(textProto.getHexColor()) ? textProto.getHexColor() : null;
        TextModel textModel = null;
        String text = !TextUtils.isEmpty(textProto.getText()) ? textProto.getText() : null;
        if (TextUtils.isEmpty(color)) {
            Check.logError("Text model must have a color");
        } else {
            textModel = new TextModel(text, color);
        }
        return textModel;
    }

    /**
     * Does nothing for a null or empty action; otherwise sends an explicit intent to
     * SmallWidgetJobIntentService in this app's own package through JobWorkQueue with a fixed job
     * id.
     */
    public static void sendWidgetAction(Context context, String str) {
        if (!StringUtils.isNullOrEmpty(str)) {
            ComponentName componentName = new ComponentName(context.getPackageName(), SmallWidgetJobIntentService.class.getName());
            Intent intent = new Intent();
            intent.setAction(str);
            SmallWidgetUpdater smallWidgetUpdater = SmallWidgetJobIntentService.F;
            Intent component = intent.setComponent(componentName);
            component.getClass();
            JobWorkQueue.enqueueWork(context, SmallWidgetJobIntentService.class, 735642785, component);
        }
    }

    /**
     * Asks the widget service to refresh all small widgets via the ACTION_UPDATE_WIDGETS action.
     */
    public static void requestWidgetUpdate(Context context) {
        Log.d("SmallWidgetProvider", "update");
        sendWidgetAction(context, "ACTION_UPDATE_WIDGETS");
    }

    /**
     * Starts an intent either as a custom tab or as a normal activity. The tab path reports a
     * numeric result code and returns true only for code 5, with 6 used when no activity is found;
     * the activity path reports a boolean. On both paths listener.onLaunched runs only when no
     * ActivityNotFoundException was thrown.
     */
    public static final boolean launchIntent(Context context, Intent intent, LaunchListener listener, LaunchResultListener resultListener, boolean openInTab, ic0 tracker, String str, Bundle bundle) {
        boolean launched = true;
        if (openInTab) {
            Uri data = intent.getData();
            int resultCode;
            try {
                resultCode = AdsRuntime.instance.utils.openCustomTab(context, data, bundle);
                if (listener != null) {
                    listener.onLaunched();
                }
            } catch (ActivityNotFoundException e) {
                Log2.warn(e.getMessage());
                resultCode = 6;
            }
            if (resultListener != null) {
                resultListener.onLaunchResultCode(resultCode);
            }
            return resultCode != 5 ? false : launched;
        }
        try {
            String uri = intent.toURI();
            // The capacity is the URI length plus 21, the length of the prefix appended next.
            StringBuilder sb = new StringBuilder(uri.length() + 21);
            sb.append("Launching an intent: ");
            sb.append(uri);
            AdLogger.debug(sb.toString());
            fk flag = ik.pe;
            AdsSettings adsSettings = AdsSettings.instance;
            // The ik.pe flag chooses between starting with attribution, which also receives
            // tracker and str, and a plain start.
            if (((Boolean) adsSettings.flags.get(flag)).booleanValue()) {
                LaunchUtils utils = AdsRuntime.instance.utils;
                LaunchUtils.startActivityWithAttribution(context, intent, tracker, str);
            } else {
                LaunchUtils utils = AdsRuntime.instance.utils;
                LaunchUtils.startActivity(context, intent);
            }
            if (listener != null) {
                listener.onLaunched();
            }
            if (resultListener != null) {
                resultListener.onLaunchResult(true);
            }
            return true;
        } catch (ActivityNotFoundException e2) {
            Log2.warn(e2.getMessage());
            if (resultListener != null) {
                resultListener.onLaunchResult(false);
            }
            return false;
        }
    }

    /**
     * A prepared intent in info is used as is; otherwise a VIEW intent is built from the URL, MIME
     * type, package, component and flag fields. Both routes end in launchIntent with info's
     * openInTab and extras. Returns false without launching when info is null, the URL is empty or
     * the component name cannot be split.
     */
    public static final boolean launchOverlayIntent(Context context, LaunchIntentInfo info, LaunchListener listener, LaunchResultListener resultListener, ic0 tracker, String str) {
        if (info == null) {
            Log2.warn("No intent data for launcher overlay.");
            return false;
        }
        ik.a(context);
        Intent intent = info.intent;
        if (intent != null) {
            return launchIntent(context, intent, listener, resultListener, info.openInTab, tracker, str, info.extras);
        }
        Intent intent2 = new Intent();
        String url = info.url;
        if (TextUtils.isEmpty(url)) {
            Log2.warn("Open GMSG did not contain a URL.");
            return false;
        }
        String mimeType = info.mimeType;
        if (!TextUtils.isEmpty(mimeType)) {
            // setDataAndType is used when a MIME type is given, since setData alone clears any
            // type.
            intent2.setDataAndType(Uri.parse(url), mimeType);
        } else {
            intent2.setData(Uri.parse(url));
        }
        intent2.setAction("android.intent.action.VIEW");
        String packageName = info.packageName;
        if (!TextUtils.isEmpty(packageName)) {
            intent2.setPackage(packageName);
        }
        String componentName = info.componentName;
        if (!TextUtils.isEmpty(componentName)) {
            // The name must be package/class; the limit of 2 keeps later slashes in the class
            // part, so a/b/c gives package a and class b/c.
            String[] split = componentName.split("/", 2);
            if (split.length < 2) {
                Log2.warn("Could not parse component name from open GMSG: ".concat(componentName));
                return false;
            }
            intent2.setClassName(split[0], split[1]);
        }
        String intentFlags = info.intentFlags;
        if (!TextUtils.isEmpty(intentFlags)) {
            // Unparseable flags leave i at 0, and adding 0 changes nothing, so a bad value is
            // logged but does not stop the launch.
            int i = 0;
            try {
                i = Integer.parseInt(intentFlags);
            } catch (NumberFormatException e) {
                Log2.warn("Could not parse intent flags.");
            }
            intent2.addFlags(i);
        }
        fk flag = ik.o5;
        AdsSettings adsSettings = AdsSettings.instance;
        // When ik.o5 is on, the fixed flag and the custom tabs opt-out extra are added and ik.n5
        // is never consulted; only with ik.o5 off can ik.n5 add custom tab extras.
        if (((Boolean) adsSettings.flags.get(flag)).booleanValue()) {
            intent2.addFlags(268435456);
            intent2.putExtra("android.support.customtabs.extra.user_opt_out", true);
        } else {
            if (((Boolean) adsSettings.flags.get(ik.n5)).booleanValue()) {
                LaunchUtils utils = AdsRuntime.instance.utils;
                LaunchUtils.addCustomTabExtras(context, intent2);
            }
        }
        return launchIntent(context, intent2, listener, resultListener, info.openInTab, tracker, str, info.extras);
    }
}
