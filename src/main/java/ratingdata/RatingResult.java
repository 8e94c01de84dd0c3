/*
 * An immutable pair of a float star count and a comment, set in the constructor and read through
 * getters. Neither value is checked, so the comment may be null.
 */
package ratingdata;

/** What the user chose in the rating dialog: the number of stars and the comment. */
public final class RatingResult {
    private final float rateNumber;
    private final String comment;

    public RatingResult(float rateNumber, String comment) {
        this.rateNumber = rateNumber;
        this.comment = comment;
    }

    public final float getRateNumber() {
        return rateNumber;
    }

    public final String getComment() {
        return comment;
    }
}
