/*
 * Callback interface with one method that receives the checked state.
 */
package toggle;

/** Receives the new state of a toggle. */
public interface OnToggleListener {
    void onToggle(boolean checked);
}
