/*
 * Packs ten unrelated suspend bodies into one coroutine-lambda type. caseIndex chooses the body,
 * and the four untyped slots primary, secondary, tertiary and quaternary carry its inputs. invoke
 * builds a fresh copy through create and runs invokeSuspend on it, which dispatches to one run
 * method. Each run method is a resumable state machine keyed on state: it parks values it needs
 * later in the slots, advances state, and mostly returns COROUTINE_SUSPENDED when a callee
 * suspends, so the next resume re-enters at the saved step. The bodies cover mutex-guarded blocks,
 * an HTTPS JSON fetch, a transaction-scoped block, table-change observation, WorkManager
 * foreground and constraint handling, playlist paging and push tag registration.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import android.content.Context
import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.audio.AudioPlaylistEntry
import app.audio.DownloadState
import app.audio.handler.BaseAudioService
import app.audio.handler.EpisodeData
import app.auto.AutoPlaylistProvider
import app.auto.MediaItem
import app.common.AppContainer
import app.net.FetchFailureCallback
import app.net.JsonFetcher
import app.net.PosterImageStore
import app.push.PushTagRegistration
import app.push.ToastBehavior
import app.support2.AppPreferences
import com.google.android.gms.internal.ads.b11
import com.google.android.gms.internal.ads.kb0
import com.google.android.gms.internal.ads.up0
import com.google.android.gms.internal.ads.vu0
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.push.fcm.RegisterAbsolutePushTagsWorker
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URLConnection
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern
import javax.net.ssl.HttpsURLConnection
import kotlin.KotlinNothingValueException
import kotlinx.coroutines.TimeoutCancellationException
import org.json.JSONObject

// Unified suspend lambda.
// caseIndex selects which suspend-lambda implementation body to execute.
class SuspendTaskLambda(
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var tertiary: Any?,
    @JvmField val quaternary: Any?,
    completion: of.c_2?,
    @JvmField val caseIndex: Int,
) : qf.g_2(2, completion), yf.p_2<Any?, Any?, Any?> {

    // Resume label of the hand-written state machine.
    @JvmField
    var state: Int = 0

    /**
     * Fixes caseIndex at 9 with the worker in quaternary, the only slot runRegisterPushTagsTask
     * reads on entry; the other slots start null and serve as save slots across suspension.
     */
    constructor(worker: RegisterAbsolutePushTagsWorker, completion: of.c_2?) :
        this(null, null, null, worker, completion, 9)

    /**
     * Leaves primary null; create uses this form for cases 3 and 4 and then writes the invoke
     * argument into primary itself.
     */
    constructor(secondary: Any?, tertiary: Any?, quaternary: Serializable?, completion: of.c_2?, caseIndex: Int) :
        this(null, secondary, tertiary, quaternary, completion, caseIndex)

    /**
     * Case 2: the block goes to tertiary and the holder to quaternary, where runDeferredTask reads
     * them at state 0; primary must be filled before running, which create does with the invoke
     * argument.
     */
    constructor(holder: kb0, block: yf.p_2<*, *, *>, completion: of.c_2?) :
        this(null, null, block, holder, completion, 2)

    /**
     * Case 0: same slot layout as the holder form, but quaternary holds the mutex directly and
     * primary stays empty until runSharedFlowTask saves values there.
     */
    constructor(mutex: sg.c_2, block: yf.p_2<*, *, *>, completion: of.c_2?) :
        this(null, null, block, mutex, completion, 0)

    /**
     * Builds a fresh instance with state 0 for the same caseIndex. Each branch reads only slots
     * that its run method never overwrites, so copying from an instance that has already run still
     * yields the original inputs; for example case 0 reads tertiary and quaternary, while
     * runSharedFlowTask writes only primary and secondary. A slot holding a different type makes
     * the cast throw ClassCastException here, before any body runs.
     */
    override fun create(value: Any?, completion: of.c_2): of.c_2 =
        when (caseIndex) {
            0 -> SuspendTaskLambda(quaternary as sg.c_2, tertiary as yf.p_2<*, *, *>, completion)
            // Ignores value; the fetcher, header map, success block and failure callback are
            // copied as they stand, as are all four slots in cases 5 to 8.
            1 -> SuspendTaskLambda(
                primary as JsonFetcher,
                secondary,
                tertiary as m0_2,
                quaternary as FetchFailureCallback,
                completion,
                1,
            )
            // Cases 2, 3 and 4 take the invoke argument as primary: the first two later cast it to
            // kg.u_2, case 4 casts it to the ng.i_2 collector.
            2 -> {
                val lambda = SuspendTaskLambda(quaternary as kb0, tertiary as yf.p_2<*, *, *>, completion)
                lambda.primary = value
                lambda
            }
            3 -> {
                val lambda = SuspendTaskLambda(secondary as e2.t_2, tertiary as kg.h_2, quaternary as m0_2, completion, 3)
                lambda.primary = value
                lambda
            }
            4 -> {
                val lambda = SuspendTaskLambda(
                    secondary as e2.l0_2,
                    tertiary as IntArray,
                    quaternary as Array<String>,
                    completion,
                    4,
                )
                lambda.primary = value
                lambda
            }
            5 -> SuspendTaskLambda(
                primary as b3.w_2,
                secondary as j3.n_2,
                tertiary as k3.o_2,
                quaternary as Context,
                completion,
                5,
            )
            6 -> SuspendTaskLambda(
                primary as ce.e1_2,
                secondary as j3.n_2,
                tertiary as AtomicInteger,
                quaternary as s8.p_2,
                completion,
                6,
            )
            7 -> SuspendTaskLambda(
                primary as ConstraintTrackingWorker,
                secondary as b3.w_2,
                tertiary as ce.e1_2,
                quaternary as j3.n_2,
                completion,
                7,
            )
            8 -> SuspendTaskLambda(
                primary as String,
                secondary as AutoPlaylistProvider,
                tertiary as BaseAudioService,
                quaternary as r1.i_2,
                completion,
                8,
            )
            else -> SuspendTaskLambda(quaternary as RegisterAbsolutePushTagsWorker, completion)
        }

    /**
     * Every call goes through create, so the receiver itself is never run; its slots act as a
     * template, and invokeSuspend runs on the copy with state 0 and kf.p_2.a as the value that
     * each state 0 hands to x2.a_2.L.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (caseIndex) {
            // Whatever invokeSuspend returns is dropped here; only an exception thrown from it
            // reaches the caller.
            4 -> {
                // The flow collection never completes normally.
                (create(p1, p2 as of.c_2) as SuspendTaskLambda).invokeSuspend(kf.p_2.a)
                pf.a_2.COROUTINE_SUSPENDED
            }
            else -> (create(p1, p2 as of.c_2) as SuspendTaskLambda).invokeSuspend(kf.p_2.a)
        }

    /**
     * Values outside 0 to 8, not only 9, fall through to the push tag body.
     */
    override fun invokeSuspend(result: Any?): Any? =
        when (caseIndex) {
            0 -> runSharedFlowTask(result)
            1 -> runHttpJsonTask(result)
            2 -> runDeferredTask(result)
            3 -> runCollectTask(result)
            4 -> runChangedKeysTask(result)
            5 -> runForegroundTask(result)
            6 -> runCancelTask(result)
            7 -> runConstraintTask(result)
            8 -> runAutoPlaylistTask(result)
            else -> runRegisterPushTagsTask(result)
        }

    // Runs the block in a new scope while holding the mutex.
    private fun runSharedFlowTask(result: Any?): Any? {
        val suspended = pf.a_2.COROUTINE_SUSPENDED
        val mutex: sg.a_2
        val block: Any?
        when (state) {
            // First entry: both inputs are copied into primary and secondary before state moves to
            // 1, since after a suspended lock.g the only way back in is invokeSuspend with state
            // 1, where these locals are gone.
            0 -> {
                x2.a_2.L(result)
                val lock = quaternary as sg.c_2
                val action = tertiary
                primary = lock
                secondary = action
                state = 1
                // When lock.g returns anything other than COROUTINE_SUSPENDED, the method
                // continues inline with the same mutex and block that the state 1 branch would
                // restore.
                if (lock.g(this) === suspended) {
                    return suspended
                }
                mutex = lock
                block = action
            }
            1 -> {
                block = secondary
                mutex = primary as sg.a_2
                x2.a_2.L(result)
            }
            // State 2 is the resume after the scoped block: mutex.l(null) runs both on the normal
            // path and when x2.a_2.L(result) throws, so it pairs with lock.g in either outcome.
            2 -> {
                val lockedMutex = primary as sg.a_2
                try {
                    x2.a_2.L(result)
                } catch (e: Throwable) {
                    lockedMutex.l(null)
                    throw e
                }
                lockedMutex.l(null)
                return kf.p_2.a
            }
            else -> {
                // Any state other than 0, 1 or 2 passes the message to qa.e_2.o and the method
                // returns null.
                qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The block is wrapped as m0_2(block, null, 0); secondary is cleared because state 2 reads
        // only primary. If building or starting the scope throws, mutex.l(null) runs before the
        // exception leaves.
        val scopeResult = try {
            val scopeBlock = m0_2(block, null, 0)
            primary = mutex
            secondary = null
            state = 2
            kg.w_2.g(scopeBlock, this)
        } catch (e: Throwable) {
            mutex.l(null)
            throw e
        }
        // A suspended scope defers mutex.l(null) to the state 2 branch; an inline result calls it
        // right here.
        if (scopeResult === suspended) {
            return suspended
        }
        mutex.l(null)
        return kf.p_2.a
    }

    /**
     * The request runs synchronously inside state 0 on whatever thread drives the coroutine; only
     * the success callback in tertiary and the failure callback in quaternary may suspend. An
     * exception from the success callback, thrown inline or surfacing on the state 1 resume, is
     * passed on to the failure callback as well, so both can run for one request.
     */
    private fun runHttpJsonTask(result: Any?): Any? {
        val done = kf.p_2.a
        val onError = quaternary as FetchFailureCallback
        val suspended = pf.a_2.COROUTINE_SUSPENDED
        var failure: Exception? = null
        when (state) {
            0 -> {
                x2.a_2.L(result)
                try {
                    // The cast to HttpsURLConnection throws for a non-HTTPS URL; like every
                    // exception in this block it is caught below and reported through onError
                    // instead of escaping.
                    val connection: URLConnection = JsonFetcher.getUrl(primary as JsonFetcher).openConnection()
                    val conn = connection as HttpsURLConnection
                    conn.requestMethod = "GET"
                    conn.setRequestProperty("Accept", "application/json")
                    // Each key and value of the map in secondary must be a String, otherwise the
                    // cast throws and the request is abandoned before it is sent.
                    for ((key, value) in secondary as Map<*, *>) {
                        conn.setRequestProperty(key as String, value as String)
                    }
                    // Reading responseCode is what sends the request and waits for the reply.
                    val status = conn.responseCode
                    if (status == HttpURLConnection.HTTP_OK) {
                        val inputStream = conn.inputStream
                        // readLine drops line terminators, so the lines are joined with no
                        // separator before JSON parsing.
                        val buffer = BufferedReader(InputStreamReader(inputStream))
                        val response = StringBuilder()
                        while (true) {
                            val line = buffer.readLine()
                            if (line == null) {
                                break
                            }
                            response.append(line)
                        }
                        buffer.close()
                        inputStream.close()
                        val json = JSONObject(response.toString())
                        val onSuccess = tertiary as m0_2
                        // state 1 is set before the call so that a suspended success callback
                        // resumes in the branch shared with the failure callback's resume.
                        state = 1
                        if (onSuccess.invoke(json, this) === suspended) {
                            return suspended
                        }
                        return done
                    }
                    // Any status other than 200, including other 2xx codes, is reported as text
                    // without reading the body, e.g. a 404 reply gives "Bad response code: 404".
                    val message = "Bad response code: " + status
                    state = 2
                    if (onError.invoke(message, this) === suspended) {
                        return suspended
                    }
                    return done
                } catch (e: Exception) {
                    failure = e
                }
            }
            // States 1 and 2 resume after a callback; an exception surfacing there becomes a
            // failure and goes to onError, so a failure callback that throws in state 2 is called
            // once more with its own error.
            1, 2 -> {
                try {
                    x2.a_2.L(result)
                    return done
                } catch (e: Exception) {
                    failure = e
                }
            }
            // State 3 follows the failure path's own onError call, so exceptions there propagate
            // instead of looping back into onError.
            3 -> {
                x2.a_2.L(result)
                return done
            }
            else -> {
                qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Uses the exception message, falling back to toString when the message is null, e.g. a
        // bare NullPointerException yields "java.lang.NullPointerException".
        val message = failure!!.message ?: failure.toString()
        state = 3
        if (onError.invoke(message, this) === suspended) {
            return suspended
        }
        return done
    }

    // Locks the holder's mutex, then runs the block in a new scope; always reports suspension on the first step.
    private fun runDeferredTask(result: Any?): Any? {
        // outcome serves both as the COROUTINE_SUSPENDED sentinel for comparisons and as the value
        // finally returned.
        var outcome: Any? = pf.a_2.COROUTINE_SUSPENDED
        if (state != 0) {
            val mutex: sg.a_2
            val blockResult: Any?
            if (state != 1) {
                mutex = primary as sg.a_2
                try {
                    x2.a_2.L(result)
                } catch (e: Throwable) {
                    mutex.l(null)
                    throw e
                }
                // The resumed value becomes the result, and mutex.l(null) runs below before it is
                // returned.
                blockResult = result
            } else {
                // State 1 is the resume after the mutex was obtained; the block runs via kg.w_2.g
                // with only the mutex kept in primary.
                val block = secondary as yf.p_2<*, *, *>
                mutex = primary as sg.a_2
                x2.a_2.L(result)
                blockResult = try {
                    primary = mutex
                    secondary = null
                    state = 2
                    kg.w_2.g(block, this)
                } catch (e: Throwable) {
                    mutex.l(null)
                    throw e
                }
                // If the block suspends, mutex.l(null) waits for the later resume in the other
                // branch.
                if (blockResult === outcome) {
                    return outcome
                }
            }
            mutex.l(null)
            outcome = blockResult
        } else {
            // First entry: kg.w_2.i is applied to the context of the kg.u_2 that create placed in
            // primary, before primary is overwritten with the mutex taken from holder.z.
            x2.a_2.L(result)
            kg.w_2.i((primary as kg.u_2).h())
            val holder = quaternary as kb0
            val block = tertiary
            val mutex = holder.z as sg.c_2
            primary = mutex
            secondary = block
            state = 1
            // When com.bumptech.glide.c_2.n returns something other than COROUTINE_SUSPENDED, the
            // method calls resumeWith(kf.p_2.a) on what com.bumptech.glide.c_2.h(this) returns
            // instead of continuing inline.
            if (com.bumptech.glide.c_2.n(b11.F, mutex, this) !== outcome) {
                com.bumptech.glide.c_2.h(this).resumeWith(kf.p_2.a)
            }
        }
        return outcome
    }

    // Runs the block in the transaction context and resumes the waiting continuation with its result.
    private fun runCollectTask(result: Any?): Any? {
        val suspended = pf.a_2.COROUTINE_SUSPENDED
        val continuation: of.c_2
        val outcome: Any?
        when (state) {
            0 -> {
                x2.a_2.L(result)
                // The element keyed by of.d_2.y must be present and be a kg.r_2; otherwise the
                // cast throws before any state is saved.
                val element = (primary as kg.u_2).h().get(of.d_2.y)
                val dispatcher = element as kg.r_2
                val database = secondary as e2.t_2
                val transactionElement = e2.y_2(dispatcher)
                // The context combines that element with an e2.y_2 built from it, then adds a
                // pg.t_2 built from the context and database.i.
                val context = o3.a_2.x(dispatcher, transactionElement)
                val threadLocal = database.i
                val transactionContext = context.plus(pg.t_2(context, threadLocal))
                continuation = tertiary as kg.h_2
                val block = quaternary as m0_2
                // The waiting continuation from tertiary goes into primary, the only value state 1
                // needs, so it can still be resumed after a suspension.
                primary = continuation
                state = 1
                outcome = kg.w_2.z(block, transactionContext, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            1 -> {
                continuation = primary as of.c_2
                x2.a_2.L(result)
                outcome = result
            }
            else -> {
                qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The inline result and the resumed result reach the continuation the same way; this
        // coroutine itself finishes with kf.p_2.a, not with the block's value.
        continuation.resumeWith(outcome)
        return kf.p_2.a
    }

    /**
     * Raises per-table counts, optionally runs a sync step, then hands an emitter to tracker.i and
     * parks. The counts in observed.b are raised under the lock observed.a at the start and
     * lowered again under the same lock on the failure path below.
     */
    private fun runChangedKeysTask(result: Any?): Any? {
        val tableIds = tertiary as IntArray
        val tracker = secondary as e2.l0_2
        val suspended = pf.a_2.COROUTINE_SUSPENDED
        var collector: ng.i_2? = null
        var transactionContext: Any? = null
        var syncPending = false
        var failure: Throwable? = null
        when (state) {
            0 -> {
                x2.a_2.L(result)
                collector = primary as ng.i_2
                val observed = tracker.h
                val lock: ReentrantLock = observed.a
                lock.lock()
                val needsSync: Boolean
                try {
                    var changed = false
                    for (tableId in tableIds) {
                        // Post-increment compares the old count, so only a table going from 0 to 1
                        // sets observed.d: for tableIds [3, 3] on a zero count, the first 3 goes 0
                        // to 1 and sets d, the second goes 1 to 2 and changes nothing. Each id
                        // must be a valid index into observed.b.
                        if (observed.b[tableId]++ == 0L) {
                            observed.d = true
                            changed = true
                        }
                    }
                    // needsSync is also true when d or f was already set beforehand, not only for
                    // tables first counted here.
                    needsSync = changed || observed.d || observed.f
                } finally {
                    lock.unlock()
                }
                if (needsSync) {
                    val database = tracker.a
                    primary = collector
                    state = 1
                    // state 1 is stored before the call so a suspended s8.m_2.m resumes with its
                    // result as the context for the sync step.
                    transactionContext = s8.m_2.m(database, false, this)
                    if (transactionContext === suspended) {
                        return suspended
                    }
                    syncPending = true
                }
            }
            1 -> {
                collector = primary as ng.i_2
                x2.a_2.L(result)
                transactionContext = result
                syncPending = true
            }
            // State 2 resumes after the sync step; syncPending stays false, so control goes
            // straight to registering the emitter.
            2 -> {
                collector = primary as ng.i_2
                x2.a_2.L(result)
            }
            // State 3 resumes after changes.o; any outcome there is turned into a failure, which
            // runs the count cleanup below and is rethrown.
            3 -> {
                try {
                    x2.a_2.L(result)
                    throw KotlinNothingValueException()
                } catch (e: Throwable) {
                    failure = e
                }
            }
            else -> {
                qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (failure == null) {
            // On the inline path from state 0 with needsSync false, the sync step is skipped
            // entirely.
            if (syncPending) {
                val syncTask = dc.d_2(tracker, null, 2)
                primary = collector
                state = 2
                // transactionContext must be an of.g_2 here; it comes either inline from state 0
                // or from the state 1 resume.
                if (kg.w_2.z(syncTask, transactionContext as of.g_2, this) === suspended) {
                    return suspended
                }
            }
            try {
                val emitted = zf.s_2()
                val changes = tracker.i
                val emitter = e2.e0_2(emitted, collector, quaternary as Array<String>, tableIds)
                // primary is cleared because state 3 needs nothing from the slots.
                primary = null
                state = 3
                changes.o(emitter, this)
                // Returns COROUTINE_SUSPENDED unconditionally, whatever changes.o returned.
                return suspended
            } catch (e: Throwable) {
                failure = e
            }
        }
        // Cleanup mirrors the start with post-decrement: for tableIds [3, 3] at count 2, the first
        // 3 goes 2 to 1, the second goes 1 to 0 and sets observed.d.
        val observed = tracker.h
        val lock: ReentrantLock = observed.a
        lock.lock()
        try {
            var changed = false
            for (tableId in tableIds) {
                if (observed.b[tableId]-- == 1L) {
                    observed.d = true
                    changed = true
                }
            }
            if (!changed && !observed.d) {
                observed.f
            }
        } finally {
            lock.unlock()
        }
        // The original failure is rethrown only after the counts are restored and the lock
        // released.
        throw failure!!
    }

    /**
     * Reads the worker from primary and the name from the work spec's c on every entry, including
     * resumes.
     */
    private fun runForegroundTask(result: Any?): Any? {
        val workerName = (secondary as j3.n_2).c
        val worker = primary as b3.w_2
        val suspended = pf.a_2.COROUTINE_SUSPENDED
        val foregroundInfo: Any?
        when (state) {
            0 -> {
                x2.a_2.L(result)
                val foregroundInfoAsync: s8.p_2 = worker.getForegroundInfoAsync()
                state = 1
                // state 1 is set first so a suspended wait on the future resumes with the value in
                // the state 1 branch.
                foregroundInfo = c3.m0_2.a(foregroundInfoAsync, worker, this)
                if (foregroundInfo === suspended) {
                    return suspended
                }
            }
            1 -> {
                x2.a_2.L(result)
                foregroundInfo = result
            }
            // State 2 is the resume after the foreground update future; its value becomes the
            // result.
            2 -> {
                x2.a_2.L(result)
                return result
            }
            else -> {
                qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // A null info ends the body by passing the w1.a_2.o message to qa.e_2.o and returning
        // null; no update is submitted.
        val info = foregroundInfo as b3.n_2?
        if (info == null) {
            qa.e_2.o(w1.a_2.o("Worker was marked important (", workerName, ") but did not provide ForegroundInfo"))
            return null
        }
        val tag = k3.m_2.a
        b3.x_2.e().a(tag, "Updating notification for " + workerName)
        val foregroundUpdater = tertiary as k3.o_2
        val ctx = quaternary as Context
        val id: UUID = worker.id
        // The update task k3.n_2 gets the updater, the worker id, the info and the context, and
        // runs on the executor taken from foregroundUpdater.a.z under the label
        // "setForegroundAsync".
        val executor = foregroundUpdater.a.z as e2.z_2
        val updateTask = k3.n_2(foregroundUpdater, id, info, ctx)
        val future = ob.l_2.o(b3.p_2(executor, "setForegroundAsync", updateTask, 1))
        state = 2
        // Whatever s8.m_2.a returns, value or COROUTINE_SUSPENDED, is returned directly, with
        // state 2 already set for the suspended case.
        return s8.m_2.a(future, this)
    }

    /**
     * Waits for m3.h_2.a on the tracker and work spec, which must yield a Number. Its int value
     * (toInt truncates values out of Int range) is stored in the AtomicInteger from tertiary, and
     * only then is cancel(true) called on quaternary, so the number is in place before
     * cancellation starts.
     */
    private fun runCancelTask(result: Any?): Any? {
        val suspended = pf.a_2.COROUTINE_SUSPENDED
        val stopReason: Any?
        when (state) {
            0 -> {
                x2.a_2.L(result)
                val constraintsTracker = primary as ce.e1_2
                val workSpec = secondary as j3.n_2
                state = 1
                stopReason = m3.h_2.a(constraintsTracker, workSpec, this)
                if (stopReason === suspended) {
                    return suspended
                }
            }
            1 -> {
                x2.a_2.L(result)
                stopReason = result
            }
            else -> {
                qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val reasonValue = (stopReason as Number).toInt()
        (tertiary as AtomicInteger).set(reasonValue)
        (quaternary as s8.p_2).cancel(true)
        return kf.p_2.a
    }

    /**
     * Delegates the whole body to ConstraintTrackingWorker.c with the four slots and this
     * continuation; its result, including COROUTINE_SUSPENDED, is returned unchanged, and a later
     * resume in state 1 returns the resumed value.
     */
    private fun runConstraintTask(result: Any?): Any? {
        return when (state) {
            0 -> {
                x2.a_2.L(result)
                val constraintTrackingWorker = primary as ConstraintTrackingWorker
                state = 1
                ConstraintTrackingWorker.c(
                    constraintTrackingWorker,
                    secondary as b3.w_2,
                    tertiary as ce.e1_2,
                    quaternary as j3.n_2,
                    this,
                )
            }
            1 -> {
                x2.a_2.L(result)
                result
            }
            else -> {
                qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                null
            }
        }
    }

    // Long playlists are split into pages of at most 100 entries.
    private fun runAutoPlaylistTask(result: Any?): Any? {
        val provider = secondary as AutoPlaylistProvider
        val suspended = pf.a_2.COROUTINE_SUSPENDED
        val loaded: Any?
        when (state) {
            0 -> {
                x2.a_2.L(result)
                state = 1
                // The entry list comes from kg.w_2.z running ec.t_2(2, null, 12) in rg.d_2.A;
                // state 1 receives it on resume.
                loaded = kg.w_2.z(ec.t_2(2, null, 12), rg.d_2.A, this)
                if (loaded === suspended) {
                    return suspended
                }
            }
            1 -> {
                x2.a_2.L(result)
                loaded = result
            }
            else -> {
                qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        var playlist = loaded as List<*>
        val parentId = primary as String
        // Two shapes are built. When ig.g_2.g0(parentId, "_page_", false) is false and there are
        // more than 100 entries, only page folders are produced and no episode map; otherwise
        // playable items and episodes come from the list or from one page of it.
        val itemsAndEpisodes = if (!ig.g_2.g0(parentId, "_page_", false) && playlist.size > 100) {
            val size = playlist.size
            val pages = ArrayList<MediaItem>()
            // Page count rounds up: 250 entries give ceil(2.5) = 3 folders with ids
            // parentId_page_1 to parentId_page_3 and subtitles 1/3, 2/3 and 3/3.
            val pageCount = Math.ceil(size / 100.0).toInt()
            val title = AppContainer.getContext().resources.getString(R.string.auto_root_level_title_playlist)
            for (page in 1..pageCount) {
                val pageLabel = page.toString() + "/" + pageCount
                // Folder items pass 1 as the last argument where playable entries pass 2, and use
                // the placeholder poster id.
                val pageItem = MediaItem(parentId + "_page_" + page, title, null, "poster_placeholder_id", 1)
                pageItem.subtitle = pageLabel
                pageItem.isPlayable = false
                pages.add(pageItem)
            }
            kf.f_2(pages, null)
        } else {
            val mediaItemsList = ArrayList<MediaItem>()
            var episodes: HashMap<String, EpisodeData>? = null
            if (ig.g_2.g0(parentId, "_page_", false)) {
                try {
                    // The one-based page number is element 1 of ig.g_2.v0(parentId, "_page_").
                    // Page size is ceil(size / pageCount), so pages come out balanced: with 250
                    // entries the size is ceil(83.3) = 84, page 2 covers indices 84 to 167 and
                    // page 3 covers 168 to 249.
                    val pageIndex = Integer.parseInt(ig.g_2.v0(parentId, arrayOf("_page_")).get(1) as String) - 1
                    val pageCount = Math.ceil(playlist.size / 100.0).toInt()
                    val pageSize = Math.ceil(playlist.size.toDouble() / pageCount).toInt()
                    val start = pageIndex * pageSize
                    playlist = playlist.subList(start, Math.min(pageSize + start, playlist.size))
                } catch (e: Exception) {
                    // A bad page number or an out-of-range start is only logged; playlist is
                    // assigned last in the try, so the full list is then used.
                    Log.e(
                        "logging_audio_auto",
                        "Exception when getting a sublist of audio entries for page index " + parentId +
                            ": " + e.localizedMessage,
                    )
                }
            }
            for (entry in playlist as List<AudioPlaylistEntry>) {
                // The minute count is never below 1: x receives playLengthSeconds / 60f, e.g. 0.5
                // for 30 seconds, and Math.max lifts any smaller result to 1.
                val minutes = Math.max(1, com.bumptech.glide.e_2.x(entry.playLengthSeconds / 60.0f))
                val id = up0.n("playlist_", entry.audioId)
                var prefix: String? = null
                // The tag checks have a fixed priority: a match in the first loop gives "(E+) ",
                // else a match in the second gives "(S+) ", and isPlusContent decides only when
                // neither matched, leaving an empty prefix for non-plus entries.
                for (tag in ig.g_2.v0(entry.tags, arrayOf(","))) {
                    if (zf.j_2.a(tag, "Effileeplus")) {
                        prefix = "(E+) "
                        break
                    }
                }
                if (prefix == null) {
                    for (tag in ig.g_2.v0(entry.tags, arrayOf(","))) {
                        if (zf.j_2.a(tag, "Spplus") || zf.j_2.a(tag, "Spaudio")) {
                            prefix = "(S+) "
                            break
                        }
                    }
                }
                if (prefix == null) {
                    prefix = if (entry.isPlusContent) "(S+) " else ""
                }
                val title = z.e_2.b(prefix, entry.publicationName)
                val mediaItem = MediaItem(id, title, entry.posterUrl, entry.audioId, 2)
                mediaItem.subtitle = entry.audioTitle + " \u2022 " + minutes + " Min."
                mediaItemsList.add(mediaItem)
                // The map is created lazily, so an empty list leaves episodes null and the cache
                // copy below is skipped.
                if (episodes == null) {
                    episodes = HashMap()
                }
                val episode = EpisodeData()
                episode.audioId = entry.audioId
                episode.title = entry.publicationName
                episode.subtitle = entry.audioTitle
                episode.audioUrl = entry.audioUrl
                episode.imageUrl = entry.posterUrl
                episode.isDownloaded = entry.downloadState == DownloadState.FINISHED
                episode.progress = entry.progress
                episode.duration = entry.duration
                // Keyed by the same id given to the media item, which links each item to its
                // episode data.
                episodes.put(id, episode)
            }
            kf.f_2(mediaItemsList, episodes)
        }
        val mediaItems = itemsAndEpisodes.y as List<*>
        val episodeMap = itemsAndEpisodes.z as HashMap<String, EpisodeData>?
        if (episodeMap != null) {
            // Each episode is put into provider.episodeCache, replacing any entry already stored
            // under the same media id.
            for (mediaId in episodeMap.keys) {
                val episodeCache = provider.episodeCache as ConcurrentHashMap<String, EpisodeData>
                episodeCache.put(mediaId, episodeMap[mediaId]!!)
            }
        }
        val posterImageStore = PosterImageStore(14)
        // The callback is built from the items, the provider and quaternary, and poster loading
        // uses the service as context with the authority from resources.
        val callback = w6.e_2(mediaItems, provider, quaternary as r1.i_2, 25)
        val service = tertiary as BaseAudioService
        val string = service.getString(R.string.auto_images_authority)
        posterImageStore.load(mediaItems, callback, service, string)
        return kf.p_2.a
    }

    /**
     * Reads stored tags for a key postfix, runs a registration task with 60000L, and clears the
     * stored tags on success and on failure. Success returns b3.u_2() or b3.s_2() depending on the
     * shared flag's y; a failure returns b3.s_2() after an extra vu0 step run in pg.m_2.a.
     */
    private fun runRegisterPushTagsTask(result: Any?): Any? {
        val worker = quaternary as RegisterAbsolutePushTagsWorker
        val suspended = pf.a_2.COROUTINE_SUSPENDED
        val sharedPrefsKey: String
        lateinit var registered: zf.p_2
        var failure: Exception? = null
        var resumedAfterFailure = false
        when (state) {
            0 -> {
                x2.a_2.L(result)
                // The postfix is read outside the try so the failure path can still use it; a
                // missing value becomes "".
                sharedPrefsKey = worker.inputData.a("shared_prefs_key_postfix") ?: ""
                try {
                    Log.d("FCM_LOGGING", "RegisterAbsolutePushTagsWorker::doWork")
                    val deviceToken = worker.inputData.a("fcm_device_token") ?: ""
                    val toastBehaviorName = worker.inputData.a("toast_behavior")
                    // An unknown toast_behavior name makes valueOf throw IllegalArgumentException,
                    // which is caught as a failure; a missing name defaults to NEVER.
                    val toastBehavior = ToastBehavior.valueOf(toastBehaviorName ?: "NEVER")
                    val storedTags = AppPreferences.getPreferences()
                        .getString("push_tags_for_register_absolute_push_tags_worker_" + sharedPrefsKey, null)
                    // Stored tags are joined by "#". Pattern.split drops trailing empty strings,
                    // so "a#b#" gives [a, b], while an empty string gives a single empty part that
                    // the next check turns into an empty list.
                    val parts: Array<String>? = if (storedTags != null) {
                        Pattern.compile("#").split(storedTags)
                    } else {
                        null
                    }
                    val tags = if (parts != null && (parts.size != 1 || !parts[0].isEmpty())) {
                        ArrayList(Arrays.asList(*parts))
                    } else {
                        ArrayList<String>()
                    }
                    Log.d(
                        "FCM_LOGGING",
                        "worker retrieved " + tags.size + " tags from shared pref using key postfix " + sharedPrefsKey,
                    )
                    // registered is a fresh zf.p_2 shared with the task p0; its y is read after
                    // the task ends to pick the result.
                    registered = zf.p_2()
                    val registerTask = p0(registered, deviceToken, tags, toastBehavior, null)
                    // The postfix and the flag are saved in primary and tertiary for state 1;
                    // secondary is cleared because only state 2 reads it.
                    primary = sharedPrefsKey
                    secondary = null
                    tertiary = registered
                    state = 1
                    // TimeoutCancellationException is an Exception subclass, so a timeout lands in
                    // failure through this catch or the state 1 catch instead of escaping.
                    if (kg.w_2.A(60000L, registerTask, this) === suspended) {
                        return suspended
                    }
                } catch (e: Exception) {
                    failure = e
                }
            }
            1 -> {
                registered = tertiary as zf.p_2
                sharedPrefsKey = primary as String
                try {
                    x2.a_2.L(result)
                } catch (e: Exception) {
                    failure = e
                }
            }
            // State 2 resumes after the vu0 step with the failure restored from secondary;
            // resumedAfterFailure keeps that step from running a second time.
            2 -> {
                failure = secondary as Exception
                sharedPrefsKey = primary as String
                x2.a_2.L(result)
                resumedAfterFailure = true
            }
            else -> {
                qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (failure == null) {
            try {
                // The stored tags are cleared before the result is chosen, so a false flag still
                // clears them.
                AppPreferences.setPushTagsForRegister(sharedPrefsKey, null)
                Log.d("FCM_LOGGING", "RegisterAbsolutePushTagsWorker success == " + registered.y)
                // An exception from clearing or logging here also falls through to the failure
                // path.
                return if (registered.y) b3.u_2() else b3.s_2()
            } catch (e: Exception) {
                failure = e
            }
        }
        if (!resumedAfterFailure) {
            Log.d("FCM_LOGGING", "RegisterAbsolutePushTagsWorker exception, returning false: " + failure)
            // The postfix and failure are saved in primary and secondary before the vu0 step,
            // since state 2 must rebuild both after a suspension.
            primary = sharedPrefsKey
            secondary = failure
            tertiary = null
            state = 2
            if (kg.w_2.z(vu0(2, null, 4), pg.m_2.a, this) === suspended) {
                return suspended
            }
        }
        // Only a timeout triggers PushTagRegistration.handleTimeout; other failures go straight to
        // clearing the tags.
        if (failure is TimeoutCancellationException) {
            PushTagRegistration.handleTimeout()
        }
        AppPreferences.setPushTagsForRegister(sharedPrefsKey, null)
        return b3.s_2()
    }
}
