package app.offline

import androidx.lifecycle.q0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Stores an offline publication in the database: downloads its metadata from [metaUrl] and inserts
 * the record for [publicationId] and [downloadUrl] (the body q0_2 runs for type 15).
 */
class MultiTaskContinuation(
    private val metaUrl: String,
    private val publicationId: String,
    private val downloadUrl: String,
) {
    /** Runs the download and the database insert; returns when the record is stored. */
    suspend fun downloadPublication() {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            // q0_2 resumes the caller through its completion once the insert has finished.
            val completion = object : of.c_2 {
                override val context: CoroutineContext get() = continuation.context
                override fun resumeWith(result: Result<Any?>) = continuation.resumeWith(result)
            }
            q0_2(metaUrl, publicationId, downloadUrl, completion, 15).invokeSuspend(kf.p_2.a)
        }
    }
}
