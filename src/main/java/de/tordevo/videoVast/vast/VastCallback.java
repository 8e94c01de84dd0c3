package de.tordevo.videoVast.vast;

/** Hears of a VAST document's load. */
public interface VastCallback {
    /** The document's text; null when a wrapper's next document could not be loaded. */
    void onVastDocumentRetrieved(String xmlDocument);

    /** The first document could not be loaded: no ad. */
    void onVastFailed();
}
