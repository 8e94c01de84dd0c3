package style;

/** How the search bar is coloured: in the theme's colour, or in a fixed black or white. */
public class PlaylistViewHolderBase {
    /** A fixed colour instead of the theme's. */
    public boolean useFixedColor;
    /** The fixed colour is black (else white). */
    public boolean useBlack;
}
