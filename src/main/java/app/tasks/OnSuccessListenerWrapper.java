package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * A wrapper for Task successful listeners to run in an executor. Delegates to an {@link
 * OnSuccessListener} when the task successfully completes. Otherwise, does nothing.
 */
final class OnSuccessListenerWrapper<ResultT> implements TaskListener<ResultT> {

    private final Executor executor;

    final Object lock = new Object();
    final OnSuccessListener<? super ResultT> listener;

    /** Constructs an instance. */
    public OnSuccessListenerWrapper(
            @NonNull Executor executor, @NonNull OnSuccessListener<? super ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Executes the {@link OnSuccessListener#onSuccess(Object)} in the {@link Executor}
     * passed in the constructor, if the task was successful. Otherwise, does nothing.
     */
    @Override
    public final void onComplete(@NonNull Task<ResultT> task) {
        if (!task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new OnSuccessRunnable(this, task));
    }
}
