/*
 * Sends one IapPurchase over the HTTPS connection kept in a shared s_2 manager and reads the
 * reply, running as a coroutine body. The connection lives in the manager's y field and the
 * response stream in z, so the steps must run in the order shown. On status 200 the pair returned
 * by m fills the purchase's plenigoToken and plenigoTokenDetail. Crashlytics gets a report on both
 * success and failure. An exception ends the call with Log.e's boxed int, and f runs on the
 * manager last.
 */
package app.billing;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import util.StringUtils;

public final class AddPurchaseToPlenigoCall extends SuspendLambda implements Function2 {
    public final android.support.v4.media.session.s_2 manager;
    public final String accessToken;
    public final IapPurchase purchase;

    public AddPurchaseToPlenigoCall(android.support.v4.media.session.s_2 manager, String accessToken, IapPurchase purchase, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.accessToken = accessToken;
        this.purchase = purchase;
    }

    public final Continuation create(Object value, Continuation continuation) {
        return new AddPurchaseToPlenigoCall(this.manager, this.accessToken, this.purchase, continuation);
    }

    public final Object invoke(Object p1, Object p2) {
        // Casts p1 and p2 to CoroutineScope and Continuation, so passing other types throws
        // ClassCastException before any network work.
        return ((AddPurchaseToPlenigoCall)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.s_2 apiManager = this.manager;
        String token = this.accessToken;
        IapPurchase iapPurchase = this.purchase;
        x2.a_2.L(result);
        n3.q_2.w();
        try {
            // The string h returns for this manager and token is logged as api and then passed to
            // k before the connection is taken from y.
            String api = android.support.v4.media.session.s_2.h(apiManager, token);
            // Only whether the access token is null or empty is logged; the purchase token is
            // logged in full.
            Log.d("In_App_Purchase_Logging", "Adding purchase to plenigo" + (StringUtils.isNullOrEmpty(token) ? " (w/o accessToken)" : " with accessToken") + ", api == " + api + ", productId == " + iapPurchase.productId + ", packageName == " + iapPurchase.packageName + ", purchaseToken == " + iapPurchase.purchaseToken);
            android.support.v4.media.session.s_2.k(apiManager, api);
            HttpURLConnection connection = (HttpsURLConnection) apiManager.y;
            connection.getClass();
            OutputStream outputStream = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(outputStream)));
            String callParams = android.support.v4.media.session.s_2.j(apiManager, iapPurchase);
            writer.write(callParams);
            writer.flush();
            connection = (HttpsURLConnection) apiManager.y;
            connection.getClass();
            int responseCode = connection.getResponseCode();
            // Only exactly 200 counts as success: a 201 or 302 is still read from the input stream
            // below, but it ends in the failure branch.
            int isOk = responseCode == 200 ? 1 : 0;
            // Codes 100 to 399 read getInputStream; 400 and up, and -1 for a reply that is not
            // valid HTTP, read getErrorStream.
            if (100 <= responseCode && responseCode < 400) {
                connection = (HttpsURLConnection) apiManager.y;
                connection.getClass();
                apiManager.z = connection.getInputStream();
            } else {
                connection = (HttpsURLConnection) apiManager.y;
                connection.getClass();
                apiManager.z = connection.getErrorStream();
            }

            connection = (HttpsURLConnection) apiManager.y;
            connection.getClass();
            // areEqual copes with a missing Content-Encoding header, which yields null; the match
            // on gzip is exact and case-sensitive.
            if (Intrinsics.areEqual(connection.getContentEncoding(), "gzip")) {
                Log.d("In_App_Purchase_Logging", "found gzip encoding: wrapping in GZIPInputStream.");
                InputStream plainStream = (InputStream) apiManager.z;
                apiManager.z = new GZIPInputStream(plainStream);
            }

            InputStream responseStream = (InputStream) apiManager.z;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(responseStream)));
            // Each line gets a trailing newline, so CRLF replies come back with plain line feeds
            // and a non-empty body always ends in a newline.
            StringBuffer response = new StringBuffer();

            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    Log.d("In_App_Purchase_Logging", "Response of adding purchase to Plenigo: " + responseCode);
                    if (isOk != 0) {
                        String body = response.toString();
                        body.getClass();
                        Pair tokens = android.support.v4.media.session.s_2.m(apiManager, body);
                        body = (String) tokens.getFirst();
                        String tokenDetail = (String) tokens.getSecond();
                        iapPurchase.plenigoToken = body;
                        iapPurchase.plenigoTokenDetail = tokenDetail;
                        // Call params are cut to their first 100 characters: a 250-character
                        // string logs characters 0 to 99, while a null or empty one is passed
                        // unchanged.
                        FirebaseCrashlytics.getInstance().log("E/Plenigo-add-API call-params: " + (StringUtils.isNullOrEmpty(callParams) ? callParams : callParams.substring(0, callParams.length() <= 100 ? callParams.length() : 100)));
                        // Success is recorded as a non-fatal Throwable so it shows among
                        // Crashlytics issues, not only in the log.
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("Successfully added In-App-Purchase to Plenigo."));
                        break;
                    }

                    FirebaseCrashlytics.getInstance().log("E/Plenigo-add-API call-params: " + (StringUtils.isNullOrEmpty(callParams) ? callParams : callParams.substring(0, callParams.length() <= 100 ? callParams.length() : 100)));
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Received non-OK status code when trying to add In-App-Purchase to Plenigo: response == " + response + ", code = " + responseCode));
                    break;
                }

                response.append(line + "\n");
            }
        } catch (Exception e) {
            // Any exception from connecting, writing, reading or parsing lands here; the result is
            // then an Integer, not Unit.
            int logResult = Log.e("In_App_Purchase_Logging", "exception adding purchase to Plenigo via HttpsURLConnection: " + e);
            return new Integer(logResult);
        } finally {
            Log.d("In_App_Purchase_Logging", "cleaning up plenigo api manager...");
            // Runs after both the Unit and the Integer return, so f is called once per run.
            android.support.v4.media.session.s_2.f(apiManager);
        }

        return Unit.INSTANCE;
    }
}
