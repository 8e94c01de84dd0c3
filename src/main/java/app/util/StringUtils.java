/*
 * Collects unrelated helpers: ranking an ad request, building push-setting tags from match and
 * team JSON, adapting a deferred source to a ListenableFuture, reading serialized WorkManager data
 * from byte arrays, downloading a bitmap with a per-call timeout, parsing HTTP status lines, and
 * converting stored integers to WorkManager enums and back. The static methods share no state. The
 * only instance state is the type field, which picks the axis and sign of a view translation. Most
 * integer converters call Check.fail on an unknown value and return null if that call returns. The
 * stream readers pass the stream and the error to ConnectivityUtils.closeFinally before
 * rethrowing.
 */
package app.util;

import app.common.AutoLoadCallback;
import app.common.LogTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.work.OutOfQuotaPolicy;
import app.work.UriTrigger;
import app.work.WorkState;

import app.http.HttpClient;
import app.http.HttpClientBuilder;
import app.http.HttpCache;
import http.HttpProtocol;
import app.http.HttpResponse;
import app.http.ResponseBody;
import app.network.HeaderInterceptor;
import app.core2.StatusLine;
import app.http.util.Durations;

import com.google.android.gms.internal.ads.hw;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.io0;
import com.google.android.gms.internal.ads.nc0;
import com.google.android.gms.internal.ads.up0;
import com.google.android.gms.internal.ads.zs;

import app.settings.PushSettingsGroup;
import app.settings.PushSettingsTag;

import de.tordevo.android.app.spon.application.MainApplication;

import app.http.call.RealHttpCall;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.ProtocolException;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.container.AppContainer;

import app.callbacks.SwitchHandler;

import app.commands.CommandPayload;

import app.coroutines.SingleSource;

import app.container.CrashlyticsLogger;

import app.concurrent.DeferredCompleter;
import app.concurrent.DeferredTag;

import app.support2.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.client.AdRequest;
import ads.client.AdsSettings;
import ads.client.MuteReasonPair;

import checks.Check;

import app.images.PosterImageStore;

import app.futures.CancellationFuture;
import app.futures.CompleterState;
import app.futures.ListenableFuture;

public final class StringUtils {
    // 0 slides along Y, 1 to the left along X, any other value to the right along X
    public final int type;

    public StringUtils(int type) {
        this.type = type;
    }

    /**
     * A true request.s returns 2 before request.d is read. Otherwise the result depends on which
     * fields of request.d are non-null: neither gives 1, only adString gives 4, only the
     * mute-reason pair gives 3, and both give 5.
     */
    public static int getAdRequestSource(io0 request) {
        if (request.s) {
            return 2;
        }
        MuteReasonPair muteReasonPair = request.d.muteReasonPair;
        String adString = request.d.adString;
        int source = 1;
        if (muteReasonPair != null || adString != null) {
            if (muteReasonPair == null) {
                return 4;
            }
            return adString == null ? 3 : 5;
        }
        return source;
    }

    /**
     * Adds one tag per match, round by round, in JSON order, without clearing the list first, so a
     * second call adds every tag again. A missing key throws JSONException, and an entry that is
     * not an object throws ClassCastException. Tags added before the failure stay in the list.
     * Example: home short name "A" and away "B" give the title "A - B"; the id comes from up0.n
     * with "ma" and the match id; the third value reads "date, time Uhr".
     */
    public static void addMatches(PushSettingsGroup pushSettingsGroup, JSONObject jsonObject) throws JSONException {
        JSONArray rounds = jsonObject.getJSONArray("round");
        int roundCount = rounds.length();
        for (int roundIndex = 0; roundIndex < roundCount; roundIndex++) {
            JSONObject round = (JSONObject) rounds.get(roundIndex);
            JSONArray matches = round.getJSONArray("match");
            int matchCount = matches.length();
            for (int matchIndex = 0; matchIndex < matchCount; matchIndex++) {
                JSONObject match = (JSONObject) matches.get(matchIndex);
                JSONObject home = (JSONObject) match.get("home");
                JSONObject away = (JSONObject) match.get("away");
                String title = app.config.ConfigUtils.concat(home.getString("shortname"), " - ", away.getString("shortname"));
                String tagId = up0.n("ma", match.getString("id"));
                String kickoff = match.getString("match_date") + ", " + match.getString("match_time") + " Uhr";
                pushSettingsGroup.pushSettingsTags.add(new PushSettingsTag(tagId, title, kickoff, false));
            }
        }
    }

    /**
     * With no "team" key, returns false and adds nothing. Otherwise adds one tag per team, with an
     * id from up0.n with "te" and the team id, the name as title and an empty third value, and
     * returns true even when the array is empty.
     */
    public static boolean addTeams(PushSettingsGroup pushSettingsGroup, JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("team")) {
            JSONArray teams = jsonObject.getJSONArray("team");
            int length = teams.length();
            for (int index = 0; index < length; index++) {
                JSONObject team = teams.getJSONObject(index);
                String name = team.getString("name");
                pushSettingsGroup.pushSettingsTags.add(new PushSettingsTag(up0.n("te", team.getString("id")), Objects.requireNonNull(name), "", false));
            }
            return true;
        }
        return false;
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * The state is linked to the new future, and the future to the state, before the
     * DeferredCompleter is registered, so the completer gets a fully wired state. The tag holds
     * DeferredTag.class until registration succeeds and then gets a readable label. If
     * invokeOnCompletion throws, the exception is set on the returned future and does not reach
     * the caller.
     */
    public static ListenableFuture toListenableFuture(SingleSource singleSource) {
        CompleterState completerState = new CompleterState();
        completerState.cancellationFuture = new CancellationFuture();
        ListenableFuture future = new ListenableFuture(completerState);
        completerState.future = future;
        completerState.tag = DeferredTag.class;
        try {
            singleSource.invokeOnCompletion(new DeferredCompleter(completerState, singleSource));
            completerState.tag = "Deferred.asListenableFuture";
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }

    /**
     * Empty input returns an empty set without opening a stream. Otherwise the layout is an int
     * count, then for each trigger a UTF string parsed as a Uri and a boolean. The LinkedHashSet
     * keeps read order and merges triggers that compare equal.
     */
    public static final LinkedHashSet deserializeUriTriggers(byte[] bytes) throws IOException {
        LinkedHashSet triggers = new LinkedHashSet();
        if (bytes.length == 0) {
            return triggers;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        try {
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                try {
                    int count = objectInputStream.readInt();
                    for (int index = 0; index < count; index++) {
                        triggers.add(new UriTrigger(Objects.requireNonNull(Uri.parse(objectInputStream.readUTF())), objectInputStream.readBoolean()));
                    }
                } catch (Throwable th) {
                    app.io.ConnectivityUtils.closeFinally(objectInputStream, th);
                    throw th;
                }
                objectInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            app.io.ConnectivityUtils.closeFinally(byteArrayInputStream, th);
            throw th;
        }
        byteArrayInputStream.close();
        return triggers;
    }

    /**
     * A null or empty URL returns a null bitmap with 0 elapsed and makes no request. Otherwise a
     * new client is derived from the shared one with all four timeouts set to timeoutMillis, a
     * disk cache in the app cache directory and two header interceptors. The method then waits for
     * the response from RealHttpCall.execute.
     */
    public static CommandPayload downloadBitmap(String url, long timeoutMillis) {
        String imageUrl = url;
        Bitmap bitmap = null;
        if (imageUrl == null || url.length() == 0) {
            return new CommandPayload(null, 0L);
        }
        AppPreferences.isIgnoreSslErrors();
        long startMillis = System.currentTimeMillis();
        MainApplication application = MainApplication.instance;
        HttpClientBuilder builder = ((HttpClient) AppContainer.get().httpClient.getValue()).newBuilder();
        builder.callTimeout = Durations.checkDuration(timeoutMillis);
        builder.connectTimeout = Durations.checkDuration(timeoutMillis);
        builder.readTimeout = Durations.checkDuration(timeoutMillis);
        builder.writeTimeout = Durations.checkDuration(timeoutMillis);
        builder.cache = new HttpCache(new File(AppContainer.get().getCacheDir(), "okhttp_cache"));
        builder.interceptors.add(new HeaderInterceptor(0));
        builder.interceptors.add(new HeaderInterceptor(1));
        HttpClient httpClient = new HttpClient(builder);
        PosterImageStore posterImageStore = new PosterImageStore(3);
        posterImageStore.url(imageUrl);
        AutoLoadCallback autoLoadCallback = new AutoLoadCallback(posterImageStore);
        try {
            HttpResponse response = new RealHttpCall(httpClient, autoLoadCallback).execute();
            Bitmap decoded;
            try {
                // An unsuccessful response becomes an IOException so it takes the same logging
                // path as network errors. A null body gives a null bitmap with no error, and
                // BitmapFactory.decodeStream also returns null for data it cannot decode.
                if (response.isSuccessful) {
                    ResponseBody responseBody = response.body;
                    decoded = responseBody != null ? BitmapFactory.decodeStream(responseBody.source().inputStream()) : null;
                } else {
                    throw new IOException("Unexpected code " + response);
                }
            } catch (Throwable th) {
                // The explicit close below covers only the success path; on failure the response
                // goes to closeFinally with the error before it is rethrown.
                app.io.ConnectivityUtils.closeFinally(response, th);
                throw th;
            }
            response.close();
            bitmap = decoded;
        } catch (IOException e) {
            try {
                Log.e("logging_okhttp", "IO exception when downloading image via okhttp: " + e);
                // Only the last 100 characters of a long URL are logged; a 150-character URL is
                // logged from index 50 on.
                CrashlyticsLogger.getInstance().log("E/IOException-FCM_LOGGING-imageUrl: " + (imageUrl.length() > 100 ? imageUrl.substring(imageUrl.length() - 100) : imageUrl));
                CrashlyticsLogger.getInstance().recordException(e);
            } finally {
                System.currentTimeMillis();
            }
        } catch (Throwable th) {
            try {
                Log.e("logging_okhttp", "exception when downloading image via okhttp: " + th);
                CrashlyticsLogger.getInstance().log("E/Throwable-FCM_LOGGING-imageUrl: " + (imageUrl.length() > 100 ? imageUrl.substring(imageUrl.length() - 100) : imageUrl));
                CrashlyticsLogger.getInstance().recordException(th);
            } finally {
                System.currentTimeMillis();
            }
        }
        // The elapsed time covers client setup, the request and decoding, and is reported even
        // when the download failed and the bitmap is null.
        return new CommandPayload(bitmap, System.currentTimeMillis() - startMillis);
    }

    /**
     * Returns the prefix for the first matching entry in array order: "Effileeplus" gives "(E+) ",
     * and "Spplus" or "Spaudio" gives "(S+) ". So ["Spaudio", "Effileeplus"] gives "(S+) ". An
     * empty array, or one with no match, gives "".
     */
    public static String getPlusPrefix(JSONArray jsonArray) throws JSONException {
        int length = jsonArray.length();
        for (int index = 0; index < length; index++) {
            if (app.lang.ObjectChecks.areEqual(jsonArray.getString(index), "Effileeplus")) {
                return "(E+) ";
            }
            if (app.lang.ObjectChecks.areEqual(jsonArray.getString(index), "Spplus") || app.lang.ObjectChecks.areEqual(jsonArray.getString(index), "Spaudio")) {
                return "(S+) ";
            }
        }
        return "";
    }

    /**
     * 0 maps to EXPONENTIAL and 1 to LINEAR. Any other value, negatives included, goes to
     * Check.fail, and null is returned if that call returns.
     */
    public static final androidx.work.BackoffPolicy intToBackoffPolicy(int value) {
        if (value != 0) {
            if (value != 1) {
                String message = app.text.Logger.format(value, "Could not convert ", " to BackoffPolicy");
                Check.fail(message);
                return null;
            }
            return androidx.work.BackoffPolicy.LINEAR;
        }
        return androidx.work.BackoffPolicy.EXPONENTIAL;
    }

    public static final boolean isNullOrEmpty(String str) {
        if (str != null && str.length() != 0) {
            return false;
        }
        return true;
    }

    // walks up to the outermost View parent without acting on it
    public static void walkViewParents(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        // Acts only when a connection exists and the editor info has no hint. The loop stops at
        // the first parent that is not a View, or at null.
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent parent = textView.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    /**
     * Accepts three forms: "HTTP/1.x" with a space at index 8 and x being 0 or 1, "ICY " read as
     * HTTP/1.0, and "SOURCETABLE " read as HTTP/1.1. The three characters after the prefix must
     * parse as an integer. Any text after them must begin with a space, and the rest becomes the
     * message. Example: "HTTP/1.1 404 Not Found" gives codeStart 9, codeEnd 12, code 404 and
     * message "Not Found"; "ICY 200" gives code 200 and an empty message.
     */
    public static StatusLine parseStatusLine(String line) {
        try {
            int codeStart;
            HttpProtocol httpProtocol;
            if (app.strings.StringChecks.startsWith(line, "HTTP/1.", false)) {
                codeStart = 9;
                // The length check keeps charAt(8) in range. The minor version is the digit at
                // index 7, so "HTTP/1.2 200" is rejected.
                if (line.length() >= 9 && line.charAt(8) == ' ') {
                    int minorVersion = line.charAt(7) - '0';
                    if (minorVersion == 0) {
                        httpProtocol = HttpProtocol.HTTP_1_0;
                    } else if (minorVersion == 1) {
                        httpProtocol = HttpProtocol.HTTP_1_1;
                    } else {
                        throw new ProtocolException("Unexpected status line: " + line);
                    }
                } else {
                    throw new ProtocolException("Unexpected status line: ".concat(line));
                }
            } else if (app.strings.StringChecks.startsWith(line, "ICY ", false)) {
                httpProtocol = HttpProtocol.HTTP_1_0;
                codeStart = 4;
            } else if (app.strings.StringChecks.startsWith(line, "SOURCETABLE ", false)) {
                httpProtocol = HttpProtocol.HTTP_1_1;
                codeStart = 12;
            } else {
                throw new ProtocolException("Unexpected status line: ".concat(line));
            }
            int codeEnd = codeStart + 3;
            if (line.length() >= codeEnd) {
                Integer code = app.strings.StringChecks.toIntOrNull(line.substring(codeStart, codeEnd));
                if (code != null) {
                    int statusCode = code.intValue();
                    String message;
                    if (line.length() > codeEnd) {
                        if (line.charAt(codeEnd) == ' ') {
                            message = line.substring(codeStart + 4);
                        } else {
                            throw new ProtocolException("Unexpected status line: ".concat(line));
                        }
                    } else {
                        message = "";
                    }
                    return new StatusLine(httpProtocol, statusCode, message, 5);
                }
                throw new ProtocolException("Unexpected status line: ".concat(line));
            }
            throw new ProtocolException("Unexpected status line: ".concat(line));
        } catch (ProtocolException e) {
            // sneakyThrow throws the ProtocolException itself, unchecked, so callers see it
            // although the method declares no checked exceptions. The throw keyword only gives
            // this path an ending without a return value.
            throw sneakyThrow(e);
        }
    }

    // always throws: the loaded class is never accepted as a module
    public static void instantiateGlideModule(String className) {
        // An unknown class name fails with IllegalArgumentException. Each reflective failure while
        // calling the no-argument constructor is wrapped by throwGlideModuleError in a
        // RuntimeException naming the class. The throw null after each call is never reached and
        // only ends the branch.
        Class cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object module;
        try {
            module = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (InstantiationException e) {
            throwGlideModuleError(cls, e);
            throw null;
        } catch (IllegalAccessException e) {
            throwGlideModuleError(cls, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwGlideModuleError(cls, e);
            throw null;
        } catch (InvocationTargetException e) {
            throwGlideModuleError(cls, e);
            throw null;
        }
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }

    /**
     * Returns the ordinal itself for ordinals 0 through 5. Any larger ordinal goes to
     * SwitchHandler.failNoWhenBranch, and 0 is returned if that call returns.
     */
    public static final int stateToInt(WorkState workState) {
        int ordinal = workState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                SwitchHandler.failNoWhenBranch();
                                return 0;
                            }
                            return 5;
                        }
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Declared void but always throws, which is why each caller follows it with an unreachable
     * throw null.
     */
    public static void throwGlideModuleError(Class cls, ReflectiveOperationException exception) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, exception);
    }

    /**
     * Below API 28, or with empty input, returns a NetworkRequestCompat built from null without
     * reading. Otherwise it reads an int count and that many ints, then a second count and its
     * ints, and passes the second array first. Example: data 2, 1, 2, 1, 3 gives first {1, 2} and
     * second {3}, passed as ({3}, {1, 2}). A negative count throws NegativeArraySizeException.
     * Unlike deserializeUriTriggers, an IOException here reaches the caller.
     */
    public static final androidx.work.impl.utils.NetworkRequestCompat deserializeIntArrays(byte[] bytes) throws IOException {
        if (Build.VERSION.SDK_INT >= 28 && bytes.length != 0) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            androidx.work.impl.utils.NetworkRequestCompat holder;
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                try {
                    int firstCount = objectInputStream.readInt();
                    int[] firstArray = new int[firstCount];
                    for (int index = 0; index < firstCount; index++) {
                        firstArray[index] = objectInputStream.readInt();
                    }
                    int secondCount = objectInputStream.readInt();
                    int[] secondArray = new int[secondCount];
                    for (int index = 0; index < secondCount; index++) {
                        secondArray[index] = objectInputStream.readInt();
                    }
                    holder = app.arrays.IntArrays.fromArrays(secondArray, firstArray);
                } catch (Throwable th) {
                    app.io.ConnectivityUtils.closeFinally(objectInputStream, th);
                    throw th;
                }
                objectInputStream.close();
            } catch (Throwable th) {
                app.io.ConnectivityUtils.closeFinally(byteArrayInputStream, th);
                throw th;
            }
            byteArrayInputStream.close();
            return holder;
        }
        return new androidx.work.impl.utils.NetworkRequestCompat(null);
    }

    /**
     * Disk reads and writes are allowed only while the callable runs, and the finally block
     * restores the saved policy even when the callable throws. Any throwable, from the callable or
     * from the policy calls, is logged, passed to zs.a(context).d with a tag string and turned
     * into null, so null can also mean failure.
     */
    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                return callable.call();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable th) {
            app.logging.Log2.error("Unexpected exception.", th);
            zs.a(context).d("StrictModeUtil.runWithLaxStrictMode", th);
            return null;
        }
    }

    // zigzag-decodes a signed value
    public static int zigzagDecodeInt(int value) {
        // The low bit is the sign and the rest is the magnitude. Example: 3 gives (3 >>> 1) ^ -1 =
        // 1 ^ -1 = -2, and 4 gives 2 ^ 0 = 2, so even inputs decode to non-negative values and odd
        // inputs to negative ones.
        return (value >>> 1) ^ (-(value & 1));
    }

    public static long zigzagDecodeLong(long value) {
        // Same mapping on 64 bits. The unsigned shift keeps the top bit from spreading, so -1L,
        // with all bits set, decodes to Long.MIN_VALUE.
        return (value >>> 1) ^ (-(value & 1));
    }

    /**
     * Values 0 to 4 map in order to NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING and METERED. 5
     * maps to TEMPORARILY_UNMETERED only on API 30 and above. On older devices 5 is treated like
     * any unknown value: Check.fail is called and null is returned if that call returns.
     */
    public static final androidx.work.NetworkType intToNetworkType(int value) {
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        if (value != 4) {
                            if (Build.VERSION.SDK_INT >= 30 && value == 5) {
                                return androidx.work.NetworkType.TEMPORARILY_UNMETERED;
                            }
                            String message = app.text.Logger.format(value, "Could not convert ", " to NetworkType");
                            Check.fail(message);
                            return null;
                        }
                        return androidx.work.NetworkType.METERED;
                    }
                    return androidx.work.NetworkType.NOT_ROAMING;
                }
                return androidx.work.NetworkType.UNMETERED;
            }
            return androidx.work.NetworkType.CONNECTED;
        }
        return androidx.work.NetworkType.NOT_REQUIRED;
    }

    /**
     * Like the other converters, any value other than 0 or 1 goes to Check.fail and yields null if
     * that call returns.
     */
    public static final OutOfQuotaPolicy intToOutOfQuotaPolicy(int value) {
        if (value != 0) {
            if (value != 1) {
                String message = app.text.Logger.format(value, "Could not convert ", " to OutOfQuotaPolicy");
                Check.fail(message);
                return null;
            }
            return OutOfQuotaPolicy.DROP_WORK_REQUEST;
        }
        return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
    }

    /**
     * 5 is checked on its own, so every value outside 0 to 5, negatives included, reaches
     * Check.fail.
     */
    public static final WorkState intToState(int value) {
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        if (value != 4) {
                            if (value == 5) {
                                return WorkState.CANCELLED;
                            }
                            String message = app.text.Logger.format(value, "Could not convert ", " to State");
                            Check.fail(message);
                            return null;
                        }
                        return WorkState.BLOCKED;
                    }
                    return WorkState.FAILED;
                }
                return WorkState.SUCCEEDED;
            }
            return WorkState.RUNNING;
        }
        return WorkState.ENQUEUED;
    }

    public static void logEvent(nc0 logger, String event, Pair... pairs) {
        // Logs only when the ads flag stored under ik.K7 is true. The event and the pairs go to a
        // LogTask that is handed to hw.a.execute.
        if (((Boolean) AdsSettings.instance.flags.get(ik.K7)).booleanValue()) {
            hw.a.execute(new LogTask(logger, event, pairs, 2));
        }
    }

    /**
     * Null or empty input gives "unspecified"; the check also keeps null out of the string switch,
     * which would throw. "requester_type_0" to "requester_type_8" reduce to their trailing digit,
     * so "requester_type_3" gives "3". Any other string is returned unchanged.
     */
    public static String normalizeRequesterType(String str) {
        String normalized;
        if (TextUtils.isEmpty(str)) {
            return "unspecified";
        }
        switch (str) {
            case "requester_type_0":
                normalized = "0";
                str = normalized;
                return str;
            case "requester_type_1":
                return "1";
            case "requester_type_2":
                return "2";
            case "requester_type_3":
                return "3";
            case "requester_type_4":
                return "4";
            case "requester_type_5":
                return "5";
            case "requester_type_6":
                return "6";
            case "requester_type_7":
                return "7";
            case "requester_type_8":
                return "8";
            default:
                return str;
        }
    }

    /**
     * "unspecified" is returned only when the request or its extras is null. Extras without the
     * key make Bundle.getString return null, so callers can still receive null.
     */
    public static String getQueryInfoType(AdRequest adRequest) {
        Bundle bundle;
        if (adRequest != null && (bundle = adRequest.extras) != null) {
            return bundle.getString("query_info_type");
        }
        return "unspecified";
    }

    /**
     * The nested AdMob adapter bundle is used whenever it exists, even if it lacks the key;
     * otherwise the bundle itself is read. Known values map one higher, skipping 2:
     * "requester_type_0" gives 1, "requester_type_1" gives 3, and so on up to "requester_type_8",
     * which gives 10. A missing, empty or unknown value gives 2.
     */
    public static int getRequesterType(Bundle bundle) {
        Bundle source;
        Bundle adapterBundle = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
        if (adapterBundle == null) {
            source = bundle;
        } else {
            source = adapterBundle;
        }
        String string = source.getString("query_info_type");
        if (!TextUtils.isEmpty(string)) {
            switch (string) {
                case "requester_type_0":
                    return 1;
                case "requester_type_1":
                    return 3;
                case "requester_type_2":
                    return 4;
                case "requester_type_3":
                    return 5;
                case "requester_type_4":
                    return 6;
                case "requester_type_5":
                    return 7;
                case "requester_type_6":
                    return 8;
                case "requester_type_7":
                    return 9;
                case "requester_type_8":
                    return 10;
            }
        }
        return 2;
    }

    /**
     * Sets only the translation target on the view's animator and returns it, so the caller can
     * chain duration or listeners. Example: distance 40 with type 1 targets translationX -40, and
     * with type 0 targets translationY 40.
     */
    public final ViewPropertyAnimator animateTranslation(View view, int distance) {
        switch (this.type) {
            case 0:
                return view.animate().translationY(distance);
            case 1:
                return view.animate().translationX(-distance);
            default:
                return view.animate().translationX(distance);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable, checked or not, is thrown as is. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
