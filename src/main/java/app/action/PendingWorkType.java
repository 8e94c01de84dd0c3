/*
 * ActionEvent without data, referenced through the static INSTANCE field.
 */
package app.action;

public final class PendingWorkType extends ActionEvent {
    public static final PendingWorkType INSTANCE = new PendingWorkType();
}
