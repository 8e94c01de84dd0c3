/*
 * Continuation object for UrlDownloader.downloadPages. On resumption it stores the delivered
 * value, sets the sign bit of label and re-enters downloadPages with itself so the state machine
 * can continue. The publications, database and state fields are slots that downloadPages can fill
 * to keep values across a suspension.
 */
package app.offline;

import de.tordevo.android.app.spon.database.AppDatabase;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPublicationsContinuation extends ContinuationImpl {
	public List publications;
	public AppDatabase database;
	public Object result;
	public int label;
	public int state;
	public final UrlDownloader owner;

	public LoadPublicationsContinuation(UrlDownloader owner, ContinuationImpl continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		label |= Integer.MIN_VALUE;
		return owner.downloadPages(this);
	}
}
