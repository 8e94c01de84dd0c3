/*
 * An immutable row of publications_table. The constructor takes the fourteen column values and
 * also copies nine of them into a second set of fields, so either name reads the same value.
 * Nothing is computed or checked, null strings are stored as given, and because every field is
 * final the two names cannot drift apart.
 */
package publications;

/**
 * A publication saved for offline reading (a row of publications_table).
 */
public final class OfflinePublication {
    public final String publicationId;
    public final String publicationIssue;
    public final String publicationVolume;
    public final String publicationTitle;
    public final String publicationSubtitle;
    public final String periodicalId;
    public final String periodicalTitle;
    public final String url;
    public final String titleImage;
    public final int publishDate;
    public final int saveTimeSeconds;
    public final int fileSizeKb;
    /** Hash of the page last read, or null. */
    public final String lastReadPageHash;
    /** Scroll position on the page last read. */
    public final int lastReadingYPosition;
    /** The names the offline library screens read, same values as the column fields above. */
    public final String id;
    public final String issueNumber;
    public final String issueYear;
    public final String title;
    public final String subtitle;
    public final long savedAtSeconds;
    public final int sizeKb;
    /** The title image as stored (base64 text). */
    public final String coverImageBase64;
    public final int lastReadingYPos;

    public OfflinePublication(String publicationId, String publicationIssue, String publicationVolume,
            String publicationTitle, String publicationSubtitle, String periodicalId, String periodicalTitle,
            String url, String titleImage, int publishDate, int saveTimeSeconds, int fileSizeKb,
            String lastReadPageHash, int lastReadingYPosition) {
        this.publicationId = publicationId;
        this.publicationIssue = publicationIssue;
        this.publicationVolume = publicationVolume;
        this.publicationTitle = publicationTitle;
        this.publicationSubtitle = publicationSubtitle;
        this.periodicalId = periodicalId;
        this.periodicalTitle = periodicalTitle;
        this.url = url;
        this.titleImage = titleImage;
        this.publishDate = publishDate;
        this.saveTimeSeconds = saveTimeSeconds;
        this.fileSizeKb = fileSizeKb;
        this.lastReadPageHash = lastReadPageHash;
        this.lastReadingYPosition = lastReadingYPosition;
        // Each alias holds the same value or reference as its column field. No alias exists for
        // periodicalId, periodicalTitle, url, publishDate or lastReadPageHash.
        this.id = publicationId;
        this.issueNumber = publicationIssue;
        // issueYear takes the publicationVolume argument.
        this.issueYear = publicationVolume;
        this.title = publicationTitle;
        this.subtitle = publicationSubtitle;
        // Widened from int to long: saveTimeSeconds 42 gives savedAtSeconds 42L.
        this.savedAtSeconds = saveTimeSeconds;
        this.sizeKb = fileSizeKb;
        // The same String object as titleImage; nothing is decoded here.
        this.coverImageBase64 = titleImage;
        this.lastReadingYPos = lastReadingYPosition;
    }
}
