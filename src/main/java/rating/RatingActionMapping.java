/*
 * Maps RatingPromptState ordinals to switch case numbers: UNINITIALIZED 1, SHOW_FIRST_TIME 2,
 * SHOW_LATER 3, while SHOW_NEVER stays 0.
 */
package rating;

public abstract class RatingActionMapping {
    public static final int[] $SwitchMap$rating$RatingPromptState;

    static {
        int[] map = new int[RatingPromptState.values().length];
        try {
            // Each write is guarded against NoSuchFieldError, so one failing entry leaves the
            // others filled.
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$rating$RatingPromptState = map;
    }
}
