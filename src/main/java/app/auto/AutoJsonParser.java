/*
 * Turns JSON into MediaItem lists for the Android Auto browser. parseCurrentClips reads the
 * "clips" array and parseIssues the "issues" array, and each calls parsePosterImage for a poster
 * URL and an MD5-based poster id per entry. Clips also go through parseClipId and
 * parseOptionalFields. Each array element is parsed in its own try, so a malformed entry is logged
 * under logging_audio_auto and skipped while the rest continue. getJsonObjectAt returns an empty
 * object instead of failing when the list is too short.
 */
package app.auto;

import android.util.Log;

import app.audio.handler.BaseAudioService;
import app.audio.handler.EpisodeData;
import app.util.StringUtils;
import app.widget.WidgetViewUtils;

import de.tordevo.android.app.spon.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AutoJsonParser {

    /**
     * Falls back to a new empty JSONObject when the list is too short; for a list of size 3,
     * position 3 gives 3 < 4 and so the empty fallback.
     */
    public static JSONObject getJsonObjectAt(int position, List jsonObjects) {
        JSONObject jsonObject;
        if (jsonObjects.size() < position + 1) {
            Log.e("logging_audio_auto", "Error when trying to retrieve jsonObject at index "
                    + position + " for parsing! Falling back to empty JSONObject");
            jsonObject = new JSONObject();
        } else {
            jsonObject = (JSONObject) jsonObjects.get(position);
        }

        return jsonObject;
    }

    /**
     * Uses "id" only when "hasAccess" is present and true. Otherwise, on a read error, or when the
     * id is empty, it returns a fresh 8-character id drawn from uppercase letters and digits, so
     * repeated calls for such a clip give different ids.
     */
    public static String parseClipId(JSONObject jsonObject) {
        String clipId = "";
        try {
            if (jsonObject.has("hasAccess") && jsonObject.getBoolean("hasAccess")) {
                clipId = jsonObject.getString("id");
            }
        } catch (Exception error) {
            StringBuilder message = new StringBuilder("JSONException when parsing a clip id: {");
            message.append(error.getMessage()).append("}");
            Log.e("logging_audio_auto", message.toString());
        }
        if (!StringUtils.isNullOrEmpty(clipId)) {
            return clipId;
        }
        StringBuilder builder = new StringBuilder();
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int count = 8; count != 0; --count) {
            // Math.random() lies in [0, 1), so the index runs from 0 to 35; a draw of 0.5 gives
            // index 18, the letter S.
            int index = (int) (Math.random() * letters.length());
            builder.append(letters.charAt(index));
        }
        return builder.toString();
    }

    /**
     * Builds MediaItems of type 2 in array order, plus a map from each "clip_" id to its
     * EpisodeData, and wraps both in the returned kf.f_2. A missing "clips" array leaves both
     * empty.
     */
    public static kf.f_2 parseCurrentClips(JSONObject jsonObject, BaseAudioService context) {
        ArrayList items = new ArrayList<>();
        HashMap clipMap = new HashMap<>();
        JSONArray knownSignatures = null;
        try {
            knownSignatures = jsonObject.getJSONArray("clips");
        } catch (JSONException error) {
            StringBuilder message = new StringBuilder("JSONException when parsing Android Auto current clips: {");
            message.append(error.getMessage()).append("}");
            Log.e("logging_audio_auto", message.toString());
        }

        if (knownSignatures != null) {
            // the title is the headline alone when a clip has no flags
            String title = "";
            for (int index = 0, size = knownSignatures.length(); index < size; ++index) {
                // A non-object element, a JSON error or a digest failure drops only this clip,
                // because each element has its own try.
                try {
                    Object object = knownSignatures.get(index);
                    JSONObject item = (JSONObject) object;
                    String clipId = parseClipId(item);

                    StringBuilder idBuilder = new StringBuilder("clip_");
                    // Access id "abc" gives "clip_abc"; the same key links this MediaItem to its
                    // EpisodeData in clipMap.
                    String fullClipId = idBuilder.append(clipId).toString();
                    String audioUrl = "";
                    if (item.has("audioUrl")) {
                        audioUrl = item.getString("audioUrl");
                    }
                    // The tracking parameter is appended even when audioUrl stayed empty.
                    String episodeUrl = WidgetViewUtils.appendQueryParameters(audioUrl, new String[]{"utm_source=CustomPlayer4"});
                    String headline;
                    if (item.has("headline")) {
                        headline = item.getString("headline");
                    } else {
                        // A missing headline falls back to a localized string from the service's
                        // resources.
                        headline = context.getString(R.string.auto_unknown_headline);
                    }

                    String subtitle = "";
                    if (item.has("kicker")) {
                        subtitle = item.getString("kicker");
                    }
                    kf.f_2 imageResult = parsePosterImage(item);

                    if (item.has("flags")) {
                        JSONArray flagsArray = item.getJSONArray("flags");
                        // The text built from the flags array goes in front of the headline. title
                        // is reassigned in both branches, so no value carries over from the
                        // previous clip.
                        title = StringUtils.getPlusPrefix(flagsArray) + headline;
                    } else {
                        title = headline;
                    }

                    MediaItem mediaItem = new MediaItem(fullClipId, title, (String) imageResult.y,
                            (String) imageResult.z, 2);
                    // Optional fields are read after construction; a wrongly typed "publishDate"
                    // or "duration" throws here, and the whole clip is skipped.
                    parseOptionalFields(item, mediaItem);
                    mediaItem.prepare();

                    items.add(mediaItem);
                    EpisodeData mediaData = new EpisodeData();
                    // Keys the playable entry by the tagged audio URL. Headline goes to subtitle
                    // and kicker to title, and the poster's image URL is reused.
                    mediaData.id = episodeUrl;
                    mediaData.subtitle = headline;
                    mediaData.title = subtitle;
                    mediaData.imageUrl = (String) imageResult.y;
                    mediaData.isLocked = false;

                    // Two clips with the same id replace each other in the map but both stay in
                    // items.
                    clipMap.put(fullClipId, mediaData);
                } catch (JSONException error) {
                    StringBuilder message = new StringBuilder("JSONException when parsing an Android Auto current clip: {");
                    message.append(error.getMessage()).append("}");
                    Log.e("logging_audio_auto", message.toString());
                } catch (Exception error) {
                    StringBuilder message = new StringBuilder("Exception when parsing an Android Auto current clip: {");
                    message.append(error.getMessage()).append("}");
                    Log.e("logging_audio_auto", message.toString());
                }

            }
        }

        return new kf.f_2(items, clipMap);
    }

    /**
     * Reads "imageUrl", falling back to "posterUrl" when the first is missing or empty, and
     * derives posterId from an MD5 digest of the chosen URL. Both values stay null when neither
     * key yields text. PosterImageLoader uses posterId as the cached file name.
     */
    public static kf.f_2 parsePosterImage(JSONObject jsonObject) throws NoSuchAlgorithmException {
        String imageUrl = null;
        if (jsonObject.has("imageUrl")) {
            try {
                imageUrl = jsonObject.getString("imageUrl");
            } catch (JSONException error) {
                StringBuilder message = new StringBuilder("JSONException when parsing imageUrl: {");
                message.append(error.getMessage()).append("}");
                Log.e("logging_audio_auto", message.toString());
            }
        }

        if (StringUtils.isNullOrEmpty(imageUrl) && jsonObject.has("posterUrl")) {
            try {
                Log.d("logging_audio_auto", "imageUrl was empty, falling back to posterUrl");
                imageUrl = jsonObject.getString("posterUrl");
            } catch (JSONException error) {
                StringBuilder message = new StringBuilder("JSONException when parsing posterUrl: {");
                message.append(error.getMessage()).append("}");
                Log.e("logging_audio_auto", message.toString());
            }
        }

        String posterId = null;
        if (!StringUtils.isNullOrEmpty(imageUrl)) {
            // MessageDigest.getInstance throws NoSuchAlgorithmException when MD5 is unavailable;
            // this method declares it, and both parse loops catch it per item.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = digest.digest(imageUrl.getBytes(ig.a_2.a));
            // Signum 1 keeps the number non-negative, and toString(16) drops leading zeros. A
            // digest whose first byte is 0x0a therefore gives only 31 hex digits before ig.g_2.r0
            // is applied with 32.
            String hexString = (new BigInteger(1, digestBytes)).toString(16);
            posterId = ig.g_2.r0(32, hexString);
        }

        Log.d("logging_audio_auto", "Parsed poster data: " + imageUrl + " -> " + posterId);
        return new kf.f_2(imageUrl, posterId);
    }

    /**
     * Builds MediaItems of type 1 from the "issues" array and skips entries with no non-empty id.
     * The returned kf.f_2 carries null where parseCurrentClips puts its clip map.
     */
    public static kf.f_2 parseIssues(JSONObject jsonObject) {
        ArrayList items = new ArrayList<>();
        JSONArray knownSignatures = null;
        try {
            knownSignatures = jsonObject.getJSONArray("issues");
        } catch (JSONException error) {
            StringBuilder message = new StringBuilder("JSONException when parsing issues for a single Android Auto periodical for specific volume: {");
            message.append(error.getMessage()).append("}");
            Log.e("logging_audio_auto", message.toString());
        }

        if (knownSignatures != null) {
            for (int index = 0, size = knownSignatures.length(); index < size; ++index) {
                try {
                    Object object = knownSignatures.get(index);
                    JSONObject item = (JSONObject) object;

                    String issueId = "";
                    if (item.has("id")) {
                        issueId = item.getString("id");
                    }
                    if (StringUtils.isNullOrEmpty(issueId)) {
                        Log.e("logging_audio_auto", "id for single periodical is empty; skipping");
                        continue;
                    }

                    String volume = "";
                    if (item.has("volume")) {
                        volume = item.getString("volume");
                    }

                    String issuePart = "";
                    if (item.has("issue")) {
                        issuePart = item.getString("issue");
                    }
                    kf.f_2 imageResult = parsePosterImage(item);

                    StringBuilder titleBuilder = new StringBuilder();
                    // Joins volume and issue with a slash: "12" and "3" give "12/3", and both
                    // missing give "/".
                    String fullTitle = titleBuilder.append(volume).append("/").append(issuePart).toString();
                    String mediaId = "issue_".concat(issueId);

                    MediaItem mediaItem = new MediaItem(mediaId, fullTitle, (String) imageResult.y,
                            (String) imageResult.z, 1);
                    items.add(mediaItem);
                } catch (JSONException error) {
                    StringBuilder message = new StringBuilder("JSONException when parsing an issue for a single Android Auto periodical for specific volume: {");
                    message.append(error.getMessage()).append("}");
                    Log.e("logging_audio_auto", message.toString());
                } catch (Exception error) {
                    StringBuilder message = new StringBuilder("Exception when parsing an issue for a single Android Auto periodical for specific volume: {");
                    message.append(error.getMessage()).append("}");
                    Log.e("logging_audio_auto", message.toString());
                }
            }
        }

        return new kf.f_2(items, null);
    }

    /**
     * Copies only keys that exist and leaves the MediaItem's other values untouched; a
     * JSONException from a wrongly typed value goes to the caller.
     */
    public static void parseOptionalFields(JSONObject jsonObject, MediaItem mediaItem) throws JSONException {
        String kicker;
        if (jsonObject.has("kicker")) {
            kicker = jsonObject.getString("kicker");
            mediaItem.kicker = kicker;
        }

        int publishDate;
        if (jsonObject.has("publishDate")) {
            // getInt reads this as an int, while duration below is read as a long.
            publishDate = jsonObject.getInt("publishDate");
            mediaItem.publishDate = publishDate;
        }

        long duration;
        if (jsonObject.has("duration")) {
            duration = jsonObject.getLong("duration");
            mediaItem.duration = duration;
        }
    }

}
