/*
 * Runs one of nineteen coroutine tasks from a single suspend-lambda class, chosen by the type code
 * fixed at construction. The tasks cover lifecycle and work-runner helpers, table observation,
 * network constraint tracking, flow production, purchase handling, file and publication downloads,
 * install referrer reporting, and FCM token and push-tag registration. Callers build an instance
 * through a constructor. invoke then passes the receiver to create, which builds a fresh copy of
 * the same type, and starts that copy's invokeSuspend with a unit result. invokeSuspend branches
 * on type and then on label, the resume point. Suspension points set label first and keep what
 * later steps need in first or second.
 */
package androidx.lifecycle

import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import android.webkit.CookieManager
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.ads.oe_2
import com.google.android.gms.internal.ads.up0
import com.google.android.gms.internal.ads.vu0
import com.google.firebase.messaging.FirebaseMessaging
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.database.AppDatabase
import de.tordevo.android.app.spon.push.fcm.RefreshFcmTokenWorker
import de.tordevo.android.app.spon.push.fcm.RegisterRelativePushTagsWorker
import app.core.e2_2
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import java.util.zip.GZIPInputStream
import k9.t1_2
import kotlinx.coroutines.TimeoutCancellationException
import org.json.JSONException
import org.json.JSONObject

/**
 * Coroutine body shared by several tasks; [type] selects which one runs.
 */
class q0_2 : qf.g_2, yf.p_2 {
    /**
     * Resume point of the running task: 0 on a fresh start, then the number of the suspension it
     * waits on. A label a branch does not handle leads to the invalid-resume message and a null
     * return.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects the task invokeSuspend runs. It is fixed per instance and copied into every instance
     * create builds, except that a code create does not list becomes 18.
     */
    @JvmField
    val type: Int

    /**
     * Holds a task input for some types. Across suspensions it also keeps saved state, such as a
     * lock, a success flag or a pending result.
     */
    @JvmField
    var second: Any? = null

    /**
     * Task input set at construction and never reassigned, so every type can still read it after
     * resuming.
     */
    @JvmField
    val third: Any?

    @JvmField
    var first: Any? = null

    /**
     * Builds the type 8 task: second is the deferred to complete and third is the block whose
     * outcome completes it. create fills first with the scope.
     */
    constructor(deferred: kg.n_2?, block: yf.p_2?, completion: of.c_2?) : super(2, completion) {
        type = 8
        second = deferred
        third = block
    }

    /**
     * General form for tasks whose three inputs are known up front, namely types 2, 3, 6, 9 to 13,
     * 15 and 16. create passes first, second and third on unchanged for these.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: of.c_2?, type: Int) : super(2, completion) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Used for types 5, 7 and 14. For 5 and 14 create fills first with the receiver; type 7 leaves
     * it null until it saves its target there.
     */
    constructor(second: Any?, third: Any?, completion: of.c_2?, type: Int) : super(2, completion) {
        this.type = type
        this.second = second
        this.third = third
    }

    /**
     * Used for types 4, 17 and 18, which need only third. For type 4, create puts the receiver in
     * first.
     */
    constructor(third: Any?, completion: of.c_2?, type: Int) : super(2, completion) {
        this.type = type
        this.third = third
    }

    /**
     * Builds the type 0 task with the lifecycle in second and the block in third.
     */
    constructor(lifecycle: Lifecycle?, block: yf.p_2?, completion: of.c_2?) : super(2, completion) {
        type = 0
        second = lifecycle
        third = block
    }

    /**
     * Builds the type 1 task. The block goes to third and the completer to second, the reverse of
     * the parameter order.
     */
    constructor(block: yf.p_2?, completer: y.h_2?, completion: of.c_2?) : super(2, completion) {
        type = 1
        third = block
        second = completer
    }

    /** Downloads the publication metadata and stores the offline publication in the database. */
    private fun downloadOfflinePublication(result: Any?): Any? {
        val state = label
        val unit = kf.p_2.a
        var json: JSONObject? = null
        // The whole download and parse runs only at label 0. Label 1 is the resume after the
        // database write, and any other label gives the invalid-resume message and null.
        if (state != 0) {
            if (state == 1) {
                x2.a_2.L(result)
                return unit
            }
            qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        x2.a_2.L(result)
        // first holds the metadata URL, second the publication id and third the download URL, all
        // set through the five-argument constructor for type 15.
        val metaUrl = first as String?
        n3.q_2.w()
        try {
            // The connection is kept in vc.f_2.e and reopened there for each redirect, so every
            // read below goes through that shared field.
            vc.f_2.f(metaUrl)
            // The first response code decides whether the redirect loop runs at all; a 200 skips
            // it entirely.
            var responseCode = vc.f_2.e.responseCode
            Log.d("offline_publication_tag", "publication json download - response code: " + responseCode)
            // Counts followed redirects. With six 301 answers in a row the loop follows five, then
            // stops, and the body of the sixth 301 response is read as the metadata.
            var redirects = 0
            // Follows at most five redirects.
            while (responseCode == 301 || responseCode == 302 || responseCode == 303) {
                if (redirects >= 5) {
                    break
                }
                Log.d(
                    "offline_publication_tag",
                    "redirect detected while downloading publication json: " + responseCode
                )
                // The Location header of the redirect answer becomes the next URL, which is opened
                // after vc.f_2.a is called.
                val location = vc.f_2.e.getHeaderField("Location")
                vc.f_2.a()
                vc.f_2.f(location)
                responseCode = vc.f_2.e.responseCode
                redirects++
            }
            val connection = vc.f_2.e
            val stream: InputStream
            // Only a content encoding of exactly gzip is unzipped; any other value, or none, reads
            // the raw stream.
            if (connection.contentEncoding == "gzip") {
                Log.d("offline_publication_tag", "found gzip encoding")
                stream = GZIPInputStream(vc.f_2.e.inputStream)
            } else {
                Log.d("offline_publication_tag", "found default encoding")
                stream = vc.f_2.e.inputStream
            }
            // The chosen stream is stored in vc.f_2.f, and the reader is built from that field
            // rather than from the local variable.
            vc.f_2.f = stream
            val streamReader = InputStreamReader(BufferedInputStream(vc.f_2.f))
            val reader = BufferedReader(streamReader)
            val buffer = StringBuffer()
            while (true) {
                val line = reader.readLine()
                if (line == null) {
                    reader.close()
                    streamReader.close()
                    json = JSONObject(buffer.toString())
                    vc.f_2.a()
                    break
                }
                // A newline follows every line, so a two-line body a and b becomes the text a,
                // newline, b, newline before parsing.
                buffer.append(line + "\n")
            }
        } catch (e: Exception) {
            Log.e(
                "offline_publication_tag",
                "exception downloading publication json via HttpsURLConnection: " + e.message
            )
            d9.c_2.a().b("meta url: " + metaUrl)
            d9.c_2.a().c(Error(up0.n("Exception in parseJsonHttpsUrlConnection; Reason: ", e.message)))
        }
        // The id and download URL are cast only after the download attempt. A null id makes this
        // cast throw, outside both try blocks.
        val publicationId = second as String
        val downloadUrl = third as String?
        val publication = try {
            // Parsing needs json to be non-null. When the download failed, json!! throws a
            // NullPointerException, which the catch below treats like any missing field.
            val meta = json!!
            val periodical = meta.getJSONObject("periodical")
            // issue is read with getInt and turned into text, so a JSON value of 12 becomes the
            // string 12. A JSONException from any getter sends the whole parse to the fallback.
            val issue = meta.getInt("issue").toString()
            val volume = meta.getString("volume")
            val title = meta.getString("title")
            val subTitle = meta.getString("sub_title")
            val periodicalName = periodical.getString("periodical")
            val periodicalTitle = periodical.getString("title")
            val image = meta.getString("image")
            val publishDate = meta.getInt("publish_date")
            // Download time is kept in whole seconds: a clock reading of 1,700,000,000,123 ms
            // gives 1,700,000,000.
            val downloadDate = (System.currentTimeMillis() / 1000).toInt()
            // The row's id value comes from n3.q_2.g with the publication id; the fallback
            // computes it the same way.
            val idValue = n3.q_2.g(publicationId)
            publications.OfflinePublication(
                publicationId, issue, volume, title, subTitle, periodicalName, periodicalTitle,
                downloadUrl, image, publishDate, downloadDate, idValue, "", 0
            )
        } catch (e: Exception) {
            Log.e(
                "offline_publication_tag",
                "exception parsing meta data for publication. Falling back to dummy data: " + e.message
            )
            d9.c_2.a().b("publicationId: " + publicationId)
            d9.c_2.a().b("download url: " + downloadUrl)
            d9.c_2.a().c(Error(up0.n("Exception in getOfflinePublication; Reason: ", e.message)))
            val now = (System.currentTimeMillis() / 1000).toInt()
            val idValue = n3.q_2.g(publicationId)
            // Fallback row: issue and volume are ?, the title is the publication id, and the other
            // text fields are empty. The publish and download times are both the current second.
            publications.OfflinePublication(publicationId, "?", "?", publicationId, "", "", "", downloadUrl, "", now, now, idValue, "", 0)
        }
        val applicationContext = t1_2.g().applicationContext
        // The DAO is fetched only once a publication, parsed or fallback, exists. The write runs
        // in both cases, so a failed download still stores a row.
        val dao = AppDatabase.lock.getInstance(applicationContext).getPublicationDao()
        // label is set to 1 before the write. If the write suspends, the resume takes the label 1
        // path and returns unit.
        label = 1
        val suspended = pf.a_2.COROUTINE_SUSPENDED
        if (s8.m_2.t(dao.a, false, true, app.audio.ActionLambda(20, dao, publication), this) === suspended) {
            return suspended
        }
        return unit
    }

    /**
     * Builds a new instance of the same type for each start. Types 0, 1, 4, 5, 8 and 14 store the
     * receiver value in first; the other types copy first from this instance or leave it null.
     */
    override fun create(value: Any?, completion: of.c_2): of.c_2 {
        return when (type) {
            0 -> {
                // Fresh instances start at label 0, because label is set only by invokeSuspend and
                // never copied here.
                val continuation = q0_2(second as Lifecycle?, third as yf.p_2?, completion)
                continuation.first = value
                continuation
            }
            1 -> {
                val continuation = q0_2(third as yf.p_2?, second as y.h_2?, completion)
                continuation.first = value
                continuation
            }
            // Types that copy first keep the value set at construction, so the receiver passed to
            // create is ignored for them.
            2 -> q0_2(first, second, third, completion, 2)
            3 -> q0_2(first, second, third, completion, 3)
            4 -> {
                val continuation = q0_2(third, completion, 4)
                continuation.first = value
                continuation
            }
            5 -> {
                val continuation = q0_2(second, third, completion, 5)
                continuation.first = value
                continuation
            }
            6 -> q0_2(first, second, third, completion, 6)
            7 -> q0_2(second, third, completion, 7)
            8 -> {
                val continuation = q0_2(second as kg.n_2?, third as yf.p_2?, completion)
                continuation.first = value
                continuation
            }
            9 -> q0_2(first, second, third, completion, 9)
            10 -> q0_2(first, second, third, completion, 10)
            11 -> q0_2(first, second, third, completion, 11)
            12 -> q0_2(first, second, third, completion, 12)
            13 -> q0_2(first, second, third, completion, 13)
            14 -> {
                val continuation = q0_2(second, third, completion, 14)
                continuation.first = value
                continuation
            }
            15 -> q0_2(first, second, third, completion, 15)
            16 -> q0_2(first, second, third, completion, 16)
            // Any code not listed above, including a negative one, becomes type 18, which the else
            // branch of invokeSuspend handles.
            17 -> q0_2(third, completion, 17)
            else -> q0_2(third, completion, 18)
        }
    }

    /**
     * Starts a run: the receiver goes to create, and the new instance's invokeSuspend starts with
     * unit as its first result.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        return (create(receiver, completion as of.c_2) as q0_2).invokeSuspend(kf.p_2.a)
    }

    /**
     * Dispatches by type, then by label. Each branch's value (unit, a task result or
     * COROUTINE_SUSPENDED) is what the caller of invokeSuspend receives.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (type) {
            // Runs the block on the immediate main dispatcher.
            0 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        // first is the scope given to create. p0 receives the lifecycle, that
                        // scope and the block, and kg.w_2.z runs p0 with the dispatcher from
                        // pg.m_2.a.C.
                        val scope = first as kg.u_2?
                        val mainImmediate = pg.m_2.a.C
                        val block = p0(second as Lifecycle?, scope, third as yf.p_2?, null)
                        // label 1 is set before the call, so a suspended run resumes at the label
                        // 1 check and returns unit.
                        label = 1
                        if (kg.w_2.z(block, mainImmediate, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x2.a_2.L(result)
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                kf.p_2.a
            }

            // Runs the block and hands its outcome to the completer; cancellation cancels the future.
            1 -> {
                // The completer is read before the label check so the catch handlers and the
                // success path use the same object.
                val completer = second as y.h_2
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val state = label
                if (state != 0 && state != 1) {
                    qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    x2.a_2.L(result)
                }
                // The scope is needed only on the first pass. On resume the block has already run
                // and result holds its value.
                val scope = if (state == 0) first as kg.u_2? else null
                try {
                    val value: Any?
                    if (state == 0) {
                        label = 1
                        value = (third as yf.p_2).invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                    } else {
                        x2.a_2.L(result)
                        value = result
                    }
                    // completer.a receives the value whether the block returned directly or
                    // resumed later.
                    completer.a(value)
                } catch (e: CancellationException) {
                    // On cancellation the completer's d is set. Its a, b and c fields are cleared
                    // only when the future in b exists and its z.cancel(true) call returns true.
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.z.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } catch (e: Throwable) {
                    // Any other Throwable is passed to completer.b instead of a value.
                    completer.b(e)
                }
                kf.p_2.a
            }

            // Starts the worker and awaits the result of its future.
            2 -> {
                // second is the worker. The wrapper's fields a, b and e are read as the spec,
                // context and executor.
                val worker = second as b3.w_2
                val wrapper = first as c3.k0
                val workSpec = wrapper.a
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        val appContext = wrapper.b
                        val foregroundUpdater = third as k3.o_2?
                        val taskExecutor = wrapper.e
                        // label 1 is set before the optional step, so a suspension there resumes
                        // straight into starting the work.
                        label = 1
                        // Only for expedited work (workSpec.expedited) on API levels below 31, the
                        // foreground-info step runs first on the task executor's dispatcher before
                        // work starts.
                        if (workSpec.expedited && Build.VERSION.SDK_INT < 31) {
                            val executor = taskExecutor.C as e2_2
                            // taskExecutor.C is cast to e2_2 and turned into a dispatcher by
                            // kg.w_2.k; an object of another type there fails the cast.
                            val dispatcher = kg.w_2.k(executor)
                            val outcome = kg.w_2.z(
                                n0_2(worker, workSpec, foregroundUpdater, appContext, null, 5),
                                dispatcher,
                                this
                            )
                            if (outcome === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> x2.a_2.L(result)
                    // label 2 is the resume after the worker's future, and its result is returned
                    // as this task's result.
                    2 -> {
                        x2.a_2.L(result)
                        return result
                    }
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                b3.x_2.e().a(c3.m0_2.a, "Starting work for " + workSpec.workerClassName)
                val future = worker.startWork()
                // label 2 is set before c3.m0_2.a receives the future. Whatever that call returns
                // is the branch result, and a later resume arrives at label 2.
                label = 2
                c3.m0_2.a(future, worker, this)
            }

            // Marks the entry as finished, then stores the value computed for its id.
            3 -> {
                val unit = kf.p_2.a
                // third is a reference whose y field carries the value between the two database
                // writes.
                val valueRef = third as zf.q_2
                val database = first as AppDatabase
                val entry = second as app.audio.AudioPlaylistEntry
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        val dao = database.getAudioPlaylistDao()
                        val id = entry.audioId
                        val finished = app.audio.DownloadState.FINISHED
                        label = 1
                        // Both writes go through s8.m_2.t with dao.database and a write action;
                        // labels 1 and 2 mark the resume after each write.
                        if (s8.m_2.t(dao.database, false, true, app.audio.ActionLambda(dao, finished, id, 1), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x2.a_2.L(result)
                    2 -> {
                        x2.a_2.L(result)
                        return unit
                    }
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The value is computed from audioId only after the first write has completed.
                // Label 2 then returns unit without recomputing it.
                valueRef.y = n3.q_2.n(entry.audioId)
                val dao = database.getAudioPlaylistDao()
                val id = entry.audioId
                val storedValue = valueRef.y
                label = 2
                if (s8.m_2.t(dao.database, false, true, app.audio.WorkDbUpdate(storedValue, id, 0), this) === suspended) {
                    return suspended
                }
                unit
            }

            // Outside a transaction, applies the pending add/remove actions of the observed tables.
            4 -> {
                val unit = kf.p_2.a
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val lock: ReentrantLock
                val states: e2.k
                when (label) {
                    // Labels 0 and 1 share one path: label 0 asks the connection whether a
                    // transaction is open, and label 1 resumes with that answer in result.
                    0, 1 -> {
                        val connection: e2.b0_2
                        val inTransaction: Any?
                        if (label == 0) {
                            x2.a_2.L(result)
                            connection = first as e2.b0_2
                            // first is set again to the connection so that resuming at label 1 can
                            // read it back.
                            first = connection
                            label = 1
                            inTransaction = connection.c(this)
                            if (inTransaction === suspended) {
                                return suspended
                            }
                        } else {
                            connection = first as e2.b0_2
                            x2.a_2.L(result)
                            inTransaction = result
                        }
                        // Inside a transaction nothing is touched and no lock is taken, so the
                        // task returns unit at once.
                        if (inTransaction as Boolean) {
                            return unit
                        }
                        val tracker = third as e2.l0_2
                        states = tracker.h
                        lock = states.e
                        // The outer lock is taken before f is set. It stays held until the task
                        // ends, including across the apply suspension at label 2.
                        lock.lock()
                        var actions: Array<e2.j_2?>? = null
                        try {
                            states.f = true
                            val stateLock = states.a
                            stateLock.lock()
                            try {
                                // Work happens only when d is set, and d is cleared at once, so a
                                // second pass without new changes yields no actions.
                                if (states.d) {
                                    states.d = false
                                    val length = states.b.size
                                    val pending = arrayOfNulls<e2.j_2>(length)
                                    var changed = false
                                    for (i in 0 until length) {
                                        // A table counts as observed when its count in b is above
                                        // zero; comparing with c gives the action. For example, b
                                        // = [2, 0, 1] and c = [true, true, false] give NO_OP,
                                        // REMOVE, ADD, and c becomes [true, false, true].
                                        val observed = states.b[i] > 0L
                                        val current = states.c
                                        val action: e2.j_2
                                        if (observed != current[i]) {
                                            current[i] = observed
                                            action = if (observed) e2.j_2.ADD else e2.j_2.REMOVE
                                            changed = true
                                        } else {
                                            action = e2.j_2.NO_OP
                                        }
                                        pending[i] = action
                                    }
                                    // If no entry changed, actions stay null and nothing is
                                    // applied, even though d was already cleared.
                                    actions = if (changed) pending else null
                                } else {
                                    actions = null
                                }
                            } finally {
                                stateLock.unlock()
                            }
                        } catch (e: Throwable) {
                            // A failure while computing the actions releases the outer lock before
                            // rethrowing.
                            lock.unlock()
                            throw e
                        }
                        try {
                            if (actions != null && actions.isNotEmpty()) {
                                val apply = e2.k0(actions, tracker, connection, null)
                                // states and lock are saved into first and second so that resuming
                                // at label 2 can clear f and release the lock.
                                first = states
                                second = lock
                                label = 2
                                // The actions are applied through connection.b with IMMEDIATE. A
                                // failure there clears f and releases the lock before rethrowing.
                                if (connection.b(e2.a0_2.IMMEDIATE, apply, this) === suspended) {
                                    return suspended
                                }
                            }
                        } catch (e: Throwable) {
                            try {
                                states.f = false
                            } finally {
                                lock.unlock()
                            }
                            throw e
                        }
                    }
                    // Resume after applying the actions; an error raised while checking result
                    // gets the same cleanup as above.
                    2 -> {
                        lock = second as ReentrantLock
                        states = first as e2.k
                        try {
                            x2.a_2.L(result)
                        } catch (e: Throwable) {
                            try {
                                states.f = false
                            } finally {
                                lock.unlock()
                            }
                            throw e
                        }
                    }
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Common exit: f is cleared and the lock released. The unlock sits in finally so
                // it runs even if clearing f throws.
                try {
                    states.f = false
                } finally {
                    lock.unlock()
                }
                unit
            }

            // Reports network state for the request until the channel closes, then unregisters.
            5 -> {
                val unit = kf.p_2.a
                // third is the tracker, and its a field is the ConnectivityManager used for
                // registration.
                val tracker = third as f3.e_2
                val connectivityManager = tracker.a
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        val producer = first as mg.r_2
                        // second yields the request. When it is null, the producer's f is called
                        // with null and no callback is registered.
                        val request = (second as b3.e_2).a()
                        if (request == null) {
                            (producer as mg.q_2).f(null)
                        } else {
                            // A job is launched with the producer and m0_2, then given together
                            // with the producer to the state callback.
                            val job = kg.w_2.q(producer, null, null, m0_2(tracker, producer, null, 6), 3)
                            val onConstraintState = app.audio.ActionLambda(5, job, producer)
                            val unregister: yf.a_2
                            // From API 30 registration goes through f3.h_2.a; below 30 the
                            // callback is registered here directly.
                            if (Build.VERSION.SDK_INT >= 30) {
                                unregister = f3.h_2.a(connectivityManager, request, onConstraintState)
                            } else {
                                val callback = oe_2(onConstraintState)
                                val registered = zf.p_2()
                                try {
                                    b3.x_2.e().a(f3.l_2.a, "NetworkRequestConstraintController register callback")
                                    connectivityManager.registerNetworkCallback(request, callback)
                                    // registered is set only after a successful call, and f3.d_2
                                    // receives that flag along with the manager and callback.
                                    registered.y = true
                                } catch (e: RuntimeException) {
                                    // Only an exception that ig.n_2.Z matches against
                                    // TooManyRequestsException is absorbed. Any other
                                    // RuntimeException is rethrown and the task fails.
                                    if (!ig.n_2.Z(e.javaClass.name, "TooManyRequestsException", false)) {
                                        throw e
                                    }
                                    b3.x_2.e().b(
                                        f3.l_2.a,
                                        "NetworkRequestConstraintController couldn't register callback",
                                        e
                                    )
                                    // After an absorbed failure the state callback is invoked once
                                    // with f3.b_2(7), and registered stays false.
                                    onConstraintState.invoke(f3.b_2(7))
                                }
                                unregister = f3.d_2(registered, connectivityManager, callback, 0)
                            }
                            // The unregister function is wrapped and passed with the producer to
                            // uh.b_2.b. Label 1 then returns unit after resume.
                            val onClose = androidx.datastore.preferences.core.a_2(3, unregister)
                            label = 1
                            if (uh.b_2.b(producer, onClose, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> x2.a_2.L(result)
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                unit
            }

            6 -> {
                // second is the work spec. first supplies the flow for it through i, and third is
                // the target handed to the collector.
                val workSpec = second as j3.n_2?
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        val flow = (first as ce.e1_2).i(workSpec)
                        val collector = f3.k(0, third as f3.g_2?, workSpec)
                        label = 1
                        // collect is called through a function reference cast to two arguments, so
                        // the continuation is passed explicitly as this.
                        if ((flow::collect as (Any?, Any?) -> Any?)(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x2.a_2.L(result)
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                kf.p_2.a
            }

            // Stores the awaited value in the reference.
            7 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val value: Any?
                val target: zf.s_2
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        target = second as zf.s_2
                        val source = third as g2.v_2
                        // target is saved in first before the await so the resumed pass at label 1
                        // can write to it.
                        first = target
                        label = 1
                        value = source.a(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        target = first as zf.s_2
                        x2.a_2.L(result)
                        value = result
                    }
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                target.y = value
                kf.p_2.a
            }

            // Runs the block and completes the deferred with its value or failure.
            8 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val outcome: Any?
                val deferred: kg.m_2?
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        // The scope is read from first before first is overwritten with the
                        // deferred, which the resumed pass reads back.
                        val scope = first as kg.u_2?
                        deferred = second as kg.n_2?
                        outcome = try {
                            first = deferred
                            label = 1
                            val value = (third as yf.p_2).invoke(scope, this)
                            if (value === suspended) {
                                return suspended
                            }
                            value
                        } catch (e: Throwable) {
                            // A Throwable from the block is wrapped with kf.g_2, so the same
                            // completion step below handles success and failure.
                            kf.g_2(e)
                        }
                    }
                    1 -> {
                        deferred = first as kg.m_2?
                        outcome = try {
                            x2.a_2.L(result)
                            result
                        } catch (e: Throwable) {
                            kf.g_2(e)
                        }
                    }
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // kf.h_2.a gives the failure, if any. With none, M receives the value itself;
                // otherwise M receives kg.p_2 built from the failure and false.
                val failure = kf.h_2.a(outcome)
                val job: kg.a1_2 = deferred as kg.n_2
                if (failure == null) {
                    job.M(outcome)
                } else {
                    job.M(kg.p_2(failure, false))
                }
                kf.p_2.a
            }

            9 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        // The handler is taken from the holder's lazyPurchaseHandler and cast to
                        // PurchaseProcessor; another object there fails the cast.
                        val handler = (first as app.billing.PurchaseLazyHolder).lazyPurchaseHandler.value as app.billing.PurchaseProcessor
                        val activity = second as MainContentActivity?
                        val purchase = third as Purchase?
                        label = 1
                        // processPurchase is invoked through a reference cast to three arguments,
                        // with this as the continuation.
                        if ((handler::processPurchase as (Any?, Any?, Any?) -> Any?)(activity, purchase, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x2.a_2.L(result)
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                kf.p_2.a
            }

            10 -> {
                val owner = first as app.billing.PurchaseLazyHolder
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        // Both lazy values of the holder are read: the flow value as the query
                        // helper and the handler as the processor passed to it.
                        val handler = owner.lazyPurchaseFlow.value as app.billing.QueryPurchasesHelper
                        val activity = second as MainContentActivity?
                        val item = third as n3.b_2?
                        val purchaseHandler = owner.lazyPurchaseHandler.value as app.billing.PurchaseProcessor
                        label = 1
                        // queryPurchasesSafely receives the activity, the item and the processor,
                        // with this as the continuation.
                        if ((handler::queryPurchasesSafely as (Any?, Any?, Any?, Any?) -> Any?)(activity, item, purchaseHandler, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x2.a_2.L(result)
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                kf.p_2.a
            }

            // Runs the task on the IO dispatcher.
            11 -> {
                val unit = kf.p_2.a
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        // first, second and third carry the session, listener and argument. hc.u_2
                        // takes them in the order session, argument, listener.
                        val session = first as android.support.v4.media.session.s_2?
                        val listener = second as hc.h0_2?
                        val argument = third as String?
                        label = 1
                        val io = rg.d_2.A
                        if (kg.w_2.z(hc.u_2(session, argument, listener, null), io, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x2.a_2.L(result)
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                unit
            }

            // Downloads the file with the session cookie, then reports success or failure.
            12 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val downloaded: Any?
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        // first is the source whose z is the URL and whose A is an optional header
                        // value. second is the target file, and third is a name used in the
                        // report.
                        val source = first as p5.l_2
                        val url = source.z as String
                        val headerOverride = source.A as String?
                        val targetFile = second as File?
                        label = 1
                        if (url.length == 0) {
                            downloaded = null
                        } else {
                            n3.q_2.w()
                            val baseClient = t1_2.g().J.value as ch.v_2
                            // Without an override, the header value comes from x2.a_2.x applied to
                            // t1_2.g().
                            val headerValue = headerOverride ?: x2.a_2.x(t1_2.g())
                            val builder = baseClient.a()
                            // A new client is built from the base client's builder with l cleared
                            // and one uc.a_2 entry added to c.
                            builder.l = null
                            builder.c.add(uc.a_2(headerValue))
                            val client = ch.v_2(builder)
                            val cookie = CookieManager.getInstance().getCookie(url)
                            val requestBuilder = va.o_2(3)
                            requestBuilder.C(url)
                            // The Cookie header is set only when CookieManager returns a non-null,
                            // non-empty cookie string for this URL.
                            if (cookie != null && cookie.length != 0) {
                                requestBuilder.n("Cookie", cookie)
                            }
                            val request = a6.l0_2(requestBuilder)
                            val io = rg.d_2.A
                            // The download runs with rg.d_2.A through uc.c_2; a null result leads
                            // to the failure report below.
                            downloaded = kg.w_2.z(uc.c_2(client, request, targetFile, url, null), io, this)
                        }
                        if (downloaded === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        x2.a_2.L(result)
                        downloaded = result
                    }
                    // Labels 2 and 3 are the resumes after the success or failure report, and both
                    // just return unit.
                    2, 3 -> {
                        x2.a_2.L(result)
                        return kf.p_2.a
                    }
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val file = downloaded as File?
                val name = third as String?
                if (file != null) {
                    label = 2
                    if (od.f_2.b(file, name, this) === suspended) {
                        return suspended
                    }
                } else {
                    label = 3
                    if (od.f_2.a(name, this) === suspended) {
                        return suspended
                    }
                }
                kf.p_2.a
            }

            // Sends the install referrer to the web bridge.
            13 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val loaded: Any?
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        // xb.f_2.a is asked for the referrer details, and label 1 resumes with
                        // them in result.
                        val referrerSource = xb.f_2.a
                        label = 1
                        loaded = referrerSource.b(this)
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
                val referrer = loaded as referrer.InstallReferrerDetails?
                if (referrer != null) {
                    // The message nests as id Track plus a payload. The payload holds an event,
                    // whose info has action referrer and whose attributes hold the four referrer
                    // values and a fixed source.
                    val message = JSONObject()
                    val payload = JSONObject()
                    val event = JSONObject()
                    val info = JSONObject()
                    val attributes = JSONObject()
                    try {
                        info.put("action", "referrer")
                        attributes.put("installReferrer", referrer.installReferrer)
                        attributes.put("installVersion", referrer.installVersion)
                        attributes.put("referrerClickTimestampServerSeconds", referrer.referrerClickTimestampServerSeconds)
                        attributes.put("installBeginTimestampServerSeconds", referrer.installBeginTimestampServerSeconds)
                        attributes.put("source", "tlp|native|install")
                        event.put("info", info)
                        event.put("attributes", attributes)
                        payload.put("event", event)
                        message.put("id", "Track")
                        message.put("payload", payload)
                    } catch (e: JSONException) {
                        w1.a_2.t("error composing install referrer payload: ", e.message, "JavascriptCalls")
                    }
                    // The message text is quoted as a JSON string so it forms one string literal.
                    // The template, its %1s placeholder and that literal are passed to ig.n_2.c0,
                    // and evaluateJavascript gets no result callback.
                    val quoted = JSONObject.quote(message.toString())
                    val script = ig.n_2.c0("window.navigator.webBridge.sendMessage(%1s)", "%1s", quoted)
                    (first as app.jalnetor.JalneTorController).getWebView(second as MainContentActivity, third as app.jalnetor.WebViewSlot)
                        .evaluateJavascript(script, null)
                }
                kf.p_2.a
            }

            14 -> {
                val unit = kf.p_2.a
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        // first is the scope from create and second is the collector. The flow's
                        // y, z and A give the context, capacity and overflow setting.
                        val scope = first as kg.u_2?
                        val collector = second as ng.i_2?
                        val flow = third as ng.d_2
                        val context = flow.y
                        val rawCapacity = flow.z
                        // A raw capacity of -3 is passed on as -2; any other value, such as 64 or
                        // -1, is used unchanged.
                        val capacity = if (rawCapacity == -3) -2 else rawCapacity
                        val onBufferOverflow = flow.A
                        val start = kg.v_2.ATOMIC
                        val block = m0_2(flow, null, 15)
                        val channel = u8.b_2.a(capacity, onBufferOverflow, 4)
                        val producerContext = kg.w_2.r(scope, context)
                        // The producer gets the scope combined with the flow's context and a
                        // channel from u8.b_2.a. It is started ATOMIC with m0_2 before the
                        // collector is attached.
                        val producer = mg.q_2(producerContext, channel)
                        producer.b0(start, producer, block)
                        label = 1
                        // ng.i0_2.h receives the collector, the producer and true; label 1 resumes
                        // and returns unit.
                        if (ng.i0_2.h(collector, producer, true, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x2.a_2.L(result)
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                unit
            }

            // Type 15 keeps its own label handling inside downloadOfflinePublication.
            15 -> downloadOfflinePublication(result)

            16 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x2.a_2.L(result)
                        // first holds the manager in its a field, and the uri and input event from
                        // second and third go to its u call.
                        val manager = (first as x1.a_2).a
                        val uri = second as Uri?
                        val event = third as InputEvent?
                        label = 1
                        if (manager.u(uri, event, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x2.a_2.L(result)
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                kf.p_2.a
            }

            // Fetches the current FCM token and registers it if present.
            17 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val state = label
                // Labels 0, 1 and 2 are valid: 0 starts, 1 resumes with the fetched token, and 2
                // resumes after the registration.
                if (state != 0 && state != 1 && state != 2) {
                    qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    x2.a_2.L(result)
                }
                try {
                    val success: zf.p_2
                    // At label 2 the success flag saved in second before suspending is read back
                    // rather than created again.
                    if (state == 2) {
                        success = second as zf.p_2
                        x2.a_2.L(result)
                    } else {
                        val previousToken: String?
                        val fetched: Any?
                        if (state == 0) {
                            Log.d("FCM_LOGGING", "RefreshFcmTokenWorker::doWork")
                            // A missing previous_token input becomes an empty string, which is
                            // saved in first across the token fetch.
                            previousToken = (third as RefreshFcmTokenWorker).inputData.getString("previous_token") ?: ""
                            // FirebaseMessaging.getInstance is called while holding the
                            // FirebaseMessaging class monitor, with the value of u8.f_2.c().
                            val messaging = synchronized(FirebaseMessaging::class.java) {
                                FirebaseMessaging.getInstance(u8.f_2.c())
                            }
                            val tokenSource = j7.g_2()
                            // The token request is posted to messaging.f with tokenSource, and
                            // tokenSource's task a is awaited through uh.b_2.a.
                            messaging.f.execute(b9.h_2(24, messaging, tokenSource))
                            val tokenTask = tokenSource.a
                            first = previousToken
                            label = 1
                            fetched = uh.b_2.a(tokenTask, this)
                            if (fetched === suspended) {
                                return suspended
                            }
                        } else {
                            previousToken = first as String?
                            x2.a_2.L(result)
                            fetched = result
                        }
                        val token = fetched as String?
                        success = zf.p_2()
                        // A null or empty token leaves success false and skips storage and
                        // registration, and the task then returns normally.
                        if (o7.StringUtils.isNullOrEmpty(token)) {
                            success.y = false
                        } else {
                            val editor = n3.q_2.o().edit()
                            // The token is stored under new_c2dm_token before registration starts,
                            // so it stays stored even if registration fails.
                            editor.putString("new_c2dm_token", token)
                            editor.apply()
                            val registration = zc.p_2(success, token, previousToken, null, 0)
                            // first is cleared and success is kept in second for the resume at
                            // label 2. zc.p_2 receives that flag, the token and the previous
                            // token, and kg.w_2.A is called with 60000L and it.
                            first = null
                            second = success
                            label = 2
                            if (kg.w_2.A(60000L, registration, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    Log.d("FCM_LOGGING", "RefreshFcmTokenWorker success == " + success.y)
                    if (success.y) b3.u_2() else b3.s_2()
                } catch (e: Exception) {
                    Log.d("FCM_LOGGING", "RefreshFcmTokenWorker exception, returning false: " + e)
                    // Only a timeout triggers push.PushTagsRefresher.onTimeout(); every exception still produces the s_2
                    // result.
                    if (e is TimeoutCancellationException) {
                        push.PushTagsRefresher.onTimeout()
                    }
                    b3.s_2()
                }
            }

            // Registers or updates the push tags given in the worker's input.
            else -> {
                // Reached for type 18 and for any code not listed above; third is the worker whose
                // input data is read.
                val worker = third as RegisterRelativePushTagsWorker
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val state = label
                val failure: Exception
                // Label 2 is the resume after the failure step below, with the failure kept in
                // first.
                if (state == 2) {
                    failure = first as Exception
                    x2.a_2.L(result)
                } else {
                    if (state == 0) {
                        x2.a_2.L(result)
                    } else if (state != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    failure = try {
                        val success: zf.p_2
                        if (state == 0) {
                            Log.d("FCM_LOGGING", "RegisterRelativePushTagsWorker::doWork")
                            val deviceToken = worker.inputData.getString("fcm_device_token") ?: ""
                            // tag_source_ids is read from the raw map, and only an array is
                            // accepted; any other value gives null tags.
                            val rawTagSourceIds = worker.inputData.keyValueMap.get("tag_source_ids")
                            val tagSourceIds: Array<String>? = if (rawTagSourceIds is Array<*>) {
                                // Each element is cast to String, so a non-String element throws
                                // and takes the failure path.
                                Array(rawTagSourceIds.size) { index -> rawTagSourceIds[index] as String }
                            } else {
                                null
                            }
                            val tags = if (tagSourceIds != null) lf.i_2.h0(tagSourceIds) else null
                            // A missing operation defaults to REG and a missing toast_behavior to
                            // NEVER. An unknown toast_behavior name makes valueOf throw
                            // IllegalArgumentException, which takes the failure path.
                            val operation = worker.inputData.getString("operation") ?: "REG"
                            val toastBehaviorName = worker.inputData.getString("toast_behavior")
                            val toastBehavior = push.DeliveryMode.valueOf(toastBehaviorName ?: "NEVER")
                            success = zf.p_2()
                            val registration = m3.c_2(tags, success, operation, deviceToken, toastBehavior, null)
                            // first is cleared and success is kept in second for the resume at
                            // label 1. m3.c_2 receives the flag along with the tags, operation,
                            // token and toast behavior.
                            first = null
                            second = success
                            label = 1
                            if (kg.w_2.A(60000L, registration, this) === suspended) {
                                return suspended
                            }
                        } else {
                            success = second as zf.p_2
                            x2.a_2.L(result)
                        }
                        Log.d("FCM_LOGGING", "RegisterRelativePushTagsWorker success == " + success.y)
                        // The success path returns here directly, so the code after the catch runs
                        // only when an exception was caught.
                        return if (success.y) b3.u_2() else b3.s_2()
                    } catch (e: Exception) {
                        e
                    }
                    Log.d("FCM_LOGGING", "RegisterRelativePushTagsWorker exception, returning false: " + failure)
                    // The failure is saved in first so the resume at label 2 can still check it
                    // after kg.w_2.z runs vu0 with pg.m_2.a.
                    first = failure
                    second = null
                    label = 2
                    if (kg.w_2.z(vu0(2, null, 4), pg.m_2.a, this) === suspended) {
                        return suspended
                    }
                }
                // As in type 17, only a TimeoutCancellationException calls onTimeout, and every
                // caught failure ends with b3.s_2.
                if (failure is TimeoutCancellationException) {
                    push.PushTagsRefresher.onTimeout()
                }
                b3.s_2()
            }
        }
    }
}
