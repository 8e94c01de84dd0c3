package app.auto;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

/**
 * One entry the app offers to car media browsers: an audio clip, an issue or a folder, with the
 * poster image shown for it. type tells the kind: 2 is a playable clip, other types (for example
 * 1, an issue) are folders to browse.
 */
public class MediaItem implements p_2 {
    public final String mediaId;
    public final String title;
    public String subtitle;
    public String category;
    public int type;
    public long duration;
    public Uri iconUri;
    /** Web address of the poster image, or null. */
    public final String posterUrl;
    /** Id under which the poster image is stored, or null. */
    public final String posterId;
    /** Local content URI of the stored poster, once it has been saved. */
    public Uri posterUri;
    public String kicker;
    public int publishDate;

    public MediaItem(String mediaId, String title, String posterUrl, String posterId, int type) {
        this.mediaId = mediaId;
        this.title = title;
        this.posterUrl = posterUrl;
        this.posterId = posterId;
        this.type = type;
    }

    /**
     * Builds the subtitle from the kicker and the duration, e.g. "Politics · 12 min"; parts that
     * are missing are left out.
     */
    public void prepare() {
        StringBuilder text = new StringBuilder();
        if (kicker != null && !kicker.isEmpty()) {
            text.append(kicker);
        }
        if (duration > 0) {
            if (text.length() > 0) {
                text.append(" · ");
            }
            text.append(Math.max(1, Math.round(duration / 60.0))).append(" min");
        }
        subtitle = text.length() > 0 ? text.toString() : null;
    }

    /** The description handed to media browsers; the stored poster is preferred as icon. */
    public MediaDescriptionCompat toDescription() {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        if (category != null) {
            extras.putString("category", category);
        }
        return new MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setIconUri(posterUri != null ? posterUri : iconUri)
                .setExtras(extras)
                .build();
    }

    /** The entry as a media browser item: playable for clips, browsable otherwise. */
    @Override
    public MediaBrowserCompat.MediaItem b() {
        int flags = type == 2 ? MediaBrowserCompat.MediaItem.FLAG_PLAYABLE : MediaBrowserCompat.MediaItem.FLAG_BROWSABLE;
        return new MediaBrowserCompat.MediaItem(toDescription(), flags);
    }
}
