package pushviews;

/**
 * Marks the screen that a {@link PushSettingsLinkView} opens its group in; the link view does the
 * navigation itself.
 */
public interface OnLinkClickedListener {
}
