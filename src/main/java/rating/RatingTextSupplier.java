/*
 * Lazily resolves one text of the rating dialog from the fragment's data, choosing the field by
 * textType: 0 title, 1 description, 2 default comment, 3 hint, 4 positive button, 5 neutral
 * button, and any other value the negative button text. Each call reads data and the resources
 * again, so it must run after data has been set. If data is still null, it throws through
 * Intrinsics.throwUninitializedPropertyAccessException with the property name data.
 */
package rating;

import android.content.res.Resources;

import de.tordevo.android.app.spon.rating.MaterialAppRatingDialogFragment;

import functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies one of the texts of the rating dialog, selected by the text type.
 */
public final class RatingTextSupplier implements Function0 {

    /**
     * Fixed at construction; values outside 0 to 5 fall through to the negative button text
     * instead of failing.
     */
    public final int textType;
    public final MaterialAppRatingDialogFragment materialAppRatingDialogFragment;

    /**
     * Instantiates a new Rating text supplier.
     *
     * @param materialAppRatingDialogFragment the material app rating dialog fragment
     * @param textType which text to supply
     */
    public RatingTextSupplier(MaterialAppRatingDialogFragment materialAppRatingDialogFragment, int textType) {
        this.textType = textType;
        this.materialAppRatingDialogFragment = materialAppRatingDialogFragment;
    }

    /**
     * The result is returned as Object to fit Function0; the caller gets whatever
     * RatingText.resolve returns for the fragment's resources at call time.
     */
    @Override
    public final Object invoke() {
        // Every case repeats the same null check on data and differs only in which field it
        // resolves.
        switch (textType) {
            case 0:
                RatingData ratingData = materialAppRatingDialogFragment.data;
                if (ratingData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                } else {
                    ratingdata.RatingText string = ratingData.title;
                    // Resources are fetched on each call rather than stored, so each call resolves
                    // against the fragment's resources at that moment.
                    Resources resources = materialAppRatingDialogFragment.getResources();
                    return (Object) string.resolve(resources);
                }

            case 1:
                RatingData ratingData1 = materialAppRatingDialogFragment.data;
                if (ratingData1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                } else {
                    ratingdata.RatingText string1 = ratingData1.description;
                    Resources resources1 = materialAppRatingDialogFragment.getResources();
                    return (Object) string1.resolve(resources1);
                }

            case 2:
                RatingData ratingData2 = materialAppRatingDialogFragment.data;
                if (ratingData2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                } else {
                    ratingdata.RatingText string2 = ratingData2.defaultComment;
                    Resources resources2 = materialAppRatingDialogFragment.getResources();
                    return (Object) string2.resolve(resources2);
                }

            case 3:
                RatingData ratingData3 = materialAppRatingDialogFragment.data;
                if (ratingData3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                } else {
                    ratingdata.RatingText string3 = ratingData3.hint;
                    Resources resources3 = materialAppRatingDialogFragment.getResources();
                    return (Object) string3.resolve(resources3);
                }

            case 4:
                RatingData ratingData4 = materialAppRatingDialogFragment.data;
                if (ratingData4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                } else {
                    ratingdata.RatingText string4 = ratingData4.positiveButtonText;
                    Resources resources4 = materialAppRatingDialogFragment.getResources();
                    return (Object) string4.resolve(resources4);
                }

            case 5:
                RatingData ratingData5 = materialAppRatingDialogFragment.data;
                if (ratingData5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                } else {
                    ratingdata.RatingText string5 = ratingData5.neutralButtonText;
                    Resources resources5 = materialAppRatingDialogFragment.getResources();
                    return (Object) string5.resolve(resources5);
                }
        }
        // Reached for any textType not matched above, such as 6 or -1, because every case either
        // returns or throws and none breaks out of the switch.
        RatingData ratingData6 = materialAppRatingDialogFragment.data;
        if (ratingData6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        } else {
            ratingdata.RatingText string6 = ratingData6.negativeButtonText;
            Resources resources6 = materialAppRatingDialogFragment.getResources();
            return (Object) string6.resolve(resources6);
        }
    }
}
