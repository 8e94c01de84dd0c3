/*
 * Runs a fixed array of step kinds against a SyncScope when invoked, handing the PlaylistLoader
 * each step's array position for an insert or remove and skipping NoOp entries.
 */
package app.invalidation

import app.cyvalin.CyvaLinModel

internal class StepDispatchLambda(
    private val steps: Array<StepKind>,
    private val local: PlaylistLoader,
    private val remote: SyncScope,
) : suspend (CyvaLinModel) -> Unit {
    override suspend fun invoke(scope: CyvaLinModel) {
        // Example: [Insert, NoOp, Remove] gives insertStep at 0 and removeStep at 2.
        steps.forEachIndexed { index: Int, stepKind: StepKind ->
            when (stepKind) {
                StepKind.NoOp -> {}
                StepKind.Insert -> local.insertStep(remote, index)
                StepKind.Remove -> local.removeStep(remote, index)
            }
        }
    }
}
