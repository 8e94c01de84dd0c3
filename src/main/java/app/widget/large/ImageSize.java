package app.widget.large;

/**
 * Image size of the large widget's news rows; NONE shows text only.
 */
public enum ImageSize {
    SMALL,
    LARGE,
    NONE
}
