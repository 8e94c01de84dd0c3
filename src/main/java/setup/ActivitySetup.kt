/*
 * Kotlin singleton whose suspending perform simply awaits AppRatingPrompter.showRatingDialog for
 * the given main screen.
 */
package setup

import de.tordevo.android.app.spon.activities.MainContentActivity
import rating.AppRatingPrompter

/**
 * Shows the app-rating dialog on the main screen (MainContentJob kinds 2 and 3: the web page
 * asked for it, or a rating was submitted without stars and the dialog asks again).
 */
object ActivitySetup {
    suspend fun perform(activity: MainContentActivity) {
        AppRatingPrompter.showRatingDialog(activity)
    }
}
