package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * A wrapper for Task completion listeners to run in an executor. Delegates to an {@link
 * OnCompleteListener} once the Task completes.
 */
final class OnCompleteListenerWrapper<ResultT> implements TaskListener<ResultT> {

    private final Executor executor;

    final Object lock = new Object();
    final OnCompleteListener<ResultT> listener;

    /** Constructs an instance. */
    public OnCompleteListenerWrapper(
            @NonNull Executor executor, @NonNull OnCompleteListener<ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Executes the {@link OnCompleteListener#onComplete(Task)} in the {@link Executor}
     * passed in the constructor.
     */
    @Override
    public final void onComplete(@NonNull Task<ResultT> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        executor.execute(new OnCompleteRunnable(this, task));
    }
}
