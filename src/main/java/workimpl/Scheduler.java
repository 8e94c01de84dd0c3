/*
 * An adapter interface that exposes the library scheduler through real().
 */
package workimpl;

/**
 * A scheduler of work; real is the WorkManager scheduler it stands for.
 */
public interface Scheduler {
    androidx.work.impl.Scheduler real();
}
