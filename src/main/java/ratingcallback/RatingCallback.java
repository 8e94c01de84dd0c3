package ratingcallback;

/** The screen that receives the rating dialog's result (the host activity of the dialog). */
public interface RatingCallback {
}
