/*
 * Runs owner.invoke as a two-step coroutine. Calling invoke copies this object through create and
 * starts the copy at label 0, which passes repository and block to owner with the copy as
 * continuation. If owner suspends, the later resume enters label 1 and returns whatever value or
 * exception it was given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cyvalin

import storage.Repository
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Suspend block that hands [repository] and [block] to [owner] and returns its result.
public class CollectBadgesLambda(@JvmField public val owner: PlaylistMoveLambda,
                           @JvmField public val repository: Repository,
                           @JvmField public val block: Function2<Any?, Any?, Any?>,
                           completion: Continuation<Any?>?) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {
    /**
     * Holds 0 before the first step and 1 once owner has been called; any other value makes
     * invokeSuspend throw.
     */
    @JvmField public var label: Int = 0

    /**
     * Runs a fresh copy, so the label of this instance never advances.
     */
    override public fun invoke(completion: Continuation<Any?>): Any? = (create(completion) as CollectBadgesLambda).invokeSuspend(Result.success(Unit))
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // Rethrows a failure passed in at start before owner is reached.
                result.getOrThrow()
                // Set before the call so that a resume after suspension lands in branch 1.
                label = 1
                return owner.invoke(repository, block, this)
            }
            1 -> {
                return result.getOrThrow()
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        // Carries over all three captured fields; only the continuation changes.
        return CollectBadgesLambda(owner, repository, block, completion as Continuation<Any?>)
    }
}
