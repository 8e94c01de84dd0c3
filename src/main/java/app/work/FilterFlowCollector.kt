/*
 * Flow collector that forwards to upstream: type 0 passes only b_2 values, other types map
 * Preferences to the badge set.
 */
package app.work

import androidx.datastore.preferences.core.Preferences

import app.datastore.PreferenceKeys

import f3.b_2

class FilterFlowCollector(val upstream: kotlinx.coroutines.flow.FlowCollector<Any?>, val type: Int) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                if (value is b_2) {
                    upstream.emit(value)
                }
            }
            else -> {
                // A missing key emits an empty set; a non-Preferences value throws
                // ClassCastException.
                upstream.emit((value as Preferences)[PreferenceKeys.bottomNavigationBadges] ?: emptySet<String>())
            }
        }
    }
}
