/*
 * Runs about thirty unrelated two-argument suspend bodies from one class, with the integer kind y
 * selecting which one. A constructor fixes the kind and the captured values A and B. create copies
 * them into a fresh instance, and invoke builds that instance and starts invokeSuspend with Unit.
 * invokeSuspend runs the chosen body as a state machine: before each suspending call it stores the
 * next step in z and returns the suspended marker when that call suspends, so a later resume
 * re-enters the same branch at that step. The bodies cover Firebase Sessions settings and
 * lifecycle setup, audio playlist rows in Room, DataStore edits, billing, the URL deny list, deep
 * links, image loading and a push-tags worker.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.lifecycle

import partner.links.ExternalLinkOpener
import activities.StartupCheck
import activities.startupCheckPassed
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.audio.AudioPlaylistEntry as AudioDownload
import audio.AudioDownloadEvents
import app.audio.ActionLambda as AudioDownloadQuery
import app.audio.DownloadState as AudioDownloadState
import audio.DownloadsStarted
import app.audio.ProgressUpdate as EntryUpdateQuery
import audio.OfflineAudio
import app.billing.UpdatePurchasesHelper
import billing.UpdatePurchasesTask
import com.google.android.gms.internal.ads.gv0
import com.google.android.gms.internal.ads.up0
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import content.ContentScreen
import app.audio.handler.EpisodeData as ContentTarget
import content.ImageListener
import content.SharedImage
import de.tordevo.android.app.spon.activities.MainContentActivity
import de.tordevo.android.app.spon.activities.SplashScreenActivity
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.audio.offline.AudioDownloadWorker
import de.tordevo.android.app.spon.billing.logging.BillingException
import de.tordevo.android.app.spon.database.AppDatabase
import de.tordevo.android.app.spon.push.fcm.RefreshPushTagsWorker
import denylist.SaveUrlDenyListTask
import app.data.Repository as UrlDenyList
import java.lang.ref.Reference
import kotlinx.coroutines.TimeoutCancellationException
import app.ui.AudioPlaybackControl
import app.ui.UrlHelper
import app.ui.NavigationTarget as UrlType
import org.json.JSONException
import org.json.JSONObject
import push.PushTagsRefresher
import push.RefreshPushTagsTask
import app.audio.sync.AudioController as BottomSheetHost
import ui.ContentTargetSource

/**
 * Suspend lambda whose body is selected by [y]; [A] and [B] hold the captured values.
 */
class m0_2 : qf.g_2, yf.p_2 {
    /**
     * Kind of body, fixed at construction. create uses it to rebuild an instance of the same kind,
     * and invokeSuspend uses it to choose the branch; any value other than 0 to 28 falls into the
     * last branch.
     */
    @JvmField
    val y: Int

    /**
     * First captured value. Kinds 0, 1, 4, 10, 13, 15, 16 and 17 receive the value argument of
     * create here. Kinds 21, 25, 26 and the last kind overwrite it while running so that it holds
     * the activity, database or result holder across a suspension.
     */
    @JvmField
    var A: Any? = null

    /**
     * Second captured value, carried over unchanged by create. Kind 25 reuses it to keep the list
     * of updated downloads across its second and third suspensions.
     */
    @JvmField
    var B: Any? = null

    // Resume label; kind 20 keeps its int argument here instead.
    @JvmField
    var z: Int = 0

    /**
     * Only this constructor builds kind 20; the int is stored in z and is not used as a resume
     * label, because that body never suspends.
     */
    constructor(s1: String, s2: String, i: Int, completion: of.c_2?) : super(2, completion) {
        y = 20
        A = s1
        B = s2
        z = i
    }

    /**
     * Creates a new instance of the same kind for each run, so a reused lambda never shares its
     * resume label z. Kinds that take a receiver value get it in A, and the other kinds ignore
     * value and copy A and B as they are. Kind 20 passes z along as its int argument. Kind 25
     * carries no captured values and is rebuilt from arity 2 alone.
     */
    override fun create(value: Any?, completion: of.c_2): of.c_2 {
        when (y) {
            0 -> {
                val coroutine = m0_2(B as yf.p_2, completion, 0)
                coroutine.A = value
                return coroutine
            }
            1 -> {
                val coroutine = m0_2(B as cb.e_2, completion, 1)
                coroutine.A = value
                return coroutine
            }
            2 -> return m0_2(A as gv0, B as String, completion, 2)
            3 -> return m0_2(A as AppDatabase, B as ArrayList<*>, completion, 3)
            4 -> {
                val coroutine = m0_2(B as yf.l_2, completion, 4)
                coroutine.A = value
                return coroutine
            }
            5 -> return m0_2(A as e2.l0_2, B as yf.a_2, completion, 5)
            6 -> return m0_2(A as f3.e_2, B as mg.r_2, completion, 6)
            7 -> return m0_2(B as yf.p_2, A as g2.c0_2, completion, 7)
            8 -> return m0_2(B as yf.p_2, A as zf.s_2, completion, 8)
            9 -> return m0_2((A as qf.g_2) as yf.p_2, B as g2.q_2, completion)
            10 -> {
                val coroutine = m0_2(B as g3.b_2, completion, 10)
                coroutine.A = value
                return coroutine
            }
            11 -> return m0_2(A as UpdatePurchasesHelper, B as n3.b_2, completion, 11)
            12 -> return m0_2(A as UrlDenyList, B as ArrayList<*>, completion, 12)
            13 -> {
                val coroutine = m0_2(B as mg.t_2, completion, 13)
                coroutine.A = value
                return coroutine
            }
            14 -> return m0_2(A as j.i_2, B as BottomSheetHost, completion, 14)
            15 -> {
                val coroutine = m0_2(B as ng.d_2, completion, 15)
                coroutine.A = value
                return coroutine
            }
            16 -> {
                val coroutine = m0_2(B as ng.d_2, completion, 16)
                coroutine.A = value
                return coroutine
            }
            17 -> {
                val coroutine = m0_2(B as ng.i_2, completion, 17)
                coroutine.A = value
                return coroutine
            }
            18 -> return m0_2(A as r9.f_2, B as yf.l_2, completion, 18)
            19 -> return m0_2(A as String, B as Context, completion, 19)
            20 -> return m0_2(A as String, B as String, z, completion)
            21 -> return m0_2(B as MainContentActivity, completion, 21)
            22 -> return m0_2(A as String?, B as SplashScreenActivity, completion, 22)
            23 -> return m0_2(A as x1.a_2, B as Uri, completion, 23)
            24 -> return m0_2(A as y1.a_2, B as a2.b_2, completion, 24)
            25 -> return m0_2(2, completion)
            26 -> return m0_2(B as HashMap<*, *>, completion, 26)
            27 -> return m0_2(A as za.n_2, B as za.t0_2, completion, 27)
            28 -> return m0_2(A as za.z0_2, B as za.i0_2, completion, 28)
            else -> return m0_2(B as RefreshPushTagsWorker, completion, 29)
        }
    }

    /**
     * Kind 20 returns Unit even if its body returned something else. Every other kind returns
     * whatever invokeSuspend returns, which is the suspended marker when the body suspends on its
     * first step.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (y == 20) {
            val coroutine = create(p1, p2 as of.c_2) as m0_2
            val unit = kf.p_2.a
            coroutine.invokeSuspend(unit)
            return unit
        }
        return (create(p1, p2 as of.c_2) as m0_2).invokeSuspend(kf.p_2.a)
    }

    /**
     * Every branch follows the same pattern. Label 0 is the first entry, and labels 1 and above
     * mark resumption after the matching suspending call, with result holding that call's outcome.
     * An unknown label sends a message to qa.e_2.o and returns null. Branches that hold state
     * across a suspension keep it in A, B or z, never in locals.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (y) {
            // Runs the block in B with the receiver in A and finishes with Unit, whether the block
            // completes at once or on resume.
            0 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                } else {
                    x2.a_2.L(result)
                    val scope = A as kg.u_2
                    val block = B as yf.p_2
                    // The label must be written before the call; if the block suspends and later
                    // resumes this object, label 1 sends the resume straight to the Unit return
                    // instead of calling the block again.
                    z = 1
                    if (block.invoke(scope, this) === suspended) {
                        return suspended
                    }
                }
                return kf.p_2.a
            }
            // Parses a fetched settings JSON object and stores a settings bundle through
            // remoteSettings.e.c.
            1 -> {
                val remoteSettings = B as cb.e_2
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                } else {
                    x2.a_2.L(result)
                    val settings = A as JSONObject
                    Log.d("FirebaseSessions", "Fetched settings: $settings")
                    // All four values start as null, and each stays null when its key is absent,
                    // so a settings object without "app_quality" yields a bundle with four nulls
                    // apart from the cache duration fallback.
                    var sessionsEnabled: Boolean? = null
                    var samplingRate: Double? = null
                    var sessionTimeoutSeconds: Int? = null
                    var cacheDuration: Int? = null
                    if (settings.has("app_quality")) {
                        val appQuality = settings.get("app_quality") as JSONObject
                        // Only JSONException is caught here. Values assigned before the failing
                        // key stay set, and the later ones stay null.
                        try {
                            sessionsEnabled = if (appQuality.has("sessions_enabled"))
                                appQuality.get("sessions_enabled") as Boolean else null
                            samplingRate = if (appQuality.has("sampling_rate"))
                                appQuality.get("sampling_rate") as Double else null
                            sessionTimeoutSeconds = if (appQuality.has("session_timeout_seconds"))
                                appQuality.get("session_timeout_seconds") as Int else null
                            if (appQuality.has("cache_duration")) {
                                cacheDuration = appQuality.get("cache_duration") as Int
                            }
                        } catch (e: JSONException) {
                            Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                        }
                    }
                    val cache = remoteSettings.e
                    // A missing "cache_duration" falls back to cb.e_2.g. For example, an object
                    // holding only sessions_enabled = true produces (true, null, null, cb.e_2.g,
                    // current time).
                    val duration = cacheDuration ?: cb.e_2.g
                    val currentTime = za.e1_2.a().c
                    val configs = cb.k(sessionsEnabled, samplingRate, sessionTimeoutSeconds, duration, currentTime)
                    z = 1
                    if (cache.c(configs, this) === suspended) {
                        return suspended
                    }
                }
                return kf.p_2.a
            }
            // Passes B to gv0.e with target A and ends with Unit.
            2 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                // This branch calls x2.a_2.L before looking at the label, and any label other than
                // 0 goes straight to the Unit return, so there is no bad-label message here.
                x2.a_2.L(result)
                if (label == 0) {
                    val target = A as gv0
                    val value = B as String
                    z = 1
                    if (gv0.e(target, value, this) === suspended) {
                        return suspended
                    }
                }
                return kf.p_2.a
            }
            // Reconciles stored playlist entries against the list of ids in B, removes the offline
            // audio of entries that are not listed, and returns the ids that were kept.
            3 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                val fetched: Any?
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                    fetched = result
                } else {
                    x2.a_2.L(result)
                    val dao = (A as AppDatabase).getAudioPlaylistDao()
                    z = 1
                    // Queries the playlist DAO's database through s8.m_2.t with a
                    // BadgeCollectorBlock. The returned value is used below as the full list of
                    // AudioDownload rows.
                    fetched = s8.m_2.t(dao.database, true, false, app.audio.BadgeCollectorBlock(0), this)
                    if (fetched === suspended) {
                        return suspended
                    }
                }
                val downloads = fetched as List<AudioDownload>
                val toRemove = ArrayList<String>()
                val kept = ArrayList<String>()
                // Entries whose state is NOT_DOWNLOADED are skipped entirely. Any other entry is
                // kept if its id is in B and marked for removal otherwise. Example: with B = [a]
                // and entries a (IN_PROGRESS), b (ERROR) and c (NOT_DOWNLOADED), the result is
                // kept = [a] and toRemove = [b], and c is ignored.
                for (download in downloads) {
                    val state = download.downloadState
                    val id = download.audioId
                    if (state != AudioDownloadState.NOT_DOWNLOADED) {
                        if ((B as ArrayList<*>).contains(id)) {
                            kept.add(id)
                            continue
                        }
                        toRemove.add(id)
                    }
                }
                // Removal happens only after the whole list has been scanned, so the iteration
                // over downloads is not interleaved with OfflineAudio changes.
                for (id in toRemove) {
                    OfflineAudio.remove(id)
                }
                // The kept id list is the coroutine's result; an id that appears twice in the rows
                // appears twice here.
                return kept
            }
            // Runs the one-argument block in B, but only when the coroutine context of scope A
            // contains the e2.y_2.z element. Otherwise it reports an error and returns null.
            4 -> {
                val label = z
                var outcome: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        x2.a_2.L(result)
                        outcome = result
                    } else {
                        // A bad label falls through to return the still-null outcome.
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    x2.a_2.L(result)
                    if ((A as kg.u_2).h().get(e2.y_2.z) != null) {
                        val block = B as yf.l_2
                        z = 1
                        // The block's return value is passed through unchanged, including the
                        // suspended marker; on resume, label 1 returns the resumed result.
                        outcome = block.invoke(this)
                    } else {
                        qa.e_2.o("Expected a TransactionElement in the CoroutineContext but none was found.")
                    }
                }
                return outcome
            }
            // Awaits e2.l0_2.b on the tracker in A and runs the callback in B exactly once when
            // this step ends, whether it completes, fails at once or fails after resuming.
            5 -> {
                val onFinished = B as yf.a_2
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The try around the resume check makes a failed resumption also call
                    // onFinished before the exception propagates. While suspended, the callback
                    // has not run yet.
                    try {
                        x2.a_2.L(result)
                    } catch (e: Throwable) {
                        onFinished.a()
                        throw e
                    }
                } else {
                    x2.a_2.L(result)
                    try {
                        val tracker = A as e2.l0_2
                        z = 1
                        if (e2.l0_2.b(tracker, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        onFinished.a()
                        throw e
                    }
                }
                onFinished.a()
                return kf.p_2.a
            }
            // Suspends through kg.w_2.h with 1000L, logs that no network callback arrived, then
            // sends f3.b_2(7) into the channel in B.
            6 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                } else {
                    x2.a_2.L(result)
                    z = 1
                    if (kg.w_2.h(1000L, this) === suspended) {
                        return suspended
                    }
                }
                // This step runs only when the delay finished. If the coroutine is cancelled
                // earlier, for example by a network callback path, nothing is sent.
                b3.x_2.e()
                    .a(
                        f3.l_2.a,
                        "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                    )
                val channel = B as mg.r_2
                val notMet = f3.b_2(7)
                (channel as mg.q_2).j(notMet)
                return kf.p_2.a
            }
            // Runs block B with receiver A and returns its result directly. A resume at label 1
            // returns the resumed value as the coroutine's result.
            7 -> {
                val label = z
                if (label != 0) {
                    if (label == 1) {
                        x2.a_2.L(result)
                        return result
                    }
                    qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                x2.a_2.L(result)
                val block = B as yf.p_2
                val scope = A as g2.c0_2
                z = 1
                return block.invoke(scope, this)
            }
            // Same as kind 7, except that the block receives the field y of the zf.s_2 holder in A
            // rather than the holder itself.
            8 -> {
                val label = z
                if (label != 0) {
                    if (label == 1) {
                        x2.a_2.L(result)
                        return result
                    }
                    qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                x2.a_2.L(result)
                val block = B as yf.p_2
                val element = (A as zf.s_2).y
                z = 1
                return block.invoke(element, this)
            }
            // Same pattern again, with the block kept in A (stored as qf.g_2 by its constructor
            // and cast back here) and the receiver in B.
            9 -> {
                val label = z
                if (label != 0) {
                    if (label == 1) {
                        x2.a_2.L(result)
                        return result
                    }
                    qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                x2.a_2.L(result)
                val block = A as qf.g_2
                val scope = B as g2.q_2
                z = 1
                return (block as yf.p_2).invoke(scope, this)
            }
            // Registers a listener that forwards tracker states to the channel in A, then suspends
            // in uh.b_2.b with a close handler built from the controller and the listener.
            10 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                } else {
                    x2.a_2.L(result)
                    val channel = A as mg.r_2
                    val controller = B as g3.b_2
                    val listener = g3.a_2(controller, channel)
                    val tracker = controller.a
                    // All listener bookkeeping and the first state read happen under the tracker.c
                    // lock, so concurrent registrations see one consistent initial state.
                    synchronized(tracker.c) {
                        // A listener already in the set is not added again and gets no initial
                        // callback.
                        if (tracker.d.add(listener)) {
                            // The first listener starts tracking and fixes the initial state.
                            if (tracker.d.size == 1) {
                                tracker.e = tracker.a()
                                b3.x_2.e()
                                    .a(
                                        h3.g_2.a,
                                        tracker.javaClass.simpleName + ": initial state = " + tracker.e
                                    )
                                tracker.c()
                            }
                            // Every newly added listener receives the current state at once, not
                            // only the first one.
                            listener.a(tracker.e)
                        }
                    }
                    val ownerController = B as g3.b_2
                    // The close handler captures the same listener instance, so the matching entry
                    // can be identified when the channel closes.
                    val onClose = ah.g_2(4, ownerController, listener)
                    z = 1
                    if (uh.b_2.b(channel, onClose, this) === suspended) {
                        return suspended
                    }
                }
                return kf.p_2.a
            }
            // Runs UpdatePurchasesTask with the helper in A and purchases in B, passing it to
            // kg.w_2.z together with rg.d_2.A. Exceptions from the start or from the resume are
            // reported instead of propagating.
            11 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                var failure: Exception? = null
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        x2.a_2.L(result)
                    } catch (e: Exception) {
                        failure = e
                    }
                } else {
                    x2.a_2.L(result)
                    try {
                        val io = rg.d_2.A
                        val helper = A as UpdatePurchasesHelper
                        val purchases = B as n3.b_2
                        val task = UpdatePurchasesTask(helper, purchases, null)
                        z = 1
                        if (kg.w_2.z(task, io, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // A caught failure is reported to crash logging as a BillingException and logged.
                // The coroutine still returns Unit, so its caller never sees the exception.
                if (failure != null) {
                    val crashlytics = d9.c_2.a()
                    var message = "Exception caught in billing update coroutine: $failure"
                    // The reported message is cut to its first 100 characters. A 250-character
                    // message keeps characters 0 to 99, and a 60-character message is kept whole.
                    if (!o7.StringUtils.isNullOrEmpty(message)) {
                        val length = message.length
                        message = message.substring(0, if (length <= 100) length else 100)
                    }
                    crashlytics.c(BillingException(message))
                    Log.e(
                        "In_App_Purchase_Logging",
                        "Exception caught in UpdatePurchasesHelper coroutine: $failure"
                    )
                }
                return kf.p_2.a
            }
            // Two suspending steps: label 1 follows load on the deny list in A, and label 2
            // follows the save task. Each step logs the final size.
            12 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        // Resuming after the save only logs the size and finishes; the list
                        // assignment below is not repeated.
                        if (label == 2) {
                            x2.a_2.L(result)
                            up0.q(
                                ((A as UrlDenyList).urls as List<*>).size,
                                "saved deny list from remote to cache and to local database; size == ",
                                "UrlDenyList"
                            )
                            return kf.p_2.a
                        }
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                } else {
                    x2.a_2.L(result)
                    val denyList = A as UrlDenyList
                    z = 1
                    if (denyList.load(this) === suspended) {
                        return suspended
                    }
                }
                (A as UrlDenyList).urls = B as ArrayList<*>
                val io = rg.d_2.A
                val denyList = A as UrlDenyList
                val save = SaveUrlDenyListTask(denyList, null, 0)
                z = 2
                if (kg.w_2.z(save, io, this) === suspended) {
                    return suspended
                }
                // This log duplicates the label-2 path for the case where the save task did not
                // suspend.
                up0.q(
                    ((A as UrlDenyList).urls as List<*>).size,
                    "saved deny list from remote to cache and to local database; size == ",
                    "UrlDenyList"
                )
                return kf.p_2.a
            }
            // Sends Unit into the channel in B through c and wraps the outcome in mg.l_2. A
            // failure becomes mg.j_2 carrying the error instead of being thrown.
            13 -> {
                var value: Any? = kf.p_2.a
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A throw on resume is captured as a kf.g_2 value, the same way as a throw
                    // from the first call below.
                    outcome = try {
                        x2.a_2.L(result)
                        value
                    } catch (e: Throwable) {
                        kf.g_2(e)
                    }
                } else {
                    x2.a_2.L(result)
                    val channel = B as mg.t_2
                    outcome = try {
                        z = 1
                        if (channel.c(value, this) === suspended) {
                            return suspended
                        }
                        value
                    } catch (e: Throwable) {
                        kf.g_2(e)
                    }
                }
                // Only the failure case replaces value. On success the result wraps Unit.
                if (outcome is kf.g_2) {
                    val error = kf.h_2.a(outcome)
                    value = mg.j_2(error)
                }
                return mg.l_2(value)
            }
            // Fetches a content target; if one exists it starts audio on the screen in A,
            // otherwise it closes the bottom sheet held by B.
            14 -> {
                val host = B as BottomSheetHost
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                    loaded = result
                } else {
                    x2.a_2.L(result)
                    z = 1
                    loaded = ContentTargetSource.fetch(this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                // A null target is a normal outcome here and leads to the dismiss branch, not to
                // an error.
                val target = loaded as ContentTarget?
                if (target != null) {
                    AudioPlaybackControl.startAudio(A as app.activity.HostScreen, target, false)
                } else {
                    val sheet: BottomSheetDialogFragment? = host.sheet
                    // The sheet is dismissed only while it is added to a host; a missing sheet or
                    // one that is not added is left alone.
                    if (sheet != null && sheet.isAdded()) {
                        sheet.dismiss()
                    }
                }
                return kf.p_2.a
            }
            // Passes the channel in A to c on the flow in B and finishes with Unit.
            15 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                } else {
                    x2.a_2.L(result)
                    val channel = A as mg.r_2
                    val flow = B as ng.d_2
                    z = 1
                    if (flow.c(channel, this) === suspended) {
                        return suspended
                    }
                }
                return kf.p_2.a
            }
            // Collects the inner flow C of the flow in B into the collector in A and returns Unit
            // after collection ends.
            16 -> {
                val unit = kf.p_2.a
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                } else {
                    x2.a_2.L(result)
                    val collector = A as ng.i_2
                    val flow = B as ng.d_2
                    z = 1
                    if ((flow.C as ng.h_2).collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Emits the value in A to the collector in B; the value may be null and is passed on
            // as is.
            17 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                } else {
                    x2.a_2.L(result)
                    val value = A
                    val collector = B as ng.i_2
                    z = 1
                    if (collector.emit(value, this) === suspended) {
                        return suspended
                    }
                }
                return kf.p_2.a
            }
            // Runs a DataStore edit with the transform in B and returns the resulting Preferences,
            // using the ThreadLocal storage.b to stop nested edits on the same thread.
            18 -> {
                val storage = A as r9.f_2
                val editing = storage.b as ThreadLocal<Any?>
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                val edited: Any?
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure reported on resume clears the flag before rethrowing, so later
                    // edits are not blocked.
                    edited = try {
                        x2.a_2.L(result)
                        result
                    } catch (e: Throwable) {
                        editing.set(false)
                        throw e
                    }
                } else {
                    x2.a_2.L(result)
                    val current = editing.get()
                    // If the flag is already true, the call is treated as nested: it reports the
                    // error and returns null without touching the DataStore.
                    if (zf.j_2.a(current, true)) {
                        qa.e_2.o("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                        return null
                    }
                    // The flag is set before the edit starts and cleared on every exit path below:
                    // success, immediate throw and throw on resume.
                    editing.set(true)
                    edited = try {
                        val dataStore = storage.c
                        val transform = j2.a_2(B as yf.l_2, null)
                        z = 1
                        // The suspend function is called with this coroutine as its continuation.
                        val edit = DataStore<Preferences>::edit as (Any?, Any?, Any?) -> Any?
                        val outcome = edit(dataStore, transform, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        outcome
                    } catch (e: Throwable) {
                        editing.set(false)
                        throw e
                    }
                }
                // The flag is cleared only after the result is cast, so a non-Preferences result
                // would throw with the flag still set.
                val preferences = edited as Preferences
                editing.set(false)
                return preferences
            }
            // Produces a Bitmap for the URL in A through the p_2 block (passed to kg.w_2.z with
            // rg.d_2.A), stores it in SharedImage, and refreshes a listening screen if one is
            // still referenced.
            19 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                    loaded = result
                } else {
                    x2.a_2.L(result)
                    val url = A as String
                    val context = B as Context
                    z = 1
                    val io = rg.d_2.A
                    loaded = kg.w_2.z(p_2(context, url, null, 5), io, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                // The cast assumes the block produced a non-null Bitmap; a null result would throw
                // here before SharedImage is changed.
                val bitmap = loaded as Bitmap
                SharedImage.setBitmap(bitmap)
                // The listener is held through a Reference, so if it has been cleared, or no
                // reference is set, only the bitmap is stored and no screen is refreshed.
                val listenerRef: Reference<*>? = SharedImage.listenerRef
                if (listenerRef != null) {
                    val listener = listenerRef.get() as ImageListener?
                    if (listener != null) {
                        (listener as ContentScreen).refresh(112)
                    }
                }
                return kf.p_2.a
            }
            // Runs synchronously with no suspension point. It writes through s8.m_2.s on the
            // publication DAO's database, using the int kept in z.
            20 -> {
                x2.a_2.L(result)
                val dao = AppDatabase.getInstance(MainApplication.getInstance()).getPublicationDao()
                val first = A as String
                val second = B as String
                val value = z
                // Argument order matters: EntryUpdateQuery receives the int first, then the second
                // string from B, then the first string from A.
                s8.m_2.s(dao.a, false, true, EntryUpdateQuery(value, second, first))
                return kf.p_2.a
            }
            // Runs the startup check once per activity instance and records its Boolean result on
            // the activity.
            21 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val activity = A as MainContentActivity
                    x2.a_2.L(result)
                    activity.startupCheckPassed = result as Boolean
                } else {
                    x2.a_2.L(result)
                    val activity = B as MainContentActivity
                    // When the check has already passed, the branch returns Unit without
                    // suspending.
                    if (!activity.startupCheckPassed) {
                        // The activity is copied into A because locals are lost when the coroutine
                        // suspends; the resume path reads it back from A to store the result.
                        A = activity
                        z = 1
                        val checked = StartupCheck.run(activity, this)
                        if (checked === suspended) {
                            return suspended
                        }
                        activity.startupCheckPassed = checked as Boolean
                    }
                }
                return kf.p_2.a
            }
            // Loads the deny list, screens the deep link URL in A against it, and opens the
            // resulting URL in the splash activity in B.
            22 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                } else {
                    x2.a_2.L(result)
                    val denyList = MainApplication.getInstance().startupTasks
                    z = 1
                    if (denyList.load(this) === suspended) {
                        return suspended
                    }
                }
                val denyList = MainApplication.getInstance().startupTasks
                // The check returns a pair. y says whether the URL was denied, and z is used as
                // the replacement URL only in that case; otherwise the original A is kept.
                val check = UrlDenyList.check(A as String?, denyList.urls as List<*>)
                val denied = check.y as Boolean
                var url = check.z as String?
                if (!denied) {
                    url = A as String?
                }
                if (denied) {
                    Log.e("SplashScreenActivity", "Denied deep link url in handleAppEntryPoint")
                    val crashlytics = d9.c_2.a()
                    // Only the first 100 characters of the denied URL are logged; a null or empty
                    // value is logged as it is.
                    var logged = A as String?
                    if (!o7.StringUtils.isNullOrEmpty(logged)) {
                        val length = logged!!.length
                        logged = logged.substring(0, if (length <= 100) length else 100)
                    }
                    crashlytics.b("E/deep link url: $logged")
                    d9.c_2.a().c(Exception("Denied deep link url in handleAppEntryPoint."))
                }
                // Any null, empty or MISCELLANEOUS URL is replaced by the home URL with
                // "?from=404" appended. For example, an allowed but empty link still opens the
                // home page with that suffix.
                if (url == null || url.length == 0 || UrlHelper.classifyUrl(url, false) == UrlType.MISCELLANEOUS) {
                    url = UrlHelper.getHomeUrl() + "?from=404"
                }
                Log.d(
                    "SplashScreenActivity",
                    "starting main content activity with (sanitized) deep link: $url"
                )
                // Runs for every outcome, so the splash activity always hands a URL to
                // ExternalLinkOpener.
                ExternalLinkOpener.openContent(B as SplashScreenActivity, url, false)
                return kf.p_2.a
            }
            // Passes the Uri in B to v on the manager held by A and finishes with Unit.
            23 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    x2.a_2.L(result)
                } else {
                    x2.a_2.L(result)
                    val manager = (A as x1.a_2).a
                    val uri = B as Uri
                    z = 1
                    if (manager.v(uri, this) === suspended) {
                        return suspended
                    }
                }
                return kf.p_2.a
            }
            // Passes the request in B to o on the manager held by A and returns its result
            // directly, either at once or on resume at label 1.
            24 -> {
                val label = z
                if (label != 0) {
                    if (label == 1) {
                        x2.a_2.L(result)
                        return result
                    }
                    qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                x2.a_2.L(result)
                val manager = (A as y1.a_2).a
                val request = B as a2.b_2
                z = 1
                return manager.o(request, this)
            }
            // Four labels: 0 queries the entries, 1 marks them IN_PROGRESS and saves them, 2 emits
            // DownloadsStarted, and 3 enqueues the worker. The list travels through A and B
            // because locals do not survive a suspension.
            25 -> {
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                val downloads: Collection<*>
                when (label) {
                    0, 1 -> {
                        val database: AppDatabase
                        val fetched: Any?
                        if (label == 1) {
                            database = A as AppDatabase
                            x2.a_2.L(result)
                            fetched = result
                        } else {
                            x2.a_2.L(result)
                            database = AppDatabase.getInstance(MainApplication.getInstance())
                            val dao = database.getAudioPlaylistDao()
                            A = database
                            z = 1
                            val notDownloaded = AudioDownloadState.NOT_DOWNLOADED
                            val error = AudioDownloadState.ERROR
                            // The query is built from NOT_DOWNLOADED and ERROR, so entries in
                            // those states are the ones selected for restarting.
                            fetched = s8.m_2.t(
                                dao.database,
                                true,
                                false,
                                AudioDownloadQuery(dao, notDownloaded, error, 0),
                                this
                            )
                            if (fetched === suspended) {
                                return suspended
                            }
                        }
                        val list = fetched as List<AudioDownload>
                        for (download in list) {
                            download.downloadState = AudioDownloadState.IN_PROGRESS
                        }
                        val dao = database.getAudioPlaylistDao()
                        // The database is no longer needed after this point. B keeps the list so
                        // that resumes at labels 2 and 3 can read it.
                        A = null
                        B = list
                        z = 2
                        if (dao.updateAll(list, this) === suspended) {
                            return suspended
                        }
                        downloads = list
                    }
                    2, 3 -> {
                        downloads = B as List<*>
                        x2.a_2.L(result)
                    }
                    else -> {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Label 3 means the event was already emitted before the suspension, so it is not
                // sent twice. The event is sent even when the list is empty.
                if (label != 3) {
                    A = null
                    B = downloads
                    z = 3
                    if (AudioDownloadEvents.emit(DownloadsStarted, this) === suspended) {
                        return suspended
                    }
                }
                // The worker is enqueued only when some entry was selected. It is enqueued under
                // the unique name "mutually_exclusive_audio_work" with APPEND_OR_REPLACE, so
                // repeated runs chain onto or replace the existing work under that name instead of
                // running side by side.
                if (!downloads.isEmpty()) {
                    val request = (b3.a0_2(AudioDownloadWorker::class.java).g() as b3.a0_2).b() as b3.b0_2
                    c3.y_2.e(MainApplication.getInstance())
                        .c("mutually_exclusive_audio_work", b3.m_2.APPEND_OR_REPLACE, request)
                }
                return kf.p_2.a
            }
            // Applies new list positions from the map in B to the stored playlist entries and
            // saves all of them back.
            26 -> {
                val progressById = B as HashMap<*, *>
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                val database: AppDatabase
                val fetched: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            x2.a_2.L(result)
                            return kf.p_2.a
                        }
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    database = A as AppDatabase
                    x2.a_2.L(result)
                    fetched = result
                } else {
                    x2.a_2.L(result)
                    database = AppDatabase.getInstance(MainApplication.getInstance())
                    val dao = database.getAudioPlaylistDao()
                    A = database
                    z = 1
                    fetched = s8.m_2.t(dao.database, true, false, app.audio.BadgeCollectorBlock(0), this)
                    if (fetched === suspended) {
                        return suspended
                    }
                }
                // Entries whose audioId is not a key in the map keep their current listIndex, but
                // they are still included in the updateAll call below.
                val list = fetched as List<AudioDownload>
                val size = list.size
                for (index in 0 until size) {
                    if (progressById.containsKey(list[index].audioId)) {
                        // The new index is the value that lf.t_2.z returns for this id from the
                        // map, converted to Int, so map values must be numbers.
                        list[index].listIndex = (lf.t_2.z(list[index].audioId, progressById) as Number).toInt()
                    }
                }
                val dao = database.getAudioPlaylistDao()
                A = null
                z = 2
                if (dao.updateAll(list, this) === suspended) {
                    return suspended
                }
                return kf.p_2.a
            }
            // Decides whether to register for lifecycle events. It first checks that some Sessions
            // subscriber reports true from a.c(), then waits for settings.b, then applies the
            // enabled setting.
            27 -> {
                val listener = A as za.n_2
                val settings = listener.b
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                // Label 2 jumps past the subscriber check, which already passed before the
                // settings call suspended.
                if (label == 2) {
                    x2.a_2.L(result)
                } else {
                    val subscribers: Any?
                    if (label != 0) {
                        if (label != 1) {
                            qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        x2.a_2.L(result)
                        subscribers = result
                    } else {
                        x2.a_2.L(result)
                        z = 1
                        subscribers = ab.c_2.a.b(this)
                        if (subscribers === suspended) {
                            return suspended
                        }
                    }
                    val values = (subscribers as Map<*, *>).values
                    // An empty subscriber map also counts as no subscribers and ends the branch
                    // with Unit.
                    if (values.none { (it as h9.k).a.c() }) {
                        Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                        return kf.p_2.a
                    }
                    z = 2
                    if (settings.b(this) === suspended) {
                        return suspended
                    }
                }
                // The local value wins over the remote one, and true is the default when both are
                // null. Example: local null and remote false means disabled; local true and remote
                // false means enabled.
                var enabled = true
                val localEnabled = settings.a.a()
                if (localEnabled != null) {
                    enabled = localEnabled
                } else {
                    val remoteEnabled = settings.b.a()
                    if (remoteEnabled != null) {
                        enabled = remoteEnabled
                    }
                }
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    // When enabled, firebaseApp.a() runs first and then the background listener is
                    // added to firebaseApp.j.
                    val firebaseApp = listener.a
                    val backgroundListener = w0.b_2(19)
                    firebaseApp.a()
                    firebaseApp.j.add(backgroundListener)
                }
                return kf.p_2.a
            }
            // Updates the sessions DataStore with za.x0_2. On failure it falls back to a new
            // session, provided sessions.e approves it for the current session in B.
            28 -> {
                val session = B as za.i0_2
                val sessions = A as za.z0_2
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                var failure: Exception? = null
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            x2.a_2.L(result)
                            return kf.p_2.a
                        }
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Exceptions on resume after the update are captured like those from the first
                    // call, so both reach the fallback below.
                    try {
                        x2.a_2.L(result)
                    } catch (e: Exception) {
                        failure = e
                    }
                } else {
                    x2.a_2.L(result)
                    try {
                        val dataStore = sessions.e as DataStore<Any?>
                        val update = za.x0_2(sessions, null, 1)
                        z = 1
                        // The suspend function is called with this coroutine as its continuation.
                        val updateData = dataStore::updateData as (Any?, Any?) -> Any?
                        if (updateData(update, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // When the update succeeds there is no fallback and the branch returns Unit.
                if (failure != null) {
                    Log.d(
                        "FirebaseSessions",
                        "App foregrounded, failed to update data. Message: " + failure.message
                    )
                    // The fallback builds a new session, stores it in sessions.h, starts a
                    // coordinator coroutine for it, and passes its id with FALLBACK to za.z0_2.a.
                    // Exceptions from that last step are not caught.
                    if (sessions.e(session)) {
                        val newSession = sessions.b.a(session.a)
                        sessions.h = za.i0_2.a(session, newSession, null, null, 4)
                        val coordinator = sessions.c
                        kg.w_2.q(kg.w_2.b(coordinator.e), null, null, td.b_2(coordinator, newSession, null), 3)
                        val sessionId = newSession.a
                        val fallback = za.w0_2.FALLBACK
                        z = 2
                        if (za.z0_2.a(sessions, sessionId, fallback, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return kf.p_2.a
            }
            else -> {
                // Worker body: reads the device token from the input data, runs the push-tags
                // refresh through kg.w_2.A with 60000L, and returns b3.u_2 only when the result
                // holder reports success.
                val suspended = pf.a_2.COROUTINE_SUSPENDED
                val label = z
                var failure: Exception? = null
                var success: zf.p_2? = null
                if (label != 0) {
                    if (label != 1) {
                        qa.e_2.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    success = A as zf.p_2
                    try {
                        x2.a_2.L(result)
                    } catch (e: Exception) {
                        failure = e
                    }
                } else {
                    x2.a_2.L(result)
                    try {
                        Log.d("FCM_LOGGING", "RefreshPushTagsWorker::doWork")
                        val token = (B as RefreshPushTagsWorker).inputData.getString("fcm_device_token")
                        val deviceToken = token ?: ""
                        success = zf.p_2()
                        val refresh = RefreshPushTagsTask(success, deviceToken, null, 0)
                        // The holder goes into A before suspending so that the resume path at
                        // label 1 can read the task's outcome from it.
                        A = success
                        z = 1
                        if (kg.w_2.A(60000L, refresh, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                // A holder whose y is false yields b3.s_2 even though no exception occurred.
                if (failure == null) {
                    try {
                        val refreshed = success!!
                        Log.d("FCM_LOGGING", "RefreshPushTagsWorker success == " + refreshed.y)
                        if (refreshed.y) {
                            return b3.u_2()
                        }
                        return b3.s_2()
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                Log.d("FCM_LOGGING", "RefreshPushTagsWorker exception, returning false: $failure")
                // Every failure returns b3.s_2; only a TimeoutCancellationException also triggers
                // PushTagsRefresher.onTimeout().
                if (failure is TimeoutCancellationException) {
                    PushTagsRefresher.onTimeout()
                }
                return b3.s_2()
            }
        }
    }

    /**
     * General constructor for kinds that capture two values, the first going into A and the second
     * into B.
     */
    constructor(first: Any?, second: Any?, completion: of.c_2?, kind: Int) : super(2, completion) {
        y = kind
        A = first
        B = second
    }

    /**
     * For kinds that capture one value in B; A stays null until create or the body fills it.
     */
    constructor(second: Any?, completion: of.c_2?, kind: Int) : super(2, completion) {
        y = kind
        B = second
    }

    /**
     * Only kind 25 uses this constructor, which captures nothing. The arity is forwarded to the
     * superclass, and create always passes 2.
     */
    constructor(arity: Int, completion: of.c_2?) : super(arity, completion) {
        y = 25
    }

    /**
     * Kind 9 constructor; the block is stored in A as qf.g_2 and cast back to yf.p_2 when the body
     * runs.
     */
    constructor(block: yf.p_2, scope: g2.q_2, completion: of.c_2?) : super(2, completion) {
        y = 9
        A = block as qf.g_2
        B = scope
    }

    /**
     * The block goes into B and the other value into A, the reverse of the parameter order. Kinds
     * 0, 1, 4, 7, 8, 10, 13, 15, 16 and 17 depend on that layout.
     */
    constructor(block: yf.p_2, first: Any?, completion: of.c_2?, kind: Int) : super(2, completion) {
        y = kind
        B = block
        A = first
    }
}
