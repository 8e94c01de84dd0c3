/*
 * Base type for tasks that report a name through getTaskName.
 */
package app.billing;

public abstract class PlenigoTask {
    public abstract String getTaskName();
}
