package app.datastore2

import kotlinx.coroutines.flow.FlowCollector

/** A [FlowCollector] that runs [transform] on each value before forwarding the same value to [upstream]. */
internal class FilteringCollector<T>(
	private val upstream: FlowCollector<T>,
	private val transform: suspend (T) -> Unit,
) : FlowCollector<T> {

	/** Runs [transform] on [value], then emits [value] downstream. */
	override suspend fun emit(value: T) {
		// `transform` runs first, so if it throws, the value never reaches `upstream`.
		transform(value)
		upstream.emit(value)
	}
}
