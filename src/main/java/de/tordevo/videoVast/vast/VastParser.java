/*
 * Walks a VAST document with Android's pull parser and folds what it finds into a VastDetails that
 * may already hold the wrappers' data. Each handled element's text is trimmed, and blank text
 * neither replaces a kept value nor adds a list entry. A parse error stops the walk but keeps what
 * was read before it.
 */
package de.tordevo.videoVast.vast;

import android.util.Xml;
import de.tordevo.videoVast.model.VastDetails;
import de.tordevo.videoVast.model.VastEvent;
import java.io.StringReader;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a VAST document into the ad's details. The details of the wrappers before it are kept:
 * their impression, click and event URLs are called too, and the last document gives the video.
 */
public final class VastParser {

    private VastParser() {
    }

    public static VastDetails parse(String xmlDocument, VastDetails previous) {
        // Reusing previous lets one object collect a whole wrapper chain; the caller's object is
        // changed and returned, not copied.
        VastDetails details = previous != null ? previous : new VastDetails();
        // A null document, from a wrapper load that failed, adds nothing.
        if (xmlDocument == null) {
            return details;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlDocument));
            // Set per call, so only the first MediaFile of this document counts, while a later
            // document in the chain can still replace the video.
            boolean mediaRead = false;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Only start tags matter here. nextText leaves the parser on the element's end
                // tag, so the loop goes on after the element.
                if (type != XmlPullParser.START_TAG) continue;
                switch (parser.getName()) {
                    case "Impression":
                        add(details.impressionUrls, parser.nextText());
                        break;
                    case "Error":
                        details.errorUrl = text(parser.nextText(), details.errorUrl);
                        break;
                    case "VASTAdTagURI":
                        // Unlike the other single values, a blank VASTAdTagURI sets wrapperUrl to
                        // null instead of keeping the earlier value.
                        details.wrapperUrl = text(parser.nextText(), null);
                        break;
                    case "MediaFile":
                        if (!mediaRead) {
                            details.mediaUrl = text(parser.nextText(), details.mediaUrl);
                            mediaRead = true;
                        }
                        break;
                    case "ClickThrough":
                        details.clickThroughUrl = text(parser.nextText(), details.clickThroughUrl);
                        break;
                    case "ClickTracking":
                        add(details.clickTrackingUrls, parser.nextText());
                        break;
                    case "Tracking":
                        // The attribute must be read while still on the start tag, before nextText
                        // moves the parser on.
                        String name = parser.getAttributeValue(null, "event");
                        String url = text(parser.nextText(), null);
                        // Example: a Tracking element with event start and blank text gives url
                        // null, so no event is added.
                        if (name != null && url != null) details.trackingEvents.add(new VastEvent(name, url));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // what was read stays; a document that could not be read names no video
        }
        return details;
    }

    /**
     * Returns value trimmed, or otherwise when value is null or only whitespace: " x " gives x, "
     * " gives otherwise.
     */
    private static String text(String value, String otherwise) {
        String trimmed = value == null ? "" : value.trim();
        return trimmed.isEmpty() ? otherwise : trimmed;
    }

    /**
     * Appends the trimmed value unless it is null or blank, so this never adds an empty URL.
     */
    private static void add(java.util.List<String> urls, String value) {
        String url = text(value, null);
        if (url != null) urls.add(url);
    }
}
