/*
 * Bundles the inputs of one worker run in final fields set once by the constructor; TaskExecutor
 * likewise wraps one Executor that is handed in, not created here.
 */
package c3;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * What a worker run needs: the work spec {@link #a}, the application context {@link #b} and the
 * task executor {@link #e}.
 */
public final class k0 {
    public final j3.n_2 a;
    public final Context b;
    public final TaskExecutor e;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public k0(j3.n_2 workSpec, Context context, TaskExecutor taskExecutor) {
        this.a = workSpec;
        this.b = context;
        this.e = taskExecutor;
    }

    /** WorkManager's task executor; {@link #C} runs the serial background tasks. */
    public static final class TaskExecutor {
        public final Executor C;

        public TaskExecutor(Executor serialExecutor) {
            this.C = serialExecutor;
        }
    }
}
