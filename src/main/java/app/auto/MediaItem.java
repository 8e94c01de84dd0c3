/*
 * Describes one entry for car media browsers and turns it into the support library's
 * MediaDescriptionCompat and MediaBrowserCompat.MediaItem. The constructor fixes id, title, poster
 * and type and derives isBrowsable from the type. Callers then fill in kicker and duration, call
 * prepare() to build the subtitle, and may set posterUri once the poster is saved. toDescription
 * packs type and browsability into the extras, and toMediaItem reads them back to choose the
 * flags, so the two go together.
 */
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
    /** Whether a browser may open the entry as a folder (folders are, clips are not unless set). */
    public boolean isBrowsable;
    /** Heading under which a browser groups the entry, or null. */
    public String groupTitle;

    public MediaItem(String mediaId, String title, String posterUrl, String posterId, int type) {
        this.mediaId = mediaId;
        this.title = title;
        this.posterUrl = posterUrl;
        this.posterId = posterId;
        this.type = type;
        // Only type 2 starts out non-browsable. A caller may change isBrowsable later, and the
        // browsable flag follows the field, not the type.
        this.isBrowsable = type != 2;
    }

    /**
     * Builds the subtitle from the kicker and the duration, e.g. "Politics · 12 min"; parts that
     * are missing are left out.
     */
    public void prepare() {
        // Both parts are optional; with neither of them the subtitle becomes null rather than an
        // empty string.
        StringBuilder text = new StringBuilder();
        if (kicker != null && !kicker.isEmpty()) {
            text.append(kicker);
        }
        if (duration > 0) {
            if (text.length() > 0) {
                text.append(" · ");
            }
            // Seconds are rounded to whole minutes, with a minimum of 1. Duration 90 gives
            // round(1.5) = 2, so "2 min"; duration 20 gives round(0.33) = 0, raised to 1.
            text.append(Math.max(1, Math.round(duration / 60.0))).append(" min");
        }
        subtitle = text.length() > 0 ? text.toString() : null;
    }

    /** The description handed to media browsers; the stored poster is preferred as icon. */
    public MediaDescriptionCompat toDescription() {
        Bundle extras = new Bundle();
        // toMediaItem reads these two keys back; renaming them here without changing it there
        // loses the flags.
        extras.putInt("type", type);
        extras.putBoolean("browsable", isBrowsable);
        if (groupTitle != null) {
            // Android's media browse key for a group heading, set only when groupTitle is present.
            extras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle);
        }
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

    /** The entry as a media browser item: playable for clips, browsable when it is a folder. */
    @Override
    public MediaBrowserCompat.MediaItem b() {
        return toMediaItem(toDescription());
    }

    /** The media browser item of a description made by {@link #toDescription()}. */
    public static MediaBrowserCompat.MediaItem toMediaItem(MediaDescriptionCompat description) {
        Bundle extras = description.getExtras();
        // The flags come from the extras alone, so a description without extras gets none. Type 2
        // with browsable set gets both flags, combined with OR.
        int flags = (extras != null && extras.getInt("type") == 2 ? MediaBrowserCompat.MediaItem.FLAG_PLAYABLE : 0)
                | (extras != null && extras.getBoolean("browsable") ? MediaBrowserCompat.MediaItem.FLAG_BROWSABLE : 0);
        return new MediaBrowserCompat.MediaItem(description, flags);
    }
}
