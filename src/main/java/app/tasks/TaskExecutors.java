package app.tasks;

import java.util.concurrent.Executor;

/** Executors for use with the {@link Task} API. */
public final class TaskExecutors {
    /**
     * Executor that posts tasks to the main thread. Useful if you need to update UI elements.
     */
    public static final Executor mainThreadExecutor = new MainThreadExecutor();

    /**
     * Package-private executor that runs a task immediately on the current thread.
     */
    static final Executor directExecutor = new DirectExecutor();
}
