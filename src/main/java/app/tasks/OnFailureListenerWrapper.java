package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * A wrapper for Task failure listeners to run in an executor. Delegates to an {@link
 * OnFailureListener} when the task fails. Otherwise, does nothing.
 */
final class OnFailureListenerWrapper<ResultT> implements TaskListener<ResultT> {

    private final Executor executor;

    final Object lock = new Object();
    final OnFailureListener listener;

    /** Constructs an instance. */
    public OnFailureListenerWrapper(
            @NonNull Executor executor, @NonNull OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Executes the {@link OnFailureListener#onFailure(Exception)} in the {@link
     * Executor} passed in the constructor, if the task was not successful. Otherwise, does
     * nothing.
     */
    @Override
    public final void onComplete(@NonNull Task<ResultT> task) {
        if (task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new OnFailureRunnable(this, task));
    }
}
