/*
 * Lets plain Java code start the suspend rating check with a continuation it already holds. It
 * also exposes the activity's isShowingAppRatingDialog flag under a second name.
 */
package activities

import de.tordevo.android.app.spon.activities.MainContentActivity
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import rating.AppRatingPrompter

/**
 * The check the main screen runs each time its home page is shown: the timed app-rating prompt
 * ([AppRatingPrompter.checkAndPrompt]). Its result, whether the dialog is showing, is kept in
 * [startupCheckPassed], so a showing dialog is not asked for again; other pages clear it.
 */
object StartupCheck {
    /**
     * Runs the check with the caller's continuation. Returns whether the dialog was shown, or the
     * suspended marker while the stored state is read (the caller then resumes with the result).
     */
    @JvmStatic
    fun run(activity: MainContentActivity, continuation: of.c_2): Any? {
        // Wrapping the call in a suspend lambda gives startCoroutineUninterceptedOrReturn
        // something to start from outside a coroutine.
        val check: suspend () -> Boolean = { AppRatingPrompter.checkAndPrompt(activity) }
        // Starts the lambda at once on the calling thread, with no dispatcher. If the check
        // suspends, the continuation is resumed later with the Boolean.
        return check.startCoroutineUninterceptedOrReturn(continuation)
    }
}

/** Whether the app-rating dialog is showing (MainContentActivity.isShowingAppRatingDialog). */
var MainContentActivity.startupCheckPassed: Boolean
    get() = isShowingAppRatingDialog
    set(value) {
        isShowingAppRatingDialog = value
    }
