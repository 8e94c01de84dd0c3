/*
 * Wraps one Task, fixed at construction, so the task can be handed around and executed later.
 */
package work;

/**
 * Owns a task that a coroutine runs on its behalf.
 */
public final class TaskOwner {
    /** The task. */
    public final Task task;

    public TaskOwner(Task task) {
        this.task = task;
    }

    /** A unit of work. */
    public interface Task {
        void execute();
    }
}
