/*
 * Decides from a stored status string and timestamp whether to show the app-rating dialog, and
 * builds and shows it. checkAndPrompt maps the status to a RatingPromptState. On the first run it
 * stores SHOW_FIRST_TIME and the current time. SHOW_FIRST_TIME and SHOW_LATER pass a 7- or 10-day
 * interval in milliseconds to hasIntervalElapsed, then call showRatingDialog when it is due.
 */
package rating

import android.os.Bundle
import androidx.lifecycle.withResumed
import app.datastore.PreferenceKeys
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.application.MainApplication
import de.tordevo.android.app.spon.rating.MaterialAppRatingDialogFragment
import app.activity.HostScreen
import toolbar.DarkModeChecker

/** Decides and shows the app-rating dialog based on elapsed time and rating status. */
object AppRatingPrompter {

	/** Configures and shows the rating dialog for [context] once its lifecycle is resumed. */
	suspend fun showRatingDialog(context: HostScreen) {
		// withResumed suspends until the lifecycle is at least RESUMED, so the fragment
		// transaction is only committed while the screen is resumed.
		context.lifecycle.withResumed {
			// This empty string is passed to show() as the fragment tag.
			val requestCode = ""
			val darkMode = DarkModeChecker.isNightMode(MainApplication.appContainer)
			val data = RatingData()
			val buttonTextPositive = context.getString(R.string.app_rating_button_submit)
			data.positiveButtonText.value = buttonTextPositive
			data.negativeButtonText.value = (context.getString(R.string.app_rating_button_later))
			data.neutralButtonText.value = (context.getString(R.string.app_rating_button_no))
			// There is one label per star in ascending order, so index 0 describes a one-star
			// rating.
			data.noteDescriptions = ArrayList(
				listOf(
					context.getString(R.string.app_rating_stars_1),
					context.getString(R.string.app_rating_stars_2),
					context.getString(R.string.app_rating_stars_3),
					context.getString(R.string.app_rating_stars_4),
					context.getString(R.string.app_rating_stars_5)
				)
			)
			data.defaultRating = 0
			data.title.value = (context.getString(R.string.app_rating_title))
			data.description.value = (context.getString(R.string.app_rating_description))
			data.commentInputEnabled = false
			// Each color picks the night_ resource in dark mode, and the same text color is shared
			// by the notes, title, description and comment.
			data.starColorResId = (if (darkMode) R.color.night_app_rating_star_color else R.color.app_rating_star_color)
			data.noteDescriptionTextColor = (if (darkMode) R.color.night_app_rating_dialog_text else R.color.app_rating_dialog_text)
			data.titleTextColorResId = (if (darkMode) R.color.night_app_rating_dialog_text else R.color.app_rating_dialog_text)
			data.descriptionTextColorResId = (if (darkMode) R.color.night_app_rating_dialog_text else R.color.app_rating_dialog_text)
			data.commentTextColorResId = (if (darkMode) R.color.night_app_rating_dialog_text else R.color.app_rating_dialog_text)
			data.commentBackgroundColorResId = (if (darkMode) R.color.night_app_rating_dialog_background else R.color.app_rating_dialog_background)
			data.cancelable = false
			data.canceledOnTouchOutside = false
			val fragment = MaterialAppRatingDialogFragment()
			val args = Bundle()
			// putSerializable requires RatingData to be Serializable; the dialog gets its whole
			// configuration through this "data" argument.
			args.putSerializable("data", data)
			fragment.arguments = args
			fragment.show(context.supportFragmentManager, requestCode)
		}
	}

	/** Whether the interval [days], given in milliseconds, has elapsed since the stored rating timestamp. */
	suspend fun hasIntervalElapsed(days: Long, context: HostScreen): Boolean {
		val timestamp = MainApplication.appContainer.dataStoreManager.getLong(
			PreferenceKeys.appRatingDialogTimestamp,
			context
		)
		val now = System.currentTimeMillis()
		// The comparison is strict: with timestamp 1,000 and seven days (604,800,000), this is
		// true only once now exceeds 604,801,000.
		return now > timestamp + days
	}

	/** Evaluates the stored status and, if due, shows the rating dialog. */
	suspend fun checkAndPrompt(context: HostScreen): Boolean {
		val status = MainApplication.appContainer.dataStoreManager.getString(
			PreferenceKeys.appRatingDialogStatus,
			"",
			context
		)
		// An unknown stored status counts as not yet initialized
		val state = try {
			// valueOf needs an exact, case-sensitive constant name, so the "" default for a
			// missing key throws and leads to UNINITIALIZED.
			RatingPromptState.valueOf(status)
		} catch (e: IllegalArgumentException) {
			RatingPromptState.UNINITIALIZED
		}
		return when (state) {
			RatingPromptState.UNINITIALIZED -> {
				// The first run records the state and starts the interval clock, then returns
				// false, so the dialog is never shown on that call.
				MainApplication.appContainer.dataStoreManager.putString(
					PreferenceKeys.appRatingDialogStatus,
					RatingPromptState.SHOW_FIRST_TIME.name,
					context
				)
				MainApplication.appContainer.dataStoreManager.putLong(
					PreferenceKeys.appRatingDialogTimestamp,
					System.currentTimeMillis(),
					context
				)
				false
			}

			RatingPromptState.SHOW_FIRST_TIME -> {
				// This equals 604,800,000 ms, and the leading 1000L keeps the multiplication in
				// Long.
				val sevenDays: Long = 1000L * 60 * 60 * 24 * 7
				if (hasIntervalElapsed(sevenDays, context)) {
					showRatingDialog(context)
					true
				} else false
			}

			RatingPromptState.SHOW_LATER -> {
				// This equals 864,000,000 ms.
				val tenDays: Long = 1000L * 60 * 60 * 24 * 10
				if (hasIntervalElapsed(tenDays, context)) {
					showRatingDialog(context)
					true
				} else false
			}

			// This state never shows the dialog and returns false without reading the timestamp.
			RatingPromptState.SHOW_NEVER -> false
		}
	}
}
