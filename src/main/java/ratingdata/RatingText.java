/*
 * A dialog text given either as a literal string or as a string resource id; resolve prefers the
 * literal. Equality and the hash use both fields, so two instances that resolve to the same text
 * but are set in different ways are not equal.
 */
package ratingdata;

import android.content.res.Resources;

import java.io.Serializable;
import java.util.Objects;

/** A text of the rating dialog: the text itself, or a string resource when no text is set. */
public final class RatingText implements Serializable {
    public String value;
    public int resId;

    /** The text, the resource's text when only a resource is set, or "" when neither is set. */
    public final String resolve(Resources resources) {
        if (value != null) {
            return value;
        }
        // resId 0 counts as unset, since 0 is never a valid Android resource id.
        return resId != 0 ? resources.getString(resId) : "";
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RatingText && Objects.equals(value, ((RatingText) obj).value)
                && resId == ((RatingText) obj).resId;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value) * 31 + resId;
    }

    @Override
    public String toString() {
        return "StringValue(text=" + value + ", resId=" + resId + ")";
    }
}
