/*
 * Marker event whose private constructor keeps INSTANCE the only instance.
 */
package app.uievents;

/**
 * The audio service runs now; the screens bind to it.
 */
public final class BindEvent implements WorkEvent {
    /** The one instance. */
    public static final BindEvent INSTANCE = new BindEvent();

    private BindEvent() {
    }
}
