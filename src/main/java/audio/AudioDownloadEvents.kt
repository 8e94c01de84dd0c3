/*
 * A process-wide shared flow carries the download events: emitters suspend in emit or enqueue, and
 * collectors read the events. The flow keeps no replay, so an event sent while nobody collects is
 * dropped, and later collectors never see it.
 */
package audio

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Tells listeners that the download of the offline audios has been started. */
object DownloadsStarted

/**
 * Events of the offline audio downloads (e.g. [DownloadsStarted]); screens collect [events] to
 * update their download indicators.
 */
object AudioDownloadEvents {
    private val flow = MutableSharedFlow<Any>()

    /** The events as they are emitted. */
    @JvmStatic
    val events: SharedFlow<Any> get() = flow

    /**
     * Emits the event to the current collectors with the caller's continuation; returns Unit, or
     * the suspended marker while a collector is still busy.
     */
    @JvmStatic
    fun emit(event: Any, continuation: of.c_2): Any? {
        val send: suspend () -> Any = {
            flow.emit(event)
            kf.p_2.a
        }
        // Runs the lambda on the caller's thread without dispatch and returns its value, or
        // COROUTINE_SUSPENDED when the flow's emit had to wait.
        return send.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** Emits the event to the current collectors (suspends while a collector is still busy). */
    @JvmStatic
    suspend fun enqueue(event: Any) {
        flow.emit(event)
    }
}
