/*
 * Holds the settings for one article as mutable public fields: feature flags, titles, identifiers,
 * push subscription data, an audio episode, four bar colours and a scroll override. The class is
 * Serializable, so the whole object can be written out as a unit. Only two fields groups are
 * filled here, from JSON: parseAudio builds the audio episode and parseBarColors copies the colour
 * strings. All other fields are set by the callers, and nothing here checks them.
 */
package app.jalnetor;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.audio.handler.EpisodeData;

import chapters.ChapterUtils;

import core.CommandPayload;

public final class ArticleConfig implements Serializable {
    public boolean isTopToolbarLogoEnabled;
    public boolean isBookmarkEnabled;
    public boolean isGiftArticleEnabled;
    public boolean isMagazineBottomSheetEnabled;
    public boolean isSharingEnabled;
    public boolean isPushBarEnabled;
    public boolean isTextToSpeechEnabled;
    public boolean isAudioEnabled;
    public boolean isSelriTecEnabled;
    public boolean isAudioPlaylistEnabled;
    public String socialMediaTitle;

    public String documentId;

    public String collection;

    public String actionBarTitle;

    public String url;

    public String subDomain;

    public String pushSubscriptionName;

    public String pushSubscriptionTag;

    public EpisodeData audio;

    public String statusBarLightColor;

    public String statusBarDarkColor;

    public String headerBarLightColor;

    public String headerBarDarkColor;

    public ScrollOverride scrollOverride;

    /**
     * headline, audioUrl and posterUrl are required, and getString throws JSONException if any of
     * them is missing. Because this.audio is assigned only at the end, a failed parse leaves the
     * previous episode in place. The values are stored crosswise: audioUrl becomes the id,
     * headline the subtitle and the optional kicker the title, which falls back to an empty
     * string.
     */
    public final void parseAudio(JSONObject jsonObject) throws JSONException {
        EpisodeData episodeData = new EpisodeData();
        episodeData.id = jsonObject.getString("audioUrl");
        episodeData.subtitle = jsonObject.getString("headline");
        episodeData.title = jsonObject.optString("kicker", "");
        episodeData.imageUrl = jsonObject.getString("posterUrl");

        // optJSONArray gives null when there is no chapters array. If parseChapters returns null,
        // the episode keeps whatever chapters and tags it already had. Otherwise first is cast to
        // the chapter list and second to the tag list.
        CommandPayload chapterData = ChapterUtils.parseChapters(jsonObject.optJSONArray("chapters"));
        if (chapterData != null) {
            episodeData.chapters = (ArrayList) chapterData.first;
            episodeData.tags = (ArrayList) chapterData.second;
        }

        this.audio = episodeData;
    }

    /**
     * A missing key falls back to an empty string instead of null, so a JSON object with none of
     * the four keys leaves all four colour fields set to "".
     */
    public final void parseBarColors(JSONObject jsonObject) {

        String statusBarLight = jsonObject.optString("statusBarLight", "");
        // getClass() works as a null check here: a null value throws NullPointerException before
        // the field is assigned.
        statusBarLight.getClass();
        this.statusBarLightColor = statusBarLight;

        String statusBarDark = jsonObject.optString("statusBarDark", "");
        statusBarDark.getClass();
        this.statusBarDarkColor = statusBarDark;

        String headerBarLight = jsonObject.optString("headerBarLight", "");
        headerBarLight.getClass();
        this.headerBarLightColor = headerBarLight;

        String headerBarDark = jsonObject.optString("headerBarDark", "");
        headerBarDark.getClass();
        this.headerBarDarkColor = headerBarDark;
    }
}
