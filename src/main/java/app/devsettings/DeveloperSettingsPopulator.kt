/*
 * Fills the developer settings screen's settings_view layout with rows built in code. Three
 * datastore flags are read first. The personalize-dev flag decides whether an overrides block is
 * added; the debugging checkboxes and the delete-cookies button are always appended after it.
 * Clicks and toggles go to shared listener classes that take the activity and differ only by the
 * integer passed. Separators are inflated straight into the layout between rows, so rows appear in
 * call order.
 */
package app.devsettings

import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.datastore.PreferenceKeys
import app.ui.DensityUtils
import app.banner.BannerClickListener
import com.google.android.gms.internal.measurement.c5_2
import components.ComponentProvider
import app.container.AppContainer
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity
import de.tordevo.android.app.spon.layout.CustomFontButton
import fiam.FiamDefaults
import fiam.FiamListener
import fiamid.FiamRegistrar
import fiamid.FiamService
import fiamui.FiamHelper
import app.fonts.FontLoader
import app.prefs.AppPreferences
import rows.CheckboxRow
import util.StringUtils
import widgets.ClickableTextView
import widgets.HeaderTextView
import widgets.SectionTitleView

/**
 * All three flags default to false when unset, so a fresh install shows only the debugging section
 * and the cookie button.
 */
internal suspend fun populateDeveloperSettings(activity: DeveloperSettingsActivity) {
    val developerOptionsEnabled = AppContainer.getApplication().dataStoreManager
        .getBoolean(PreferenceKeys.personalizeDev, default = false, context = activity)

    val webViewDebugging = AppContainer.getApplication().dataStoreManager
        .getBoolean(PreferenceKeys.webviewDebuggingEnabled, default = false, context = activity)

    val resourcesCacheBuster = AppContainer.getApplication().dataStoreManager
        .getBoolean(PreferenceKeys.devCacheBusterEnabled, default = false, context = activity)

    // The !! makes a missing settings_view fail with a NullPointerException before any row is
    // added.
    val mainLayout = activity.findViewById<LinearLayout>(R.id.settings_view)!!


    //add Optionsheader
    if (developerOptionsEnabled) {
        val developerOptionsTextView = SectionTitleView(activity)
        developerOptionsTextView.text = activity.getString(R.string.dev_settings_overrides_title)
        mainLayout.addView(developerOptionsTextView)

        val homeUrlMenu = HeaderTextView(activity)
        homeUrlMenu.text = activity.getString(R.string.dev_settings_home_url_title)
        // The integer is all that distinguishes this row from the other
        // DeveloperSettingsClickListener rows: 0 here, and 2, 3 and 4 for the headers below and 1
        // for the delete-cookies button.
        homeUrlMenu.setOnClickListener(
            DeveloperSettingsClickListener(activity, 0)
        )
        mainLayout.addView(homeUrlMenu)
        // Inflating with mainLayout as root attaches the separator to it, so the separator lands
        // directly below the row just added.
        activity.layoutInflater.inflate(R.layout.line_separator, mainLayout)

        val cmBaseUrlMenu = HeaderTextView(activity)
        cmBaseUrlMenu.text = activity.getString(R.string.dev_settings_cm_base_url_title)
        cmBaseUrlMenu.setOnClickListener(
            DeveloperSettingsClickListener(
                activity,
                2
            )
        )
        mainLayout.addView(cmBaseUrlMenu)
        activity.layoutInflater.inflate(R.layout.line_separator, mainLayout)

        val versionCodeTextView = HeaderTextView(activity)
        versionCodeTextView.text = activity.getString(R.string.dev_settings_version_code)
        versionCodeTextView.setOnClickListener(
            DeveloperSettingsClickListener(activity, 3)
        )
        mainLayout.addView(versionCodeTextView)
        activity.layoutInflater.inflate(R.layout.settings_separator_big_invisible, mainLayout)

        val urlPromptMenu = SectionTitleView(activity)
        urlPromptMenu.text = activity.getString(R.string.dev_settings_url_prompt_title)
        mainLayout.addView(urlPromptMenu)

        val urlPromptHeader = HeaderTextView(activity)
        urlPromptHeader.text = activity.getString(R.string.dev_settings_url_prompt_input_title)
        urlPromptHeader.setOnClickListener(
            DeveloperSettingsClickListener(
                activity,
                4
            )
        )
        mainLayout.addView(urlPromptHeader)
        activity.layoutInflater.inflate(R.layout.settings_separator_big_invisible, mainLayout)

        // Test push control
        val testPushHeader = SectionTitleView(activity)
        testPushHeader.text = activity.getString(R.string.dev_settings_test_push_title)
        mainLayout.addView(testPushHeader)

        val testPushCheckbox = CheckboxRow(activity)
        testPushCheckbox.title = activity.getString(R.string.dev_settings_test_push_checkbox_title)
        testPushCheckbox.description =
            activity.getString(R.string.dev_settings_test_push_checkbox_description)

        // The checkbox shows the "subscribe_ethinking_test" flag from shared preferences, which
        // reads as false if it was never written.
        val subscribed = AppPreferences.getSharedPreferences()
            .getBoolean("subscribe_ethinking_test", false)
        testPushCheckbox.isChecked = subscribed

        // Each toggle writes the new state back under the same key. apply() updates memory at once
        // and writes to disk asynchronously, so the handler does not block the UI thread.
        testPushCheckbox.setOnCheckedChangeListener { nextSubscribed ->
            var editor = AppPreferences.getSharedPreferences().edit()
            editor = editor.putBoolean("subscribe_ethinking_test", nextSubscribed)
            editor.apply()
        }
        mainLayout.addView(testPushCheckbox)

        activity.layoutInflater.inflate(R.layout.settings_separator_big_invisible, mainLayout)

        // FCM token
        val fcmTokenLabel = SectionTitleView(activity)
        fcmTokenLabel.text = activity.getString(R.string.dev_settings_fcm_token)
        mainLayout.addView(fcmTokenLabel)

        val tokenTextView = ClickableTextView(activity)
        val token = AppPreferences.getFcmToken()
        // A null or empty token shows the placeholder, but the click listener below still receives
        // the raw token, null included.
        tokenTextView.text = if (!StringUtils.isNullOrEmpty(token)) token else "<leer>"
        tokenTextView.setOnClickListener(BannerClickListener(token, activity, 2))
        mainLayout.addView(tokenTextView)

        activity.layoutInflater.inflate(R.layout.settings_separator_big_invisible, mainLayout)

        // FIAM ID
        val fiamIdLabel = SectionTitleView(activity)
        fiamIdLabel.text = activity.getString(R.string.dev_settings_fiam_id)
        mainLayout.addView(fiamIdLabel)

        val fiamIdTextView = ClickableTextView(activity)
        // The view starts with the placeholder, and this same view is passed both to its click
        // listener and to the FiamHelper subscribed below.
        fiamIdTextView.text = "<leer>"
        fiamIdTextView.setOnClickListener(BannerClickListener(fiamIdTextView, activity, 3))

        // The cast assumes the component registered for FiamRegistrar is a FiamService; any other
        // type fails here with a ClassCastException.
        val fiam = (ComponentProvider
            .getDefault()
            .get(FiamRegistrar::class.java) as FiamService)
            .fiam
        // The subscriber is added before start() so that it is already registered when the service
        // starts.
        fiam.subscribers.addSubscriber(
            FiamListener(
                FiamDefaults.executor,
                FiamHelper(fiamIdTextView, 5)
            )
        )
        fiam.start()

        mainLayout.addView(fiamIdTextView)

        activity.layoutInflater.inflate(R.layout.settings_separator_big_invisible, mainLayout)
    }


    //add Debugtitle
    val debugTextView = SectionTitleView(activity)
    debugTextView.text = activity.getString(R.string.dev_settings_debugging_title)
    mainLayout.addView(debugTextView)

    //add Debug SSL
    val debugSSLCheckbox = CheckboxRow(activity)
    debugSSLCheckbox.title = activity.getString(R.string.dev_settings_ssl_checkbox_title)
    debugSSLCheckbox.description =
        activity.getString(R.string.dev_settings_ssl_checkbox_description)
    // The SSL state comes from AppPreferences, while the WebView and cache-buster states use the
    // datastore values read at the top.
    debugSSLCheckbox.isChecked = AppPreferences.getSslDebugging()
    // The toggle listeners share the activity and differ by their integer: 1 here, 2 for WebView
    // debugging and 0 for the cache buster.
    debugSSLCheckbox.setOnCheckedChangeListener(DeveloperSettingsToggleListener(activity, 1))
    mainLayout.addView(debugSSLCheckbox)
    activity.layoutInflater.inflate(R.layout.line_separator, mainLayout)

    // Enable/disable WebView debugging
    val webViewDebuggingCheckbox = CheckboxRow(activity)
    webViewDebuggingCheckbox.title =
        activity.getString(R.string.dev_settings_webview_debugging_checkbox_title)
    webViewDebuggingCheckbox.description =
        activity.getString(R.string.dev_settings_webview_debugging_checkbox_description)
    webViewDebuggingCheckbox.isChecked = webViewDebugging
    webViewDebuggingCheckbox.setOnCheckedChangeListener(DeveloperSettingsToggleListener(activity, 2))
    mainLayout.addView(webViewDebuggingCheckbox)
    activity.layoutInflater.inflate(R.layout.line_separator, mainLayout)

    // Enable/disable resource cache-buster
    val resourceCacheBusterCheckbox = CheckboxRow(activity)
    resourceCacheBusterCheckbox.title =
        activity.getString(R.string.dev_settings_cache_buster_checkbox_title)
    resourceCacheBusterCheckbox.description =
        activity.getString(R.string.dev_settings_cache_buster_checkbox_description)
    resourceCacheBusterCheckbox.isChecked = resourcesCacheBuster
    resourceCacheBusterCheckbox.setOnCheckedChangeListener(DeveloperSettingsToggleListener(activity, 0))
    mainLayout.addView(resourceCacheBusterCheckbox)
    activity.layoutInflater.inflate(R.layout.settings_separator_big_invisible, mainLayout)

    //add delete cookies Button
    val deleteCookiesTextView = SectionTitleView(activity)
    deleteCookiesTextView.text = activity.getString(R.string.dev_settings_delete_cookies_title)
    mainLayout.addView(deleteCookiesTextView)

    val deleteCookiesButton = CustomFontButton(activity, null, 0)
    val customFont: Typeface = FontLoader.load(
        AppContainer.getApplication().applicationContext,
        "fonts/SpiegelSans4UI-Bold.otf"
    )
    deleteCookiesButton.typeface = customFont
    deleteCookiesButton.setTextColor(
        c5_2.v(
            deleteCookiesButton,
            R.attr.colorBrightButtonText
        )
    )

    // The drawable is resolved against the activity theme, so themed attributes inside it take the
    // current theme's values.
    deleteCookiesButton.background = activity.resources.getDrawable(
        R.drawable.custom_themed_button_background,
        activity.theme
    )
    deleteCookiesButton.height =
        DensityUtils.dpToPx(43.0f, activity)
    deleteCookiesButton.setPadding(
        DensityUtils.dpToPx(17.0f, activity),
        0,
        DensityUtils.dpToPx(11.0f, activity),
        0
    )
    // Clearing the state list animator removes the default press elevation animation that a
    // Material-themed button would otherwise get.
    deleteCookiesButton.stateListAnimator = null
    deleteCookiesButton.setTextSize(
        TypedValue.COMPLEX_UNIT_SP,
        14.0f
    )
    deleteCookiesButton.setCompoundDrawablesWithIntrinsicBounds(
        0, 0,
        R.drawable.primary_button_arrow, 0
    )
    // The arrow tint is resolved from the colorBrightButtonText attribute to its resource id and
    // turned into a color state list. This is the same attribute used for the text color above.
    val typedValue = TypedValue()
    val theme: Resources.Theme = activity.getTheme()
    theme.resolveAttribute(R.attr.colorBrightButtonText, typedValue, true)
    val colorStateList = AppPreferences
        .colorStateList(activity, typedValue.resourceId)
    // The framework tint property is used from API level N onward; older releases go through the
    // button's support setter.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        deleteCookiesButton.compoundDrawableTintList = colorStateList
    } else {
        deleteCookiesButton.setSupportCompoundDrawablesTintList(colorStateList)
    }
    deleteCookiesButton.compoundDrawablePadding =
        DensityUtils.dpToPx(6.0f, activity)
    deleteCookiesButton.setAllCaps(false)
    deleteCookiesButton.text = activity.getString(R.string.dev_settings_delete_cookies_button_text)
    deleteCookiesButton
        .setOnClickListener(
            DeveloperSettingsClickListener(
                activity,
                1
            )
        )
    mainLayout.addView(deleteCookiesButton)
    // After addView the parent has given the button LinearLayout.LayoutParams, so the cast holds.
    // Changing width and gravity in place makes the button wrap its text and sit centred instead
    // of filling the row.
    val params = deleteCookiesButton.layoutParams as LinearLayout.LayoutParams
    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
    params.gravity = Gravity.CENTER
    activity.layoutInflater.inflate(R.layout.settings_separator_big_invisible, mainLayout)
}
