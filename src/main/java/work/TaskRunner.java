/*
 * A callback interface with a single no-argument run method.
 */
package work;

/**
 * A unit of work a coroutine runs.
 */
public interface TaskRunner {
    void run();
}
