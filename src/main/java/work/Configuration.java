/*
 * Wraps a WorkManager Configuration. Its task executor and a Clock wrapper are captured once at
 * construction, so later reads return those same objects.
 */
package work;

import java.util.concurrent.Executor;

/**
 * WorkManager's configuration (androidx.work.Configuration) with its task executor and clock as
 * fields.
 */
public class Configuration {
    public final androidx.work.Configuration real;
    public final Executor taskExecutor;
    public final Clock clock;

    public Configuration(androidx.work.Configuration real) {
        this.real = real;
        this.taskExecutor = real.getTaskExecutor();
        this.clock = new Clock(real.getClock());
    }
}
