/*
 * Base for operators that wrap one upstream Flowable; a null source is rejected at construction.
 */
package app.rx.flowable;

import app.util2.Preconditions;

import reactive.Flowable;

public abstract class UpstreamFlowable extends Flowable  {
	public final Flowable source;

	public UpstreamFlowable(Flowable source) {
		Preconditions.requireNotNull(source, "source is null");
		this.source = source;
	}
}
