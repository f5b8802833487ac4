package app.tasks;

/**
 * Represents work that must be completed to finish a Task.
 */
public final class TaskCompletionSource<ResultT> {
    private final TaskImpl<ResultT> task = new TaskImpl<>();

    /** Completes the Task successfully with the given result. */
    public final void setResult(ResultT result) {
        task.setResult(result);
    }

    /**
     * Marks the Task is having completed with its result set. Has no effect if the Task already has
     * a result or error.
     */
    public final void trySetResult(ResultT result) {
        task.trySetResult(result);
    }

    /** Completes the Task and errs it with the given exception. */
    public final void setException(Exception exception) {
        task.setException(exception);
    }

    /**
     * Marks the Task as having completed with its error set. Has no effect if the Task already has
     * a result or error.
     */
    public final void trySetException(Exception exception) {
        task.trySetException(exception);
    }

    /**
     * Returns the Task owned by this TaskCompletionSource.
     *
     * <p>You can complete the Task by calling the corresponding methods on this
     * TaskCompletionSource.
     */
    public final Task<ResultT> getTask() {
        return task;
    }
}
