/*
 * Stateless ActionEvent whose static INSTANCE serves as the shared value.
 */
package app.action;

public final class ShareAction extends ActionEvent {
    public static final ShareAction INSTANCE = new ShareAction();
}
