/*
 * Downloads an RSS document over HTTP and converts it into a list of widget items. parse opens the
 * connection and sets up a pull parser. readItems then walks the events once: it creates an item
 * at each item start tag and fills its fields from the child tags it recognizes. It adds the item
 * to the list at the matching end tag.
 */
package parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.widget.FeedItem;

/**
 * Loads one RSS feed and turns its items into {@link FeedItem}s for the widgets: title (section
 * and headline), description, link, guid, category, publication date and the first enclosure or
 * media image.
 */
public final class FeedParser {
    private final String feedUrl;

    public FeedParser(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    /** Fetches the feed and returns its items in feed order. */
    public ArrayList parse() throws IOException, XmlPullParserException {
        // A plain GET with default settings; the connection is disconnected in finally, even when
        // reading or parsing fails.
        HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
        try (InputStream input = connection.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, prefixed names such as media:content arrive as the
            // literal tag names matched below.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser work out the encoding from the XML declaration or
            // the stream.
            parser.setInput(input, null);
            return readItems(parser);
        } finally {
            connection.disconnect();
        }
    }

    private static ArrayList readItems(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList items = new ArrayList();
        FeedItem current = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // An item is added only when its end tag arrives, so a document cut off inside an item
            // yields no entry for that item.
            if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                items.add(current);
                current = null;
                continue;
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("item".equals(tag)) {
                current = new FeedItem();
                continue;
            }
            // Tags outside an item, such as the channel's own title and link, are skipped because
            // current is still null.
            if (current == null) {
                continue;
            }
            switch (tag) {
                // The title reads "Section: Headline"; FeedItem splits it at the colon.
                case "title":
                    // nextText reads up to the matching end tag, so the parser is already past
                    // this element when the loop continues.
                    current.rawSection = parser.nextText().trim();
                    break;
                case "description":
                    current.subheadline = parser.nextText().trim();
                    break;
                // The widgets check link and open headline: both are the article's address.
                case "link":
                    current.link = parser.nextText().trim();
                    current.headline = current.link;
                    break;
                case "guid":
                    current.id = parser.nextText().trim();
                    break;
                case "category":
                    current.category = parser.nextText().trim();
                    break;
                case "pubDate":
                    // Turning the date text into a date is left to FeedItem.
                    current.setDate(parser.nextText().trim());
                    break;
                case "enclosure":
                case "media:content":
                case "media:thumbnail":
                    // Only the first image tag of an item counts; later enclosure or media tags
                    // leave the URL unchanged.
                    if (current.imageUrl == null) {
                        current.imageUrl = parser.getAttributeValue(null, "url");
                    }
                    break;
                default:
                    break;
            }
        }
        // Items keep document order; a feed without items gives an empty list.
        return items;
    }
}
