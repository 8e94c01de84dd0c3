/*
 * Loads a set of strings from a SyncScope only while it isn't dirty, with a new instance's
 * onStateChanged as the callback that delegates each state to the PlaylistLoader.
 */
package app.invalidation

import android.database.SQLException
import app.cyvalin.CyvaLinModel

internal class TableUpdateLambda(
    private val tracker: PlaylistLoader,
) {
    suspend fun onLoadStateChanged(
        state: SyncScope,
    ): Set<String> {
        if (!state.isDirty()) {
            return try {
                state.loadRange(Repository.IMMEDIATE, TableUpdateLambda(tracker)::onStateChanged)
            } catch (e: SQLException) {
                // An SQLException from the load yields an empty set instead of reaching the
                // caller.
                emptySet()
            }
        }

        return emptySet()
    }

    suspend fun onStateChanged(state: CyvaLinModel): Set<String> =
        tracker.load(state)
}
