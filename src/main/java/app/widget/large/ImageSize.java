/*
 * Lists the row image sizes; the companion derives the number of row layouts from the constants.
 */
package app.widget.large;

/**
 * Image size of the large widget's news rows; NONE shows text only.
 */
public enum ImageSize {
    SMALL,
    LARGE,
    NONE;

    /** Static helpers of the image sizes, reached as ImageSize.Companion. */
    public static final Companion Companion = new Companion();

    /** Static helpers of the image sizes. */
    public static final class Companion {
        private Companion() {
        }

        /** Number of row layouts of the large widget, one per image size. */
        public int getTypeCount() {
            // Calls values() of the enclosing enum, so SMALL, LARGE and NONE give 3, and any new
            // constant raises the count.
            return values().length;
        }
    }
}
