package pushviews;

/** Receives the tag key of a push settings switch and its new checked state. */
public interface OnSwitchChangedListener {
    void onPushTagToggled(String pushTagKey, boolean isChecked);
}
