/*
 * TaskHolder calls it on its executor once a task's canceled flag is set.
 */
package app.task;

/**
 * Told when a task is cancelled.
 */
public interface FeedLoadTask {
    void onCanceled();
}
