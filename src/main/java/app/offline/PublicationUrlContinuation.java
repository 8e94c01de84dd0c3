/*
 * Continuation object for UrlDownloader.fetchAndStorePage. On resumption it stores the delivered
 * value and sets the sign bit of label. It then re-enters that method with null for both leading
 * arguments and itself as continuation, and its fields keep id, file name, url and force across
 * suspension.
 */
package app.offline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PublicationUrlContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public String publicationId;
	public String fileName;
	public String url;
	public boolean force;
	public final UrlDownloader owner;

	public PublicationUrlContinuation(UrlDownloader owner, ContinuationImpl continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		result = value;
		label |= Integer.MIN_VALUE;
		return owner.fetchAndStorePage(null, null, this);
	}
}
