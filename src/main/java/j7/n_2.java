package j7;

import app.task.ConflatedChannel;

/**
 * A task with an Object result (the app's task type).
 */
public class n_2 extends ConflatedChannel<Object> {
}
