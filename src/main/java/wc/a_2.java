package wc;

/**
 * One row of publications_table: an offline publication with its issue data, where it was
 * downloaded from, when it was published and downloaded (seconds), its numeric id, its last read
 * page and its read state.
 */
public final class a_2 {
    public final String publicationId;
    public final String issue;
    public final String volume;
    public final String title;
    public final String subTitle;
    public final String periodicalName;
    public final String periodicalTitle;
    public final String downloadUrl;
    public final String image;
    public final int publishDate;
    public final int downloadDate;
    public final Object idValue;
    public final String lastReadPageHash;
    public final int readState;

    public a_2(String publicationId, String issue, String volume, String title, String subTitle, String periodicalName,
            String periodicalTitle, String downloadUrl, String image, int publishDate, int downloadDate, Object idValue,
            String lastReadPageHash, int readState) {
        this.publicationId = publicationId;
        this.issue = issue;
        this.volume = volume;
        this.title = title;
        this.subTitle = subTitle;
        this.periodicalName = periodicalName;
        this.periodicalTitle = periodicalTitle;
        this.downloadUrl = downloadUrl;
        this.image = image;
        this.publishDate = publishDate;
        this.downloadDate = downloadDate;
        this.idValue = idValue;
        this.lastReadPageHash = lastReadPageHash;
        this.readState = readState;
    }
}
