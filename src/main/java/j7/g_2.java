/*
 * Pairs a task with its completion: consumers hold a, producers call d.
 */
package j7;

/**
 * The producer side of a task: a is the task, d(result) completes it once.
 */
public class g_2 {
    /**
     * Created with the holder, so a can be handed out before any result exists.
     */
    public final n_2 a = new n_2();

    /**
     * Completes the task with the result; false when it was already complete.
     */
    public boolean d(Object result) {
        // The boolean from the task's trySetResult is returned unchanged.
        return a.trySetResult(result);
    }
}
