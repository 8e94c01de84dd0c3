package app.background;

/** What a worker's run came to: the result it holds, or a failure (WorkerWrapper's WorkerResult). */
public abstract class SchedulerHolderBase {
}
