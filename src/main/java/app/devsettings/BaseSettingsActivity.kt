package app.devsettings

import androidx.activity.result.ActivityResultRegistry
import app.activity.ResultLauncher

/**
 * Base of the settings screens that name their layout as a property and keep a permission
 * launcher; the toolbar and layout setup come from [BaseActivity].
 */
abstract class BaseSettingsActivity : BaseActivity() {
    /** The layout the screen shows. */
    abstract val layoutId: Int

    /** The permission launcher registered by the screen in onCreate, if any. */
    abstract var resultLauncher: ResultLauncher?

    override fun getLayoutResId(): Int = layoutId

    /** The registry that activity result and permission requests are registered with. */
    fun getRegistry(): ActivityResultRegistry = activityResultRegistry

    /** Back navigation of this screen, as the settings screens' back callbacks hand it on. */
    fun backNavigation() = BackNavigation()

    inner class BackNavigation {
        fun dispatcher() = BackDispatcher()
    }

    /** Dispatches a back press to the screen's enabled back callbacks, or finishes the screen. */
    inner class BackDispatcher {
        fun dispatchBack() = onBackPressedDispatcher.onBackPressed()
    }
}
