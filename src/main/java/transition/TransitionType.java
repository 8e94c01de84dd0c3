/*
 * Names the two transition kinds, NONE and FADE, in that declared order.
 */
package transition;

public enum TransitionType {
  NONE,
  FADE,
}
