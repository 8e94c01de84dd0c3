package appdialog;

/** A dialog that has been built for showing and can be cancelled. */
public interface ShownDialog {
    /** Cancels the dialog, as if the user had backed out of it. */
    void cancel();
}
