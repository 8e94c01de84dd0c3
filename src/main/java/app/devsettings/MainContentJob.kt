/*
 * Runs one coroutine body for MainContentActivity, picked by the kind fixed at construction. Kinds
 * 0 and 1 ask the activity helper for notification permission, 2 to 4 run setup work, and 5
 * restores back-press handling after a pause. Kinds 6, 8 and 10 collect event streams into
 * MainEventCollector, and 7, 9 and all other values run those kinds inside x0_2.f.
 */
package app.devsettings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.x0_2

import de.tordevo.android.app.spon.activities.MainContentActivity

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import app.action.ActionChannels
import app.action.ActionFlows
import app.action.PendingWorkQueue
import setup.ActivitySetup
import tasks.MainContentTask

// Coroutine bodies launched from MainContentActivity, selected by kind.
class MainContentJob(private val activity: MainContentActivity, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    // Java call sites launch this as a coroutine block: (activity, unused completion, kind).
    constructor(activity: MainContentActivity, completion: Continuation<*>?, kind: Int) : this(activity, kind)

    /**
     * Lets the job be passed straight in as a suspend block; the scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (this.kind) {
            0 -> {
                val helper = activity.activityHelper ?: return
                helper.requestNotificationPermission()
            }
            1 -> {
                val helper = activity.activityHelper ?: return
                // A false result from shouldPromptAgain ends the job without asking.
                if (!helper.shouldPromptAgain(activity)) return
                // Reads activityHelper again after shouldPromptAgain suspends, since it may have
                // become null meanwhile.
                val h2 = activity.activityHelper ?: return
                h2.requestNotificationPermission()
            }
            // Kinds 2 and 3 do the same thing.
            2 -> ActivitySetup.perform(activity)
            3 -> ActivitySetup.perform(activity)
            4 -> {
                val ioTask = MainContentTask(activity, 3)
                // The task runs on Dispatchers.IO, and the job goes on only after it returns.
                withContext(Dispatchers.IO) { ioTask.run() }
            }
            5 -> {
                try {
                    // After 3 seconds the stopped flag is cleared and the back-press callback is
                    // enabled again. A cancel during the wait skips both and only logs.
                    delay(3000L)
                    activity.isStopped = false
                    activity.backPressCallback?.isEnabled = true
                } catch (e: CancellationException) {
                    android.util.Log.d("MainContentActivity", "backPressedToastJob cancelled")
                }
            }
            6 -> {
                // Collecting suspends this coroutine while events arrive. The collector gets index
                // 0 here, 1 for ActionChannels and 2 for ActionFlows.
                PendingWorkQueue.eventSender.collect(MainEventCollector(activity, 0))
            }
            7 -> {
                x0_2.f(activity) {
                    MainContentJob(activity, 6).run()
                }
            }
            8 -> {
                ActionChannels.eventSender.collect(MainEventCollector(activity, 1))
            }
            9 -> {
                x0_2.f(activity) {
                    MainContentJob(activity, 8).run()
                }
            }
            10 -> {
                ActionFlows.eventSender.collect(MainEventCollector(activity, 2))
            }
            else -> {
                // Every kind not matched above, including negatives and values over 10, runs the
                // kind 10 collector inside x0_2.f.
                x0_2.f(activity) {
                    MainContentJob(activity, 10).run()
                }
            }
        }
    }
}
