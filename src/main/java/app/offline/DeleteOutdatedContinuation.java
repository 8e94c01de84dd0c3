/*
 * Continuation object for the worker's doWork suspend function. On resumption it stores the
 * delivered value and sets the sign bit of label. It then re-enters doWork with itself, which
 * Kotlin's state machines use to recognise a resumed call rather than a fresh one.
 */
package app.offline;

import de.tordevo.android.app.spon.offline_library.DeleteOutdatedPublicationsWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteOutdatedContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public final DeleteOutdatedPublicationsWorker worker;

	public DeleteOutdatedContinuation(DeleteOutdatedPublicationsWorker worker, ContinuationImpl continuation) {
		super(continuation);
		this.worker = worker;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		label |= Integer.MIN_VALUE;
		return worker.doWork(this);
	}
}
