package transition;

/** A transition between two states of a view; {@link FadeTransition} is the fade. */
public abstract class Transition {
}
