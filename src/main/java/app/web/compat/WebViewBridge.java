/*
 * Routes many unrelated callback and adapter interfaces through one class. An int kind picks the
 * behaviour in a few methods, and an untyped delegate supplies the state each method works on. The
 * one-argument constructor builds a delegate for some kinds, and the two-argument one takes any
 * delegate as given. Every method casts the delegate to the type it needs, so a bridge works only
 * through the methods that match what it was built with; the others throw ClassCastException.
 * checkForeground and checkSessionTimeout both lead into startSession, and the byte-reading
 * methods build on readByte and rethrowUnchecked.
 */
package app.web.compat;

import ads.client.AdsSettings;
import ads.topics.Logger2;

import adslog.Log2;

import adsruntime.AdsRuntime;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.core.ConsentParser;
import app.core.ConsentStatus;
import app.core.EventCallback;
import app.core.EventLogger;
import app.core.MeasurementRuntime;
import app.core.NetworkCallback;
import app.core.RuntimeLogger;
import app.core.SessionPrefs;
import app.core.SessionTracker;
import app.core.TickerCache;
import app.core.UploadHandler;

import bytes.ByteSource;

import checks.StateChecks;

import codec.ByteEncoding;

import java.io.EOFException;
import com.google.android.gms.internal.ads.cf0;
import com.google.android.gms.internal.ads.fk;
import com.google.android.gms.internal.ads.hv0;
import com.google.android.gms.internal.ads.i81;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.jh0;
import com.google.android.gms.internal.ads.p61;
import com.google.android.gms.internal.ads.p70;
import com.google.android.gms.internal.ads.rm1;
import com.google.android.gms.internal.ads.tr0;
import com.google.android.gms.internal.ads.yr0;
import com.google.android.gms.internal.ads.zz0;

import de.tordevo.android.app.spon.fragments.BottomNavigationBarFragment;

import app.navigation.NavigationEventType;

import fonts.FontCallback;

import httploader.UrlLoader;

import inappmessage.DisplayTask;
import inappmessage.InAppDisplay;

import inappmodel.DismissType;
import inappmodel.DisplayCallbacks;
import inappmodel.PermissionResultCallback;

import inappui.DismissCallback;
import inappui.DisplayLog;

import java.util.Objects;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import loader.AssetFetcherFactory;
import loader.AssetLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.SizedCache;

import menu.MenuCallback;
import menu.MenuModel;

import app.state2.Label;

import navbar.NavigationBar;

import navigation.ItemSelectedListener;

import options.KeyUpdater;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import app.util4.ChapterUtils;

import recycler.BoundsCallback;
import recycler.ItemLayoutParams;
import recycler.LayoutManagerBase;

import app.util.StringUtils;

import rpc.RequestHeaders;

import settings.ToggleListener;
import settings.TogglePreference;

import signals.SignalGenerator;
import signals.WebViewResult;

import text.StringHelper;

import textstyle.TypefaceHolder;

import ticker.SystemTicker;

import trace.TraceMarks;

import transport.OutboundStream;
import transport.TransportState;

import ui.ConfigurationListener;

public final class WebViewBridge implements WebMessageListenerBoundaryInterface, PlaylistAdapter, p61, LoaderFactory, AssetFetcherFactory, ByteSource, DismissCallback, ToggleListener, BoundsCallback, MenuCallback, KeyUpdater, FontCallback, EventCallback, NetworkCallback {
    /**
     * Fixed at construction. It decides the delegate in the one-argument constructor and the
     * branch taken in createBridge, w and u.
     */
    public final int kind;
    /**
     * Not final, because onPostMessage assigns the port proxy after building a kind 1 bridge,
     * whose constructor left this null.
     */
    public Object delegate;

    /**
     * Kinds 7, 9, 10, 14, 15 and 23 get a delegate here; every other kind leaves it null.
     */
    public WebViewBridge(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.delegate = new SizedCache(2, 500L);
                return;
            case 9:
                // Kind 9 builds a Handler on the main looper with the async flag set. From API 28
                // it goes through ApiLevel28; before that it reaches the hidden three-argument
                // constructor by reflection.
                Looper looper = Looper.getMainLooper();
                Handler onCallingUid;
                if (Build.VERSION.SDK_INT >= 28) {
                    onCallingUid = ApiLevel28.createAsyncHandler(looper);
                } else {
                    try {
                        onCallingUid = (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        // If that constructor can't be reached, this falls back to an ordinary
                        // Handler, which lacks the async flag.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        onCallingUid = new Handler(looper);
                    } catch (InvocationTargetException e) {
                        // The constructor's own exception is unwrapped: unchecked causes are
                        // rethrown as they are, and any other cause goes to Logger2.rethrow.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        Logger2.rethrow(cause);
                        // Ends the branch with a NullPointerException even if Logger2.rethrow
                        // returns.
                        throw null;
                    }
                }
                this.delegate = onCallingUid;
                return;
            case 10:
                // Kind 10 nests a fresh kind 7 bridge, which the default branch of createBridge
                // hands to UrlLoader.
                this.delegate = new WebViewBridge(7);
                return;
            case 14:
                this.delegate = new AtomicLong();
                return;
            case 15:
                TimeUnit.MINUTES.getClass();
                SystemTicker ticker = SystemTicker.DEFAULT;
                ticker.getClass();
                this.delegate = new TickerCache(ticker);
                return;
            case 23:
                // Four bytes hold exactly one int, which is the space updateDigest writes into on
                // every call.
                this.delegate = ByteBuffer.allocate(4);
                return;
            default:
                return;
        }
    }

    public WebViewBridge(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Runs on the worker thread and checks expiry against the current wall clock. An expired
     * session is only marked pending. A new one starts at once only when the process importance is
     * 100, the foreground value of RunningAppProcessInfo; otherwise the pending flag stays set
     * until checkSessionTimeout sees it.
     */
    public void checkForeground() {
        SessionTracker tracker = (SessionTracker) this.delegate;
        tracker.checkOnWorkerThread();
        MeasurementRuntime runtime = (MeasurementRuntime) tracker.runtime;
        SessionPrefs prefs = runtime.sessionPrefs;
        MeasurementRuntime.checkPrefs(prefs);
        runtime.clock.getClass();
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            MeasurementRuntime.checkPrefs(prefs);
            prefs.newSessionPending.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) {
                RuntimeLogger logger = runtime.logger;
                MeasurementRuntime.checkLogger(logger);
                logger.debug.log("Detected application was in foreground");
                startSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * Needs the tracker to be on its worker thread and initialized. On expiry it marks a new
     * session pending and tells the session component, and this expiry test runs before
     * lastActiveTime is overwritten with time.
     */
    public void checkSessionTimeout(long time) {
        SessionTracker tracker = (SessionTracker) this.delegate;
        tracker.checkOnWorkerThread();
        tracker.checkInitialized();
        MeasurementRuntime runtime = (MeasurementRuntime) tracker.runtime;
        SessionPrefs prefs = runtime.sessionPrefs;
        MeasurementRuntime.checkPrefs(prefs);
        if (prefs.isSessionExpired(time)) {
            MeasurementRuntime.checkPrefs(prefs);
            prefs.newSessionPending.set(true);
            runtime.getSessionComponent().onSessionTimeout();
        }
        MeasurementRuntime.checkPrefs(prefs);
        prefs.lastActiveTime.set(time);
        // Starts a session for any pending flag, including one left set by an earlier
        // checkForeground call made while in the background.
        if (prefs.newSessionPending.get()) {
            startSession(time);
        }
    }

    /**
     * Kind 6 needs an AssetManager delegate and passes this bridge as the fetcher factory, so
     * AssetLoader gets its fetchers from createFetcher. Any other kind needs a WebViewBridge
     * delegate.
     */
    @Override
    public Loader createBridge(LoaderRegistry registry) {
        switch (this.kind) {
            case 6:
                return new AssetLoader(0, (AssetManager) this.delegate, this);
            default:
                return new UrlLoader((WebViewBridge) this.delegate);
        }
    }

    /**
     * Ignores kind and delegate; each call makes a new fetcher for the given manager and string.
     */
    @Override
    public com.bumptech.glide.load.data.d_2 createFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.j_2(assetManager, str, 1);
    }

    /**
     * Callbacks are told of an AUTO dismissal only while both a message and callbacks are present.
     * Both are cleared afterwards, so a repeated call skips the notification.
     */
    @Override
    public void dismissFiam() {
        DisplayTask task = (DisplayTask) this.delegate;
        InAppDisplay display = task.display;
        if (display.currentMessage != null && display.callbacks != null) {
            DisplayCallbacks callbacks = display.callbacks;
            ((jh0) callbacks).g(DismissType.AUTO);
        }
        Activity activity = task.activity;
        DisplayLog.log("Dismissing fiam");
        display.removeDisplayedMessage(activity);
        display.currentMessage = null;
        display.callbacks = null;
    }

    /**
     * The listener's target is taken to be a BottomNavigationBarFragment. Pressing the already
     * selected item also calls the tooltip helper, if one is set, and every press sends a
     * SELECT_BOTTOM_NAVIGATION_ITEM action. With no listener nothing happens, and the result is
     * false in every case.
     */
    @Override
    public boolean onItemSelected(MenuModel menu, MenuItem item) {
        ItemSelectedListener msg = ((NavigationBar) this.delegate).itemSelectedListener;
        if (msg != null) {
            BottomNavigationBarFragment _this = (BottomNavigationBarFragment) ((PermissionResultCallback) msg).target;
            Log.d("BottomNavBarFragment", "bottom nav item pressed: " + item.getItemId());
            if (item.getItemId() == _this.selectedIndex) {
                ConfigurationListener instance = _this.tooltipHelper;
                if (instance != null) {
                    instance.handle();
                }
            }
            _this.sendAction(NavigationEventType.SELECT_BOTTOM_NAVIGATION_ITEM, item.getItemId());
        }
        return false;
    }

    /**
     * Negative counts skip nothing. When InputStream.skip makes no progress, one read tells end of
     * stream apart from a stall; if it gets a byte, that byte counts as skipped. With 10 requested
     * and 4 bytes left, skip gives 4, then 0, read gives -1, and 10 - 6 = 4 is returned.
     */
    @Override
    public long skip(long byteCount) {
        try {
            InputStream inputStream = (InputStream) this.delegate;
            if (byteCount < 0) {
                return 0;
            }
            long remaining = byteCount;
            while (remaining > 0) {
                long skip = inputStream.skip(remaining);
                if (skip > 0) {
                    remaining -= skip;
                } else if (inputStream.read() == -1) {
                    break;
                } else {
                    remaining--;
                }
            }
            return byteCount - remaining;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The cast to T is erased, so the original throwable, checked or not, is thrown unwrapped; the
     * return type only lets callers write throw. Because callers catch Throwable, their own
     * EOFException passes through here unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Returns a value from 0 to 255, and end of stream throws EOFException instead of returning
     * -1.
     */
    @Override
    public short readByte() throws EOFException {
        try {
            InputStream inputStream = (InputStream) this.delegate;
            int read = inputStream.read();
            if (read != -1) {
                return (short) read;
            }
            throw new EOFException();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public int readUnsignedShort() throws EOFException {
        // Java evaluates the left operand first, so the first byte read is the high one: bytes
        // 0x01 then 0x02 give 258.
        return readByte() << 8 | readByte();
    }

    /**
     * Loops because one read may return fewer bytes than asked. A short stream gives a partial
     * count, so asking for 8 with 3 left returns 3. Only an immediate end of stream throws
     * EOFException, and a length of 0 returns 0 without reading.
     */
    @Override
    public int readFully(int length, byte[] buffer) throws EOFException {
        try {
            InputStream inputStream = (InputStream) this.delegate;
            int offset = 0;
            int read = 0;
            while (true) {
                if (offset >= length) {
                    break;
                }
                read = inputStream.read(buffer, offset, length - offset);
                if (read == -1) {
                    break;
                }
                offset += read;
            }
            if (offset == 0 && read == -1) {
                throw new EOFException();
            }
            return offset;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void onModeChange(MenuModel menu) {
    }

    /**
     * Needs a TogglePreference delegate and stores the value under that preference's own key.
     */
    public void setEnabledState(boolean enabled) {
        TogglePreference preference = (TogglePreference) this.delegate;
        preference.store.putBoolean(preference.key, enabled);
    }

    /**
     * Needs a WebViewProviderFactoryBoundaryInterface delegate, as do getWebViewFeatures,
     * getStatics and getWebkitToCompatConverter. The provider it returns is passed through
     * ChapterUtils.createProxy as a WebViewProviderBoundaryInterface.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) ChapterUtils.createProxy(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    /**
     * Reports the delegate factory's features, whereas getSupportedFeatures returns a fixed list
     * for this listener.
     */
    @Override
    public String[] getWebViewFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        TypefaceHolder card = (TypefaceHolder) this.delegate;
        if (card.updateTypeface(typeface)) {
            card.refreshState(false);
        }
    }

    /**
     * Each message port gets its own kind 1 bridge holding a port proxy. The payload is read
     * through the typed accessor when ConflatedChannel.PushTagsRepository is enabled, and through
     * getData otherwise. A typed payload of type 0 is text and type 1 is an array buffer; any
     * other type leaves data null, so the message is ignored.
     */
    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean isMainFrame, InvocationHandler replyHandler) {
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) ChapterUtils.createProxy(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        WebViewBridge[] ports2 = new WebViewBridge[ports.length];
        for (int index = 0; index < ports.length; index++) {
            InvocationHandler portHandler = ports[index];
            WebViewBridge webViewCompat = new WebViewBridge(1);
            webViewCompat.delegate = (WebMessagePortBoundaryInterface) ChapterUtils.createProxy(WebMessagePortBoundaryInterface.class, portHandler);
            ports2[index] = webViewCompat;
        }
        Label data;
        if (ConflatedChannel.PushTagsRepository.isEnabled()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) ChapterUtils.createProxy(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            if (type != 0) {
                if (type != 1) {
                    data = null;
                } else {
                    byte[] asArrayBuffer = webMessagePayloadBoundaryInterface.getAsArrayBuffer();
                    data = new Label();
                    Objects.requireNonNull(asArrayBuffer);
                    data.text = null;
                    data.count = 1;
                }
            } else {
                data = new Label(webMessagePayloadBoundaryInterface.getAsString());
            }
        } else {
            data = new Label(webMessageBoundaryInterface.getData());
        }
        if (data != null) {
            IsomorphicObjectBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) ChapterUtils.createProxy(JsReplyProxyBoundaryInterface.class, replyHandler);
            ReplyProxy replyProxy = (ReplyProxy) jsReplyProxyBoundaryInterface.getOrCreatePeer(new ReplyProxyFactory(jsReplyProxyBoundaryInterface, 0));
            yr0 sessionService = (yr0) ((cf0) this.delegate).z;
            // Only a Label whose count is 0 gets past this check; any other count throws
            // IllegalStateException.
            int type = data.count;
            if (type != 0) {
                throw new IllegalStateException(StringHelper.concat(new StringBuilder("Wrong data accessor type detected. "), type != 0 ? type != 1 ? "Unknown" : "ArrayBuffer" : "String", " expected, but got ", "String"));
            }
            String str = data.text;
            try {
                // Expects {"method": ..., "data": {"adSessionId": ...}}. startSession hands the id
                // to sessionService.a. finishSession calls c on the session stored for that id and
                // removes it, and does nothing for an unknown id. Any other method is ignored.
                JSONObject jSONObject = new JSONObject(str);
                String string = jSONObject.getString("method");
                String string2 = jSONObject.getJSONObject("data").getString("adSessionId");
                if (string.equals("startSession")) {
                    sessionService.a(string2);
                } else {
                    if (string.equals("finishSession")) {
                        HashMap hashMap = sessionService.d;
                        tr0 session = (tr0) hashMap.get(string2);
                        if (session != null) {
                            session.c();
                            hashMap.remove(string2);
                        }
                    }
                }
            } catch (JSONException e) {
                // Reached for malformed JSON or a missing method, data or adSessionId key; the
                // message is dropped after logging.
                zz0.l("Error parsing JS message in JavaScriptSessionService.", e);
            }
        }
    }

    /**
     * Builds the path "/" plus the method's full name. A non-null payload switches the stream to
     * GET and goes into the query after "?", encoded with ByteEncoding.STANDARD. Headers are
     * written while holding the transport state's lock.
     */
    public void sendRequest(RequestHeaders headers, byte[] bArr) {
        TraceMarks.begin();
        try {
            String str = "/" + (String) ((OutboundStream) this.delegate).method.fullName;
            if (bArr != null) {
                ((OutboundStream) this.delegate).useGet = true;
                str = str + "?" + ByteEncoding.STANDARD.encode(bArr);
            }
            synchronized (((OutboundStream) this.delegate).state.lock) {
                TransportState.writeHeaders(((OutboundStream) this.delegate).state, headers, str);
            }
        } catch (Throwable th) {
            try {
                TraceMarks.impl.getClass();
            } catch (Throwable suppressed) {
                th.addSuppressed(suppressed);
            }
            throw th;
        }
        TraceMarks.impl.getClass();
    }

    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) ChapterUtils.createProxy(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) ChapterUtils.createProxy(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getWebkitToCompatConverter());
    }

    /**
     * Only an empty or null first argument is accepted, and then the bundle is logged as an "_err"
     * event with origin "auto" at the current time. A non-empty first argument goes to
     * StateChecks.fail instead.
     */
    @Override
    public void logErrorEvent(String str, Bundle bundle, String str2) {
        EventLogger eventLogger = (EventLogger) this.delegate;
        if (TextUtils.isEmpty(str)) {
            ((MeasurementRuntime) eventLogger.runtime).clock.getClass();
            eventLogger.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis());
        } else {
            eventLogger.getClass();
            StateChecks.fail("Unexpected call on client side");
        }
    }

    /**
     * Forwards every argument unchanged to the UploadHandler delegate.
     */
    @Override
    public void logEvent(String str, int status, Throwable th, byte[] bArr, Map map) {
        ((UploadHandler) this.delegate).handleResponse(str, status, th, bArr, map);
    }

    /**
     * Failure callback. Kind 3 reports the error, logs an "sgf" event carrying the message and the
     * current retry count, and may retry. Any other kind hands the message, wrapped in i81, to the
     * delegate's C1 while holding the delegate's lock.
     */
    @Override
    public void w(Throwable th) {
        switch (this.kind) {
            case 3:
                AdsRuntime.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);
                SignalGenerator generator = (SignalGenerator) this.delegate;
                Pair[] pairArr = {new Pair("sgf_reason", th.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.retryCount.get()))};
                StringUtils.logEvent(generator.reportContext, "sgf", pairArr);
                Log2.error("Failed to initialize webview for loading SDKCore. ", th);
                fk flag = ik.Ra;
                AdsSettings adsSettings = AdsSettings.instance;
                // Retries only while the boolean setting read for ik.Ra is true and u has not yet
                // marked the generator initialized. The count is compared before incrementing, so
                // a limit of 3 from ik.Sa allows retries at counts 0, 1 and 2, and the fourth
                // failure stops.
                if (((Boolean) adsSettings.flags.get(flag)).booleanValue() && !generator.initialized.get()) {
                    int andIncrement = generator.retryCount.getAndIncrement();
                    fk limitFlag = ik.Sa;
                    if (andIncrement < ((Integer) adsSettings.flags.get(limitFlag)).intValue()) {
                        generator.initializeWebView();
                        return;
                    }
                    return;
                }
                return;
            default:
                rm1 callback = (p70) this.delegate;
                String message = th.getMessage();
                synchronized (callback) {
                    callback.C1(new i81(message, 7));
                    return;
                }
        }
    }

    /**
     * Gives the bottom edge including decoration, plus the bottom margin.
     */
    @Override
    public int getBottomOffset(View child) {
        ViewGroup.MarginLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
        int bottom = LayoutManagerBase.getDecoratedBottom(child);
        return lp.bottomMargin + bottom;
    }

    @Override
    public View getChildAt(int index) {
        return ((LayoutManagerBase) this.delegate).getChildAt(index);
    }

    /**
     * Returns the top padding, which is where the space between the paddings starts.
     */
    @Override
    public int getItemCount() {
        return ((LayoutManagerBase) this.delegate).getPaddingTop();
    }

    /**
     * Gives the end of that space: a height of 1000 with bottom padding 16 gives 984.
     */
    @Override
    public int getScrollRange() {
        LayoutManagerBase layoutManager = (LayoutManagerBase) this.delegate;
        return layoutManager.height - layoutManager.getPaddingBottom();
    }

    @Override
    public int getTopOffset(View child) {
        ViewGroup.MarginLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
        int top = LayoutManagerBase.getDecoratedTop(child);
        // Subtracts the margin, so a decorated top of 40 with an 8 margin gives 32.
        return top - lp.topMargin;
    }

    /**
     * A null value adds nothing to the digest, not even the key. Otherwise the key bytes are
     * followed by the int as four big-endian bytes, so 1 adds 00 00 00 01.
     */
    @Override
    public void updateDigest(byte[] keyBytes, Object obj, MessageDigest messageDigest) {
        Integer num = (Integer) obj;
        if (num == null) {
            return;
        }
        messageDigest.update(keyBytes);
        ByteBuffer byteBuffer = (ByteBuffer) this.delegate;
        // Every call shares this buffer, so writes lock on it. The position goes back to 0 first
        // because a second putInt into four bytes would otherwise overflow.
        synchronized (byteBuffer) {
            ((Buffer) byteBuffer).position(0);
            byte[] array = ((ByteBuffer) this.delegate).putInt(num.intValue()).array();
            messageDigest.update(array);
        }
    }

    /**
     * Success callback. Kind 3 logs, and when the ik.Ra setting is true it also logs an "sgs"
     * event with the retry count and sets initialized, which stops further retries in w. Any other
     * kind hands the result, wrapped in hv0, to the delegate's C1 under its lock.
     */
    @Override
    public void u(Object obj) {
        switch (this.kind) {
            case 3:
                WebViewResult webViewResult = (WebViewResult) obj;
                Log2.info("Initialized webview successfully for SDKCore.");
                fk flag = ik.Ra;
                if (((Boolean) AdsSettings.instance.flags.get(flag)).booleanValue()) {
                    SignalGenerator generator = (SignalGenerator) this.delegate;
                    Pair[] pairArr = {new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.retryCount.get()))};
                    StringUtils.logEvent(generator.reportContext, "sgs", pairArr);
                    generator.initialized.set(true);
                    return;
                }
                return;
            default:
                rm1 callback = (p70) this.delegate;
                WebViewResult result = (WebViewResult) obj;
                synchronized (callback) {
                    callback.C1(new hv0(result, 27));
                    return;
                }
        }
    }

    /**
     * Does nothing unless the runtime is enabled. The session id is time in whole seconds, so
     * 12345678 ms gives 12345. The id is set as the "_sid" user property and saved, the pending
     * flag is cleared, and an "_s" event carries the id.
     */
    public void startSession(long time) {
        SessionTracker tracker = (SessionTracker) this.delegate;
        tracker.checkOnWorkerThread();
        MeasurementRuntime runtime = (MeasurementRuntime) tracker.runtime;
        if (runtime.isEnabled()) {
            SessionPrefs prefs = runtime.sessionPrefs;
            MeasurementRuntime.checkPrefs(prefs);
            prefs.lastActiveTime.set(time);
            runtime.clock.getClass();
            // Only the debug log uses elapsed realtime; every stored value and event uses time.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            RuntimeLogger logger = runtime.logger;
            MeasurementRuntime.checkLogger(logger);
            logger.debug.logValue(elapsedRealtime, "Session started, time");
            long sessionId = time / 1000;
            EventLogger eventLogger = runtime.eventLogger;
            MeasurementRuntime.checkEventLogger(eventLogger);
            eventLogger.setUserProperty(time, Long.valueOf(sessionId), "auto", "_sid");
            MeasurementRuntime.checkPrefs(prefs);
            prefs.sessionId.set(sessionId);
            prefs.newSessionPending.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            MeasurementRuntime.checkEventLogger(eventLogger);
            eventLogger.logEventAt(time, bundle, "auto", "_s");
            // A non-empty rollout state is also logged as an "_ssr" event under "_ffr"; an empty
            // one ends the method here.
            String rollouts = prefs.rolloutState.get();
            if (TextUtils.isEmpty(rollouts)) {
                return;
            }
            Bundle bundle2 = new Bundle();
            bundle2.putString("_ffr", rollouts);
            MeasurementRuntime.checkEventLogger(eventLogger);
            eventLogger.logEventAt(time, bundle2, "auto", "_ssr");
        }
    }

    /**
     * Null, empty or multi-character input yields UNINITIALIZED, and a single character goes to
     * ConsentParser.fromCode. The resulting status becomes the delegate of a kind 24 bridge.
     */
    public static WebViewBridge fromString(String str) {
        ConsentStatus status;
        if (TextUtils.isEmpty(str) || str.length() > 1) {
            status = ConsentStatus.UNINITIALIZED;
        } else {
            status = ConsentParser.fromCode(str.charAt(0));
        }
        return new WebViewBridge(status, 24);
    }
}
