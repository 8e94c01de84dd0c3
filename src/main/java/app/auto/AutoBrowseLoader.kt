/*
 * Builds browse lists for a car media browser and, separately, publishes a session-start event.
 * loadChildren fetches one JSON document per requested URL, strictly one after another, suspending
 * on each request until its response or error callback resumes it. It then either turns one large
 * result into numbered page entries, or parses the documents according to the category id into
 * media items plus an optional clip-id-to-episode map. That map is copied into
 * requestContext.requestCache before the item list, the request context and the result sink go to
 * the poster image loader. logSessionStart shares no state with this path.
 */
package app.auto

import android.util.Log
import app.audio.handler.BaseAudioService
import app.audio.handler.EpisodeData
import auto.AutoRequestContext
import connectivity.ConnectivityUtils
import app.errors.JsonErrorCallback
import app.auto.MediaItem as ClipItem
import app.media.PosterImageStore
import app.shared.MultiHolder as AutoLoadCallback
import queue.RequestQueueHelper
import requests.AutoJsonRequest
import requests.RequestFlag
import app.response.JsonResponseCallback
import results.AutoResultSink
import app.util.StringUtils
import app.widget.WidgetViewUtils as UrlUtils
import de.tordevo.android.app.spon.R
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.sessions.m0_2
import app.sessions.n0_2
import app.sessions.o0_2
import app.sessions.q0_2
import app.sessions.s0_2
import app.sessions.x_2

/**
 * Has no fields, so each call works only on its arguments and on the caches or sinks passed in.
 */
class AutoBrowseLoader {

	/** Loads the Android Auto browse items for a parent id and hands them to the result sink. */
	suspend fun loadChildren(
		requestedParentIds: List<String>,
		requestContext: AutoRequestContext,
		hostContext: BaseAudioService,
		itemsJson: ArrayList<JSONObject>,
		parentId: String,
		navigationRequest: AutoResultSink
	) {
		val userAgentFound = Ref.BooleanRef()

		// Fetch all json
		for (subPath in requestedParentIds) {
			// Each iteration waits for its own request to finish before the next starts, so
			// itemsJson ends up in the same order as requestedParentIds. The indexes used below
			// (0, and 1 for tab_01) rely on this and on itemsJson being empty on entry.
			val (sJson, sFoundUserAgent) = suspendCancellableCoroutine<Pair<JSONObject, Boolean>> { continuation ->
				val imgLoaderRequest = AutoJsonRequest(
					listOf(RequestFlag.ADD_USER_AGENT, RequestFlag.ADD_DOMAIN_COOKIES),
					subPath,
					JsonResponseCallback(15, continuation, subPath, false),
					JsonErrorCallback(14, continuation, subPath),
				)
				// Every request gets the caller's retry policy and the same tag, so all requests
				// from this loader can be found by that tag in the queue.
				imgLoaderRequest.retryPolicy = requestContext.retryPolicy
				imgLoaderRequest.connectivity = ConnectivityUtils.isConnected(hostContext)
				imgLoaderRequest.tag = "android_auto_json_request_tag"
				RequestQueueHelper.enqueue(imgLoaderRequest, hostContext)
			}
			userAgentFound.element = userAgentFound.element || sFoundUserAgent
			itemsJson.add(sJson)
		}

		// Determine if the result has to be split into pages
		val bIsPaged = parentId.contains("_page_")
		// Paging applies only to an unpaged id ("_page_" absent), a single fetched document, a
		// tab_01 or latest_issues parent, and a totalCount above 100. If totalCount is missing or
		// not an int, the JSONException makes this false, and the result is parsed as one unpaged
		// list.
		val bNeedsPaging = try {
			val clipCount = AutoJsonParser.getJsonObjectAt(0, itemsJson).getInt("totalCount") // can fail
			val bCanBePaged = (parentId == "tab_01" || parentId == "latest_issues")
			!bIsPaged && itemsJson.size == 1 && bCanBePaged && clipCount > 100
		} catch (je: JSONException) {
			Log.e(
				"logging_audio_auto",
				"JSONException when determining pagination need: {" + je.message + "}"
			)
			false
		}
		val categoryPayload: Pair<List<ClipItem>, Map<String, EpisodeData>?>? = if (bNeedsPaging) {

			// Parse totalCount
			val fallbackJsonObj = AutoJsonParser.getJsonObjectAt(0, itemsJson)
			// Starts at 0 so that a failed parse gives zero pages, which yields an empty page list
			// rather than an exception.
			var totalCountInt = 0
			try {
				totalCountInt = fallbackJsonObj.getInt("totalCount")
			} catch (e: JSONException) {
				Log.e(
					"logging_audio_auto",
					"JSONException when parsing Android Auto totalCount: {" + e.message + "}"
				)
			} catch (e: Exception) {
				Log.e(
					"logging_audio_auto",
					"Exception when parsing Android Auto totalCount: {" + e.message + "}"
				)
			}

			// Init paging
			val fallbackJson = AutoJsonParser.getJsonObjectAt(0, itemsJson)
			val itemDataList: MutableList<ClipItem> = ArrayList()
			var posterImageUrlDark: String? = null
			var posterImageId: String?
			// Poster image for PODCAST and ISSUE pages
			if (parentId.startsWith("podcast_") || parentId.startsWith("issue_")) {
				try {
					val jArr = fallbackJson.getJSONArray("clips")
					val fallbackClipJson = jArr.get(0) as JSONObject
					val fallbackCategoryPayload = AutoJsonParser.parsePosterImage(fallbackClipJson).let { Pair(it.y as String?, it.z as String?) }
					posterImageUrlDark = fallbackCategoryPayload.first
					posterImageId = fallbackCategoryPayload.second
				} catch (e: JSONException) {
					Log.e(
						"logging_audio_auto",
						"JSONException when parsing fallback title prefix for podcast clips: {" + e.message + "}"
					)
					posterImageId = "poster_placeholder_id"
				} catch (e: Exception) {
					Log.e(
						"logging_audio_auto",
						"Exception when parsing fallback title prefix for podcast clips: {" + e.message + "}"
					)
					posterImageId = "poster_placeholder_id"
				}
			} else {
				posterImageId = "poster_placeholder_id"
			}

			// 100 items per page, rounded up. For example, totalCount 250 gives ceil(2.5) = 3
			// pages, and since paging needs more than 100 items there are at least 2.
			val iMediaPageCount = ceil(totalCountInt / 100.0).toInt()
			// Fixed tab ids map to string resources. Prefixed ids take the title from the first
			// element of the fetched document ("kicker", "volume" or "issueTitle"), and any parse
			// failure falls back to the unknown-headline string.
			val fallbackTitle: String = if (parentId == "tab_01") {
				hostContext.resources.getString(R.string.auto_root_level_title_current)
			} else if (parentId == "tab_02") {
				hostContext.resources.getString(R.string.auto_root_level_title_podcasts)
			} else if (parentId == "tab_03") {
				hostContext.resources.getString(R.string.auto_root_level_title_periodicals)
			} else if (parentId == "playlist") {
				hostContext.resources.getString(R.string.auto_root_level_title_playlist)
			} else if (parentId == "latest_issues") {
				hostContext.resources.getString(R.string.auto_title_latest_issues)
			} else if (parentId.startsWith("podcast_")) {
				try {
					val jArr = fallbackJson.getJSONArray("clips")
					(jArr.get(0) as JSONObject).getString("kicker")
				} catch (e: JSONException) {
					Log.e(
						"logging_audio_auto",
						"JSONException when parsing fallback title prefix for podcast clips: {" + e.message + "}"
					)
					hostContext.resources.getString(R.string.auto_unknown_headline)
				} catch (e: Exception) {
					Log.e(
						"logging_audio_auto",
						"Exception when parsing fallback title prefix for podcast clips: {" + e.message + "}"
					)
					hostContext.resources.getString(R.string.auto_unknown_headline)
				}
			} else if (parentId.startsWith("periodical_")) {
				try {
					val jArr = fallbackJson.getJSONArray("issues")
					(jArr.get(0) as JSONObject).getString("volume")
				} catch (e: JSONException) {
					Log.e(
						"logging_audio_auto",
						"JSONException when parsing fallback title prefix for a single Android Auto periodical: {" + e.message + "}"
					)
					hostContext.resources.getString(R.string.auto_unknown_headline)
				} catch (e: Exception) {
					Log.e(
						"logging_audio_auto",
						"Exception when parsing fallback title prefix for a single Android Auto periodical: {" + e.message + "}"
					)
					hostContext.resources.getString(R.string.auto_unknown_headline)
				}
			} else if (parentId.startsWith("issue_")) {
				try {
					val jArr = fallbackJson.getJSONArray("clips")
					(jArr.get(0) as JSONObject).getString("issueTitle")
				} catch (e: JSONException) {
					Log.e(
						"logging_audio_auto",
						"JSONException when parsing fallback title prefix for a single Android Auto issue: {" + e.message + "}"
					)
					hostContext.resources.getString(R.string.auto_unknown_headline)
				} catch (e: Exception) {
					Log.e(
						"logging_audio_auto",
						"Exception when parsing fallback title prefix for a single Android Auto issue: {" + e.message + "}"
					)
					hostContext.resources.getString(R.string.auto_unknown_headline)
				}
			} else {
				hostContext.resources.getString(R.string.auto_unknown_headline)
			}

			// Add page items
			var iCurrentPageRequest = 1
			var sTitle: String
			var sSubTitle: String?
			while (iCurrentPageRequest <= iMediaPageCount) {
				// With a title present, page 2 of 3 shows that title with subtitle "2/3". With an
				// empty title, "2/3" itself becomes the title and there is no subtitle.
				if (!StringUtils.isNullOrEmpty(fallbackTitle)) {
					sSubTitle = iCurrentPageRequest.toString() + "/" + iMediaPageCount
					sTitle = fallbackTitle
				} else {
					sTitle = iCurrentPageRequest.toString() + "/" + iMediaPageCount
					sSubTitle = null
				}
				// Page ids append "_page_" and the page number, for example
				// "latest_issues_page_2". A later call with that id skips paging and strips the
				// suffix again below.
				val simpleListItem: ClipItem = ClipItem(
					parentId + "_page_" + iCurrentPageRequest,
					sTitle,
					posterImageUrlDark,
					posterImageId,
					1
				)
				simpleListItem.subtitle = sSubTitle
				// Only page entries under tab_02 or periodical_ parents are marked browsable here.
				// The others keep whatever default ClipItem sets.
				if (parentId == "tab_02" || parentId.startsWith("periodical_")) {
					simpleListItem.isBrowsable = true
				}
				itemDataList.add(simpleListItem)
				iCurrentPageRequest++
			}
			// Page lists carry no episode map, so requestContext.requestCache is left unchanged for
			// paged results.
			Pair(itemDataList, null)
		} else {
			null
		}


		// Finally process the full json to an android auto compatible list of audio items (= the response)
		val categoryPayload2: Pair<List<ClipItem>, Map<String, EpisodeData>?>
		if (categoryPayload != null) {
			categoryPayload2 = categoryPayload
		} else {
			// Page ids carry the category id in front of the page infix
			var categoryId = parentId
			// Splitting on the infix keeps everything before the first "_page_", so
			// "latest_issues_page_2" is parsed as "latest_issues".
			if (categoryId.contains("_page_")) {
				try {
					categoryId = categoryId.split("_page_")[0]
				} catch (e: Exception) {
					Log.e(
						"logging_audio_auto",
						"Exception when parsing page postfix in parentId " + categoryId + ": " + e.localizedMessage
					)
				}
			}

			// tab_01 needs two fetched documents: entries at index 0 and text-to-speech articles
			// at index 1. Each group is tagged with its own group title and concatenated in that
			// order. Both maps must be non-null, and on duplicate clip ids the value from the
			// second map wins.
			categoryPayload2 = if (categoryId == "tab_01") {
				val currentEntries = AutoJsonParser.parseCurrentClips(AutoJsonParser.getJsonObjectAt(0, itemsJson), hostContext).let { Pair(it.y as List<ClipItem>, it.z as Map<String, EpisodeData>?) }
				val ttsArticles = AutoJsonParser.parseCurrentClips(AutoJsonParser.getJsonObjectAt(1, itemsJson), hostContext).let { Pair(it.y as List<ClipItem>, it.z as Map<String, EpisodeData>?) }
				val currentGroupTitle = hostContext.getString(R.string.auto_current_group_title_current_entries)
				val ttsGroupTitle = hostContext.getString(R.string.auto_current_group_title_tts_articles)
				for (item in currentEntries.first) {
					item.groupTitle = currentGroupTitle
				}
				for (item in ttsArticles.first) {
					item.groupTitle = ttsGroupTitle
				}
				val mergedItems = currentEntries.first + ttsArticles.first
				Pair(mergedItems, currentEntries.second!! + ttsArticles.second!!)
			} else if (categoryId == "tab_02") {
				val podcastsJson = AutoJsonParser.getJsonObjectAt(0, itemsJson)
				val podcastItems = ArrayList<ClipItem>()
				val podcasts: JSONArray? = try {
					podcastsJson.getJSONArray("podcasts")
				} catch (e: JSONException) {
					Log.e(
						"logging_audio_auto",
						"JSONException when parsing Android Auto podcasts: {" + e.message + "}"
					)
					null
				}
				if (podcasts != null) {
					for (i in 0 until podcasts.length()) {
						try {
							val podcastJson = podcasts.get(i) as JSONObject
							val podcastId = if (podcastJson.has("id")) {
								"podcast_" + podcastJson.getString("id")
							} else {
								""
							}
							if (StringUtils.isNullOrEmpty(podcastId)) {
								Log.e("logging_audio_auto", "id for podcast is empty; skipping")
								continue
							}
							val podcastTitle: String = if (podcastJson.has("title")) {
								podcastJson.getString("title")
							} else {
								hostContext.resources.getString(R.string.auto_unknown_headline)
							}
							val totalClips = if (podcastJson.has("totalClips")) {
								podcastJson.getInt("totalClips")
							} else {
								0
							}
							if (totalClips == 0) {
								Log.d(
									"logging_audio_auto",
									"Found no entries in podcast \"" + podcastTitle + "\"; excluding podcast from list."
								)
								continue
							}
							val posterImage = AutoJsonParser.parsePosterImage(podcastJson).let { Pair(it.y as String?, it.z as String?) }
							val podcastItem = ClipItem(podcastId, podcastTitle, posterImage.first, posterImage.second, 1)
							// The plural resource gets totalClips both as the quantity selector
							// and as the format argument, for example "12" with the "other" form.
							podcastItem.subtitle = hostContext.resources
								.getQuantityString(R.plurals.auto_amount_podcast_entries, totalClips, totalClips)
							podcastItems.add(podcastItem)
						} catch (e: JSONException) {
							Log.e(
								"logging_audio_auto",
								"JSONException when parsing an Android Auto podcast: {" + e.message + "}"
							)
						} catch (e: Exception) {
							Log.e(
								"logging_audio_auto",
								"Exception when parsing an Android Auto podcast: {" + e.message + "}"
							)
						}
					}
				}
				Pair(podcastItems, null)
			} else if (categoryId == "tab_03") {
				val periodicalsJson = AutoJsonParser.getJsonObjectAt(0, itemsJson)
				val periodicalItems = ArrayList<ClipItem>()
				// The latest-issues entry is always added first, so tab_03 shows at least this one
				// item even when "periodicals" is missing.
				val latestIssuesItem = ClipItem(
					"latest_issues",
					hostContext.resources.getString(R.string.auto_title_latest_issues),
					null,
					"poster_placeholder_id",
					1
				)
				latestIssuesItem.isBrowsable = true
				periodicalItems.add(latestIssuesItem)
				val periodicals: JSONArray? = try {
					periodicalsJson.getJSONArray("periodicals")
				} catch (e: JSONException) {
					Log.e(
						"logging_audio_auto",
						"JSONException when parsing Android Auto periodicals: {" + e.message + "}"
					)
					null
				}
				if (periodicals != null) {
					for (i in 0 until periodicals.length()) {
						try {
							val periodicalJson = periodicals.get(i) as JSONObject
							val periodicalId: String = if (periodicalJson.has("periodical")) {
								periodicalJson.getString("periodical")
							} else {
								""
							}
							if (StringUtils.isNullOrEmpty(periodicalId)) {
								Log.e("logging_audio_auto", "id for periodical is empty; skipping")
								continue
							}
							val periodicalTitle: String = if (periodicalJson.has("title")) {
								periodicalJson.getString("title")
							} else {
								hostContext.resources.getString(R.string.auto_unknown_headline)
							}
							val volumes: JSONArray? = if (periodicalJson.has("volumes")) {
								periodicalJson.getJSONArray("volumes")
							} else {
								null
							}
							// Each volume becomes its own browsable entry grouped under the
							// periodical's title. For example, periodical "abc" with volume 7
							// gives id "periodical_abc_7" with title "7". A periodical with no
							// "volumes" array adds nothing.
							if (volumes != null) {
								for (j in 0 until volumes.length()) {
									val volume = volumes.get(j).toString()
									val volumeId = "periodical_" + periodicalId + "_" + volume
									val volumeItem = ClipItem(volumeId, volume, null, "poster_placeholder_id", 1)
									volumeItem.groupTitle = periodicalTitle
									volumeItem.isBrowsable = true
									periodicalItems.add(volumeItem)
								}
							}
						} catch (e: JSONException) {
							Log.e(
								"logging_audio_auto",
								"JSONException when parsing an Android Auto periodical: {" + e.message + "}"
							)
						} catch (e: Exception) {
							Log.e(
								"logging_audio_auto",
								"Exception when parsing an Android Auto periodical: {" + e.message + "}"
							)
						}
					}
				}
				Pair(periodicalItems, null)
			} else if (categoryId.startsWith("podcast_")) {
				val clipsJson = AutoJsonParser.getJsonObjectAt(0, itemsJson)
				val clipItems = ArrayList<ClipItem>()
				val episodes = HashMap<String, EpisodeData>()
				val clips: JSONArray? = try {
					clipsJson.getJSONArray("clips")
				} catch (e: JSONException) {
					Log.e(
						"logging_audio_auto",
						"JSONException when parsing Android Auto podcast clips: {" + e.message + "}"
					)
					null
				}
				if (clips != null) {
					for (i in 0 until clips.length()) {
						try {
							val clipJson = clips.get(i) as JSONObject
							// The "clip_" prefix makes item ids and episode map keys identical,
							// which is how a selected item is later looked up in requestCache.
							val clipId = "clip_" + AutoJsonParser.parseClipId(clipJson)
							val audioUrl: String = if (clipJson.has("audioUrl")) {
								clipJson.getString("audioUrl")
							} else {
								""
							}
							// The episode id is the audio URL after UrlUtils.appendQueryParameters
							// adds the extra parameter. A missing "audioUrl" starts from an empty
							// string rather than skipping the clip.
							val trackedAudioUrl = UrlUtils.appendQueryParameters(audioUrl, arrayOf("utm_source=CustomPlayer4"))
							val headline: String = if (clipJson.has("headline")) {
								clipJson.getString("headline")
							} else {
								hostContext.resources.getString(R.string.auto_unknown_headline)
							}
							val kicker: String = if (clipJson.has("kicker")) {
								clipJson.getString("kicker")
							} else {
								""
							}
							val posterImage = AutoJsonParser.parsePosterImage(clipJson).let { Pair(it.y as String?, it.z as String?) }
							// A clip without a "flags" array throws here, so the whole clip is
							// dropped by the catch below and neither an item nor an episode is
							// added.
							val flagPrefix = StringUtils.getPlusPrefix(clipJson.getJSONArray("flags"))
							// Clip entries pass 2 as the last constructor argument, where
							// category, volume and page entries pass 1.
							val clipItem = ClipItem(clipId, flagPrefix + headline, posterImage.first, posterImage.second, 2)
							AutoJsonParser.parseOptionalFields(clipJson, clipItem)
							clipItem.prepare()
							clipItems.add(clipItem)
							// The episode puts the kicker in title and the headline in subtitle,
							// the reverse of the item, which shows the prefixed headline as its
							// title.
							val episode = EpisodeData()
							episode.id = trackedAudioUrl
							episode.subtitle = headline
							episode.title = kicker
							episode.imageUrl = posterImage.first
							episode.isLocked = false
							episodes[clipId] = episode
						} catch (e: JSONException) {
							Log.e(
								"logging_audio_auto",
								"JSONException when parsing an Android Auto podcast clip: {" + e.message + "}"
							)
						} catch (e: Exception) {
							Log.e(
								"logging_audio_auto",
								"Exception when parsing an Android Auto podcast clip: {" + e.message + "}"
							)
						}
					}
				}
				Pair(clipItems, episodes)
			} else if (categoryId.startsWith("periodical_")) {
				AutoJsonParser.parseIssues(AutoJsonParser.getJsonObjectAt(0, itemsJson)).let { Pair(it.y as List<ClipItem>, it.z as Map<String, EpisodeData>?) }
			} else if (categoryId.startsWith("issue_")) {
				AutoJsonParser.parseCurrentClips(AutoJsonParser.getJsonObjectAt(0, itemsJson), hostContext).let { Pair(it.y as List<ClipItem>, it.z as Map<String, EpisodeData>?) }
			} else if (categoryId == "latest_issues") {
				AutoJsonParser.parseIssues(AutoJsonParser.getJsonObjectAt(0, itemsJson)).let { Pair(it.y as List<ClipItem>, it.z as Map<String, EpisodeData>?) }
			} else {
				// An unrecognised category yields an empty list and no episode map, yet still goes
				// through the image step below.
				Pair(ArrayList<ClipItem>(), null)
			}
		}
		val mediaItemDataList: List<ClipItem> = categoryPayload2.first

		// Entries are written over any existing ones with the same clip id. Paged and
		// category-only results have no map and leave the cache unchanged.
		categoryPayload2.second?.let { workModel ->
			for (urlSuffix in workModel.keys) {
				requestContext.requestCache[urlSuffix] = workModel[urlSuffix]!!
			}
		}

		// The callback receives the same item list, request context and result sink, so it is the
		// only path from here to navigationRequest.
		val imgResultHandler = AutoLoadCallback(
			mediaItemDataList,
			requestContext,
			navigationRequest,
			8
		)

		// The authority string comes from resources and is passed with the host service for the
		// image loading.
		PosterImageStore().loadImages(
			mediaItemDataList,
			imgResultHandler,
			hostContext,
			hostContext.getString(R.string.auto_images_authority)
		)
	}

	/** Logs a session start event with the current data collection states. */
	suspend fun logSessionStart(publisher: q0_2, sessionDetails: m0_2) {
		// Returns without building or sending anything when q0_2.a(publisher) is false.
		if (!q0_2.a(publisher)) {
			return
		}
		val installationId = x_2.c.a(publisher.b)
		val firebaseApp = publisher.a
		val settings = publisher.c
		val subscribers = ab.c_2.a.b()

		// Each state is COLLECTION_SDK_NOT_INSTALLED when there is no subscriber under that key,
		// COLLECTION_ENABLED when the subscriber's a.c() is true, and COLLECTION_DISABLED
		// otherwise.
		val performance = subscribers[ab.d_2.PERFORMANCE] as h9.k?
		val performanceState = if (performance == null) {
			za.j_2.COLLECTION_SDK_NOT_INSTALLED
		} else if (performance.a.c()) {
			za.j_2.COLLECTION_ENABLED
		} else {
			za.j_2.COLLECTION_DISABLED
		}
		val crashlytics = subscribers[ab.d_2.CRASHLYTICS] as h9.k?
		val crashlyticsState = if (crashlytics == null) {
			za.j_2.COLLECTION_SDK_NOT_INSTALLED
		} else if (crashlytics.a.c()) {
			za.j_2.COLLECTION_ENABLED
		} else {
			za.j_2.COLLECTION_DISABLED
		}

		// Combines the four session fields, the two collection states with settings.a(), and both
		// parts of the installation id value into one record.
		val sessionInfo = s0_2(
			sessionDetails.a,
			sessionDetails.b,
			sessionDetails.c,
			sessionDetails.d,
			za.k(performanceState, crashlyticsState, settings.a()),
			installationId.a,
			installationId.b
		)
		val sessionEvent = n0_2(sessionInfo, o0_2.a(firebaseApp))
		// Only RuntimeException is caught and logged, so a failed send does not propagate out of
		// this method. Other throwables still do.
		try {
			publisher.d.a(sessionEvent)
			Log.d("FirebaseSessions", "Successfully logged Session Start event.")
		} catch (e: RuntimeException) {
			Log.e("FirebaseSessions", "Error logging Session Start event to DataTransport: ", e)
		}
	}
}
