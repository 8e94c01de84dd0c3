/*
 * Passes the resources, a parser on the colour list XML and an optional theme straight to
 * ColorStateList.createFromXml, whose parse and read failures propagate unchanged.
 */
package colors;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import java.io.IOException;

/** Inflates a colour state list from its XML resource. */
public final class ColorStateListInflater {
    private ColorStateListInflater() {
    }

    public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        return ColorStateList.createFromXml(resources, parser, theme);
    }
}
