package backnav;

/**
 * Told about back gestures and presses on a view.
 */
public interface BackListener {
}
