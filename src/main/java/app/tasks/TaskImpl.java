/*
 * Implements a one-shot Task whose completion flag, result and exception are guarded by one lock,
 * with listener wrappers held in a ListenerQueue. Each add*Listener call queues a wrapper and then
 * calls notifyIfComplete, so a listener added after completion still runs. The set* and trySet*
 * methods record the outcome under the lock and then drain the queue outside it, so listener code
 * never runs while the lock is held. Completion is allowed only once: setResult and setException
 * go through Checks.checkState, while trySetResult and trySetException return false. Polling
 * removes each wrapper from the queue, so each one is invoked at most once.
 */
package app.tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import common.Checks;

import java.util.concurrent.Executor;

/**
 * An implementation {@link Task}.
 */
final class TaskImpl<ResultT> extends Task<ResultT> {

    private final Object lock = new Object();
    /**
     * Shared by all add and set paths; it removes listeners as it runs them.
     */
    private final ListenerQueue<ResultT> listenerQueue = new ListenerQueue();

    private boolean isComplete;
    @GuardedBy("lock")
    private ResultT result;
    @GuardedBy("lock")
    private Exception exception;

    /**
     * Asserts that the Task is not already completed.
     */
    private final void checkNotComplete() {
        Checks.checkState(!isComplete, "Task is already complete");
    }

    /**
     * Asserts that the task is completed.
     */
    private final void checkComplete() {
        Checks.checkState(isComplete, "Task is not yet complete");
    }

    /**
     * Notifies all listeners if the task is completed. Otherwise, does nothing.
     */
    private final void notifyIfComplete() {
        synchronized (lock) {
            if (!isComplete) {
                return;
            }
        }

        // If another thread is already draining, this call returns at once, and that thread picks
        // up the new listener because it keeps polling until the queue is empty.
        listenerQueue.notifyListeners(this);
    }

    @Override
    public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        // Completion listeners have no executor parameter, so they are always posted to the main
        // thread.
        listenerQueue.addListener(new OnCompleteListenerWrapper(TaskExecutors.mainThreadExecutor, listener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task<ResultT> addOnSuccessListener(
            @NonNull Executor executor, @NonNull OnSuccessListener<? super ResultT> listener) {
        listenerQueue.addListener(new OnSuccessListenerWrapper(executor, listener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task<ResultT> addOnFailureListener(
            @NonNull Executor executor, @NonNull OnFailureListener listener) {
        listenerQueue.addListener(new OnFailureListenerWrapper(executor, listener));
        notifyIfComplete();
        return this;
    }

    /**
     * Returns the Exception that caused the Task to fail. Returns {@code null} if the Task is not
     * yet complete, or completed successfully.
     */
    @Override
    public final Exception getException() {
        synchronized (lock) {
            return this.exception;
        }
    }

    @Override
    public final ResultT getResult() {
        synchronized (lock) {
            // Reading a result before completion goes through Checks.checkState. A failed task
            // throws its exception wrapped in TaskRuntimeException and never returns a result.
            checkComplete();

            if (exception != null) {
                throw new TaskRuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return isComplete;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            boolean successful = false;
            if (isComplete && exception == null) {
                successful = true;
            }
            return successful;
        }
    }

    public final void setResult(ResultT result) {
        synchronized (lock) {
            checkNotComplete();

            this.isComplete = true;
            this.result = result;
        }

        // The drain runs after the lock is released, so a listener can call getResult or
        // isSuccessful without deadlocking on this lock.
        listenerQueue.notifyListeners(this);
    }

    public final boolean trySetResult(ResultT result) {
        synchronized (lock) {
            // Unlike setResult, a second completion is reported by returning false instead of
            // going through checkState.
            if (isComplete) {
                return false;
            }

            this.isComplete = true;
            this.result = result;
        }

        listenerQueue.notifyListeners(this);
        return true;
    }

    public final void setException(Exception exception) {
        synchronized (lock) {
            checkNotComplete();

            this.isComplete = true;
            this.exception = exception;
        }

        listenerQueue.notifyListeners(this);
    }

    public final boolean trySetException(Exception exception) {
        synchronized (lock) {
            if (isComplete) {
                return false;
            }

            this.isComplete = true;
            this.exception = exception;
        }

        listenerQueue.notifyListeners(this);
        return true;
    }
}
