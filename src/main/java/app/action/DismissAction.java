/*
 * Field-free ActionEvent, shared through its static INSTANCE.
 */
package app.action;

public final class DismissAction extends ActionEvent {
    public static final DismissAction INSTANCE = new DismissAction();
}
