/*
 * Throttled reload of the URL deny list. It checks the stored next-reload time, pushes it six
 * hours ahead, and replaces any queued request with a new tagged JSON request. Results go to
 * PlaylistMoveLambda(repository, 21), and SwitchHandler(15), whose c logs Volley errors, handles
 * failures.
 */
package app.sync

import app.lambdas.PlaylistMoveLambda

import app.data.Repository

import com.google.android.gms.internal.ads.a8_2

import de.tordevo.android.app.spon.application.MainApplication

import app.datastore.PreferenceKeys

import app.ui.UrlHelper

import app.callbacks.SwitchHandler

import flags.RequestFlags

import requests.AutoJsonRequest
import requests.RequestFlag

import retry.RetryPolicy

import queue.RequestQueueHelper

import app.config.ConfigUtils

import connectivity.ConnectivityUtils

suspend fun refreshDenyList(repository: Repository) {
    // refresh deny list if necessary
    val context = MainApplication.instance
    val timestamp = context.dataStoreManager.getLong(PreferenceKeys.urlDenyListReloadTimestampMs, context)
    val now = System.currentTimeMillis()
    if (now > timestamp) {
        // next reload in six hours
        context.dataStoreManager.putLong(PreferenceKeys.urlDenyListReloadTimestampMs, now + 6 * 60 * 60 * 1000L, context)
        // Cancelling by tag first keeps an older queued request from running alongside the new
        // one.
        RequestQueueHelper.getInstance(context).cancelRequests("url_deny_list_json_request_tag")
        val featuredContentRequest = AutoJsonRequest(
            RequestFlags.of(
                RequestFlag.ADD_USER_AGENT
            ),
            ConfigUtils.getUrl("url_deny_list_relative_url", UrlHelper.getHomeUrl()),
            PlaylistMoveLambda(repository, 21),
            SwitchHandler(15)
        ).apply {
            this@apply.fallbackPolicy = RetryPolicy(4)
            this@apply.priority = ConnectivityUtils.forContext(context)
            this@apply.retryPolicy = a8_2(
                5000,
                0.0f
            )
            // This must match the tag cancelled above, or the next refresh cannot cancel this
            // request.
            this@apply.tag = "url_deny_list_json_request_tag"
        }
        RequestQueueHelper.addRequest(featuredContentRequest, context)
    }
}
