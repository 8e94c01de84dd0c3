/*
 * Suspend lambda whose behaviour depends on variant. Variant 0 downloads a publication to external
 * storage under offline_publications/<path ending>/publication.html and returns whether the final
 * HTTP status was 200. The other variants post a push delivery request through PushTagManager.
 * create and invoke build a fresh lambda with the same id and variant and start it with Unit, as
 * the coroutine runtime expects. All HTTP connections and streams are held in static fields of
 * UrlDownloader, which closeAll releases.
 */
package app.offline;

import android.os.Environment;
import android.util.Log;

import de.tordevo.android.app.spon.application.MainApplication;

import app.container.CrashlyticsLogger;

import app.push2.PushTagManager;
import app.push2.PushTagsAction;

import app.support2.AppPreferences;

import app.container.AppContainer;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import checks.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class DownloadPublicationLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	// 0: download the publication file, 1: LIST request, 2 and 3: UREG request
	public final int variant;
	public final String publicationId;

	public DownloadPublicationLambda(String publicationId, Continuation continuation, int variant) {
		super(2, continuation);
		this.variant = variant;
		this.publicationId = publicationId;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		// The new instance copies variant and publicationId so it runs the same branch as this
		// one.
		switch(variant) {
			case 0: 
				return new DownloadPublicationLambda(publicationId, continuation, 0);
			case 1:
				return new DownloadPublicationLambda(publicationId, continuation, 1);
			case 2:
				return new DownloadPublicationLambda(publicationId, continuation, 2);
			default: 
				return new DownloadPublicationLambda(publicationId, continuation, 3);
		}
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		int variant = this.variant;
		CoroutineScope coroutineScope = (CoroutineScope)scope;
		Continuation continuation = (Continuation)completion;
		switch(variant) {
			case 0: 
				return ((DownloadPublicationLambda)create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
			case 1:
				return ((DownloadPublicationLambda)create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
			case 2:
				return ((DownloadPublicationLambda)create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
			default: 
				return ((DownloadPublicationLambda)create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
		}
	}

	@Override
	public final Object invokeSuspend(Object value) {
		int variant = this.variant;
		// UREG is the action used by variants 2 and 3; variant 1 passes LIST directly.
		PushTagsAction pushTagsAction = PushTagsAction.UREG;
		PushTagManager pushTagManager = PushTagManager.INSTANCE;
		File file = null;
		String publicationId = this.publicationId;
		switch(variant) {
			case 0: {
				// Rethrows if the coroutine was resumed with a failure result instead of running
				// the branch.
				ResultKt.throwOnFailure(value);
				AppPreferences.getPrefs();
				String pathEnding = UrlDownloader.getPathEnding(publicationId);
				// Storage is prepared only when the external storage state is "mounted"; otherwise
				// file stays null and the method returns false without opening any connection.
				if (StringUtils.isEqual(Environment.getExternalStorageState(), "mounted")) {
					MainApplication application = MainApplication.instance;
					File externalFilesDir = AppContainer.getApplication().getApplicationContext().getExternalFilesDir(null);
					File publicationsDir = new File(externalFilesDir, "offline_publications");
					// mkdir creates a single level, so the parent offline_publications directory
					// is made first and the per-publication directory can then be created inside
					// it.
					if (!publicationsDir.exists()) {
						publicationsDir.mkdir();
					}
					File publicationRoot = AppContainer.getApplication().getApplicationContext().getExternalFilesDir(null);
					String publicationPath = "offline_publications/".concat(pathEnding);
					File publicationDir = new File(publicationRoot, publicationPath);
					if (!publicationDir.exists()) {
						publicationDir.mkdir();
					}
					// file is assigned before createNewFile, so if only file creation throws, the
					// IOException is logged and the download still proceeds into that path.
					try {
						File fileRoot = AppContainer.getApplication().getApplicationContext().getExternalFilesDir(null);
						String filePath = "/offline_publications/" + pathEnding + "/publication.html";
						file = new File(fileRoot, filePath);
						if (!file.exists()) {
							Log.d("offline_publication_tag", "creating new file");
							file.createNewFile();
						}
					} catch (IOException iOException) {
						Log.d("offline_publication_tag", "exception when trying to prepare publication file: " + iOException);
					}
				}
				boolean downloaded = false;
				if (file != null) {
					try {
						UrlDownloader.openConnection3(publicationId);
						HttpURLConnection connection = UrlDownloader.connection;
						int responseCode = connection.getResponseCode();
						Log.d("offline_publication_tag", "publication download - response code: " + responseCode);
						// follow at most five redirects
						int redirects = 0;
						while (responseCode == 301 || responseCode == 302 || responseCode == 303) {
							int nextRedirects = redirects + 1;
							// redirects counts redirects already followed: with six consecutive
							// 3xx responses, five are followed and the loop breaks with
							// responseCode still 3xx, so downloaded stays false.
							if (redirects >= 5) {
								break;
							}
							Log.d("offline_publication_tag", "redirect detected while downloading publication: " + responseCode);
							// The old connection is closed before a new one is opened on the
							// Location header value.
							String location = UrlDownloader.connection.getHeaderField("Location");
							UrlDownloader.closeAll();
							UrlDownloader.openConnection3(location);
							responseCode = UrlDownloader.connection.getResponseCode();
							redirects = nextRedirects;
						}
						InputStream stream;
						// A gzip Content-Encoding is unwrapped here, so the file receives
						// decompressed bytes.
						if (StringUtils.isEqual(UrlDownloader.connection.getContentEncoding(), "gzip")) {
							Log.d("offline_publication_tag", "found gzip encoding");
							stream = new GZIPInputStream(UrlDownloader.connection.getInputStream());
						} else {
							Log.d("offline_publication_tag", "found default encoding");
							stream = UrlDownloader.connection.getInputStream();
						}
						// The stream is stored on UrlDownloader so closeAll in the finally block
						// can close it.
						UrlDownloader.inputStream = stream;
						byte[] buffer = new byte[1024];
						// Passing false truncates any earlier copy of the file instead of
						// appending to it.
						UrlDownloader.outputStream = new FileOutputStream(file, false);
						while (true) {
							int read = UrlDownloader.inputStream.read(buffer);
							// A negative result marks end of stream; with a 1024-byte buffer a
							// zero read does not occur, so the test ends the copy loop only at the
							// end.
							if (read <= 0) {
								break;
							}
							UrlDownloader.outputStream.write(buffer, 0, read);
						}
						// The body is written for any status, but only 200 counts as success; for
						// example a 404 page is saved to the file while the result stays false.
						if (responseCode == 200) {
							downloaded = true;
						}
					} catch (Exception exception) {
						Log.e("offline_publication_tag", "exception downloading publication via HttpsURLConnection: " + exception.getMessage());
						CrashlyticsLogger.getInstance().log("download url: " + publicationId);
						CrashlyticsLogger crashlyticsLogger = CrashlyticsLogger.getInstance();
						String message = "Exception in startDownloadHttpsUrlConnection; Reason: " + exception.getMessage();
						crashlyticsLogger.recordException(new Error(message));
					} finally {
						// Runs after both success and failure, so the connection and both streams
						// are released on every path.
						UrlDownloader.closeAll();
					}
				}
				return downloaded;
			}
			case 1:
				ResultKt.throwOnFailure(value);
				// Variants 1 to 3 return whatever postPushDeliveryRequest returns, with no null
				// check on its result.
				return pushTagManager.postPushDeliveryRequest(PushTagsAction.LIST, publicationId, null);
			case 2:
				ResultKt.throwOnFailure(value);
				return pushTagManager.postPushDeliveryRequest(pushTagsAction, publicationId, null);
			default:
				ResultKt.throwOnFailure(value);
				// Unlike variant 2, only the success flag is returned.
				return pushTagManager.postPushDeliveryRequest(pushTagsAction, publicationId, null).pending;
		}
	}
}
