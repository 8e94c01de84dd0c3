// Stand-in for the session repository of the sessions SDK (no sessions service here).
package za

import android.util.Log
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Keeps the current session data [h] in an in-memory data store [e], makes new sessions with [b]
 * and reports them to the subscribers through the coordinator [c].
 */
class z0_2(
    @JvmField val b: k0_2,
    @JvmField val c: td.d_2,
) {
    @JvmField
    var h: i0_2? = null

    /** The stored session data. */
    @JvmField
    val e: DataStore<i0_2?> = MemoryDataStore(null)

    /** Whether the app was in the background long enough that the session must be replaced. */
    fun e(data: i0_2): Boolean {
        val backgroundTime = data.backgroundTime ?: return false
        return System.currentTimeMillis() - backgroundTime >= SESSION_TIMEOUT_MS
    }

    companion object {
        /** A session ends after 30 minutes in the background. */
        const val SESSION_TIMEOUT_MS = 30 * 60 * 1000L

        /** Records why the session started; returns Unit, never suspends. */
        @JvmStatic
        fun a(sessions: z0_2, sessionId: String, reason: w0_2, continuation: of.c_2): Any? {
            Log.d("FirebaseSessions", "Session $sessionId started ($reason)")
            return kf.p_2.a
        }
    }
}

/** A data store that keeps its value in memory only. */
class MemoryDataStore<T>(initial: T) : DataStore<T> {
    private val state = MutableStateFlow(initial)

    override val data: Flow<T> get() = state

    override suspend fun updateData(transform: suspend (t: T) -> T): T {
        // This read, transform and write runs without a lock or queue, whereas DataStore runs
        // updateData transforms one at a time, so two concurrent calls here can both read the same
        // value and one update is lost.
        val updated = transform(state.value)
        state.value = updated
        return updated
    }
}

/**
 * Update block for the stored session data: the app came to the foreground, so the background
 * time is cleared and, when the session timed out, a new session is started.
 */
class x0_2(private val sessions: z0_2, completion: Any?, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(current: Any?, continuation: Any?): Any? {
        val data = current as i0_2?
        val next = when {
            data == null -> i0_2(sessions.b.a(null), null, null)
            sessions.e(data) -> i0_2(sessions.b.a(data.a), null, data.processData)
            else -> i0_2.a(data, data.a, null, null, 5)
        }
        sessions.h = next
        return next
    }
}
