package app.util4

import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.audio.sync.MediaItem
import app.billing.IapPurchase
import app.invalidation.RequestFlags
import app.support2.AppPreferences
import app.task.ConflatedChannel
import app.util3.MediaUtils
import app.widget.FeedItem
import app.widget.WidgetSize
import buffers.BufferPool
import channels.ClipItem
import channels.PlaylistAdapter
import channels.PlaylistMoveLambda
import checks.Check
import collections.CollectionUtils
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.ads.CachedResponse
import com.google.android.gms.internal.ads.PooledByteArrayOutputStream
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import app.config.ConfigUtils
import core.CommandPayload
import core.LazyValue
import core.RedirectUrl
import core.SafeLazyValue
import core.SyncMode
import core.UninitializedMarker
import core.ValueHolder
import coroutines.Job
import app.data.Repository
import app.container.AppContainer
import errors.BranchErrors
import executors.DirectExecutor
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.TreeSet
import java.util.concurrent.CancellationException
import com.google.gson.Gson as BraleTorFactory
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine
import listeners.ContinuationListener
import logging.LogHelper
import network.FeedLoadTask
import network.NetworkLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import requests.AutoJsonRequest
import schema.ColumnMapping
import androidx.room.util.TableInfo.Index as IndexInfo
import sqlite.SqliteDatabase
import sqlite.SqliteStatement

/**
 * An already complete task is settled without suspending: a stored exception wins over
 * cancellation, and only then is the result returned. Otherwise the listener runs on
 * DirectExecutor, so the continuation resumes on whichever thread completes the task.
 */
suspend fun <T> awaitTask(task: ConflatedChannel<T>): T {
    if (task.isComplete()) {
        val exception = task.getException()
        if (exception != null) {
            throw exception
        } else if (task.canceled) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            return task.getResult()
        }
    } else {
        return suspendCancellableCoroutine { continuation ->
            task.addOnCompleteListener(DirectExecutor.INSTANCE, ContinuationListener(continuation))
        }
    }
}

suspend fun awaitCloseChannel(adapter: PlaylistAdapter, onClose: () -> Unit) {
    // Suspends only when the current coroutine's Job is the adapter itself; any other caller hits
    // Check.fail and returns without ever running onClose.
    if (coroutineContext[Job.KEY] != adapter) {
        Check.fail("awaitClose() can only be invoked from the producer context")
        return
    }
    try {
        // Stays suspended until the close handler resumes the continuation through ClipItem; the
        // finally block runs onClose on a normal resume and on cancellation alike.
        suspendCancellableCoroutine<Unit> { continuation ->
            (adapter as PlaylistMoveLambda).invokeOnClose(ClipItem(continuation))
        }
    } finally {
        onClose()
    }
}

/**
 * java.lang.reflect.Proxy support.
 */
fun <T : Any> createProxy(clazz: Class<T>, handler: InvocationHandler?): T? {
    // A null handler yields null instead of a proxy.
    if (handler == null) {
        return null
    }
    // loader of the classes of this file
    val classLoader = object {}.javaClass.classLoader
    val proxy = Proxy.newProxyInstance(classLoader, arrayOf<Class<*>>(clazz), handler)
    // Proxy.newProxyInstance accepts only interfaces, so a class type for clazz throws there; the
    // cast succeeds because clazz is the proxy's sole interface.
    return clazz.cast(proxy)
}

/**
 * Utility method to convert the chapter marker data into a structured JSONArray for syncing.
 */
fun chapterMarkersToJson(
    chapterMarkerTitles: java.util.ArrayList<String>?,
    chapterMarkerPositions: java.util.ArrayList<Int>?
): JSONArray? {
    // Markers are emitted only as matched pairs: a null list or unequal sizes gives null, while
    // two empty lists give an empty array.
    if (chapterMarkerTitles != null && chapterMarkerPositions != null && chapterMarkerTitles.size == chapterMarkerPositions.size) {
        val chapterMarkersJson = JSONArray()
        try {
            for (i in chapterMarkerTitles!!.indices) {
                val aChapterMap = JSONObject()
                val thisMarkerPosition = chapterMarkerPositions!![i]
                // Position is written as an Int; parseChapterMarkers reads it back with getDouble
                // and rounds, so both forms parse.
                aChapterMap.put("position", thisMarkerPosition)
                aChapterMap.put("title", chapterMarkerTitles!![i])
                chapterMarkersJson.put(aChapterMap)
            }
        } catch (ex: JSONException) {
            Log.e("playlist_sync_logging", "Exception when converting chapter marker data to json for syncing; returning null: $ex")
            // A JSON failure discards the whole array instead of returning a partial one.
            return null
        }
        return chapterMarkersJson
    }
    return null
}

/**
 * Copies all bytes from the input stream to the output stream.
 * Does not close or flush either stream.
 *
 * @param audioStream the input stream to read from
 * @param tmpOut the output stream to write to
 * @return the number of bytes copied
 * @throws IOException if an I/O error occurs
 */
@Throws(IOException::class)
fun copyStream(audioStream: InputStream, tmpOut: OutputStream): Long {
    // read returns -1 at end of stream, which ends the loop; a read of 0 bytes writes nothing and
    // the loop continues.
    val buf = ByteArray(8192)
    var total: Long = 0
    var c = audioStream.read(buf)
    while (c >= 0) {
        tmpOut.write(buf, 0, c)
        // A Long total keeps counts above Int.MAX_VALUE from overflowing.
        total += c.toLong()
        c = audioStream.read(buf)
    }
    return total
}

/**
 * Log a message at the [Log.DEBUG] level.
 *
 * @param [tag] Used to identify the source of a log message.  It usually identifies the class or activity where the log call occurs.
 * @param [messageFormat] A format string for the log message
 * @param [arg] A data object that is put into the format string.
 */
fun logDebug(tag: String, messageFormat: String, arg: Any?) {
    var tag = tag
    // The level check uses the prefixed and possibly truncated tag, so enabling debug logging must
    // name that tag, not the raw one.
    tag = logTag(tag)
    if (Log.isLoggable(tag, Log.DEBUG)) {
        // String.format gets exactly one argument, so a format with two placeholders throws
        // MissingFormatArgumentException.
        Log.d(tag, String.format(messageFormat, arg))
    }
}

/**
 * Log an [Exception] at the [Log.ERROR] level.
 *
 * @param [ex] The [Exception] that needs to be logged.
 * @param [tag] Used to identify the source of a log message.  It usually identifies the class or activity where the log call occurs.
 * @param [message] The exception description that will be logged in addition to the exception's stacktrace.
 */
fun logError(ex: Exception, tag: String, message: String) {
    var tag = tag
    tag = logTag(tag)
    if (Log.isLoggable(tag, Log.ERROR)) {
        Log.e(tag, message, ex)
    }
}

/**
 * Number of numbered preference slots per widget size; loading and saving are both bounded by it.
 */
private const val MAX_FEED_ITEMS = 50

/**
 * Getting feed items from the shared preference
 */
fun getItemsFromPreferences(maxItems: Int, tags: Array<String>?, appWidgetSize: WidgetSize): List<FeedItem> {
    var cachedFeedItem: FeedItem?
    val feedItems = ArrayList<FeedItem>()

    try {
        // Slots are read upward from 0 and the loop breaks at the first missing key, so items
        // stored after a gap are never loaded.
        for (i in 0 until MAX_FEED_ITEMS) {
            var cachedString: String? = null
            val gson = BraleTorFactory()

            // getting keys based on widget size
            if (appWidgetSize == WidgetSize.SMALL) {
                // Slot 3 of a small widget is read from key "small_widget_feed_item_3"; large
                // widgets use the "large_" prefix.
                cachedString = AppPreferences.getWidgetCachePrefs().getString("small_widget_feed_item_$i", null)
            } else {
                cachedString = AppPreferences.getWidgetCachePrefs().getString("large_widget_feed_item_$i", null)
            }

            // Deserialize feed item, if any
            if (cachedString != null) {
                cachedFeedItem = try {
                    gson.fromJson(cachedString, TypeToken.get(FeedItem::class.java)) as FeedItem?
                } catch (je: JsonSyntaxException) {
                    Log.e("FeedItemsCache", "Error de-serializing FeedItem")
                    null
                }

                if (cachedFeedItem != null) {
                    // A null tags array accepts every item; otherwise the author must equal one of
                    // the tags exactly.
                    var checkTag = tags == null
                    if (tags != null) {
                        for (tag in tags) {
                            if (tag == cachedFeedItem.author) {
                                checkTag = true
                                break
                            }
                        }
                    }
                    if (checkTag) {
                        val rep = AppContainer.getInstance().startupTasks
                        // Items whose link matches the deny list are dropped here even though they
                        // were cached.
                        if (Repository.matchUrl(cachedFeedItem.link, rep.denyList).first) {
                            Log.e("FeedItemsCache", "discarding cached feed item, because the url is denied: ${cachedFeedItem.link}")
                        } else {
                            feedItems.add(cachedFeedItem)
                        }
                    }
                }
            } else {
                break
            }
        }
    } catch (ex: Exception) {
        // Any other failure ends the scan but keeps the items collected so far.
        LogHelper.error("Error getting items from preferences: ", ex.message, "FeedItemsCache")
    }

    // Caps the result at maxItems: 7 collected with maxItems 5 returns the first five. A negative
    // maxItems makes subList throw.
    return feedItems.subList(0, if (feedItems.size <= maxItems) feedItems.size else maxItems)
}

/**
 * Caching feed items into the shared preference
 */
fun saveFeedItemsInPreferences(feedItems: List<FeedItem>, appWidgetSize: WidgetSize) {
    // itemsToCache becomes the last index to write: 3 items give 3, then 2, so the inclusive range
    // covers 0, 1 and 2. An empty list gives -1, an empty range, and then all 50 slots are
    // removed.
    var itemsToCache = if (MAX_FEED_ITEMS <= feedItems.size) MAX_FEED_ITEMS else feedItems.size

    itemsToCache--

    try {
        var serializedFeedItems: ArrayList<String> = ArrayList()
        for (x in 0..itemsToCache) {
            // All items are serialized before the editor opens, so a failure here leaves the
            // previous cache untouched.
            serializedFeedItems.add(BraleTorFactory().toJson(feedItems[x]))
        }
        // updating widgets based on their size
        if (appWidgetSize == WidgetSize.SMALL) {
            val preferencesEditor = AppPreferences.getWidgetCachePrefs().edit()
            for (x in serializedFeedItems.indices) {
                preferencesEditor.putString("small_widget_feed_item_$x", serializedFeedItems[x])
            }
            // Clears slots left by an earlier, longer save; without this, loading would return
            // stale items after the new ones. Saving 3 over 10 removes slots 3 to 49.
            for (x in serializedFeedItems.size until MAX_FEED_ITEMS) {
                preferencesEditor.remove("small_widget_feed_item_$x")
            }
            // apply writes every put and remove as one asynchronous batch.
            preferencesEditor.apply()
        } else {
            val preferencesEditor = AppPreferences.getWidgetCachePrefs().edit()
            for (x in serializedFeedItems.indices) {
                preferencesEditor.putString("large_widget_feed_item_$x", serializedFeedItems[x])
            }
            for (x in serializedFeedItems.size until MAX_FEED_ITEMS) {
                preferencesEditor.remove("large_widget_feed_item_$x")
            }
            preferencesEditor.apply()
        }
    } catch (ex: Exception) {
        LogHelper.error("Error saving items to preferences: ", ex.message, "FeedItemsCache")
    }

}

fun logTag(tag: String): String {
    // Before API 26, Log.isLoggable rejects tags longer than 23 characters, so the tag is cut to
    // 23. The 9-character "TRuntime." prefix leaves 14 characters of the caller's tag.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        val maxLength = 23
        val truncatedTag = "TRuntime.$tag"

        if (truncatedTag.length > maxLength) {
            truncatedTag.substring(0, maxLength)
        } else {
            truncatedTag
        }
    } else {
        "TRuntime.$tag"
    }
}

fun MediaItem.hasPremiumAccess(): Boolean {
    // True when the item is downloaded or its tracks contain any one of the three listed values.
    return this.downloaded || this.tracks.contains("Spplus") || this.tracks.contains("Effileeplus") || this.tracks.contains("Spaudio")
}

@Throws(IOException::class)
fun InputStream.readStreamToBytes(initialSize: Int, buf: BufferPool): ByteArray {
    // Both the output buffer and the 1024-byte read buffer come from the same pool.
    val out = PooledByteArrayOutputStream(buf, initialSize)
    var tmp: ByteArray? = null
    try {
        tmp = buf.acquire(1024)
        var readCount = read(tmp)
        while (readCount != -1) {
            out.write(tmp, 0, readCount)
            readCount = read(tmp)
        }
        // The byte array is built before the finally block closes the output.
        return out.toByteArray()
    } finally {
        // The receiver stream is always closed by this call, even on success; a failed close is
        // only logged.
        try {
            close()
        } catch (e: IOException) {
            NetworkLog.debug("Error occurred when closing InputStream")
        }

        // tmp is still null if acquire threw, and that null is passed to release.
        buf.release(tmp)
        out.close()
    }
}

fun <T> createChannelForMode(mode: SyncMode, onClose: () -> T): ValueHolder<T>? {
    // Both lazy holder kinds start with UninitializedMarker.VALUE in value and keep onClose as
    // their initializer.
    val capacity = UninitializedMarker.VALUE
    // The mapping follows SyncMode's constant order: 0 is LazyValue, 1 SafeLazyValue, 2
    // RedirectUrl. Reordering the enum silently changes which holder is built; any other ordinal
    // reports noMatch and returns null.
    return when (mode.ordinal) {
        0 -> LazyValue(onClose)
        1 -> {
            val safeValue = SafeLazyValue<T>()
            safeValue.initializer = onClose
            safeValue.value = capacity
            safeValue
        }
        2 -> {
            val unsafeValue = RedirectUrl<T>()
            unsafeValue.initializer = onClose
            unsafeValue.value = capacity
            unsafeValue
        }
        else -> {
            BranchErrors.noMatch()
            null
        }
    }
}

fun parseChapterMarkers(chapterMarkersJson: JSONArray): CommandPayload<ArrayList<Int>, ArrayList<String>>? {
    var chapterMarkerTitles: java.util.ArrayList<String> = java.util.ArrayList()
    var chapterMarkerPositions: java.util.ArrayList<Int> = java.util.ArrayList()

    // chapter markers with negative positions are discarded,
    //  and the remaining ones are ordered by increasing position
    val tmpChapterMarkers = ArrayList<CommandPayload<Int, String>>()

    try {
        for (i in 0 until chapterMarkersJson.length()) {
            // A non-object entry throws ClassCastException, which the catch below turns into a
            // null result.
            val curJson = chapterMarkersJson.get(i) as JSONObject
            // Positions round to the nearest Int: 12.5 becomes 13, -0.4 becomes 0 and is kept,
            // -0.6 becomes -1 and is dropped.
            val curPosition = curJson.getDouble("position").roundToInt()
            val curTitle = curJson.getString("title")
            tmpChapterMarkers.add(CommandPayload(curPosition, curTitle))
        }

        // if there is more than 1 chapter marker, order the chapter markers by position
        if (tmpChapterMarkers.size > 1) {
            // sortWith is stable, so markers with equal positions keep their JSON order.
            tmpChapterMarkers.sortWith(compareBy { it.first })
        }
        // go through the chapter markers again, and filter out the ones with negative positions
        for (cmd in tmpChapterMarkers) {
            // Keeps positions 0 and above, so a chapter at 0 survives.
            if (cmd.first > -1) {
                chapterMarkerPositions.add(cmd.first)
                chapterMarkerTitles.add(cmd.second)
            }
        }

        // The pair is (positions, titles), the reverse of chapterMarkersToJson's parameter order.
        return CommandPayload(chapterMarkerPositions, chapterMarkerTitles)

    } catch (ex: Exception) {
        // Any parse failure drops every marker for this audio, and the function returns null.
        ConfigUtils.logException(ex, "Error when parsing chapter marker data; ignoring chapter markers for this audio: ", "logging_audio")
    }
    return null
}

fun Purchase.toRecord(): IapPurchase {
    val p = IapPurchase()
    p.packageName = packageName
    // Only the first product id is kept; an empty product list stores "".
    p.productId = products.run { if (isEmpty()) "" else this[0] }
    p.purchaseState = purchaseState
    p.purchaseTime = purchaseTime
    p.purchaseToken = purchaseToken
    val orderId = this.orderId
    // A null or empty order id is normalized to null.
    p.orderId = if (TextUtils.isEmpty(orderId)) null else orderId
    return p
}

@Throws(IOException::class)
fun InputStream.readAllBytes(): ByteArray {
    // The capacity is only a hint, the larger of DEFAULT_BUFFER_SIZE and available(); the stream
    // is copied to its end but, unlike readStreamToBytes, is not closed.
    val outputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, available()))
    copyStream(this, outputStream)
    return outputStream.toByteArray()
}

/**
 * Columns are looked up by name once, then each step() advances one row until it returns false.
 * The id and seq values are narrowed from Long to Int.
 */
fun SqliteStatement.readEntries(): List<ColumnMapping> {
    val replaceIdIndex: Int = MediaUtils.findColumnIndex(this, "id")
    val replaceSeqIndex: Int = MediaUtils.findColumnIndex(this, "seq")
    val replaceFromIndex: Int = MediaUtils.findColumnIndex(this, "from")
    val replaceToIndex: Int = MediaUtils.findColumnIndex(this, "to")
    val out: MutableList<ColumnMapping> = RequestFlags.createDefault()
    while (step()) {
        out += ColumnMapping(
            getLong(replaceIdIndex).toInt(),
            getLong(replaceSeqIndex).toInt(),
            getText(replaceFromIndex),
            getText(replaceToIndex)
        )
    }
    return CollectionUtils.toList(RequestFlags.finishOrEmpty(out))
}

fun SqliteDatabase.readIndexInfo(indexName: String, unique: Boolean): IndexInfo? {
    val indexColumns = ArrayList<String>()
    val orders = ArrayList<String>()
    // use closes the statement on every exit, including the early null return below.
    this.prepare("PRAGMA index_xinfo(`$indexName`)").use { indexXInfo ->
        val seqnoIndex = MediaUtils.findColumnIndex(indexXInfo, "seqno")
        val cidIndex = MediaUtils.findColumnIndex(indexXInfo, "cid")
        val nameIndex = MediaUtils.findColumnIndex(indexXInfo, "name")
        val descIndex = MediaUtils.findColumnIndex(indexXInfo, "desc")
        if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
            return null
        }
        val seqnoToColumnMap = LinkedHashMap<Int, String>()
        val seqnoToOrder = LinkedHashMap<Int, String>()
        while (indexXInfo.step()) {
            // SQLite reports cid -1 for the rowid and -2 for an expression column.
            if (indexXInfo.getLong(cidIndex).toInt() < 0) {
                // rows with a negative column id are skipped
                continue
            }
            val seqno = indexXInfo.getLong(seqnoIndex).toInt()
            val columnName = indexXInfo.getText(nameIndex)
            // The desc column is 1 for a descending column and 0 otherwise.
            val order = if (indexXInfo.getLong(descIndex) > 0) "DESC" else "ASC"
            seqnoToColumnMap.put(seqno, columnName)
            seqnoToOrder.put(seqno, order)
        }
        // Both maps are keyed by seqno and sorted the same way, so columns and orders stay aligned
        // in index order even if rows arrive unordered.
        indexColumns.addAll(seqnoToColumnMap.entries.sortedBy { it.key }.map { it.value })
        orders.addAll(seqnoToOrder.entries.sortedBy { it.key }.map { it.value })
    }
    return IndexInfo(
        indexName,
        unique,
        CollectionUtils.toListCopy(indexColumns),
        CollectionUtils.toListCopy(orders)
    )
}

fun mergeHeaders(
    req: AutoJsonRequest,
    defaults: List<FeedLoadTask>,
): CachedResponse {
    // With no cache entry the defaults are returned as they are, with null data.
    val lastCache = req.cacheEntry ?: return CachedResponse(null, true, defaults)

    // Case-insensitive matching lets a default "Content-Type" override a cached "content-type".
    val replaceResHeaders: MutableSet<String> = TreeSet(String.CASE_INSENSITIVE_ORDER)
    if (!defaults.isEmpty()) {
        for (default in defaults) {
            replaceResHeaders.add(default.name)
        }
    }

    // Defaults come first; cached headers are appended only when no default shares their name.
    val merged = ArrayList<FeedLoadTask>(defaults)

    val newResHeaders = lastCache.headerList
    // The header list takes priority; the map is read only when the list is null, so a non-null
    // empty list means the map is ignored.
    if (newResHeaders != null) {
        if (!newResHeaders.isEmpty()) {
            for (header in newResHeaders) {
                if (!replaceResHeaders.contains(header.name)) {
                    merged.add(header)
                }
            }
        }
    } else if (!lastCache.headerMap.isEmpty()) {
        for ((replaceStartIndex, replaceApproxReplaceEndIndex) in lastCache.headerMap.entries) {
            if (!replaceResHeaders.contains(replaceStartIndex)) {
                merged.add(FeedLoadTask(replaceStartIndex, replaceApproxReplaceEndIndex))
            }
        }
    }
    return CachedResponse(lastCache.data, true, merged)
}

/**
 * Maps 0..4 to 1..5; any other value maps to 0.
 */
fun toOneBasedIndex(value: Int): Int {
    return when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> 0
    }
}

/**
 * Byte is signed, so UTF-8 continuation bytes 0x80..0xBF are -128..-65 and fail this check. 0xBF
 * (-65) gives false, while 0xC3 (-61) and every ASCII byte give true.
 */
fun Byte.isUtf8CharStart() = this > -0x41
