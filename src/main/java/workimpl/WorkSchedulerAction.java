/*
 * A Runnable that performs one WorkScheduler call, chosen by an integer kind, when it is run.
 */
package workimpl;

/**
 * One WorkScheduler operation, selected by kind. Kind 2 cancels the scheduled clean-up of
 * outdated offline publications (unique work "delete_outdated_publications_work").
 */
public final class WorkSchedulerAction implements Runnable {
    private final WorkScheduler scheduler;
    private final int kind;

    public WorkSchedulerAction(WorkScheduler scheduler, int kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 is handled. Any other kind fails at run time, not at construction; for
        // example, kind 1 throws IllegalStateException with the message "no operation of kind 1".
        if (kind == 2) {
            scheduler.cancelUniqueWork("delete_outdated_publications_work");
        } else {
            throw new IllegalStateException("no operation of kind " + kind);
        }
    }
}
