/*
 * Developer settings screen whose content is filled in by populateDeveloperSettings in a
 * coroutine, after onCreate has registered its result handlers. It also offers three public
 * helpers. One focuses an EditText and posts a follow-up runnable after 200 ms. Another posts a
 * toast describing the current home or customer-management base URL. A static helper gives an
 * EditText fixed 50-pixel margins on every side.
 */
package de.tordevo.android.app.spon.activities

import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.measurement.c5_2
import app.activity.ResultLauncher
import app.container.AppContainer
import app.devsettings.BaseSettingsActivity
import app.devsettings.NavigationTarget
import app.devsettings.populateDeveloperSettings
import app.settings.DispatchFunction
import app.settings.SettingsCallback
import app.tasks.FocusRunnable
import app.toast.BaseUrlToastRunnable
import de.tordevo.android.app.spon.R
import kotlinx.coroutines.launch

class DeveloperSettingsActivity : BaseSettingsActivity() {

    @JvmField var flagChanged = false

    override val layoutId = R.layout.activity_native_settings

    override var resultLauncher: ResultLauncher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityDelegate.attach(this)
        // Back after a changed URL reopens the content on a fresh stack.
        c5_2.b(W(), this, DispatchFunction(this, 10))
        // The launcher is kept in the overridden property so it can be used after onCreate
        // returns.
        resultLauncher = c5_2.b(getRegistry(), this, SettingsCallback(this, 10))
        // Because population runs in a coroutine, the screen may appear before its settings do.
        // The coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            populateDeveloperSettings(this@DeveloperSettingsActivity)
        }

    }

    fun focusWithDelay(editText: EditText) {
        editText.requestFocus()

        editText.postDelayed(FocusRunnable(26, this, editText), 200)
    }

    fun showBaseUrlToast(target: NavigationTarget, toastText: String) {
        var url = ""
        var stringRes = 0
        // Each supported target picks both the property key to read and the toast string resource.
        if (target == NavigationTarget.HOME) {
            url = AppContainer.getApplication().readProperty("home_url")
            stringRes = R.string.dev_settings_home_url_toast
        } else if (target == NavigationTarget.CUSTOMER_MANAGEMENT) {
            url = AppContainer.getApplication().readProperty("customer_management_base_url")
            stringRes = R.string.dev_settings_cm_url_toast
        }

        val view = findViewById<LinearLayout>(R.id.settings_view)
        // The toast is posted on settings_view with a 200 ms delay; if findViewById returns null,
        // the !! throws.
        view!!.postDelayed(BaseUrlToastRunnable(toastText, url, this, stringRes), 200)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Sets a margin of 50 on all four sides of [editText].
         */
        @JvmStatic
        fun setDefaultMargins(editText: EditText) {
            val params = editText.layoutParams as FrameLayout.LayoutParams
            params.topMargin = 50
            params.bottomMargin = 50
            params.leftMargin = 50
            params.rightMargin = 50
            editText.layoutParams = params
        }
    }
}
