package widgets;

/** Marks a screen that shows the audio player UI. */
public interface AudioHost {
}
