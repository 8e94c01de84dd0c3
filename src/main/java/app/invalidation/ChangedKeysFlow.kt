/*
 * Turns a stream of int arrays into sets of key names whose slot differs from the previous array,
 * which is kept in a shared ObjectRef. The first array emits every key, and later arrays emit only
 * the changed keys.
 */
package app.invalidation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ChangedKeysFlow(
    private val source: Ref.ObjectRef<IntArray?>,
    private val collector: FlowCollector<Set<String>?>,
    private val keys: Array<String>,
    private val indices: IntArray,
) : FlowCollector<IntArray> {
    override suspend fun emit(value: IntArray) {
        collectChanged(value)
    }

    suspend fun collectChanged(current: IntArray) {
        val previous: IntArray? = source.element

        if (previous == null) {
            collector.emit(keys.toSet())
        } else {
            val changed: MutableList<String> = mutableListOf()

            keys.forEachIndexed { position: Int, name: String ->
                val previousSequenceIndex: Int = source.element?.get(index = indices[position])
                    ?: error(message = "Required value was null.")

                val currentSequenceIndex: Int = current.get(index = indices[position])

                // Example: keys [a, b], indices [0, 2], previous [5, 0, 7], current [5, 1, 8]
                // emits {b}; if no slot differs, nothing is emitted.
                if (previousSequenceIndex != currentSequenceIndex) {
                    changed.add(element = name)
                }
            }

            if (changed.isNotEmpty()) {
                collector.emit(changed.toSet())
            }
        }

        // Stored even when nothing is emitted, so the next array is compared with this one.
        source.element = current
    }
}
