package activities

import de.tordevo.android.app.spon.activities.MainContentActivity
import java.util.WeakHashMap
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The check the main screen runs each time its content is shown: it asks for the notification
 * permission where the platform requires it (Android 13+). Once it has run for an activity,
 * [startupCheckPassed] is true and later runs skip it.
 */
object StartupCheck {
    /** Activities whose check has run; weak, so a finished activity is not kept. */
    internal val passed = WeakHashMap<MainContentActivity, Boolean>()

    /**
     * Runs the check with the caller's continuation. Returns true, or the suspended marker while
     * the permission request is pending (the caller then resumes with true).
     */
    @JvmStatic
    fun run(activity: MainContentActivity, continuation: of.c_2): Any? {
        val check: suspend () -> Boolean = {
            activity.activityHelper.start()
            true
        }
        return check.startCoroutineUninterceptedOrReturn(continuation)
    }
}

/** Whether the startup check has already run for this activity. */
var MainContentActivity.startupCheckPassed: Boolean
    get() = synchronized(StartupCheck.passed) { StartupCheck.passed[this] ?: false }
    set(value) {
        synchronized(StartupCheck.passed) { StartupCheck.passed[this] = value }
    }
