/*
 * Sends push-tag list, set, register and unregister requests as JSON over HTTPS POST, and mirrors
 * the resulting subscriptions into app preferences as one string with a # after each tag. Each
 * suspend entry point calls postPushDeliveryRequest, which builds a body with one of the
 * build*Body helpers, opens the connection through openPushConnection, reads the possibly gzipped
 * reply and reports HTTP 200 through the pending flag of the returned PushTagsState. The
 * connection and reply stream live in shared object fields, so a request runs openPushConnection,
 * then the read, then closeConnection, which postPushDeliveryRequest's finally block does. Callers
 * rewrite the stored tags and timestamps only when pending is true, and depending on DeliveryMode
 * they may call delayRetry with a status or failure message.
 */
package app.push2

import android.util.Base64
import android.util.Log
import de.tordevo.android.app.spon.R
import app.config.ConfigUtils
import app.container.CrashlyticsLogger
import app.container.AppContainer
import app.support2.AppPreferences
import app.ui.AppHelpers
import app.audio.playlist.AudioPlaylistSuspend
import logging.Logger
import push.DeliveryMode
import strings.StringUtils
import app.util.ConnectivityUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.net.URL
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** 
 * Singleton responsible for relaying push tag related requests to the push delivery API. 
 */
object PushTagManager {
    /**
     * Connection of the request in progress: set by openPushConnection, read by
     * postPushDeliveryRequest and reset to null by closeConnection.
     */
    var connection: HttpsURLConnection? = null
    /**
     * Body stream of the current reply, possibly wrapped in a GZIPInputStream; closeConnection
     * closes it and clears the field.
     */
    var responseStream: InputStream? = null
    /**
     * Holds the callback built in registerDefaultPushTags; sportsSettings gets only a
     * WeakReference to it, so this strong reference keeps it reachable while the coroutine waits
     * for the default tags.
     */
    @JvmField
    var pendingCallback: TagTreeFlattener? = null

    /**
     * Returns the items of aList that bList lacks, in aList's order and keeping repeats from
     * aList, without changing either input; e.g. [a, b, c] minus [b] gives [a, c].
     */
    fun subtractTags(aList: ArrayList<String>, bList: List<String>): ArrayList<String> {
        val cList = ArrayList<String>()
        for (a in aList) {
            if (!bList.contains(a)) cList.add(a)
        }
        return cList
    }

    /**
     * Body for LIST: only appId, platformId and the device token, with no tag array. A
     * JSONException is only printed, so the returned string holds whatever was put before the
     * failure.
     */
    fun buildListBody(deviceToken: String): String {
        val data = JSONObject()

        try {
            data.put("appId", 427)
            data.put("platformId", 15)
            data.put("deviceId", deviceToken)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return data.toString()
    }

    /**
     * Body for REG: the tags fill the tagSourceId array in the given order, next to the same fixed
     * fields as buildListBody; an empty list sends an empty array.
     */
    fun buildRegisterBody(deviceToken: String, pushTags: List<String>): String {
        val data = JSONObject()

        try {
            val array = JSONArray()

            for (pushTag in pushTags) {
                array.put(pushTag)
            }

            data.put("tagSourceId", array)
            data.put("appId", 427)
            data.put("platformId", 15)
            data.put("deviceId", deviceToken)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return data.toString()
    }

    /**
     * Body for SET. A null list returns null, which postPushDeliveryRequest meets at params!!
     * after the connection is already open, so nothing is written and the exception is caught
     * there, leaving pending as PushTagsState set it.
     */
    fun buildSetBody(deviceToken: String, pushTags: List<String>?): String? {
        if (pushTags == null) {
            Logger.log("tagSourceIds null; cannot compose set request parameters.")
            return null
        }

        val data = JSONObject()
        val array = JSONArray()
        for (pushTag in pushTags) {
            array.put(pushTag)
        }

        try {
            data.put("tagSourceId", array)
            data.put("appId", 427)
            data.put("platformId", 15)
            data.put("deviceId", deviceToken)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return data.toString()
    }

    /**
     * Body for UREG. The tagSourceId array is added only for a non-empty list, so a null or empty
     * list sends just the fixed fields and the token, as the absolute and relocate paths do. A
     * null deviceToken makes JSONObject.put drop the deviceId key.
     */
    fun buildUnregisterBody(deviceToken: String?, pushTags: List<String>?): String {
        val data = JSONObject()

        try {
            if (pushTags != null && pushTags.isNotEmpty()) {
                val array = JSONArray()
                for (pushTag in pushTags) {
                    array.put(pushTag)
                }
                data.put("tagSourceId", array)
            }
            data.put("appId", 427)
            data.put("platformId", 15)
            data.put("deviceId", deviceToken)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return data.toString()
    }

    /**
     * Returns null for a body of exactly OK or one that isn't a JSON object; otherwise the error
     * field, which optString turns into an empty string when the key is missing.
     */
    fun parseErrorResponse(totalResponse: StringBuffer): String? {
        try {
            return if ("OK" != totalResponse.toString()) {
                JSONObject(totalResponse.toString()).optString("error")
            } else null
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Starts from a copy of firstPushTags and appends the tags of the other two lists that
     * AppHelpers.containsString doesn't find in firstPushTags; e.g. first [a], second [a, b],
     * third [c] gives [a, b, c]. A null third list is skipped.
     */
    fun mergeTags(
            firstPushTags: List<String>,
            secondPushTags: List<String>,
            thirdPushTags: List<String>?): ArrayList<String> {
        val mergedTags = ArrayList(firstPushTags)

        for (tp1 in secondPushTags) if (!AppHelpers.containsString(tp1, firstPushTags)) mergedTags.add(tp1)
        if (thirdPushTags != null) {
            for (tp1 in thirdPushTags) if (!AppHelpers.containsString(tp1, firstPushTags)) mergedTags.add(tp1)
        }

        return mergedTags
    }

    /**
     * Opens a POST connection with 60-second connect and read timeouts, gzip accepted, a JSON
     * content type and a Basic Authorization header, and stores it in connection. URL and I/O
     * errors are thrown to postPushDeliveryRequest, whose catch logs them.
     */
    @Throws(IOException::class)
    fun openPushConnection(urlStr: String) {
        val url = URL(urlStr)

        connection = url.openConnection() as HttpsURLConnection
        connection!!.requestMethod = "POST"
        connection!!.doOutput = true
        connection!!.readTimeout = 60000
        connection!!.connectTimeout = 60000
        connection!!.addRequestProperty("User-Agent", ConnectivityUtils.getUserAgent(AppContainer.getApplication()))
        connection!!.addRequestProperty("Accept-Encoding", "gzip")

        // auth
        val authBuilder = StringBuilder(
                2 * 2 * 98
        )
        // Builds the password from four blocks of four codes in ConstantTables.codeTable, taken in
        // the order of ConstantTables.indexOrder, with 3 added to each code before it becomes a
        // character; the result has 16 characters, and the larger StringBuilder capacity only
        // presizes the buffer.
        for (i in 0 until 4) {
            val start = ConstantTables.indexOrder[i] * 4
            val end = start + 4
            for (z in start until end) authBuilder.append((ConstantTables.codeTable[z] + 3).toChar())
        }

        // The header is Basic plus Base64 of user:password; NO_WRAP keeps the encoded value on one
        // line, as a header value needs.
        val toEncode = ("api-YOUR_APP_ID:" + authBuilder.toString()).toByteArray(Charsets.UTF_8)
        val authString = "Basic " + Base64.encodeToString(toEncode, Base64.NO_WRAP)

        connection!!.setRequestProperty("Authorization", authString)
        connection!!.addRequestProperty("Content-Type", "application/json")
        connection!!.instanceFollowRedirects = true
        connection!!.connect()
    }

    /**
     * Stores the tags with a # after each, e.g. [a, b] becomes a#b#, and an empty list stores an
     * empty string. The c2dm flag is true for two or more tags or one tag other than test_tag, so
     * [test_tag] gives false.
     */
    fun saveSubscribedTags(pushTags: List<String>) {
        // c2dm is true if there are 2 or more push tags,
        // or exactly 1 tag that is not the test_tag
        val c2dm = pushTags.size > 1 || pushTags.size == 1 && "test_tag" != pushTags[0]
        val c2dmEdit = AppPreferences.getPrefs().edit()
        c2dmEdit.putBoolean("c2dm", c2dm)
        c2dmEdit.apply()

        // build a hash separated string of push tags and save it to shared prefs
        var newPushTags = ""
        for (tag in pushTags) newPushTags += tag + "#"
        val subscribeEdit = AppPreferences.getPrefs().edit()
        subscribeEdit.putString("subscribed_tags", newPushTags)
        subscribeEdit.apply()
    }

    /**
     * Switches to the main dispatcher and runs the block that qf.g_2.entry returns for an
     * AudioPlaylistSuspend built from the given string resource id.
     */
    suspend fun delayRetry(stringRes: Int) {
        withContext(Dispatchers.Main, qf.g_2.entry(AudioPlaylistSuspend(stringRes, null)) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Synchronized on the object. Closes the reply stream and the connection's error stream, then
     * nulls both fields so the next request starts without them; an IOException while closing is
     * only logged and the fields are still cleared.
     */
    @Synchronized
    fun closeConnection() {
        Log.d("FCM_LOGGING", "cleanupConnection")
        try {
            responseStream?.close()
            val err = connection?.errorStream
            err?.close()
        } catch (e: IOException) {
            Log.d("FCM_LOGGING", "IOException cleaning up push api connections: $e")
        }
        responseStream = null
        connection = null
    }

    /**
     * Sends one request and reads the whole reply. pending becomes true only for HTTP 200, and for
     * LIST the message gets the listed sourceIds, each followed by #. Any exception, such as a
     * null SET body or null REG tags, is logged and swallowed, and closeConnection runs in finally
     * on every path.
     */
    fun postPushDeliveryRequest(action: PushTagsAction, deviceToken: String, pushTags: List<String>?): PushTagsState {
        var totalResponse: StringBuffer
        var hashSeparatedTags = ""
        var listedTags = ""
        var params: String?

        if (pushTags != null) {
            for (t in pushTags) {
                hashSeparatedTags += "$t#"
            }
        }

        Log.d("FCM_LOGGING", "postRequestPushDeliveryApi: $action, $deviceToken, $hashSeparatedTags")

        AppPreferences.getPrefs()

        val result = PushTagsState(action)

        try {
            val url: String
            url = when (action) {
                PushTagsAction.LIST -> "https://push-tags.example/push-api/list"
                PushTagsAction.SET -> "https://push-tags.example/push-api/set"
                PushTagsAction.REG -> "https://push-tags.example/push-api/reg"
                PushTagsAction.UREG -> "https://push-tags.example/push-api/ureg"
            }

            // open connection and send params
            openPushConnection(url.replace("https://push-tags.example/", ConfigUtils.getString("push_api_base_url", "https://push-tags.example/")))

            val out = BufferedOutputStream(connection!!.outputStream)
            val writer = BufferedWriter(OutputStreamWriter(out))

            // REG asserts a non-null tag list, while SET and UREG handle null in their builders.
            params = when (action) {
                PushTagsAction.LIST -> buildListBody(deviceToken)
                PushTagsAction.SET -> buildSetBody(deviceToken, pushTags)
                PushTagsAction.REG -> buildRegisterBody(deviceToken, pushTags!!)
                PushTagsAction.UREG -> buildUnregisterBody(deviceToken, pushTags)
            }
            writer.write(params!!)
            // The flush must come first, because asking for responseCode completes the request and
            // reads the reply status.
            writer.flush()

            // read response
            val responseCode = connection!!.responseCode
            result.pending = responseCode == HttpsURLConnection.HTTP_OK
            val contentEncoding = connection!!.contentEncoding

            // Codes 100 to 399 are read from inputStream, others such as 404 or 500 from
            // errorStream, since HttpURLConnection's inputStream throws for error codes while
            // errorStream carries the server's error body.
            responseStream = if (responseCode < HttpsURLConnection.HTTP_BAD_REQUEST && responseCode >= 100) {
                connection!!.inputStream
            } else {
                connection!!.errorStream
            }

            // The server's gzip encoding is undone here because Accept-Encoding was set by hand in
            // openPushConnection.
            if ("gzip" == contentEncoding) {
                Log.d("FCM_LOGGING", "found gzip encoding: wrapping in GZIPInputStream.")
                responseStream = GZIPInputStream(responseStream)
            }

            val inputStream: InputStream = BufferedInputStream(responseStream)
            val inputStreamReader = InputStreamReader(inputStream)
            val rd = BufferedReader(inputStreamReader)
            var inputLine: String?

            totalResponse = StringBuffer()
            // readLine strips line ends, so each line gets a newline back; a one-line reply abc is
            // stored as abc followed by a newline.
            while (rd.readLine().also { inputLine = it } != null) {
                inputLine += "\n"
                totalResponse!!.append(inputLine)
            }

            rd.close()
            inputStreamReader.close()

            // Non-200 replies are logged and sent to Crashlytics with the error field and the
            // code. The params in the Crashlytics log are cut to their first 100 characters, so a
            // 250-character body shows only its first 100; an empty body is logged as is.
            if (!result.pending) {
                val err = parseErrorResponse(totalResponse!!)

                Log.e("FCM_LOGGING", "${action.name} failed: params = ${params}, error response == $err, error code = $responseCode")

                val logParams = if (StringUtils.isEmpty(params)) {
                    params
                } else {
                    params?.substring(0, params!!.length.coerceAtMost(100))
                }
                CrashlyticsLogger.getInstance().log("E/" + action.name + "-params: " + logParams)
                CrashlyticsLogger.getInstance().recordException(Error("push delivery ${action.name} request failed. error response == $err , error code = $responseCode"))
            }

            // the list response is a JSON array with one object per subscribed tag
            if (result.pending && action == PushTagsAction.LIST) {
                try {
                    val listResponse = totalResponse!!.toString()
                    var sourceId: String
                    val array = JSONArray(listResponse)

                    for (i in 0 until array.length()) {
                        val infoPerTag = array.getJSONObject(i)

                        if (infoPerTag.has("sourceId")) {
                            sourceId = infoPerTag.get("sourceId").toString()
                            listedTags += sourceId + "#"
                        }
                    }
                } catch (e: JSONException) {
                    Log.d("FCM_LOGGING", "list parsing error: " + e.message)
                    e.printStackTrace()
                }
                result.message = listedTags
            }
        } catch (e: Exception) {
            Log.e("FCM_LOGGING", "exception in postRequestPushDeliveryApi: $e")
        } finally {
            closeConnection()
        }

        return result
    }

    /**
     * Lists this token's tags on the server via the IO dispatcher and returns pending; only on
     * success does the listed #-string overwrite subscribed_tags.
     */
    suspend fun refreshPushTagSubscriptions(deviceToken: String): Boolean {
        Log.d("FCM_LOGGING", "refreshPushTagSubscriptions - listing tags for token == $deviceToken")

        val settings = withContext(Dispatchers.IO) {
            postPushDeliveryRequest(PushTagsAction.LIST, deviceToken, null)
        }

        Log.d("FCM_LOGGING", "refreshPushTagSubscriptions - new hashSeparatedTags: " + settings.message)
        if (settings.pending) {
            val subscribeEdit = AppPreferences.getPrefs().edit()
            // The listed tags replace the stored ones only when the request succeeded.
            subscribeEdit.putString("subscribed_tags", settings.message)
            subscribeEdit.apply()
        }

        return settings.pending
    }

    /**
     * Makes the server's tag set equal to pushTags: a non-empty list is sent with SET, an empty
     * one with UREG and no tag array. Success rewrites the stored tags, and ALWAYS mode shows the
     * state's status text through delayRetry; a failure in any mode but NEVER calls validateAction
     * and delayRetry with push_failure_configure.
     */
    suspend fun registerAbsolutePushTags(deviceToken: String, pushTags: ArrayList<String>, deliveryMode: DeliveryMode): Boolean {

        if (pushTags.isNotEmpty()) {
            val settings = withContext(Dispatchers.IO) {
                postPushDeliveryRequest(PushTagsAction.SET, deviceToken, pushTags)
            }
            val outcome = settings.pending
            Log.d("FCM_LOGGING", "registerAbsolutePushTagsForDeviceToken - outcome of tag set request: $outcome")

            if (outcome) {
                saveSubscribedTags(pushTags)
                if (deliveryMode == DeliveryMode.ALWAYS) delayRetry(settings.getStatusTextResId())
            } else if (deliveryMode == DeliveryMode.NEVER) {
                // keep calm and carry on
            } else {
                // notify why not
                settings.validateAction()
                delayRetry(R.string.push_failure_configure)
            }

            return outcome
        } else {
            val settings = withContext(Dispatchers.IO) {
                postPushDeliveryRequest(PushTagsAction.UREG, deviceToken, null)
            }
            val outcome = settings.pending

            Log.d("FCM_LOGGING", "registerAbsolutePushTagsForDeviceToken - outcome of tag ureg request: $outcome")

            if (outcome) {
                saveSubscribedTags(emptyList())
                if (deliveryMode == DeliveryMode.ALWAYS) delayRetry(settings.getStatusTextResId())
            } else if (deliveryMode == DeliveryMode.NEVER) {
                // keep calm and carry on
            } else {
                // notify why not
                settings.validateAction()
                delayRetry(R.string.push_failure_configure)
            }

            return outcome
        }
    }

    /**
     * Merges new default tags, the stored tags and pending onboarding tags, removes pending
     * unsubscribe tags and sends the result with SET, then schedules the next update. Returns
     * false at once if the LIST refresh failed while tags were already stored.
     */
    suspend fun registerDefaultPushTags(deviceToken: String): Boolean {
        // Read before the refresh, which may overwrite subscribed_tags with the server's list.
        val hasPushTags = AppPreferences.getSubscribedTags().isNotEmpty()

        // get any tags that have been subscribed before elsewhere
        val refreshDidWork = refreshPushTagSubscriptions(deviceToken)
        // stop here if no list could be retrieved from remote API (e.g. no network)
        // and push tags are already present on device -> "do not overwrite"
        if (!refreshDidWork && hasPushTags) return false

        // wait until the default push tags are delivered via callback
        val defaultPushTags = suspendCancellableCoroutine<String?> { cont ->
            pendingCallback = TagTreeFlattener(cont)
            AppContainer.getApplication()!!.sportsSettings!!.addCallback(WeakReference(pendingCallback))
        }

        Log.d("FCM_LOGGING", "registerDefaultPushTags - available default tags: $defaultPushTags")
        val defaultTagList = ArrayList<String>()

        // Defaults already in getHandledPushTags are skipped, so each default tag is added only
        // until a successful SET marks it handled; e.g. defaults a#b# with handled [a] gives [b],
        // and the empty piece after the last # is dropped.
        if (defaultPushTags != null) {
            val allDefaultTagLines = defaultPushTags.split("#").toTypedArray()
            val availableTags =  AppPreferences.getHandledPushTags()

            // take only non-empty tags that are not known yet
            for (tag_name in allDefaultTagLines) {
                if (tag_name.isNotEmpty() && !AppHelpers.containsString(tag_name, availableTags)) defaultTagList.add(tag_name)
            }
        }

        // pending onboarding tags
        val pTags: ArrayList<String> = ArrayList()
        // Both pending lists use the same #-separated format as subscribed_tags; a missing or
        // empty preference yields an empty list.
        val pSub: String? = AppPreferences.getPrefs().getString("push_pending_onboarding_tags", "")
        if (pSub != null && pSub.isNotEmpty()) for(tSub in pSub.split("#")) if (tSub.isNotEmpty()) pTags.add(tSub)

        // pending tags that are not to be subscribed
        val pDel: ArrayList<String> = ArrayList()
        val pDelList: String? = AppPreferences.getPrefs().getString("push_pending_not_to_be_subscribed_tags", "")
        if (pDelList != null && pDelList.isNotEmpty()) for (tDel in pDelList.split("#")) if (tDel.isNotEmpty()) pDel.add(tDel)

        // merge new default tags, subscribed tags and pending onboarding tags
        val newTags = mergeTags(
                defaultTagList,
                AppPreferences.getSubscribedTags(),
                pTags
        )

        // Removals apply after merging, so a tag listed for removal is dropped even if stored or
        // pending; e.g. merged [a, b, c] with [b] to remove sends [a, c].
        val newTagsToSubscibe = subtractTags(newTags, pDel)
        // Called on the caller's dispatcher, unlike the other entry points, which wrap this call
        // in withContext(Dispatchers.IO).
        val result = postPushDeliveryRequest(PushTagsAction.SET, deviceToken, newTagsToSubscibe).pending

        Log.d("FCM_LOGGING", "registerDefaultPushTags - outcome of merged tag set request: $result")

        var nextPushTagUpdateTimestamp: Long
        // Only on success are the stored tags replaced, the new defaults marked handled and both
        // pending lists cleared; the next update is then 6 hours away, against 30 minutes after a
        // failure.
        if (result) {
            saveSubscribedTags(newTagsToSubscibe)
            AppPreferences.addHandledPushTags(defaultTagList)
            AppPreferences.setPendingOnboardingTags(emptyList())
            AppPreferences.setPendingUnsubscribeTags(emptyList())
            nextPushTagUpdateTimestamp = 6L * 3600 * 1000 // 6h
        } else {
            nextPushTagUpdateTimestamp = 30L * 60 * 1000 // 30min
        }
        // register next push tag update
        nextPushTagUpdateTimestamp += System.currentTimeMillis()

        val pushTagEdit = AppPreferences.getPrefs().edit()
        pushTagEdit.putLong("next_push_update_timestamp", nextPushTagUpdateTimestamp)
        pushTagEdit.apply()

        return result
    }

    /**
     * Adds pushTags on the server with REG; an empty list returns true without a request. On
     * success the stored tags become pushTags followed by the stored ones not among them, e.g. add
     * [c] to stored [a, c] gives [c, a], and test_tag also switches subscribe_ethinking_test on.
     */
    suspend fun registerRelativePushTags(deviceToken: String, pushTags: List<String>, deliveryMode: DeliveryMode): Boolean {
        if (pushTags.isEmpty()) return true

        val settings = withContext(Dispatchers.IO) {
            postPushDeliveryRequest(PushTagsAction.REG, deviceToken, pushTags)
        }

        val outcome = settings.pending

        if (outcome) {
            if (pushTags.contains("test_tag")) {
                Log.d("FCM_LOGGING", "Toggling test push tag on in SharedPref")
                val testPushToggle = AppPreferences.getPrefs().edit()
                testPushToggle.putBoolean("subscribe_ethinking_test", true)
                testPushToggle.apply()
            }

            saveSubscribedTags(mergeTags(pushTags, AppPreferences.getSubscribedTags(), null))

            if (deliveryMode == DeliveryMode.ALWAYS) delayRetry(settings.getStatusTextResId())
        } else if (deliveryMode != DeliveryMode.NEVER) {
            settings.validateAction()
            delayRetry(R.string.push_failure_configure)
        }

        Log.d("FCM_LOGGING", "registerRelativePushTagsForDeviceToken - outcome of tag reg request: " + settings.pending)

        return outcome
    }

    /**
     * Lists tags for currentToken when given, else for deviceToken, then sets the stored tags on
     * deviceToken. A failed list is ignored, so the tags stored before are the ones sent. The next
     * token refresh is 30 days ahead on success or with no tags, 30 minutes after a failed SET.
     */
    suspend fun relocatePushTagSubscriptions(deviceToken: String, currentToken: String): Boolean {
        val previousToken: String = currentToken // in case we refresh a token we need to know the old one we come from
        if (StringUtils.isEmpty(currentToken)) {
            refreshPushTagSubscriptions(deviceToken)
        } else {
            refreshPushTagSubscriptions(currentToken)
        }

        val pushTags = AppPreferences.getSubscribedTags()
        var pushTagHashSeparatedString = ""

        for (tp1 in pushTags) pushTagHashSeparatedString += "$tp1#"
        Log.d("FCM_LOGGING", "relocatePushTagSubscriptions - setting tagSourceIds: $pushTagHashSeparatedString")

        var outcome = true
        var nextTokenRefreshTimestamp: Long

        // we do not need to care about old tokens if there are no tags set
        if (pushTags.isNotEmpty()) {
            outcome = withContext(Dispatchers.IO) {
                postPushDeliveryRequest(PushTagsAction.SET, deviceToken, pushTags).pending
            }

            Log.d("FCM_LOGGING", "relocatePushTagSubscriptions - outcome of tag set request: " + outcome)

            nextTokenRefreshTimestamp = if (outcome) {
                saveSubscribedTags(pushTags)
                30L * 24 * 3600 * 1000
                /* 30days */
            } else {
                30L * 60 * 1000 // 30min
            }

            // if we can, we delete the previous token from fcm database - we do not care for the outcome
            if (previousToken != deviceToken && !StringUtils.isEmpty(previousToken)) {
                val uregOutcome = withContext(Dispatchers.IO) {
                    postPushDeliveryRequest(PushTagsAction.UREG, previousToken, null).pending
                }
                Log.d("FCM_LOGGING", "relocatePushTagSubscriptions - outcome of tag ureg request for previous token: $uregOutcome")
            }
        } else { // we are still valid for a month
            nextTokenRefreshTimestamp = 30L * 24 * 3600 * 1000
        }
        // 30 days is 2,592,000,000 milliseconds added to the current time.
        nextTokenRefreshTimestamp += System.currentTimeMillis()
        val tokenRefreshEdit = AppPreferences.getPrefs().edit()
        tokenRefreshEdit.putLong("next_fcm_token_refresh_timestamp", nextTokenRefreshTimestamp)
        tokenRefreshEdit.apply()

        return outcome
    }

    /**
     * Removes pushTags on the server with UREG; an empty list returns true without a request. On
     * success the stored tags lose them, e.g. stored [a, b, c] minus [b] leaves [a, c], and
     * test_tag switches subscribe_ethinking_test off; failures follow the same DeliveryMode
     * handling as registerAbsolutePushTags.
     */
    suspend fun unregisterRelativePushTags(deviceToken: String, pushTags: List<String>, deliveryMode: DeliveryMode): Boolean {
        if (pushTags.isEmpty()) {
            return true
        }

        val settings = withContext(Dispatchers.IO) {
            postPushDeliveryRequest(PushTagsAction.UREG, deviceToken, pushTags)
        }
        val outcome = settings.pending

        if (outcome) {
            if (pushTags.contains("test_tag")) {
                Log.d("FCM_LOGGING", "Toggling test push tag off in SharedPref")
                val testPushToggle = AppPreferences.getPrefs().edit()
                testPushToggle.putBoolean("subscribe_ethinking_test", false)
                testPushToggle.apply()
            }

            saveSubscribedTags(subtractTags(AppPreferences.getSubscribedTags(), pushTags))

            if (deliveryMode == DeliveryMode.ALWAYS) delayRetry((settings.getStatusTextResId()))
        } else if (deliveryMode == DeliveryMode.NEVER) {
            // keep calm and carry on
        } else {
            // notify why not
            settings.validateAction()
            delayRetry(R.string.push_failure_configure)
        }

        Log.d("FCM_LOGGING", "unregisterRelativePushTagsForDeviceToken - outcome of tag ureg request: " + settings.pending)

        return outcome
    }
}
