/*
 * Holds one shared FadeTransition instance, created when the class loads; adds nothing to
 * Transition.
 */
package transition;

public final class FadeTransition extends Transition {
  public static final FadeTransition instance;

  static {
    instance = new FadeTransition();
  }
}
