package webcontrol;

import app.audio.handler.EpisodeData;

/** Data of the document shown in the content view: ids, address, title and its audio. */
public final class DocumentData {
    public String documentId;
    public String url;
    public String title;
    /** Collection the document belongs to, sent with bookmark and gift requests. */
    public String collection;
    /** Collection of the document's audio. */
    public String audioCollection;
    /** The document read aloud, or null when it has no audio. */
    public EpisodeData audioEpisode;
}
