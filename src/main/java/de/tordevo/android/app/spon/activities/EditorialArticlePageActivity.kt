/*
 * Subclasses provide only the layout; the rest of the setup is fixed here and runs once per
 * creation.
 */
package de.tordevo.android.app.spon.activities

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.webview.EditorialWebView

/**
 * An editorial article page: shows the screen's layout, whose EditorialWebView loads the page that
 * the starting intent gives (its data URL, else a blank page) and sends its load-finished and
 * bridge broadcasts with the action `<package>.ACTION_EDITORIAL_ARTICLE_PAGE`.
 */
abstract class EditorialArticlePageActivity : AppCompatActivity() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // requireViewById throws IllegalArgumentException when the layout lacks
        // editorial_web_view, so every subclass layout must contain one.
        val webView = ActivityCompat.requireViewById<EditorialWebView>(this, R.id.editorial_web_view)
        // The action is prefixed with the package name, so a package p sends
        // p.ACTION_EDITORIAL_ARTICLE_PAGE and receivers must register for that exact string.
        webView.setLocalBroadcastIntentAction("$packageName.ACTION_EDITORIAL_ARTICLE_PAGE")
        // Without a page in the intent the view stays blank, as the offline reader's does
        webView.loadUrl(intent.dataString ?: "about:blank")
    }
}
