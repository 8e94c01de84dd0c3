/*
 * Serializable settings for a star-rating dialog: texts, colour resource ids, comment input and
 * cancel behaviour, with value equality over every field. equals, hashCode and toString agree on
 * the fixed parts. Six stars, hint text colour 0 and window animation 0 appear only in toString
 * and as constants folded into hashCode.
 */
package rating;

import java.io.Serializable;
import java.util.ArrayList;

import lang.StringUtils;

import ratingdata.RatingText;

public final class RatingData implements Serializable {
    /**
     * Preselected rating, 4 unless changed, out of the six stars that toString reports.
     */
    public int defaultRating = 4;
    public final RatingText positiveButtonText = new RatingText();
    public final RatingText negativeButtonText = new RatingText();
    public final RatingText neutralButtonText = new RatingText();
    public final RatingText title = new RatingText();
    public final RatingText description = new RatingText();
    public final RatingText defaultComment = new RatingText();
    public final RatingText hint = new RatingText();
    public boolean commentInputEnabled = true;
    public int starColorResId = 0;
    public int noteDescriptionTextColor = 0;
    public int titleTextColorResId = 0;
    public int descriptionTextColorResId = 0;
    public int commentTextColorResId = 0;
    public int commentBackgroundColorResId = 0;
    /**
     * A null list, like a null cancelable or canceledOnTouchOutside, adds 0 to the hash.
     */
    public ArrayList noteDescriptions = null;
    /**
     * Nullable Boolean, so null, true and false are three distinct states.
     */
    public Boolean cancelable = null;
    public Boolean canceledOnTouchOutside = null;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RatingData) {
            RatingData ratingData = (RatingData) obj;
            // Texts compare with RatingText.equals, the list and the Booleans through
            // StringUtils.areEqual, and everything else by ==.
            return this.defaultRating == ratingData.defaultRating && this.positiveButtonText.equals(ratingData.positiveButtonText) && this.negativeButtonText.equals(ratingData.negativeButtonText) && this.neutralButtonText.equals(ratingData.neutralButtonText) && this.title.equals(ratingData.title) && this.description.equals(ratingData.description) && this.defaultComment.equals(ratingData.defaultComment) && this.hint.equals(ratingData.hint) && this.commentInputEnabled == ratingData.commentInputEnabled && this.starColorResId == ratingData.starColorResId && this.noteDescriptionTextColor == ratingData.noteDescriptionTextColor && this.titleTextColorResId == ratingData.titleTextColorResId && this.descriptionTextColorResId == ratingData.descriptionTextColorResId && this.commentTextColorResId == ratingData.commentTextColorResId && this.commentBackgroundColorResId == ratingData.commentBackgroundColorResId && StringUtils.areEqual(this.noteDescriptions, ratingData.noteDescriptions) && StringUtils.areEqual(this.cancelable, ratingData.cancelable) && StringUtils.areEqual(this.canceledOnTouchOutside, ratingData.canceledOnTouchOutside);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Constant components (number of stars, hint text color, window animation) are folded into the factors.
        int hash = (186 + this.defaultRating) * 31;
        hash = (this.positiveButtonText.hashCode() + hash) * 31;
        hash = (this.negativeButtonText.hashCode() + hash) * 31;
        hash = (this.neutralButtonText.hashCode() + hash) * 31;
        hash = (this.title.hashCode() + hash) * 31;
        hash = (this.description.hashCode() + hash) * 31;
        hash = (this.defaultComment.hashCode() + hash) * 31;
        // Booleans add 1231 for true and 1237 for false, as Boolean.hashCode does; each 961 (31 *
        // 31) steps over a constant 0 component, the hint colour before commentTextColorResId and
        // the window animation after commentBackgroundColorResId.
        hash = ((((((((this.hint.hashCode() + hash) * 31 + (this.commentInputEnabled ? 1231 : 1237)) * 31 + this.starColorResId) * 31 + this.noteDescriptionTextColor) * 31 + this.titleTextColorResId) * 31 + this.descriptionTextColorResId) * 961 + this.commentTextColorResId) * 31 + this.commentBackgroundColorResId) * 961;
        ArrayList arrayList = this.noteDescriptions;
        int hashCode2 = (hash + (arrayList == null ? 0 : arrayList.hashCode())) * 31;
        Boolean bool = this.cancelable;
        int hashCode3 = (hashCode2 + (bool == null ? 0 : bool.hashCode())) * 31;
        Boolean bool2 = this.canceledOnTouchOutside;
        return hashCode3 + (bool2 != null ? bool2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // numberOfStars, hintTextColorResId and windowAnimationResId are printed as fixed values
        // that match the constants folded into hashCode.
        return "Data(numberOfStars=6, defaultRating=" + this.defaultRating + ", positiveButtonText=" + this.positiveButtonText + ", negativeButtonText=" + this.negativeButtonText + ", neutralButtonText=" + this.neutralButtonText + ", title=" + this.title + ", description=" + this.description + ", defaultComment=" + this.defaultComment + ", hint=" + this.hint + ", commentInputEnabled=" + this.commentInputEnabled + ", starColorResId=" + this.starColorResId + ", noteDescriptionTextColor=" + this.noteDescriptionTextColor + ", titleTextColorResId=" + this.titleTextColorResId + ", descriptionTextColorResId=" + this.descriptionTextColorResId + ", hintTextColorResId=0, commentTextColorResId=" + this.commentTextColorResId + ", commentBackgroundColorResId=" + this.commentBackgroundColorResId + ", windowAnimationResId=0, noteDescriptions=" + this.noteDescriptions + ", cancelable=" + this.cancelable + ", canceledOnTouchOutside=" + this.canceledOnTouchOutside + ")";
    }
}
