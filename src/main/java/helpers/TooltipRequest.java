package helpers;

/** A pending request to point the user at the games tab with a tooltip the next time the bottom bar is shown. */
public final class TooltipRequest {
}
