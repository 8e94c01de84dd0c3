package app.devsettings

import androidx.activity.result.ActivityResultRegistry
import app.activity.ResultLauncher
import base.BackNavigation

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

    /** Back navigation of this screen, the same helper as the other settings screens' ([base.BaseActivity]). */
    fun backNavigation() = BackNavigation(this)
}
