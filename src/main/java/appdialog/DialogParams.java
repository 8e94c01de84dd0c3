/*
 * Plain mutable holder; title and message stay null until they are set.
 */
package appdialog;

/** Title, message and cancelability of a dialog being built. */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    /** Whether back or a tap outside closes the dialog; true unless set otherwise. */
    public boolean cancelable = true;
}
