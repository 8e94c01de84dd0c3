/*
 * Hands out executor-related values chosen by the kind code fixed at construction: an empty set,
 * null, a value from ExecutorsRegistrar, or a newly built thread pool. Kinds 3 and 4 pair a fresh
 * pool with the ScheduledExecutorService fetched from ExecutorsRegistrar, and every other kind
 * returns a new single-thread scheduled executor, so each get() on those kinds creates new threads
 * rather than reusing a pool.
 */
package component;

import android.os.StrictMode;

import executors.NamedThreadFactory;
import executors.ExecutorWrapper;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import provider.Provider;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorProvider implements Provider {
    public final int kind;

    public ExecutorProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.EMPTY_SET;
            case 1:
                return null;
            case 2:
                return ExecutorsRegistrar.a();
            case 3:
                {
                    LazyValue registrarValue = ExecutorsRegistrar.a_3;
                    // Pool size is the core count but never below two: one core gives 2 threads,
                    // eight cores give 8.
                    int threadCount = Math.max(2, Runtime.getRuntime().availableProcessors());
                    // Threads from this pool detect every StrictMode violation and only log it.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog()
                            .build();
                    ExecutorService service = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory("Firebase Lite", 0, policy));
                    return new ExecutorWrapper(service, (ScheduledExecutorService) ExecutorsRegistrar.d.get());
                }
            case 4:
                {
                    LazyValue registrarValue = ExecutorsRegistrar.a_3;
                    ExecutorService service = Executors.newCachedThreadPool(new NamedThreadFactory("Firebase Blocking", 11, null));
                    return new ExecutorWrapper(service, (ScheduledExecutorService) ExecutorsRegistrar.d.get());
                }
            default:
                {
                    LazyValue registrarValue = ExecutorsRegistrar.a_3;
                    return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
                }
        }
    }
}
