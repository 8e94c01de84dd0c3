package app.datastore2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** A cold [Flow] of [Preferences] driven by the collection-emitter [source]. */
internal class PreferencesFlow(
    private val source: suspend (FlowCollector<Preferences>) -> Unit,
) : Flow<Preferences> {

	/** Collects by invoking the wrapped [source] with a context-checking collector that forwards to [collector]. */
	override suspend fun collect(collector: FlowCollector<Preferences>) {
		// The `flow {}` builder makes `source` fail fast if it emits from another coroutine
		// context.
		flow<Preferences> { source(this) }.collect(collector)
	}
}
