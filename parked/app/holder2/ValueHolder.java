/*
 * Serves as one general-purpose holder that many parts of the app reuse. Each constructor stores
 * its inputs in the three untyped slots payload, data and extra, and tags the holder with a kind
 * number. Each method casts those slots back to the types its own constructor stored, so a method
 * only works on a holder built for it. The uses include resolving styled attributes, posting push
 * notifications with an optional picture, measuring constraint-layout widgets, writing HTML list
 * markup, scheduling upload jobs, rate-limited telemetry, forwarding call-stream callbacks to an
 * executor, reading image headers, pooling objects and waiting for an analytics callback. Some
 * methods work in pairs and share state through the slots: obtain and recycle, logEvent and
 * onEvent, setListType and closeList, findViews and the sheet methods.
 */
package app.holder2;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v4.media.i_2;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.d1_2;
import androidx.work.impl.foreground.SystemForegroundService;

import ads.topics.Logger2;

import analytics.EventListener;
import analytics.EventLogger;

import api.ApiSettings;

import app.core.MeasurementRuntime;
import app.core.NetworkCallback;
import app.core.UploadHandler;
import app.holder.TaggedHolder;
import app.jalnetor.WebViewLoader;
import app.jalnetor.WebViewSlot;
import app.support.OverlayController;
import app.support2.AppPreferences;
import app.task.CallbackExecutors;
import app.task.CompletionListener;
import app.task.PendingResult;
import app.task.ResultSource;
import app.ui.ListStyle;
import app.util4.ChapterUtils;

import check.Check;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.gg0;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessagingService;

import component.TaskRunner;

import constraint.Widget;
import constraint.WidgetContainer;

import crash.CrashLogger;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.webview.MainContentWebView;

import drawables.DrawableLoader;

import headers.HeaderParser;

import helpers.ByteBufferStream;
import helpers.ByteBuffers;
import helpers.Checks;

import imagetype.ImageTypes;

import imaging.BitmapDecoding;
import imaging.ImageReader;
import imaging.RecyclableStream;

import inputcontent.ContentInfo;

import j$.util.DesugarCollections;

import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.Adler32;

import lang.StringUtils;

import mapping.PriorityMapping;

import measure.Measurement;

import measuring.Measurer;

import messaging.ImageDownload;
import messaging.NotificationFactory;
import messaging.NotificationInfo;

import notification.NotificationBuilder;
import notification.PictureStyle;

import pooling.Factory;
import pooling.Poolable;
import pooling.Resetter;

import pools.Pool;
import pools.SimplePool;

import registry.ListenerRegistry;

import requests.RequestRegistry;

import res.AnimationHolder;

import rpc.CallDeadline;
import rpc.CallStatus;
import rpc.CallType;
import rpc.Headers;
import rpc.OptionKeys;
import rpc.OptionValue;
import rpc.ResponseListener;
import rpc.StatusCode;

import rpcstream.CallStream;
import rpcstream.CallbackAdapter;
import rpcstream.CloseTask;
import rpcstream.DetailsBuilder;
import rpcstream.ListenerTask;
import rpcstream.LocationState;
import rpcstream.ProgressState;
import rpcstream.ReadyTask;
import rpcstream.StreamListener;

import scheduling.ConfigValue;
import scheduling.Flag;
import scheduling.SchedulerConfig;

import screen.HostScreen;

import storage.EventStore;

import telemetry.ApiOptions;
import telemetry.Asserts;
import telemetry.Invocation;
import telemetry.Telemetry;

import telemetryapi.TelemetryClient;

import tracing.Tracer;

import transport.UploadContext;

import updates.UpdateListener;

import uploads.UploadPriority;

import widget.DrawableManager;
import widget.FontCallback;

public final class ValueHolder
        implements StreamListener,
                   ImageReader,
                   NetworkCallback,
                   EventLogger,
                   EventListener,
                   CompletionListener,
                   Pool,
                   ContentInfo
{



    public static ValueHolder primaryInstance;

    public static ValueHolder secondaryInstance;

    /**
     * Fixed by the constructor that ran. The switches in getOrientation, decodeBitmap, hasMarker,
     * getImageType and toString use it to choose how to read the slots: case 8 reads payload as a
     * ByteBuffer, and every other kind reads extra as an h_2 and payload as a gg0.
     */
    public final int kind;

    /**
     * First untyped slot. Its type depends on the constructor, for example a Context for kind 20,
     * an ExecutorService for kind 23, or a lazily found LinearLayout for the sheet methods.
     */
    public Object payload;

    /**
     * Second untyped slot. Several methods also replace it at run time, for example setListType
     * stores the current ListStyle here.
     */
    public Object data;

    /**
     * Third untyped slot. Some methods use it as short-lived state: logEvent keeps a latch here
     * only while it waits, and resolveTypeface creates a TypedValue here on first use.
     */
    public Object extra;

    /**
     * Stores the three objects in the same order as the parameters and tags the holder with the
     * given kind.
     */
    public ValueHolder(
            Object payload,
            Object data,
            Object extra,
            int kind
    ) {
        this(kind);
        this.payload = payload;
        this.data = data;
        this.extra  = extra;
    }

    /**
     * The parameter order differs from the four-argument constructor: the first argument goes to
     * extra, not payload, so callers must match this order.
     */
    public ValueHolder(
            Object extra,
            Object payload,
            Object data,
            int kind,
            boolean buttons
    ) {
        this(kind);
        this.payload = payload;
        this.data = data;
        this.extra  = extra;
    }

    /**
     * Every other constructor chains here, so the slots start out null until the caller fills
     * them. findViews and resolveTypeface rely on this and create their objects lazily.
     */
    public ValueHolder(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 6: payload is the label that toString prints, and data and extra point to the same new
     * l_2 instance, which toString walks to list the values.
     */
    public ValueHolder(String itemId) {
        this(6);
        this.extra = this.data = new com.google.android.gms.internal.play_billing.l_2();
        this.payload  = itemId;
    }


    /**
     * Kind 1: postUpdate posts its d1_2 runnables to the main-looper Handler in data, and each one
     * is built from the x_2 in payload that wraps the service.
     */
    public ValueHolder(SystemForegroundService service) {
        this(1);
        this.payload  = new androidx.lifecycle.x_2(service);
        this.data  = new Handler(Looper.getMainLooper());
    }



    /**
     * Kind 22: keeps the callback in payload, together with an empty copy-on-write list in data
     * and an empty map in extra.
     */
    public ValueHolder(Runnable callback) {
        this(22);
        data  = new CopyOnWriteArrayList<>();
        extra  = new HashMap<>();
        payload  = callback;
    }

    /**
     * Kind 13: the plain Object in data is the lock that logEvent holds, and payload is the
     * controller that logEvent forwards each event to.
     */
    public ValueHolder( OverlayController extra) {
        this(13);
        data  = new Object();
        payload  = extra;
    }

    /**
     * Kind 23, used by showNotification: the executor downloads the picture, the service serves as
     * the Context, and the i_2 bundle is the incoming message that supplies the flag and image
     * keys.
     */
    public ValueHolder(
            FirebaseMessagingService service,
            i_2 bundle,
            ExecutorService executor
    ) {
        this(23);
        payload  = executor;
        data  = service;
        extra  = bundle;
    }

    /**
     * Kind 20: the resolve methods read the attributes from the TypedArray in data and load
     * resources through the Context in payload. The caller must call recycleAttributes once it is
     * done.
     */
    public ValueHolder(Context context, TypedArray attrs) {
        this(20);
        payload  = context;
        data  = attrs;
    }

    /**
     * Kind 3: collectWrapContent refills the list in payload, measureChild reuses the single
     * Measurement in data for every child, and layoutChild lays out the container in extra.
     */
    public ValueHolder(WidgetContainer extra) {
        this(3);
        payload  = new ArrayList<Widget>();
        data  = new Measurement();
        this.extra  = extra;
    }



    /**
     * Kind 10: the AtomicLong in extra starts at -1, which uploadMetrics reads as "nothing logged
     * yet". data is the telemetry client that the metrics are sent through.
     */
    public ValueHolder(Context context, MeasurementRuntime runtime) {
        this(10);
        extra  = new AtomicLong(-1L);
        ApiOptions options = new ApiOptions("measurement:api");
        data  = new TelemetryClient(context, TelemetryClient.API, options, ApiSettings.DEFAULT);
        payload  = runtime;
    }



    /**
     * Kind 12: only the registry is stored. addListener returns early until the caller has set
     * payload to a listener and data to a non-empty key through the public fields.
     */
    public ValueHolder(ListenerRegistry extra, com.bumptech.glide.j_2 data) {
        this(12);

        this.extra  = extra;
    }



    /**
     * Kind 15: pairs the Context and LocationManager with a new LocationState in extra.
     */
    public ValueHolder(Context context, LocationManager manager) {
        this(15);
        extra  = new LocationState();
        payload  = context;
        data  = manager;
    }



    /**
     * Kind 9, an image source backed by a file descriptor: payload holds the buffer pool, data
     * holds the ordered list of header parsers, and extra holds the descriptor wrapped in h_2. The
     * pool and the list both go through Checks.notNull before they are stored.
     */
    public ValueHolder(ParcelFileDescriptor descriptor, ArrayList arrayList, gg0 bufferPool) {
        this(9);

        Checks.notNull(bufferPool, "Argument must not be null");
        payload  = bufferPool;
        Checks.notNull(arrayList, "Argument must not be null");
        data  = arrayList;
        extra  = new com.bumptech.glide.load.data.h_2(descriptor);
    }


    /**
     * Kind 4, a call-stream listener: the callbacks queue their tasks on the callExecutor of the
     * stream in extra, and the ResponseListener in payload is stored alongside it.
     */
    public ValueHolder(CallStream channel, ResponseListener listener) {
        this(4);

        extra  = channel;
        payload  = listener;
    }





    /**
     * Obtains the styled attributes with a default style resource of 0, so only the given
     * attributes, the defStyleAttr theme attribute and the theme supply values. The returned
     * holder owns the TypedArray.
     */
    public static ValueHolder create(Context context, AttributeSet attrs, int[] set, int defStyleAttr) {
        return new ValueHolder(context, context.obtainStyledAttributes(attrs, set, defStyleAttr, 0));
    }






    private final void prepare() {

    }


    private final void release() {

    }

    /**
     * Prefers the app's own loader when the attribute points to a resource. It falls back to the
     * TypedArray's own value when the attribute is missing, when it is not a resource reference
     * (id 0, for example an inline color), or when the loader returns null.
     */
    public ColorStateList resolveColorStateList(int i) {
        TypedArray typedArray = (TypedArray) data;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppPreferences.loadColorStateList((Context) payload, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Unlike resolveColorStateList, this returns the loader's result as soon as there is a
     * non-zero resource id, even if that result is null. The TypedArray is read directly only when
     * the attribute is missing or holds no resource id.
     */
    public Drawable resolveDrawable(int i) {
        TypedArray typedArray = (TypedArray) data;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                return DrawableLoader.load((Context) payload, resourceId);
            }
        }
        return typedArray.getDrawable(i);
    }

    /**
     * Returns null instead of falling back when the attribute is missing or has no resource id.
     * The lookup holds the DrawableManager monitor, so concurrent callers do not use its shared
     * resource manager at the same time.
     */
    public Drawable resolveDrawableCompat(int i) {
        if (!((TypedArray) data).hasValue(i)) {
            return null;
        }
        int resourceId = ((TypedArray) data).getResourceId(i, 0);
        if (resourceId == 0) {
            return null;
        }
        DrawableManager manager = DrawableManager.get();
        Context context = (Context) payload;
        Drawable drawable;
        synchronized (manager) {
            drawable = manager.resourceManager.getDrawable(context, resourceId, true);
        }
        return drawable;
    }

    /**
     * Needs a resource reference; an id of 0 gives null. One TypedValue is created in extra on the
     * first call and reused as scratch space afterwards. A restricted context gives null before
     * any font is loaded.
     */
    public Typeface resolveTypeface(int i, int i2, FontCallback fontCallback) {
        int resourceId = ((TypedArray) data).getResourceId(i, 0);
        if (resourceId == 0) {
            return null;
        }
        if (((TypedValue) extra) == null) {
            extra = new TypedValue();
        }
        Context context = (Context) payload;
        TypedValue typedValue = (TypedValue) extra;
        ThreadLocal threadLocal = AnimationHolder.cache;
        if (context.isRestricted()) {
            return null;
        }
        return AnimationHolder.loadFont(context, resourceId, typedValue, i2, fontCallback, true, false);
    }

    /**
     * Returns false only when this process is found in the running list at importance 100. It
     * returns true when the message asks for no UI or when a notification was posted.
     */
    public boolean showNotification() {
        ImageDownload download;
        if (((i_2) extra).a("gcm.n.noui")) {
            return true;
        }
        Context context = (FirebaseMessagingService) data;
        // The foreground check runs only when the keyguard is not restricting input. While the
        // device is locked, the method always goes on to post the notification.
        if (!((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (runningAppProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo next = it.next();
                    if (next.pid == myPid) {
                        // the app is in the foreground, so no notification is shown
                        if (next.importance == 100) {
                            return false;
                        }
                        // Stops scanning at this process's own entry. Any importance other than
                        // 100 falls through to posting the notification.
                        break;
                    }
                }
            }
        }
        // A missing or empty image URL means no download. A malformed URL is logged and the
        // notification is posted without a picture.
        String e = ((i_2) extra).e("gcm.n.image");
        if (!TextUtils.isEmpty(e)) {
            try {
                download = new ImageDownload(new URL(e));
            } catch (MalformedURLException unused) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: " + e);
                download = null;
            }
        } else {
            download = null;
        }
        if (download != null) {
            ExecutorService executorService = (ExecutorService) payload;
            ResultSource source = new ResultSource();
            // The download is submitted before the notification is built, so it runs on the
            // executor while NotificationFactory works. Its result is read through download.task.
            download.future = executorService.submit(new TaskRunner(25, download, source));
            download.task = source.result;
        }
        NotificationInfo notification = NotificationFactory.create((FirebaseMessagingService) data, (i_2) extra);
        NotificationBuilder builder = (NotificationBuilder) notification.builder;
        if (download != null) {
            try {
                PendingResult task = download.task;
                Asserts.notNull(task);
                // Waits at most 5 seconds for the bitmap. Every failure below still posts the
                // notification, just without the picture.
                Bitmap bitmap = (Bitmap) y3_2.e(task, 5L, TimeUnit.SECONDS);
                builder.setLargeIcon(bitmap);
                PictureStyle style = new PictureStyle();
                IconCompat icon;
                if (bitmap == null) {
                    icon = null;
                } else {
                    icon = new IconCompat(1);
                    icon.b = bitmap;
                }
                style.picture = icon;
                style.bigLargeIcon = null;
                style.bigLargeIconSet = true;
                builder.setStyle(style);
            } catch (ExecutionException e2) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e2.getCause());
            } catch (InterruptedException unused2) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it");
                // On interrupt or timeout the download is closed. After an interrupt the thread's
                // interrupt flag is set again so code further up the stack can still see it.
                download.close();
                Thread.currentThread().interrupt();
            } catch (TimeoutException unused3) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it");
                download.close();
            }
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification");
        }
        NotificationManager notificationManager = (NotificationManager) ((FirebaseMessagingService) data).getSystemService("notification");
        String str = (String) notification.tag;
        // Uses the tag from NotificationInfo with id 0. Android replaces a posted notification
        // that has the same tag and id, so a later message with the same tag replaces this one.
        notificationManager.notify(str, 0, ((NotificationBuilder) notification.builder).build());
        return true;
    }

    /**
     * Returns false until findViews has found the sheet layout, because payload is null until
     * then.
     */
    public boolean isVisible() {
        View view = (LinearLayout) payload;
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Copies the child's sizes and behaviours into the one shared Measurement, calls the measurer,
     * then writes the measured size and baseline back to the child. A behaviour of 3 with a
     * positive dimension ratio and a match type of 4 is changed to 1 before measuring. For
     * example, behaviours {3,2}, ratio 1.5 and match types {4,0} are measured as {1,2}.
     */
    public boolean measureChild(int parentBaseline, Widget child, Measurer measurer) {
        Measurement peer = (Measurement) data;
        int[] behaviors = child.dimensionBehaviors;
        int[] matchTypes = child.matchConstraintTypes;
        peer.horizontalBehavior = behaviors[0];
        peer.verticalBehavior = behaviors[1];
        peer.horizontalDimension = child.getWidth();
        peer.verticalDimension = child.getHeight();
        peer.measuredNeedsSolverPass = false;
        peer.measureStrategy = parentBaseline;
        boolean z = peer.horizontalBehavior == 3;
        boolean z2 = peer.verticalBehavior == 3;
        boolean z3 = z && child.dimensionRatio > 0.0f;
        boolean z4 = z2 && child.dimensionRatio > 0.0f;
        if (z3 && matchTypes[0] == 4) {
            peer.horizontalBehavior = 1;
        }
        if (z4 && matchTypes[1] == 4) {
            peer.verticalBehavior = 1;
        }
        measurer.measure(child, peer);
        child.setWidth(peer.measuredWidth);
        child.setHeight(peer.measuredHeight);
        child.hasBaseline = peer.measuredHasBaseline;
        child.setBaselineDistance(peer.measuredBaseline);
        // Resets the strategy so that a stale value is not left in the shared Measurement for the
        // next caller.
        peer.measureStrategy = 0;
        return peer.measuredNeedsSolverPass;
    }

    /**
     * Does nothing when the style is unchanged. Otherwise it closes any open list and then opens
     * the new one. For example, ORDERED to UNORDERED appends "</ol></div>\n" and then "<div
     * class='list'><ul>\n", while going to NONE only closes the list. extra must already hold a
     * StringBuffer, or throwUninitialized is called.
     */
    public void setListType(ListStyle t) {
        if ((ListStyle) data != t) {
            closeList();
            if (t == ListStyle.ORDERED) {
                StringBuffer buffer = (StringBuffer) extra;
                if (buffer != null) {
                    buffer.append("<div class='list'><ol>\n");
                } else {
                    StringUtils.throwUninitialized("sb");
                    throw null;
                }
            } else if (t == ListStyle.UNORDERED) {
                StringBuffer buffer = (StringBuffer) extra;
                if (buffer != null) {
                    buffer.append("<div class='list'><ul>\n");
                } else {
                    StringUtils.throwUninitialized("sb");
                    throw null;
                }
            }
            // Records the style after the markup is written, so the next closeList knows which tag
            // to close.
            data = t;
        }
    }

    /**
     * Any d1_2 still pending from the previous call is run right away on the calling thread before
     * it is replaced, so no earlier update is skipped. The new one is posted at the front of the
     * main queue, ahead of messages already waiting.
     */
    public void postUpdate(androidx.lifecycle.n_2 state) {
        d1_2 pending = (d1_2) extra;
        if (pending != null) {
            pending.run();
        }
        d1_2 next = new d1_2((androidx.lifecycle.x_2) payload, state);
        extra = next;
        ((Handler) data).postAtFrontOfQueue(next);
    }

    /**
     * After this call the TypedArray in data must not be used, so the resolve methods can no
     * longer be called on this holder.
     */
    public void recycleAttributes() {
        ((TypedArray) data).recycle();
    }

    /**
     * Acts only for the TOP_LEVEL_WEB_VIEW_03 slot and only when data holds a web view. It first
     * loads through WebViewLoader with an empty string and false, then reloads.
     */
    public void reloadWebView(WebViewSlot slot) {
        if (slot != WebViewSlot.TOP_LEVEL_WEB_VIEW_03 || ((MainContentWebView) data) == null) {
            return;
        }
        WebViewLoader.load((MainContentWebView) data, "", false);
        ((MainContentWebView) data).reload();
    }

    /**
     * Builds one JobScheduler job per package, backend, priority and extras. Unless z forces
     * scheduling, it returns early when a pending job with the same id already has an attempt
     * number at or above i. The delay comes from the config, based on the next_request_ms stored
     * for this backend and priority.
     */
    public void schedule(UploadContext u, int i, boolean z) {
        SchedulerConfig config = (SchedulerConfig) extra;
        Context context = (Context) payload;
        ComponentName componentName = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        // the job id is a checksum over package, backend, priority and extras
        Adler32 adler32 = new Adler32();
        adler32.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        adler32.update(u.backendName.getBytes(Charset.forName("UTF-8")));
        adler32.update(ByteBuffer.allocate(4).putInt(PriorityMapping.toInt(u.priority)).array());
        if (u.extras != null) {
            adler32.update(u.extras);
        }
        // Adler32 gives an unsigned 32-bit value in a long, and the cast keeps only the low 32
        // bits. For example, 0x80000001 becomes the job id -2147483647, so ids can be negative.
        int value = (int) adler32.getValue();
        if (!z) {
            // Only the first pending job with a matching id is checked. If its attempt number is
            // lower than i, the loop stops and the job is rescheduled.
            for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                int i2 = jobInfo.getExtras().getInt("attemptNumber");
                if (jobInfo.getId() == value) {
                    if (i2 >= i) {
                        ChapterUtils.logDebug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", u);
                        return;
                    }
                    break;
                }
            }
        }
        // Reads the next allowed request time for this backend and priority. If there is no row
        // the value stays 0. The cursor is closed in finally even if reading fails.
        Cursor rawQuery = ((EventStore) data).database().rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?", new String[]{u.backendName, String.valueOf(PriorityMapping.toInt(u.priority))});
        long j;
        try {
            j = 0;
            if (rawQuery.moveToNext()) {
                j = rawQuery.getLong(0);
            }
        } finally {
            rawQuery.close();
        }
        JobInfo.Builder builder = new JobInfo.Builder(value, componentName);
        builder.setMinimumLatency(config.delayFor(u.priority, j, i));
        Set set = ((ConfigValue) config.configs.get(u.priority)).flags;
        // Network type 2 requires an unmetered network, and type 1 accepts any network. The
        // charging and idle flags add further constraints on top of this.
        if (set.contains(Flag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (set.contains(Flag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (set.contains(Flag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        // Stores the attempt number and the parts of the upload context in the job extras. The
        // attempt number is what the early-return check above reads from pending jobs.
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt("attemptNumber", i);
        persistableBundle.putString("backendName", u.backendName);
        persistableBundle.putInt("priority", PriorityMapping.toInt(u.priority));
        if (u.extras != null) {
            // The extras bytes are Base64-encoded with default flags because a PersistableBundle
            // cannot hold a byte array.
            persistableBundle.putString("extras", Base64.encodeToString(u.extras, 0));
        }
        builder.setExtras(persistableBundle);
        // delayFor is called again here with the same inputs to fill the debug message.
        Object[] objArr = {u, Integer.valueOf(value), Long.valueOf(config.delayFor(u.priority, j, i)), Long.valueOf(j), Integer.valueOf(i)};
        String logTag = ChapterUtils.logTag("JobInfoScheduler");
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", objArr));
        }
        // A job with the same id replaces any pending one, so a forced or higher-attempt call
        // overwrites the earlier schedule.
        jobScheduler.schedule(builder.build());
    }

    /**
     * c5_2.k is given the message and !list.isEmpty(). A null list fails at isEmpty. payload gets
     * an unmodifiable view of a copy, so later changes to the caller's list do not reach it.
     */
    public void setAddresses(List list) {
        c5_2.k("addrs is empty", !list.isEmpty());
        payload = DesugarCollections.unmodifiableList(new ArrayList<>(list));
    }

    /**
     * A null name is passed to Logger2.nullPointer, and the previous payload stays as it was.
     */
    public void setBackendName(String str) {
        if (str != null) {
            payload = str;
        } else {
            Logger2.nullPointer("Null backendName");
        }
    }

    public void layoutChild(WidgetContainer target, int i, int i2, int i3) {
        // minimum sizes are cleared while resizing and restored afterwards
        int i4 = target.minWidth;
        int i5 = target.minHeight;
        target.minWidth = 0;
        target.minHeight = 0;
        target.setWidth(i2);
        target.setHeight(i3);
        // A negative saved minimum is restored as 0. For example, a minWidth of -5 before the
        // resize is 0 afterwards, while 40 stays 40.
        if (i4 < 0) {
            target.minWidth = 0;
        } else {
            target.minWidth = i4;
        }
        if (i5 < 0) {
            target.minHeight = 0;
        } else {
            target.minHeight = i5;
        }
        // The measure mode is stored on the container in extra before layout runs, so layout uses
        // the mode for this call.
        WidgetContainer container = (WidgetContainer) extra;
        container.measureMode = i;
        container.layout();
    }

    /**
     * Clears and refills the reusable list in payload with the children that have behaviour 3 on
     * either axis. For example, children with behaviours {3,1}, {1,1} and {1,3} give a list of the
     * first and third. It then marks the container's graph as dirty.
     */
    public void collectWrapContent(WidgetContainer target) {
        ArrayList arrayList = (ArrayList) payload;
        arrayList.clear();
        int size = target.children.size();
        for (int i = 0; i < size; i++) {
            Widget widget = (Widget) target.children.get(i);
            if (widget.dimensionBehaviors[0] == 3 || widget.dimensionBehaviors[1] == 3) {
                arrayList.add(widget);
            }
        }
        target.graph.dirty = true;
    }

    /**
     * Looks up the views first. On a phone in portrait, the shadow in extra mirrors the sheet:
     * VISIBLE when the sheet is VISIBLE, otherwise GONE. On a tablet or in landscape (orientation
     * 2), the shadow is always GONE.
     */
    public void updateVisibility(HostScreen activity) {
        findViews(activity);
        boolean z = activity.getResources().getBoolean(R.bool.is_tablet);
        if (!z && activity.getResources().getConfiguration().orientation != 2) {
            View view = (View) extra;
            View view2 = (LinearLayout) payload;
            view.setVisibility(view2.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            return;
        }
        View view3 = (View) extra;
        view3.setVisibility(View.GONE);
    }


    /**
     * Synchronized so concurrent callers check the timestamp one at a time. It logs only when
     * nothing has been logged yet (-1) or when more than 1,800,000 ms (30 minutes) have passed.
     * For example, a stored 1,000,000 and a current 2,900,000 differ by 1,900,000, so the metrics
     * are logged. extra is not changed here; the CallbackAdapter receives this holder and the
     * current time when the log completes.
     */
    public synchronized void uploadMetrics(int i, int i2, long j, long j2) {
        ((MeasurementRuntime) payload).clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (((AtomicLong) extra).get() == -1 || elapsedRealtime - ((AtomicLong) extra).get() > 1800000) {
            TelemetryClient client = (TelemetryClient) data;
            Invocation[] invocations = {new Invocation(36301, i, 0, j, j2, null, null, 0, i2)};
            List asList = Arrays.asList(invocations);
            PendingResult result = client.log(new Telemetry(0, asList));
            CallbackAdapter callback = new CallbackAdapter(this, elapsedRealtime, 8);
            result.addListener(CallbackExecutors.defaultExecutor, callback);
        }
    }


    /**
     * Forwards to the UploadHandler in extra with true as the first argument, the String in
     * payload and the list in data. The URL string and response headers are not passed on.
     */
    @Override
    public void onNetworkResult(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((UploadHandler) extra).onUploadResult(true, i, th, bArr, (String) payload, (ArrayList) data);
    }

    /**
     * Marks a Poolable as recycled and resets it before giving it to the pool, so an object
     * sitting in the pool is always flagged and reset. Returns whatever the SimplePool returns.
     * This pairs with obtain, which clears the flag again.
     */
    @Override
    public boolean recycle(Object obj) {
        boolean b;
        if (obj instanceof Poolable) {
            ((Poolable) obj).getState().recycled = true;
        }
        ((Resetter) data).reset(obj);
        b = ((SimplePool) extra).recycle(obj);
        return b;
    }

    /**
     * The listener is not called on this thread. A ListenerTask is queued on the stream's
     * callExecutor inside a trace section. If execute throws, any error from closing the trace is
     * added as suppressed and the original throwable is rethrown.
     */
    @Override
    public void messagesAvailable(TaggedHolder tag) {
        CallStream channel = (CallStream) extra;
        Tracer.begin();
        try {
            Tracer.mark();
            Tracer.link();
            channel.callExecutor.execute(new ListenerTask(this, tag));
        } catch (Throwable th) {
            try {
                Tracer.impl.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        Tracer.impl.getClass();
    }

    @Override
    public Uri getContentUri() {
        return (Uri) payload;
    }

    @Override
    public void requestPermission() {

    }


    /**
     * Asks the header parsers in list order and returns the first result that is not -1, or -1
     * when none gives one or the buffer is null. The buffer path resets the position to 0 in
     * finally after each parser, so every parser reads from the start. The descriptor path opens a
     * new stream per parser, releases it and calls rewinder.e() after each attempt, on success or
     * failure.
     */
    @Override
    public int getOrientation() {
        switch (kind) {
            case 8:
                {
                    ByteBuffer c = ByteBuffers.rewind((ByteBuffer) payload);
                    if (c == null) {
                        return -1;
                    }
                    int size = ((List) data).size();
                    for (int i = 0; i < size; i++) {
                        int f;
                        try {
                            f = ((HeaderParser) ((List) data).get(i)).bufferOrientation(c, (gg0) extra);
                        } finally {
                            ((Buffer) c).position(0);
                        }
                        if (f != -1) {
                            return f;
                        }
                    }
                    return -1;
                }
            default:
                {
                    List parsers = (List) data;
                    com.bumptech.glide.load.data.h_2 rewinder = (com.bumptech.glide.load.data.h_2) extra;
                    gg0 pool = (gg0) payload;
                    int size = parsers.size();
                    for (int i = 0; i < size; i++) {
                        HeaderParser parser = (HeaderParser) parsers.get(i);
                        RecyclableStream stream = null;
                        int orientation;
                        try {
                            stream = new RecyclableStream(new FileInputStream(rewinder.e().getFileDescriptor()), pool);
                            orientation = parser.streamOrientation(stream, pool);
                        } catch (Throwable th) {
                            if (stream != null) {
                                stream.release();
                            }
                            rewinder.e();
                            throw th;
                        }
                        stream.release();
                        rewinder.e();
                        if (orientation != -1) {
                            return orientation;
                        }
                    }
                    return -1;
                }
        }
    }

    /**
     * Tracing wraps dispatchCall, which does the deadline rewrite and queues the close. Errors
     * from closing the trace are attached to the original throwable the same way as in
     * messagesAvailable.
     */
    @Override
    public void closed(CallStatus status, ProgressState listener, Headers headers) {
        Tracer.begin();
        try {
            Tracer.mark();
            dispatchCall(status, headers);
        } catch (Throwable th) {
            try {
                Tracer.impl.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        Tracer.impl.getClass();
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) data;
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) extra;
    }

    /**
     * Takes an object from the pool, or creates one through the Factory when the pool returns
     * null, logging at verbose level. The recycled flag is cleared on both paths, so a Poolable
     * handed out is never marked recycled.
     */
    @Override
    public Object obtain() {
        SimplePool pool = (SimplePool) extra;
        Object obj = pool.obtain();
        if (obj == null) {
            obj = ((Factory) payload).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + String.valueOf(obj.getClass()));
            }
        }
        if (obj instanceof Poolable) {
            ((Poolable) obj).getState().recycled = false;
        }
        return obj;
    }

    /**
     * Kind 8 rewinds the buffer and decodes through a stream over it. The other kinds decode
     * straight from the file descriptor. Both pass this holder so the decoder can read the image
     * header through it.
     */
    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        switch (kind) {
            case 8:
                {
                    ByteBuffer buffer = ByteBuffers.rewind((ByteBuffer) payload);
                    return BitmapDecoding.decodeStream(new ByteBufferStream(buffer), options, this);
                }
            default:
                com.bumptech.glide.load.data.h_2 rewinder = (com.bumptech.glide.load.data.h_2) extra;
                return BitmapDecoding.decodeFileDescriptor(rewinder.e().getFileDescriptor(), options, this);
        }
    }

    /**
     * Follows the same per-parser order and rewind steps as getOrientation but returns a boolean.
     * It stops at the first parser that reports a marker, and returns false when the buffer is
     * null, when no parser matches, or when the list is empty.
     */
    @Override
    public boolean hasMarker() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        boolean d;
        switch (kind) {
            case 8:
                {
                    ByteBuffer c = ByteBuffers.rewind((ByteBuffer) payload);
                    d = false;
                    if (c == null) {
                        return d;
                    }
                    int size = ((List) data).size();
                    for (int i = 0; i < size; i++) {
                        boolean matched;
                        try {
                            matched = ((HeaderParser) ((List) data).get(i)).bufferHasMarker(c, (gg0) extra);
                        } finally {
                            ((Buffer) c).position(0);
                        }
                        if (matched) {
                            return true;
                        }
                    }
                    return d;
                }
            default:
                {
                    List parsers = (List) data;
                    com.bumptech.glide.load.data.h_2 rewinder = (com.bumptech.glide.load.data.h_2) extra;
                    gg0 pool = (gg0) payload;
                    int size2 = parsers.size();
                    d = false;
                    for (int i2 = 0; i2 < size2; i2++) {
                        HeaderParser parser = (HeaderParser) parsers.get(i2);
                        RecyclableStream stream = null;
                        boolean matched;
                        try {
                            stream = new RecyclableStream(new FileInputStream(rewinder.e().getFileDescriptor()), pool);
                            matched = parser.streamHasMarker(stream, pool);
                        } catch (Throwable th) {
                            if (stream != null) {
                                stream.release();
                            }
                            rewinder.e();
                            throw th;
                        }
                        stream.release();
                        rewinder.e();
                        if (matched) {
                            d = true;
                            break;
                        }
                    }
                    return d;
                }
        }
    }

    @Override
    public Object getInfo() {
        return null;
    }

    /**
     * Queues a ReadyTask only when the stream's call type is neither UNARY nor SERVER_STREAMING.
     * For those two types the ready signal is dropped.
     */
    @Override
    public void onReady() {
        CallStream stream = (CallStream) extra;
        CallType type = (CallType) stream.method.type;
        if (type != CallType.UNARY && type != CallType.SERVER_STREAMING) {
            Tracer.begin();
            try {
                Tracer.mark();
                Tracer.link();
                stream.callExecutor.execute(new ReadyTask(this));
            } catch (Throwable th) {
                try {
                    Tracer.impl.getClass();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            Tracer.impl.getClass();
        }
    }

    @Override
    public void finish() {
        switch (kind) {
            default:
        }
    }

    /**
     * Removes the key from the registry's pending map while holding that map's lock, then cancels
     * the scheduled future with false, so a run that has already started is not interrupted.
     */
    @Override
    public void onComplete(PendingResult task) {
        RequestRegistry registry = (RequestRegistry) payload;
        String str = (String) data;
        Future future = (ScheduledFuture) extra;
        synchronized (registry.pending) {
            registry.pending.remove(str);
        }
        future.cancel(false);
    }


    /**
     * Works like messagesAvailable: the headers are handed to a ListenerTask on the stream's
     * executor, with the same trace handling.
     */
    @Override
    public void headersRead(Headers headers) {
        CallStream stream = (CallStream) extra;
        Tracer.begin();
        try {
            Tracer.mark();
            Tracer.link();
            stream.callExecutor.execute(new ListenerTask(this, headers));
        } catch (Throwable th) {
            try {
                Tracer.impl.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        Tracer.impl.getClass();
    }

    /**
     * Holds the lock in data so two concurrent calls cannot overwrite each other's latch. The
     * latch is created before the event is forwarded, so an "_ae" callback that arrives during the
     * forwarding is still counted. The wait is capped at 500 ms. Clearing extra afterwards makes
     * onEvent ignore "_ae" events that arrive later.
     */
    @Override
    public void logEvent(Bundle b) {
        synchronized (data) {
            CrashLogger logger = CrashLogger.INSTANCE;
            logger.debug("Logging event _ae to Firebase Analytics with params " + b);
            extra = new CountDownLatch(1);
            ((OverlayController) payload).logEvent(b);
            logger.debug("Awaiting app exception callback from Analytics...");
            try {
                if (((CountDownLatch) extra).await(500, TimeUnit.MILLISECONDS)) {
                    logger.debug("App exception callback received from Analytics listener.");
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException unused) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null);
            }
            extra = null;
        }
    }

    /**
     * Kind 8 hands the rewound buffer and the parser list to ImageTypes.fromBuffer. The descriptor
     * path returns the first type other than UNKNOWN, and UNKNOWN when every parser fails to tell
     * or the list is empty.
     */
    @Override
    public ImageHeaderParser.ImageType getImageType() {
        switch (kind) {
            case 8:
                return ImageTypes.fromBuffer((List) data, ByteBuffers.rewind((ByteBuffer) payload));
            default:
                {
                    List parsers = (List) data;
                    com.bumptech.glide.load.data.h_2 rewinder = (com.bumptech.glide.load.data.h_2) extra;
                    gg0 pool = (gg0) payload;
                    int size = parsers.size();
                    ImageHeaderParser.ImageType s;
                    for (int i = 0; i < size; i++) {
                        HeaderParser parser = (HeaderParser) parsers.get(i);
                        RecyclableStream stream = null;
                        try {
                            stream = new RecyclableStream(new FileInputStream(rewinder.e().getFileDescriptor()), pool);
                            s = parser.streamType(stream);
                        } catch (Throwable th) {
                            if (stream != null) {
                                stream.release();
                            }
                            rewinder.e();
                            throw th;
                        }
                        stream.release();
                        rewinder.e();
                        if (s != ImageHeaderParser.ImageType.UNKNOWN) {
                            return s;
                        }
                    }
                    s = ImageHeaderParser.ImageType.UNKNOWN;
                    return s;
                }
        }
    }

    /**
     * Counts down only while logEvent is waiting, because extra holds a latch only then, and only
     * for the "_ae" event name.
     */
    @Override
    public void onEvent(String str, Bundle bundle) {
        CountDownLatch countDownLatch = (CountDownLatch) extra;
        if (countDownLatch != null && "_ae".equals(str)) {
            countDownLatch.countDown();
        }
    }

    /**
     * extra is a table of {key, value} rows. A row whose first cell equals OptionKeys.key is
     * replaced. Otherwise the table is copied into an array one row longer and the entry goes in
     * the new last row; for example, a two-row table with no match becomes three rows with the
     * entry at index 2. The row is replaced by a new array rather than written into, so row arrays
     * shared with an earlier copy of the table stay unchanged.
     */
    public void registerEntry(OptionValue entry) {
        int i = 0;
        while (true) {
            Object[][] objArr = (Object[][]) extra;
            if (i >= objArr.length) {
                i = -1;
                break;
            } else if (OptionKeys.key.equals(objArr[i][0])) {
                break;
            } else {
                i++;
            }
        }
        // the key is absent, so the table grows by one row
        if (i == -1) {
            Object[][] objArr2 = new Object[((Object[][]) extra).length + 1][2];
            System.arraycopy((Object[])extra, 0, objArr2, 0, ((Object[][])extra).length);
            extra = objArr2;
            i = objArr2.length - 1;
        }
        ((Object[][])extra)[i] = new Object[] { OptionKeys.key, entry };
    }

    /**
     * Kind 6 prints the label, then the values inside braces separated by ", ". It starts at
     * data.b, follows each node's b and prints each node's a. An array value is wrapped, passed to
     * deepToString, and the outer brackets are cut off. For example, int[]{1,2} prints as "[1,
     * 2]", so "item" with that one value gives "item{[1, 2]}".
     */
    @Override
    public String toString() {
        switch (kind) {
            case 6:
                {
                    StringBuilder sb = new StringBuilder(32);
                    sb.append((String) payload);
                    sb.append('{');
                    com.google.android.gms.internal.play_billing.l_2 node = ((com.google.android.gms.internal.play_billing.l_2) data).b;
                    String str = "";
                    while (node != null) {
                        Object obj = node.a;
                        sb.append(str);
                        if (obj != null && obj.getClass().isArray()) {
                            String deepToString = Arrays.deepToString(new Object[] { obj });
                            sb.append(deepToString, 1, deepToString.length() - 1);
                        } else {
                            sb.append(obj);
                        }
                        node = node.b;
                        str = ", ";
                    }
                    sb.append('}');
                    return sb.toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * The backend name in payload and the priority in extra are required, while the extras bytes
     * in data may be null. When both required fields are missing, the message is "Missing required
     * properties: backendName priority". After Check.fail the method returns null.
     */
    public UploadContext build() {
        String str = "";
        if ((String) payload == null) {
            str = " backendName";
        }
        if ((UploadPriority) extra == null) {
            str = str.concat(" priority");
        }
        if (str.isEmpty()) {
            return new UploadContext((String) payload, (byte[]) data, (UploadPriority) extra);
        }
        Check.fail("Missing required properties:".concat(str));
        return null;
    }

    /**
     * Each view is looked up only while its slot is still null, so repeated calls keep the first
     * views found.
     */
    public void findViews(HostScreen activity) {
        if ((LinearLayout) payload == null) {
            payload = (LinearLayout) activity.findViewById(R.id.magazine_sheet_layout);
        }
        if ((View) extra == null) {
            extra = activity.findViewById(R.id.magazine_sheet_top_shadow);
        }
    }

    /**
     * Does nothing without a listener or with an empty key. While holding the registry's listeners
     * lock, it creates the set for the key if there is none, then adds the listener, so the same
     * listener is not registered twice under one key.
     */
    public void addListener() {
        Set set;
        if ((UpdateListener) payload == null || TextUtils.isEmpty((String) data)) {
            return;
        }
        synchronized (((ListenerRegistry) extra).listeners) {
            if (((ListenerRegistry) extra).listeners.containsKey((String) data)) {
                set = (Set) ((ListenerRegistry) extra).listeners.get((String) data);
            } else {
                set = new HashSet<>();
                ((ListenerRegistry) extra).listeners.put((String) data, set);
            }
            if (!set.contains((UpdateListener) payload)) {
                set.add((UpdateListener) payload);
            }
        }
    }

    /**
     * Appends the closing tags for the current style; NONE appends nothing. The style is always
     * reset to NONE afterwards, so calling this twice closes a list only once.
     */
    public void closeList() {
        ListStyle t = (ListStyle) data;
        if (t == ListStyle.ORDERED) {
            StringBuffer buffer = (StringBuffer) extra;
            if (buffer != null) {
                buffer.append("</ol></div>\n");
            } else {
                StringUtils.throwUninitialized("sb");
                throw null;
            }
        } else if (t == ListStyle.UNORDERED) {
            StringBuffer buffer = (StringBuffer) extra;
            if (buffer != null) {
                buffer.append("</ul></div>\n");
            } else {
                StringUtils.throwUninitialized("sb");
                throw null;
            }
        }
        data = ListStyle.NONE;
    }

    /**
     * A CANCELLED status is turned into a DEADLINE status, with details from the client stream and
     * new empty headers, when the call options carry a deadline that has expired. Any other status
     * is passed on unchanged. The close is then queued as a CloseTask on the stream's executor.
     */
    public void dispatchCall(CallStatus call, Headers headers) {
        CallStream stream = (CallStream) extra;
        CallDeadline deadline = stream.options.deadline;
        stream.context.getClass();
        if (deadline == null) {
            deadline = null;
        }
        if (call.code == StatusCode.CANCELLED && deadline != null && deadline.isExpired()) {
            DetailsBuilder details = new DetailsBuilder(0);
            stream.clientStream.appendDetails(details);
            call = CallStatus.DEADLINE.withDescription("ClientCall was cancelled at or after deadline. " + details);
            headers = new Headers();
        }
        Tracer.link();
        stream.callExecutor.execute(new CloseTask(this, call, headers));
    }

    /**
     * Acts only when the sheet is VISIBLE and its behaviour's N differs from 4. It scrolls the web
     * view in data back to the top, when there is one, before calling I(4) on the behaviour.
     */
    public void hideSheet(HostScreen activity) {
        findViews(activity);
        View view = (LinearLayout) payload;
        if (view.getVisibility() == View.VISIBLE) {
            LinearLayout linearLayout = (LinearLayout) payload;
            BottomSheetBehavior<LinearLayout> behavior = BottomSheetBehavior.from(linearLayout);
            if (behavior.N != 4) {
                View view2 = (MainContentWebView) data;
                if (view2 != null) {
                    view2.scrollTo(0, 0);
                }
                LinearLayout linearLayout2 = (LinearLayout) payload;
                BottomSheetBehavior<LinearLayout> behavior2 = BottomSheetBehavior.from(linearLayout2);
                behavior2.I(4);
            }
        }
    }

}
