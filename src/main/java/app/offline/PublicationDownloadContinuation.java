/*
 * Continuation object for PublicationDownloadWorker.doWork. On resumption it records the delivered
 * value, sets the sign bit of label and calls doWork again with itself so the state machine
 * resumes. The publicationId and input fields give doWork slots to keep values across a
 * suspension.
 */
package app.offline;

import de.tordevo.android.app.spon.offline_library.PublicationDownloadWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PublicationDownloadContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public String publicationId;
	public Object input;
	public final PublicationDownloadWorker worker;

	public PublicationDownloadContinuation(PublicationDownloadWorker worker, ContinuationImpl continuation) {
		super(continuation);
		this.worker = worker;
	}

	@Override
	public final Object invokeSuspend(Object object) {
		result = object;
		label |= Integer.MIN_VALUE;
		return worker.doWork(this);
	}
}
