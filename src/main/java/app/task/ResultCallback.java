/*
 * Callback interface whose one method is handed a ConflatedChannel task.
 */
package app.task;

public interface ResultCallback {
   void onResult(ConflatedChannel task);
}
